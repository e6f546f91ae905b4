/*
 * Lazily creates one shared CookieShareManager, a SharedPerformanceManager built with the name
 * "sharedMessage". CommonUtils reads the CSRF token host from it. Both synchronized factories
 * return the same instance, and only the context given to the first call is used.
 */
package com.ixlavik.framework.utils;

import android.content.Context;

import app.shop.BaseApplication;

public class CookieShareManager extends SharedPerformanceManager {

    private static CookieShareManager mSharedPfManager = null;

    public CookieShareManager(String preName, Context context) {
        super(preName, context);
    }

    public static synchronized CookieShareManager newInstance(Context context) {
        if (mSharedPfManager == null) {
            mSharedPfManager = new CookieShareManager("sharedMessage", context);
        }
        return mSharedPfManager;
    }

    public static synchronized CookieShareManager newInstance() {
        if (mSharedPfManager == null) {
            mSharedPfManager = new CookieShareManager("sharedMessage", BaseApplication.getInstance());
        }
        return mSharedPfManager;
    }

}
