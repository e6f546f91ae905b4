/*
 * A NestedScrollView that passes each scroll change to one optional listener, after the platform's
 * own handling runs. The listener receives no offsets, so it must read the scroll position itself.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The "me" page's scrolling body (inside its CoordinatorLayout): tells its listener each time it
 * scrolls.
 */
public class MineScrollView extends NestedScrollView {

    private ScrollListener scrollListener;

    public MineScrollView(Context context) {
        super(context);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener, and passing null stops the notifications.
     */
    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling can happen before any listener is set, hence the null check.
        if (scrollListener != null) {
            scrollListener.onScrollChanged();
        }
    }

    public interface ScrollListener {
        void onScrollChanged();
    }
}
