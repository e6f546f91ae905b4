/*
 * Interface with methods to scroll to an item, to scroll a search view by an offset and to allow
 * scrolling again.
 */
package app.shop;

public interface SearchViewScroller {
    void scrollToItem(int i);

    void setCanScroll();

    void scrollSearchViewBy(int i, float f);

    void scrollSearchView(int i);
}
