/*
 * Stand-in for the Huawei secure SDK's com.huawei.secure.android.common.webview.WebViewLoadCallBack
 * (not served by any registry here): told of a URL that SafeWebView refused to load.
 */
package com.huawei.secure.android.common.webview;

public interface WebViewLoadCallBack {
    enum ErrorCode {
        HTTP_URL,
        URL_NOT_IN_WHITE_LIST
    }

    void onCheckError(String url, ErrorCode errorCode);
}
