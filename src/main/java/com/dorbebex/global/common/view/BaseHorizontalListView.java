package com.dorbebex.global.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A row that scrolls sideways, the base of HorizontalListView: a drag moves it by the drag's
 * distance and a fling glides on for flingDuration ms, each only as far as the subclass allows.
 * touchCallback, when set, is the one told of taps on the row.
 */
public abstract class BaseHorizontalListView extends HorizontalScrollView {
    protected OnClickListener touchCallback;
    protected int flingDuration = 250;
    protected final GestureDetector gestureDetector;

    public BaseHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!canScrollBy(distanceX)) {
                    return false;
                }
                scrollBy((int) distanceX, 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling to the left moves the row's content on to the right.
                float distanceX = -velocityX * flingDuration / 1000f;
                if (!isTouchFinished() || !canScrollBy(distanceX)) {
                    return false;
                }
                ObjectAnimator.ofInt(BaseHorizontalListView.this, "scrollX", getScrollX(), getScrollX() + (int) distanceX)
                        .setDuration(flingDuration).start();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (touchCallback == null) {
                    return false;
                }
                touchCallback.onClick(BaseHorizontalListView.this);
                return true;
            }
        });
    }

    private boolean canScrollBy(float distanceX) {
        return canScrollHorizontally() && (distanceX < 0 ? canScrollLeft() : canScrollRight());
    }

    /** Whether the finger that moved the row is up. */
    protected abstract boolean isTouchFinished();

    protected abstract boolean canScrollLeft();

    protected abstract boolean canScrollRight();

    protected abstract boolean canScrollHorizontally();
}
