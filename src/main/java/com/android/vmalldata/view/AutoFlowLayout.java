package com.android.vmalldata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorbebex.global.common.view.FlowLayout;

/**
 * A FlowLayout of tags. With setClickTag(false) the tags take no taps: a touch on them goes to
 * this layout (and from it to the row or card it sits in).
 */
public class AutoFlowLayout extends FlowLayout {
    private boolean clickTag = true;

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickTag(boolean clickTag) {
        this.clickTag = clickTag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !clickTag || super.onInterceptTouchEvent(ev);
    }
}
