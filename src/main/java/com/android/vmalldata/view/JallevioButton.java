package com.android.vmalldata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The store's button. Screens give it a style code (JallevioButtonConstants) beside its text and
 * enabled state; the style is kept as given and drawn as a plain button here.
 */
public class JallevioButton extends Button {
    private int buttonStyle;

    public JallevioButton(Context context) {
        super(context);
    }

    public JallevioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
        refreshDrawableState();
    }
}
