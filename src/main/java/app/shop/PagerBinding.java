/*
 * Keeps a ViewPager2, an item click callback and a RecyclerView together, each assigned once in
 * the constructor; only the callback is readable from outside.
 */
package app.shop;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding {
    private final ViewPager2 pager;
    public final ItemClickCallback callback;
    private final RecyclerView recyclerView;

    public PagerBinding(ViewPager2 pager, ItemClickCallback callback, RecyclerView recyclerView) {
        this.pager = pager;
        this.callback = callback;
        this.recyclerView = recyclerView;
    }
}
