/*
 * Swipe-to-refresh container that steps aside for sideways drags. It remembers where a touch went
 * down. Once a move drifts horizontally more than the system touch slop, it declines to intercept,
 * so the child keeps the gesture. All other events use the normal refresh handling.
 */
package com.dorbebex.global.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 自定义的SwipeRefreshLayout，横向滑动超过阈值时不拦截事件
 */
public class DullSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downX;

    private float moveDistanceX;

    private int touchSlop;

    public DullSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled slop in pixels, so the threshold matches the platform drag distance at any screen
        // density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveDistanceX = Math.abs(ev.getX() - downX);
                if (moveDistanceX > touchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
