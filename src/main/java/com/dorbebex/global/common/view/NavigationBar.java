package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's older tab bar: a row of NavigationBarItem children, one of them selected.
 */
public class NavigationBar extends LinearLayout {

    /**
     * Told the position of the tab the user picks, and of a tab picked again.
     */
    public interface NavigationListener {
        void onProgress(int position);

        void onTabReselected(int position);
    }

    public final List<NavigationBarItem> items = new ArrayList<>();

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof NavigationBarItem) {
                items.add((NavigationBarItem) getChildAt(i));
            }
        }
    }

    /**
     * Shows the item at this position as selected and the others as not.
     */
    public void setOnTabSelected(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setOnSelected(i == position);
        }
    }
}
