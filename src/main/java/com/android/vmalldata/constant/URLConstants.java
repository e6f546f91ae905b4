/*
 * Fixed strings for building web page addresses, query strings and cookies. The addresses are made
 * by appending a path and query parameters to BASE_URL or to Env.BASE_URL_HTTP.
 */
package com.android.vmalldata.constant;

public class URLConstants {

    public static final String VERSION_CODE = "71";
    public static final String SERVER_NOT_RESPOND_URL = "file:///android_asset/htmlResources/serverError.html";

    public static final String BASE_URL = Env.BASE_URL;
    /**
     * Each value from here to GUEST_UID is a ready "key=value" piece, or a "key=" prefix, to add
     * to a query string with "&" or "?".
     */
    public static final String UTM_SOURCE = "utm_source=honorAPP";
    public static final String UTM_MEDIUM = "utm_medium=ownmedia";
    public static final String APPVERSIONCODE = "appversioncode=";
    public static final String GUEST_SESSION = "guestssession=1";
    public static final String GUEST_UID = "guestuid=";

    public static final String HOST = Env.HOST;
    /**
     * Suffix added to a cookie string so the cookie applies to every path on the host.
     */
    public static final String COOKIE_PATH = ";Path=/";

    public static final String CLIENT_VERSION_WITHOUT_QM = "clientVersion=" + VERSION_CODE;

    public static final String TAB_USERCENTER_URL_BASE = BASE_URL + "personal/";
    public static final String TAB_USERCENTER_URL = BASE_URL + "personal/?" + CLIENT_VERSION_WITHOUT_QM;
    public static final String TAB_USERCENTER_URL_HTTP = Env.BASE_URL_HTTP + "personal/?" + CLIENT_VERSION_WITHOUT_QM;
    public static final String TAB_LOGOUT_USER = BASE_URL + "account/logout?url=/personal/?" + CLIENT_VERSION_WITHOUT_QM + "&isSecure=true";
    public static final String TAB_ADDRESS_URL = BASE_URL + "order/address/manager?shopConfigId=1";

    /**
     * With VERSION_CODE "71", this gives BASE_URL followed by "?clientVersion=71".
     */
    public static final String TAB_INDEX_URL = BASE_URL + "?" + CLIENT_VERSION_WITHOUT_QM;

    public static final String ALL_SCREENADS = BASE_URL + "reform/index/allScreenAds.json?version=1";
}
