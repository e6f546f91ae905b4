/*
 * Stand-in for the pager indicator library's measurable title (MagicIndicator, not served by any
 * registry here): the bounds of a title's content inside its view.
 */
package app.shop;

public interface PositionDataProvider {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
