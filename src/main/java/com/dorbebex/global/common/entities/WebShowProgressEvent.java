/*
 * Pairs a WebView with an integer progress value; the constructor fixes both, and getters only
 * read them.
 */
package com.dorbebex.global.common.entities;

import android.webkit.WebView;

public class WebShowProgressEvent{
    private WebView mWebView;
    private int mProgress = 0;

    public WebShowProgressEvent(final WebView mWebView, final int mProgress) {
        super();
        this.mProgress = mProgress;
        this.mWebView = mWebView;
    }

    public int getProgress() {
        return this.mProgress;
    }

    public WebView getWebView() {
        return this.mWebView;
    }
}
