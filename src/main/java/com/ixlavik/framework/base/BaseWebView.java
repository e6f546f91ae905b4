/*
 * A plain WebView that loads or posts only http and https URLs and silently ignores any other
 * scheme. loadUrlDirectly is the one path that skips this check. It filters URLs the same way
 * BaseSafeWebView does, but has no whitelist or rejection callback.
 */
package com.ixlavik.framework.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;

import java.util.Map;

public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Skips the scheme filter below, for callers that must load other schemes.
     */
    public final void loadUrlDirectly(String url) {
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (URLUtil.isNetworkUrl(url)) {
            super.postUrl(url, postData);
        }
    }
}
