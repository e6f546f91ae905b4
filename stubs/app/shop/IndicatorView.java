/*
 * Stand-in for the pager indicator library's indicator type (MagicIndicator, not served by any
 * registry here): what an adapter gives to draw under the titles; a View of that type is shown.
 */
package app.shop;

public interface IndicatorView {
}
