/*
 * Supplies the vertical picture-and-text layout to BasePicAndTextView: the constructors only pass
 * through, and initLayout inflates item_pic_and_text_vertical_view into this view.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevio.uikit.R;

public class PicAndTextView extends BasePicAndTextView {
    public PicAndTextView(Context context) {
        super(context);
    }

    public PicAndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void initLayout() {
        inflate(getContext(), R.layout.item_pic_and_text_vertical_view, this);
    }
}
