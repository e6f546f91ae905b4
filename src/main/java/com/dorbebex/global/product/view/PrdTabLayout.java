package com.dorbebex.global.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

/**
 * The product page's tab bar (product, details, parameters, reviews). It fades in as the page
 * scrolls; while it is faded out (setCanClick(false)) taps on it reach no tab.
 */
public class PrdTabLayout extends TabLayout {
    private boolean canClick = true;

    public PrdTabLayout(Context context) {
        super(context);
    }

    public PrdTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !canClick || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !canClick || super.onTouchEvent(ev);
    }
}
