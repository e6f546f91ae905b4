package com.android.vmalldata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading indicator the screens show over their content while a request runs: a spinning
 * circle in the middle of the view.
 */
public class JallevioProgressBar extends FrameLayout {
    public JallevioProgressBar(Context context) {
        this(context, null);
    }

    public JallevioProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JallevioProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
