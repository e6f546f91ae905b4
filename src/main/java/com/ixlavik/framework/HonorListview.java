package com.ixlavik.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list the message screens scroll, with the listener types GalleryAutoScroller implements: the
 * list's scroll state and its vertical scroll offset.
 */
public class HonorListview extends ListView {
    public interface OnScrollStateListener {
        void onScrollStateChanged(AbsListView absListView, int scrollState);
    }

    public interface OnScrollYListener {
        void onScrollYChanged(int scrollY);
    }

    public HonorListview(Context context) {
        super(context);
    }

    public HonorListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
