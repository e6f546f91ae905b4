package com.dorbebex.global.order.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorbebex.global.cart.view.MyListView;

/**
 * The order detail's product list: a full-height list inside the detail's scroll view.
 */
public class OrderDetailListView extends MyListView {
    public OrderDetailListView(Context context) {
        super(context);
    }

    public OrderDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
