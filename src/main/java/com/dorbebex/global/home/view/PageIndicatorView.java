/*
 * Dot indicator for a paged view: a horizontal LinearLayout whose dot images mark one page as
 * selected and the rest as normal.
 */
package com.dorbebex.global.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbebex.global.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * ViewPager的导航条，圆点
 */
public class PageIndicatorView extends LinearLayout {
    private Context context = null;

    /**
     * Holds 14 dp until the constructor converts it to pixels; the other constructors chain into
     * that one, so the conversion happens once per view.
     */
    private int dotSizePx = 14;

    private int dotSpacingPx = 3;

    /**
     * Dots in page order; index i stands for page i in setSelectedPage.
     */
    private List<ImageView> dots = new ArrayList<ImageView>();

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性信息
     * @param defStyle
     *            default style
     */
    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        dotSizePx = DensityUtil.dip2px(dotSizePx);
        dotSpacingPx = DensityUtil.dip2px(dotSpacingPx);
    }

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性信息
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置选中页
     * 
     * @param page
     *            页数
     */
    public void setSelectedPage(int page) {
        // A page outside 0..size−1 leaves every dot in the normal state.
        for (int i = 0; i < dots.size(); i++) {
            if (i == page) {
                dots.get(i).setImageResource(R.drawable.circle_indicator_selected);
            } else {
                dots.get(i).setImageResource(R.drawable.circle_indicator_normal);
            }
        }
    }

}
