/*
 * HorizontalScrollView that, after every scroll change, tells its listener whether the content is
 * at its start edge, allowing 2 pixels of slack. In LTR the start is scroll offset 0. In RTL it is
 * the largest scroll offset, computed as the content width minus the padded viewport.
 */
package com.dorbebex.global.exploration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class HorizonScrollView extends HorizontalScrollView {
    public OnEdgeListener scrollListener;

    public interface OnEdgeListener {
        void onAtEdge(boolean isAtEdge);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            int scrollX = getScrollX();
            boolean atEdge = true;
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // In RTL layouts the start edge lies at the maximum scroll offset.
                int measuredWidth = 0;
                if (getChildCount() > 0) {
                    View child = getChildAt(0);
                    // The first child must be a FrameLayout, or the cast throws. When it has more
                    // than two children, the content width is taken as twice the first child's x
                    // plus the second child's width.
                    ViewGroup container = (FrameLayout) child;
                    measuredWidth = container.getChildCount() > 2
                            ? Math.max(0, (int) (container.getChildAt(0).getX() * 2.0f + container.getChildAt(1).getWidth()) - ((getWidth() - getPaddingLeft()) - getPaddingRight()))
                            : Math.max(0, child.getWidth() - ((getWidth() - getPaddingLeft()) - getPaddingRight()));
                }
                int offset = scrollX - measuredWidth;
                // For example, with a maximum of 500, scrollX 498 still counts as the edge and 497
                // does not.
                if (offset < 0 && Math.abs(offset) > 2) {
                    atEdge = false;
                }
            } else if (scrollX > 0 && Math.abs(scrollX) > 2) {
                atEdge = false;
            }
            this.scrollListener.onAtEdge(atEdge);
        }
    }

    public HorizonScrollView(Context context) {
        super(context);
    }

    public HorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizonScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
