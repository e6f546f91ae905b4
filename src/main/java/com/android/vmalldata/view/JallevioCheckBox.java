package com.android.vmalldata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * The store's check box: a row holding a plain CheckBox, which screens reach as checkBox (its
 * look) and set through setChecked.
 */
public class JallevioCheckBox extends LinearLayout {
    public final CheckBox checkBox;

    public JallevioCheckBox(Context context) {
        this(context, null);
    }

    public JallevioCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
