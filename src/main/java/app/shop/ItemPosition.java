/*
 * Holds one list row's measured height and top offset for scroll tracking.
 */
package app.shop;

final class ItemPosition {
    int height = 0;
    int top = 0;

    ItemPosition() {
    }
}
