/*
 * A gallery that claims every touch by returning true from onInterceptTouchEvent, so touches go to
 * its own onTouchEvent and never reach its children.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HonorWallGallery extends AdsGallery {
    private final String className = this.getClass().getName();

    public HonorWallGallery(Context context) {
        super(context);
    }

    public HonorWallGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HonorWallGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
