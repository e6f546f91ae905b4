/*
 * Answers whether the running app is debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo,
 * computing this once and caching it in a static Boolean.
 */
package com.ixlavik.framework.utils;

import android.content.pm.ApplicationInfo;

import app.shop.AppLog;
import app.shop.BaseApplication;

public class AppUtils {
    public static final String TAG = "AppUtils";
    private static Boolean isDebug;

    /**
     * 获取是否是debug模式(调试版本)
     *
     * @return {@code true}可调试<br>{@code false}正式
     */
    public static boolean isApkDebugable() {
        // null means not yet checked. A failed check logs an error and caches false, so it is not
        // retried.
        if (isDebug == null) {
            isDebug = checkDebugable();
        }
        return isDebug;
    }

    private static boolean checkDebugable() {
        try {
            return (0 != (BaseApplication.getInstance().getApplicationContext().getApplicationInfo()
                    .flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "exception");
            return false;
        }
    }
}
