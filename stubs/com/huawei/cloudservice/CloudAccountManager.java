/*
 * Stand-in for the HwID account SDK's com.huawei.cloudservice.CloudAccountManager (not served by
 * any registry here). The device holds at most one HwID account, taken from system properties read
 * when the SDK is asked: "hwid.account" its login name (unset or empty: no account on the device),
 * "hwid.uid" its user id (default: the name), "hwid.site" its UP site id (default 1) and
 * "hwid.country" its service country code (default empty). Callbacks come on the main thread, as
 * the SDK's do.
 */
package com.huawei.cloudservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public final class CloudAccountManager {
    /** No account is signed in on the device. */
    static final int ERROR_NOT_LOGGED_IN = 31;
    /** The user left the sign-in without an account. */
    static final int ERROR_CANCELED = 3002;

    /** Set by logoutHwIdByUserId; an interactive query signs the account in again. */
    private static volatile boolean signedOut;

    private CloudAccountManager() {
    }

    public static boolean checkIsInstallHuaweiAccount(Context context) {
        return true;
    }

    public static void initial(Context context, Bundle bundle, CloudRequestHandler handler) {
        post(() -> handler.onFinish(new Bundle()));
    }

    public static void updateHwId(Context context, Bundle bundle, CloudRequestHandler handler) {
        post(() -> handler.onFinish(new Bundle()));
    }

    /**
     * "AIDL" true asks without any screen: the signed-in account, else error 31. Otherwise the
     * sign-in screen would show: the device's account signs in, else the user cancels (3002).
     */
    public static void getAccountsByType(Context context, String packageName, Bundle bundle, LoginHandler handler) {
        boolean silent = bundle.getBoolean("AIDL");
        CloudAccount account = localAccount(context);
        if (account != null && !silent) {
            signedOut = false;
        }
        if (account != null && !signedOut) {
            post(() -> handler.onLogin(new CloudAccount[]{account}, 0));
        } else if (silent) {
            post(() -> handler.onError(new ErrorStatus(ERROR_NOT_LOGGED_IN, "no account signed in")));
        } else {
            post(() -> handler.onError(new ErrorStatus(ERROR_CANCELED, "sign-in canceled")));
        }
    }

    /**
     * Signs the account out of the app, which hears it through the broadcast it listens for
     * (AccountLogoutReceiver): "com.huawei.hwid.ACTION_REMOVE_ACCOUNT" with the account's "userId".
     */
    public static void logoutHwIdByUserId(Context context, String userId, CloudRequestHandler handler, Bundle bundle) {
        signedOut = true;
        post(() -> {
            handler.onFinish(new Bundle());
            context.sendBroadcast(new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT").putExtra("userId", userId));
        });
    }

    /** The stand-in keeps no account data in the app, so there is nothing to clear. */
    public static void clearAccountData(Context context) {
    }

    /** The device's account is there and not signed out (the account app's has_login). */
    public static boolean isSignedIn(Context context) {
        return localAccount(context) != null && !signedOut;
    }

    public static CloudAccount localAccount(Context context) {
        String name = System.getProperty("hwid.account", "");
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return new CloudAccount(context, name, System.getProperty("hwid.uid", name),
                Integer.parseInt(System.getProperty("hwid.site", "1")), System.getProperty("hwid.country", ""));
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
