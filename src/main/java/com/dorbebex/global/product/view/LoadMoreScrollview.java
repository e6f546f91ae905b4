package com.dorbebex.global.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view whose listener hears when it is scrolled to the bottom, so the next page can load.
 */
public class LoadMoreScrollview extends ScrollView {
    public interface OnScrollBottomListener {
        void onScrollToBottom();
    }

    public LoadMoreScrollview(Context context) {
        super(context);
    }

    public LoadMoreScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
