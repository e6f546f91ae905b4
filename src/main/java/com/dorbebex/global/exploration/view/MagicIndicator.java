/*
 * FrameLayout that hosts one navigator. TabView reads the package-private navigator field
 * directly.
 */
package com.dorbebex.global.exploration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.shop.SearchViewScroller;

public class MagicIndicator extends FrameLayout {
    SearchViewScroller navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(SearchViewScroller newNavigator) {
        SearchViewScroller searchViewScroller = this.navigator;
        // Setting the same navigator again does nothing. Any other value, null included, first
        // removes every child view, so a navigator that is not a View leaves the indicator empty.
        if (searchViewScroller != newNavigator) {
            this.navigator = newNavigator;
            removeAllViews();
            SearchViewScroller attachedNavigator = this.navigator;
            if (attachedNavigator instanceof View) {
                // Only a navigator that is a View is attached and made scrollable. It fills the indicator.
                addView((View) attachedNavigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // setCanScroll runs only after the navigator has been attached as a child.
                this.navigator.setCanScroll();
            }
        }
    }
}
