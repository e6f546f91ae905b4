/*
 * SwipeRefreshLayout that stops intercepting a gesture once it moves sideways farther than the
 * touch slop, so horizontally scrolling children keep the gesture.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向滑动超过阈值时不拦截触摸事件
 */
public class UIKitSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downX;
    private float moveDeltaX;
    private int touchSlop;

    public UIKitSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The slop is in pixels, already scaled for the device density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN records the starting x. Each ACTION_MOVE returns false once the horizontal
        // distance exceeds touchSlop, which skips the parent's check. For example, with slop 8, a
        // down at 100 and a move to 110 give 10, so the move is not intercepted.
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:{
             downX = ev.getX();
            } break;
            case MotionEvent.ACTION_MOVE:{
               moveDeltaX = Math.abs(ev.getX() - downX);
              if(moveDeltaX > touchSlop) {
                   return false;
              }
           } break;

            default: {
            } break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
