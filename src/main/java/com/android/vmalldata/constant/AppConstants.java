/*
 * Gathers string constants: the keys under which settings such as service addresses, login state
 * and country codes are stored, a query fragment for the app version, and the codes that tag
 * launch, login and logout reports.
 */
package com.android.vmalldata.constant;

public class AppConstants {

    /**
     * Each PREF_ key here is a different string, so no two settings name the same stored entry.
     */
    public static final String PREF_DAP_URL = "dap_url";
    public static final String PREF_DEFAULT_URL = "key_url";
    public static final String PREF_LOGIN_UP_URL = "key_up_url";        // 记录账号登录服务地址

    public static final String PREF_LAST_LOGGEDIN_TIME = "key_last_logged_in_time";  // 账户登录最后登陆时间
    public static final String PREF_CROSS_SITE_LOGIN = "key_cross_site_login";
    public static final String PREF_COUNTRY_CODE = "key_country_code";
    public static final String PREF_COUNTRY_LANG_CODE = "key_country_lang_code";
    public static final String PREF_LOGIN_CHANNEL = "key_login_channel";
    public static final String PREF_REQ_CLIENT_TYPE = "key_req_clienttype";

    public static final String PREF_LOGIN_STATUS = "login_status";

    public static final String UNLISTEDPUSHTOKENREQUEST_SUCCEED = "unlistedpushtokenrequest_succeed";
    

    /**
     * 应用版本号
     */
    public static final String APP_VERSION_CODE = "&appversioncode=";

    /**
     * The report types are the strings "1" to "3", not ints, so they must be compared with equals.
     */
    public static final String REPORTTYPE_APP_LAUNCH = "1"; // 上报应用启动
    public static final String REPORTTYPE_APP_LOGIN = "2"; // 上报应用登录
    public static final String REPORTTYPE_APP_LOGOUT = "3"; // 上报应用退出
}
