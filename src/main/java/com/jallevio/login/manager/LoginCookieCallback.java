/*
 * Copies cookies from a login response into shared preferences and into the WebView cookie store,
 * but only while the login attempt that made the request is still the current one. Both overrides
 * compare the sequence captured at construction with the current sequence from LoginStateChecker
 * for the same login type and do nothing on a mismatch, so a late response from an older attempt
 * cannot overwrite newer state. save2Sp picks out euid, cartId, uid and hasmail values;
 * save2Cookie writes every parsed cookie for the given domain.
 */
package com.jallevio.login.manager;

import android.content.Context;
import android.webkit.CookieManager;

import com.android.vmalldata.constant.LoginConstants;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.jallevio.login.LoginManager;

import java.util.List;

import app.shop.AfterRequestCallback;
import app.shop.SessionCookieUtils;
import app.shop.LoginStateChecker;

public class LoginCookieCallback extends AfterRequestCallback {
    /**
     * Attempt number given by the creator of the request; compared against the current sequence
     * before anything is saved.
     */
    private int mSequence;

    private LoginConstants.LoginFunction loginType;

    public LoginCookieCallback(boolean cookiePolicySet, Context context,
                               int sequence, LoginConstants.LoginFunction type) {
        super(cookiePolicySet, context);
        mSequence = sequence;
        loginType = type;
    }

    @Override
    public void save2Sp(CookieShareManager instnace, String[] cookies) {
        if (mSequence != LoginStateChecker.getState(LoginManager
                .getInstance().context, loginType).getCurrentSequence()) {
            return;
        }
        if (cookies != null) {
            for (String cookie : cookies) {
                // Matching is by substring, so any cookie text containing "euid" is taken, and the
                // value is the part after the first "=" as returned by safeSplit.
                if (cookie.contains("euid")) {
                    SessionCookieUtils.saveEuid(StringSplitUtils.safeSplit(cookie.split("="), 1));
                }
                if (cookie.contains("cartId")) {
                    String[] temString = cookie.split("=");
                    // A cartId whose value is a pair of double quotes is stored as an empty string
                    // instead of the literal quotes.
                    if (!"\"\"".equals(StringSplitUtils.safeSplit(temString, 1))) {
                        instnace.saveString("cartId",
                                StringSplitUtils.safeSplit(temString, 1));
                    } else {
                        instnace.saveString("cartId", "");
                    }
                }
                // A cookie such as "euid=..." also contains "uid", so it enters this branch; the
                // key check keeps only a cookie whose name is exactly "uid".
                if (cookie.contains("uid")) {
                    String[] temString = cookie.split("=");
                    String key = StringSplitUtils.safeSplit(temString, 0);
                    if (("uid").equals(key)) {
                        LoginManager.getInstance().saveUid(StringSplitUtils.safeSplit(temString, 1));
                    }
                } else if (cookie.contains("hasmail")) {
                    instnace.saveString("hasmail",
                            StringSplitUtils.safeSplit(cookie.split("="), 1));
                    break;
                }
            }
        }
    }

    @Override
    public void save2Cookie(CookieManager instance, String[] cookies, String domain) {
        if (mSequence != LoginStateChecker.getState(LoginManager
                .getInstance().context, loginType).getCurrentSequence()) {
            return;
        }
        if (cookies != null) {
            List<CookieProperty> cookieList = getProperty(cookies);
            for (CookieProperty property : cookieList) {
                instance.setCookie(domain, property.name);
            }
            // Flush after all cookies are set so the whole batch is written to persistent storage
            // together.
            instance.flush();
        }
    }
}
