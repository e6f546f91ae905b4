/*
 * Groups helpers for the system account service behind one Companion instance. They open its
 * settings screen, ask a content provider whether a user is signed in, check that the account app
 * is installed, and read the stored country and language codes. Each helper that takes a Context
 * does nothing, or returns false, when that Context is null.
 */
package com.jallevio.login.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.cloudservice.CloudAccountManager;

import app.shop.AppLog;

/**
 * 登录帮助类
 */
public final class LoginUtils {
    public static final String LOGIN_STATUS_URI = "content://com.huawei.hwid.api.provider/has_login";
    public static final String DEFAULT_CHANNEL = "channel";
    public static final String TAG = "LoginUtils";
    public static final String SHOW_LOGOUT = "showLogout";

    /**
     * 华为ID登录工具类
     *
     */
    public static final class Companion {
        /**
         * The private constructor leaves the Companion field below as the only instance.
         */
        private Companion() {
        }

        /**
         * 跳转至华为账号中心
         * @param context 上下文
         */
        public final void jump2HMS(Context context) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("com.huawei.hwid.ACTION_MAIN_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setPackage limits resolution to that one package; if no activity there handles the
            // action, startActivity throws ActivityNotFoundException to the caller.
            intent.setPackage("com.huawei.hwid");
            intent.putExtra(DEFAULT_CHANNEL, "26000050");
            intent.putExtra(SHOW_LOGOUT, true);
            context.startActivity(intent);
        }

        /**
         * 判断是否登录统一认证
         * 
         * @param context 参数
         * @return boolean 返回值
         */
        public final boolean isUPLogin(Context context) {
            if (context == null) {
                return false;
            }
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = SafeUriUtils
                    .parse(LOGIN_STATUS_URI);
            Cursor cursor = null;
            boolean isLogin = false;
            try {
                cursor = contentResolver
                        .query(uri, null, null, null, null);
                // The user counts as signed in only when the first row's hasLogin column equals 1.
                // A null cursor, no rows or any other value gives false. If the column is absent,
                // getColumnIndex returns -1, getInt throws, and the catch leaves the result false.
                if (cursor != null && cursor.moveToFirst() && 1 == cursor.getInt(cursor
                        .getColumnIndex("hasLogin"))) {
                    isLogin = true;
                }
            } catch (Exception e) {
                AppLog.getInstance().error(TAG, "cursor error");
            } finally {
                // Closing the cursor in finally releases it whether the query succeeds, finds no
                // rows or throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return isLogin;
        }

        /**
         * 判断系统是否是安装HMS版本
         *
         * @param context 上下文
         * @return 是否已安装华为账号
         */
        public final boolean isHMSInstall(Context context) {
            if (context != null) {
                return CloudAccountManager.checkIsInstallHuaweiAccount(context);
            }
            return false;
        }

        /**
         * 获取当前国家信息
         * 
         * @return String 返回值
         */
        public final String getCurrentCountry() {
            // Returns an empty string when no code is stored; the same key supplies beCode in
            // UnlistedPushTokenRunnable's request.
            return SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", "");
        }

        /**
         * 获取当前语言信息
         * 
         * @return String 返回值
         */
        public final String getCurrentLang() {
            return SharedPerformanceManager.newInstance().getString("CURRENT_LANG", "");
        }
    }

    /**
     * Callers reach every helper through this static field, for example
     * LoginUtils.Companion.isUPLogin(context).
     */
    public static final Companion Companion = new Companion();
}
