/*
 * A horizontal list that stops enclosing views from taking its horizontal drags. A move past the
 * paging touch slop that is more sideways than vertical asks the parent to stop intercepting, and
 * each intercept call tells a set ViewPager the same. onTouchEvent tracks the down time, position
 * and pointer and exposes the end of a touch through isTouchFinished. Every event also goes
 * through the inherited gestureDetector.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

public class HorizontalListView extends BaseHorizontalListView {

	private ViewPager viewPager;
	private boolean touchFinished = false;
	private long lastDownTime = -1l;
	private float lastTouchX;
	private float lastTouchY;
	private int activePointerId = -1;
	private int touchSlop;

    public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		// The paging slop is scaled to the screen density and is the distance a move must cover
		// before it counts as a drag.
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
	}

	public void setViewPager(ViewPager viewPager) {
	    this.viewPager = viewPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastDownTime = System.currentTimeMillis();

			touchFinished = false;

			lastTouchX = ev.getX();
			lastTouchY = ev.getY();
			activePointerId = MotionEventCompat.getPointerId(ev, 0);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			try {
				// If the tracked pointer is gone, its index is -1; reading coordinates then throws
				// IllegalArgumentException, and the touch is treated as finished.
				final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
				final float x = MotionEventCompat.getX(ev, pointerIndex);
				final float y = MotionEventCompat.getY(ev, pointerIndex);
				final float xDiff = Math.abs(x - lastTouchX);
				final float yDiff = Math.abs(y - lastTouchY);
				// For example, with a slop of 16, a move of 20 across and 5 down asks the parent
				// not to intercept.
				if (xDiff > touchSlop && xDiff > yDiff) {
					final ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}
			} catch (IllegalArgumentException ex) {
			    touchFinished = true;
			    requestLayout();
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			touchFinished = true;
			if (null != touchCallback) {
				ev.getX();
			}
			// A release within 500 ms of the down resets the down time; a longer press sets the
			// inherited flingDuration to 1000 first. Both then relayout.
			if (System.currentTimeMillis() - lastDownTime < 500) {
				lastDownTime = System.currentTimeMillis();
				requestLayout();
			} else {
                flingDuration = 1000;
				requestLayout();
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			touchFinished = true;
			requestLayout();
			break;
		}
		}
		return true;
	}

	@Override
	public synchronized boolean dispatchTouchEvent(MotionEvent ev) {
		boolean skipCheckTouch =  super.dispatchTouchEvent(ev);
		// The non-short-circuit | makes the gesture detector see every event, even when the
		// superclass already handled it.
		return gestureDetector.onTouchEvent(ev) | skipCheckTouch;
	}
	
	@Override
	protected final boolean isTouchFinished() {
		return touchFinished;
	}

    @Override
    protected final boolean canScrollLeft() {
        return true;
    }

    @Override
    protected final boolean canScrollRight() {
        return true;
    }

    @Override
    protected final boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != viewPager) {
            // Set through setViewPager; until then only the gesture detector decides.
            viewPager.requestDisallowInterceptTouchEvent(true);
        }

        return gestureDetector.onTouchEvent(ev);

    }
}
