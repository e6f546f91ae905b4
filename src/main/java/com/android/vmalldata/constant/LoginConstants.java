/*
 * Collects login constants: keys and fixed values for login requests, and integer status codes
 * built as offsets from a base of 4096. isSuccess tests a status against one of those codes. The
 * two enums name how a login starts and how the account is served once logged in.
 */
package com.android.vmalldata.constant;

public class LoginConstants {
    public static final String LOGIN_TYPE = "login_type"; // 登录类型
    public static final String LOGIN_TYPE_HW = "login_type_hw"; // HW账号登录
    public static final String LOGIN_TYPE_GOOGLE = "login_type_google"; // google登录
    public static final String AIDL = "AIDL";         // AIDL跳转标识
    public static final String IS_AUTO_LOGIN = "is_auto_login"; // 是否需要自动登录
    public static final String ACCESS_TOKEN = "accessToken"; // accessToken

    public static final String EUID = "euid"; // euid
    public static final String UID = "uid"; // uid

    /**
     * LOGIN_CHANNEL is a key whose value is LOGIN_CHANNEL_VALUE; LOGIN_REQUEST_CLIENT pairs with
     * LOGIN_REQUEST_CLIENT_DEFAULT in the same way.
     */
    public static final String LOGIN_CHANNEL = "loginChannel";
    //登录渠道
    public static final String LOGIN_CHANNEL_VALUE = "26000050";

    public static final String VERSION_CODE = "70";

    public static final String LOGIN_REQUEST_CLIENT = "reqClientType";
    //引用渠道
    public static final String LOGIN_REQUEST_CLIENT_DEFAULT = "26";


    /**
     * A one-character separator; splitting "a=b" on it yields the key "a" and the value "b".
     */
    public static final String SPLIT_EQUAL = "=";


    /**
     * 调用登录回调码
     */
    public static final int INTENT_REQUEST_CODE_ACCOUNT_LOGIN = 1;

    public static final String LOGIN_CALL_BACK_URL = "personal";
    /**
     * H5登录成功跳转标识
     */
    public static final String LOGIN_CAS_ST_LOGIN = "/CAS/mobile/stLogin.html";
    public static final String CARTID = "cartId";


    /**
     * At 104, this logout code lies outside the 4096-based range, so it cannot collide with the
     * status codes below.
     */
    public static final int LOGOUT_BY_SDK = 104; // 本地注销

    /**
     * 登录基数
     */
    private static final int LOGIN_BASE = 4096;

    /**
     * 登录成功
     */
    public static final int LOGIN_SUCCESS = LOGIN_BASE + 1;
    /**
     * 登录失败
     */
    public static final int LOGIN_FAIL = LOGIN_BASE + 2;
    /**
     * 注销成功
     */
    public static final int LOGOUT_SUCCESS = LOGIN_BASE + 3;
    /**
     * 注销失败
     */
    public static final int LOGOUT_FAIL = LOGIN_BASE + 4;
    /**
     * 调用sdk时首先做了一次网络访问检测，连接超时
     */
    public static final int LOGIN_TIME_OUT = LOGIN_BASE + 5;
    /**
     * sdk试着调用登陆的时候出现ssl连接错误
     */
    public static final int LOGIN_SSL_ERROR = LOGIN_BASE + 6;
    /**
     * HMS安装取消
     */
    public static final int LOGIN_HMS_INSTALL_CANCEL_ERROR = LOGIN_BASE + 7;
    /**
     * HMS被禁用
     */
    public static final int LOGIN_HMS_FORBIDDEN_ERROR = LOGIN_BASE + 8;

    /**
     * 非登录
     */
    public static final int LOGIN_ACCOUNT_NON_LOGIN = LOGIN_BASE + 9;
    /**
     * 签名失效
     */
    public static final int LOGIN_ACCOUNT_SIGNATURE_INVALID = LOGIN_BASE + 10;
    /**
     * hms站点不一致
     */
    public static final int LOGIN_SITE_ID_MISMATCH = LOGIN_BASE + 11;
    /**
     * HMS版本过低
     */
    public static final int LOGIN_HMS_VERSION_LOW = LOGIN_BASE + 12;

    /**
     * up服务被禁用
     */
    public static final int LOGIN_UP_FORBIDDEN = LOGIN_BASE + 13;
    /**
     * 用户点击取消
     */
    public static final int LOGIN_USER_CANCEL = LOGIN_BASE + 15;

    /**
     * 欧洲用户禁用了hms
     */
    public static final int LOGIN_EUR_USER_FORBIDDEN_ERROR = LOGIN_BASE + 17;
    /**
     * A string key placed among the int codes. The offsets are declared out of order, with +16 and
     * +14 after +19, but each offset from 1 to 22 is used exactly once, so the next free one is
     * +23.
     */
    public static final String EUR_USER_PERMISSION = "eur_user_permission";

    /**
     * up登录成功
     */
    public static final int LOGIN_UP_SUCCESS = LOGIN_BASE + 18;
    /**
     * up登录失败
     */
    public static final int LOGIN_UP_FAILED = LOGIN_BASE + 19;
    /**
     * HMS未安装
     */
    public static final int LOGIN_HMS_NOT_EXIT = LOGIN_BASE + 16;
    /**
     * up服务处理中
     */
    public static final int LOGIN_UP_PROCESS = LOGIN_BASE + 14;

    /**
     * 服务端登录成功
     */
    public static final int LOGIN_SERVER_SUCCESS = LOGIN_BASE + 20;
    /**
     * 服务端登录失败
     */
    public static final int LOGIN_SERVER_FAILED = LOGIN_BASE + 21;
    /**
     * 服务端登录失败（子账号）
     */
    public static final int LOGIN_SERVER_FAILED_CHILD = LOGIN_BASE + 22;

    /**
     * Returns true only for LOGIN_SUCCESS, 4096 + 1 = 4097. LOGIN_UP_SUCCESS (4114) and
     * LOGIN_SERVER_SUCCESS (4116) give false here, so callers must test those codes themselves.
     */
    public static boolean isSuccess(int loginStatus) {
        return loginStatus == LOGIN_SUCCESS;
    }

    // 登陆方式
    public enum LoginType {
        BUY_DIRECT,
        LOGIN_DIRECT
    }

    // Login_Function表示登陆后，用户账号的实现方法

    public enum LoginFunction {
        /**
         * The ordinals are 0, 1 and 2 in declaration order, so reordering these values changes
         * what ordinal() returns.
         */
        NATIVE_UP, // 本地调用up
        WAP_UP, // WAP调用up
        THIRD
    }

    public static final String HAS_EMAIL = "hasmail";
}
