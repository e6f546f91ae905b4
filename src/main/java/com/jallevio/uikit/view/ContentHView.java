package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevio.uikit.R;

/**
 * 横向内容view (cell type "contentHView"): a content card with its cover beside its texts.
 */
public class ContentHView extends ContentView {

    public ContentHView(Context context) {
        super(context);
    }

    public ContentHView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentHView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void inflateLayout() {
        inflate(getContext(), R.layout.content_h_view_layout, this);
    }
}
