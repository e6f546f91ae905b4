/*
 * A layout that reserves room for the system status bar, with its behavior chosen by the use_type
 * attribute, which is read once at construction. With type 0 it measures itself at exactly the
 * status bar's height and ignores the height of its content. With type 1 it measures normally but
 * pushes its content down by a top padding of that height.
 */
package com.android.vmalldata.utils.Immersion;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.hw.vmalldata.R;

/**
 * 沉浸式状态栏自定义View，设置状态栏高度
 *
 */
public class ImmersionHeightView extends LinearLayout {
    private int statusBarHeight;

    private int type;

    public ImmersionHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImmersionHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public ImmersionHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * The status bar height comes from the platform dimen status_bar_height. It stays 0 before
     * KitKat or when that resource is absent. A use_type other than 0 or 1 measures normally and
     * adds no padding.
     */
    private void init(AttributeSet attributeSet) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ImmersionHeightView);
            type = typedArray.getInt(R.styleable.ImmersionHeightView_use_type, 0);
            typedArray.recycle();
        }
        if (type == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, while height is pinned to statusBarHeight whatever the
        // children need.
        if (type == 0) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
