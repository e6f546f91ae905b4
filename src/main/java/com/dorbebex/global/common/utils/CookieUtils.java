/*
 * Writes the native session id and the chosen country and language as cookies for a page's URL in
 * the shared CookieManager, so the WebView's requests carry them; an empty URL writes nothing.
 */
package com.dorbebex.global.common.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.android.vmalldata.utils.URLUtils;

import app.shop.SessionCookieUtils;

/**
 * Gives a web page the cookies native requests carry: the session (euid), the chosen country and
 * language.
 */
public class CookieUtils {
    public static void setCommonCookie(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        if (webView != null) {
            manager.setAcceptThirdPartyCookies(webView, true);
        }
        String euid = SessionCookieUtils.getEuid();
        // An empty session id writes no euid cookie, but country and lang are still written.
        if (!TextUtils.isEmpty(euid)) {
            manager.setCookie(url, "euid=" + euid);
        }
        manager.setCookie(url, "country=" + URLUtils.getCountry());
        manager.setCookie(url, "lang=" + URLUtils.getLanguageAndCountry());
        manager.flush();
    }
}
