/*
 * Reports whether the HMS core package is installed by asking the PackageManager for its info. A
 * missing package surfaces as NameNotFoundException and maps to false, as does a null context.
 */
package com.ixlavik.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the HMS core package (the account sign-in service) is installed.
 */
public class PackageUtils {
    private static final String HMS_PACKAGE = "com.huawei.hwid";

    public static boolean isHMSExists(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
