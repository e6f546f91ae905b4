package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlavik.framework.base.BaseSafeWebView;

/**
 * The web screens' WebView: tells one listener its vertical scroll offset, so pull-to-refresh
 * works only at the top of the page.
 */
public class RefreshWebView extends BaseSafeWebView {
    private OnScrollListener scrollListener;

    public RefreshWebView(Context context) {
        super(context);
    }

    public RefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
