package com.dorbebex.global.common.entities;

import android.webkit.WebView;

/**
 * Posted by a web client when a page cannot load because there is no connection; carries the
 * WebView so that only its screen reacts.
 */
public class FailtoConnectNetworkEvent {
    private final WebView webView;

    public FailtoConnectNetworkEvent(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
