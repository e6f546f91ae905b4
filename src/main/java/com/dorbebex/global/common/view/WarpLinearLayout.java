package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping row of buttons the purchase popup fills with combination choices: an
 * AutoWrapLinearLayout set up through setters.
 */
public class WarpLinearLayout extends AutoWrapLinearLayout {
    /** 0 left-aligned rows, 1 centred (kept; rows are laid out from the start edge). */
    private int grivate;

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontal_Space(int space) {
        horizontalSpacing = space;
        requestLayout();
    }

    public void setVertical_Space(int space) {
        verticalSpacing = space;
        requestLayout();
    }

    public void setGrivate(int grivate) {
        this.grivate = grivate;
    }
}
