package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The product name in the purchase popup: a TextView whose line spacing is set in dp.
 */
public class MTextView extends TextView {
    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text. */
    public void setMText(String text) {
        setText(text);
    }

    /** Adds the given dp between lines. */
    public void setLineSpacingDP(int dp) {
        setLineSpacing(dp * getResources().getDisplayMetrics().density, 1.0f);
    }
}
