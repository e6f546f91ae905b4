package com.dorbebex.global.common.entities;

import android.webkit.WebView;

/**
 * Posted by a web client when a page fails to load while online; carries the WebView so that
 * only its screen reacts.
 */
public class ServerResponseErrorEvent {
    private final WebView webView;

    public ServerResponseErrorEvent(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
