/*
 * Holds the string and int constants of the login module: relative paths for login, registration,
 * checkout, order tracking, messages and logout, a few query keys and channel values, and codes
 * for the page a login starts from. Nothing here is computed, and every member is a compile-time
 * constant, so callers get the values inlined.
 */
package com.jallevio.login.constants;

public class WapLoginConstants {
    public static final String WAP_LOGIN_URL_NEW = "/quick/login/index";
    public static final String LOGIN_URL = "personal";

    public static final String WAP_LOGIN_URL = "CAS/mobile/standard/wapLogin.html";

    public static final String WAP_ID_LOGIN = "CAS/portal/loginAuth.html";
    public static final String WAP_ID_USER_REGISTER = "CAS/portal/userRegister";
    public static final String WAP_CHECKOUT_URL = "/account/redirectOrderNow";
    public static final String WAP_CHILD_REDIRECT_URL = "account/redirectPersonal";

    public static final String BUY_LOGIN_URL = "account/applogin";
    public static final String LOGIN_CAS_ST_LOGIN = "CAS/mobile/stLogin.html";
    /**
     * This path and the order-confirm path below end in "?", so query parameters can be appended
     * straight after them.
     */
    public static final String LOGIN_CAS_LOGIN_URL = "account/caslogin?";
    public static final String BUY_ORDER_CONFIRM_URL = "order/confirm?";
    public static final String GUEST_LOGIN_URL = "customer/guestLogin.json";

    public static final String BUY_IFRAME_LOGIN_URL = "account/appiframelogin";
    /**
     * Kept as a string, not an int, like the channel value below.
     */
    public static final String LOGIN_REQUEST_CLIENT_DEFAULT = "26";
    public static final String LOGIN_CHANNEL_VALUE = "26000050";
    public static final String LOGIN_CHANNEL = "loginChannel";
    public static final String TRACK_ORDER = "trackorder/popup";
    public static final String SIGN_IN_TRACK_ORDER = "/member/order";
    public static final String MEMBER_MESSAGE = "member/messages";
    /**
     * Starts with "?" rather than a path, so it is a query suffix added to an existing path.
     */
    public static final String LOGIN_ERROR_URL = "?name=loginError";

    /**
     * 页面来源
     */
    public static final String FROM_WHERE = "where";

    /**
     * 个人中心
     */
    public static final int FORM_PERSONAL = 1;

    /**
     * 购物车中心
     */
    public static final int FORM_CART = 2;
    /**
     * Continues the page-source codes after personal (1) and cart (2).
     */
    public static final int FORM_PDP = 3;

    public static final String LOGOUT_RETURN_URL = "account/logout";

    /**
     * 默认country
     */
    public static final String DEFAULT_COUNTRY_KEY = "country";

    /**
     * 默认语言
     */
    public static final String DEFAULT_LANG_KEY = "lang";

    public static final String AIDL = "AIDL";
}
