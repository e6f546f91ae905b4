/*
 * WebView that reports its vertical scroll position to one optional listener each time its scroll
 * offset changes.
 */
package com.dorbebex.global.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlavik.framework.base.BaseWebView;

/**
 * 自定义WebView，监听其滚动事件
 */
public class WapWebView extends BaseWebView {

    private OnScrollListener scrollListener;

    /**
     * 构造器一
     * 
     * @param context
     *            context
     * @param attrs
     *            属性
     */
    public WapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造器二
     * 
     * @param context
     *            context
     */
    public WapWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            // 通知WebView的Y坐标被滚动了
            scrollListener.onScrolled(t);
        }
    }

    /**
     * setOnScrollListener
     * 
     * @param scrollListener
     *            OnScrollListener
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.scrollListener = scrollListener;
    }

    /**
     * 当WebView的Y坐标被滚动时，回调
     */
    public static interface OnScrollListener {
        /**
         * onScrolled
         * 
         * @param scrollY
         *            scrollY
         */
        void onScrolled(int scrollY);
    }

}
