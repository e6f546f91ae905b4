/*
 * Stand-in for the Huawei secure SDK's com.huawei.secure.android.common.webview.SafeWebView (not
 * served by any registry here): a WebView that loads a URL only when its host is in the whitelist
 * (or below one of its hosts) and otherwise tells the callback URL_NOT_IN_WHITE_LIST. An empty
 * whitelist lets every URL through. Plain http is not refused (the SDK's HTTP_URL check), because
 * the shop server on this machine speaks plain http.
 */
package com.huawei.secure.android.common.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public class SafeWebView extends WebView {
    private String[] whitelist = new String[0];
    private WebViewLoadCallBack webViewLoadCallBack;

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWhitelist(String[] whitelist) {
        this.whitelist = whitelist == null ? new String[0] : whitelist;
    }

    public void setWebViewLoadCallBack(WebViewLoadCallBack webViewLoadCallBack) {
        this.webViewLoadCallBack = webViewLoadCallBack;
    }

    /**
     * The SDK's form with its whitelist check of page navigations; here the check is the one of
     * loadUrl and postUrl, so the client is set as it is.
     */
    public void setWebViewClient(WebViewClient client, boolean checkWhitelist) {
        super.setWebViewClient(client);
    }

    @Override
    public void loadUrl(String url) {
        if (allowed(url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (allowed(url)) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (allowed(url)) {
            super.postUrl(url, postData);
        }
    }

    private boolean allowed(String url) {
        String host = Uri.parse(url).getHost();
        boolean listed = true;
        for (String entry : whitelist) {
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            if (host != null && (host.equals(entry) || host.endsWith("." + entry))) {
                return true;
            }
            listed = false;
        }
        if (!listed && webViewLoadCallBack != null) {
            webViewLoadCallBack.onCheckError(url, WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITE_LIST);
        }
        return listed;
    }
}
