/*
 * Names the cookies and intent extras that carry country data, order codes and entry flags between
 * screens and web pages.
 */
package com.android.vmalldata.constant;

public class KeyConstants {
    /**
     * 是否需要跳转到H5（SplashActivity跳转到H5）并跳转过来的标识
     */
    public static final String IS_FROM_SPLASH_ACTIVITY = "isFromSplashActivity";

    /**
     * countryCode cookie 标识
     */
    public static final String COUNTRY_CODE_KEY = "countryCode";

    /**
     * countryInfo cookie 标识
     */
    public static final String COUNTRY_INFO = "countryinfo";

    /**
     * countryCode2Lan cookie 标识
     */
    public static final String COUNTRY_LANG_KEY = "countryLang";

    /**
     * ORDER_CODE is in snake case while the other keys here are camel or lower case, so copy a key
     * exactly when matching it.
     */
    public static final String ORDER_CODE = "order_code"; // 订单code

    public static final String IS_VCODE_ORDER = "isVCodeOrder"; // isVCodeOrder标识

    public static final String COUNTRY_ISWAP = "countryiswap";  // wap访问标识

}
