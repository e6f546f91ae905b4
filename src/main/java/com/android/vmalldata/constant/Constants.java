/*
 * Collects the app's shared string keys, numeric codes and fixed values, plus a few helpers that
 * read site data. The keys name intent extras, stored preferences, server configuration entries,
 * page types and permission request codes. Some distinct constants hold the same string, so they
 * read the same entry. Screen width and height are the only mutable state: plain static ints that
 * stay 0 until the reset methods run. isNativeCountryCode and the static lookups in Country cache
 * nothing. Each call fetches the site list through CommonUtils and scans it in order, falling back
 * to false, an empty string or an empty list.
 */
package com.android.vmalldata.constant;

import android.text.TextUtils;

import app.shop.AppLog;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.Utils;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.Site;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * Log tag used by isNativeCountryCode when a version string cannot be parsed as a number.
     */
    private static final String TAG = "Constants";

    public final static String URL_CONTAINS_BACKTO = "backto";

    public final static String UKMC = "__ukmc";

    // rush prd detail
    public static final String RUSH_PRD_BACKURL = "backUrl";

    public static final String ORDERURL = "orderUrl";

    // gallery
    public static final String GALLERY_INDEX = "index";

    public static final String IMAGEURL = "imageUrls";

    public static final String PAGEID = "pageId";

    public static final String ID = "id";

    public static final String TABINDEX = "tabIndex";

    public static final String POLICY = "policy";

    public static final String CATEGORY = "category";

    public static final String URL = "url";

    public static final String FLAG = "flag";

    public static final String EXTRA_FROM_SEARCH = "isFromSearch";

    /**
     * CURRENT_COUNTRY_CODE through HAS_GOTTEN_SYSTEM_CONFIG each hold their own constant name as
     * the string value, so the stored key and the Java name match when you search for either.
     */
    public static final String CURRENT_COUNTRY_CODE = "CURRENT_COUNTRY_CODE";

    public static final String CURRENT_WAP_UP_URL = "CURRENT_WAP_UP_URL";

    public static final String CURRENT_WAP_COUNTRY_URL = "CURRENT_WAP_COUNTRY_URL";

    public static final String CURRENT_COUNTRY_SITE = "CURRENT_COUNTRY_SITE";


    public static final String CURRENT_FCM_TOPIC = "CURRENT_FCM_TOPIC";

    public static final String CURRENT_LANG = "CURRENT_LANG";

    public static final String HAS_GOTTEN_SYSTEM_CONFIG = "HAS_GOTTEN_SYSTEM_CONFIG";

    /**
     * These int codes, 116, 117, 118, 139, 268, 10027 and 10112, are all different, so any one of
     * them can be told apart from the others by value alone.
     */
    public static final int PROTOCOL_DETAIL = 116;

    public static final int USER_AGREEMENT_TYPE = 139;

    public static final int USER_AGREEMENT_TYPE_HUAWEI = 268;

    public static final int POLICY_AGREEMENT_TYPE = 10027;

    public static final int POLICY_AGREEMENT_TYPE_HUAWEI = 10112;

    public static final int TERMS_WELCOME = 117;

    public static final int UPDATE_TO_TERMS_WELCOME = 118;

    public static final String WHETHER_SET_SALE_INFO = "whether_set_sale_info";

    public static final String IS_THERE_NEW_VERSION = "is_there_new_version";

    // some screen parameters
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * Lowercase charset name. Java looks up charset names without regard to case, so "utf-8"
     * resolves the same as "UTF-8".
     */
    public static final String UTF8 = "utf-8";

    public static final String INTENT_FROM = "intentFrom";

    public static final String INTENT_FROM_CID = "cid";

    public static final String INTENT_FROM_WI = "wi";

    public static final String INTENT_FROM_WAP = "wap";

    public static final String INTENT_FROM_NOTIFICATION = "notification";

    public static final String APP_NAME = "vmallupdate.apk";

    public static final String HMS_PUSH_TOKEN = "hms_push_token";

    public static final String PUSH_TOKEN = "pushToken";

    public static final int PRODUCT_TYPE_DEPOSIT = 4; // 定金类

    public static final String SPLASH_URL = "splash_prd_url";

    public static final String FCM_URL = "fcm_url";

    public static final String FCM_PRD_URL = "fcm_prd_url";

    public static final String REDIRECT_URL = "redirectURL";

    public static final String REQUEST_PLACEHOLDER = "placeholder";

    public static final String REQUEST_SYSTEMCONFIGKEYS = "systemConfigKeys";

    public static final String PRODUCT_DETAIL_JUMP = "productDetail";

    // 详情带过来的prdid 标识
    public static final String PRODUCT_DETAIL_ID = "prdId";

    /**
     * Holds the same "prdId" string as PRODUCT_DETAIL_ID, so a value stored under either constant
     * is read back by the other.
     */
    public static final String PRDID = "prdId";

    public static final String PRDURL = "prdUrl";

    public static final String SKUCODE = "skuCode";

    // wap网站H5跳轉参數
    public static final String WAPINTENT = "intent";

    public static final String WAP_INTENT_PAGE = "page";

    // wap 页面国家分站点标识
    public static final String WAP_COUNTRY = "WAP_COUNTRY";

    public static final String WAPINTENT_REDIRECT = "redirect";

    public static final String WAPINTENT_PRD_DETAIL = "prdDetail";

    public static final String WAPINTENT_COUNTRY = "country";

    public static final String WAPINTENT_HOMEPAGE = "homePage";

    /**
     * Same "tabIndex" string as TABINDEX. The two are separate constants, so editing one leaves
     * the other unchanged and the keys would then diverge.
     */
    public static final String WAPINTENT_TABINDEX = "tabIndex";

    public static final String WAPINTENT_POINT_DETAIL = "pointDetail";
    // wap点击actionbar find的时候跳转的链接地址
    public static final String WAP_ACTIONBAR_FINDLINK_URL = "WAP_ACTIONBAR_FINDLINK_URL";

    public static final String LOCAL_SPLASH_URL = "LOCAL_SPLASH_URL";

    // wap页面域名正则匹配
    public static final String WAP_URL_DOMAIN_REGEX =
            "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)"
            + "+[a-zA-Z]{2,61}(/)";

    /**
     * Shares the value "index" with GALLERY_INDEX. They are independent constants that only happen
     * to be equal.
     */
    public static final String HOME_URL_KEY = "index";

    public static final String PERSONAL_URL_KEY = "personal";

    public static final String MEDIA_IMG_PATH = "MEDIA.SERVER.IMAGE.ROOT.PATH";

    // huawei string
    public static final String BRAND_HUAWEI = "huawei";

    public static final String BRAND_HONOR = "honor";

    public static final String PARA_SBOMCODE = "sbomCode";
    public static final String PARA_PRODUCTNAME = "productName";
    public static final String PARA_PRODUCTID = "productId";
    public static final String PARA_ASKQUESTION = "askQuestion";

    // 收货地址输入的邮编提示
    public static final String APP_ADDR_ZIP_TIPS = "APP_ADDR_ZIP_TIPS";

    // 商品细节分享下载链接
    public static final String SHARE_APP_LINK = "APP_SHARE_DOWNLOADURL";

    // 商品颜色名称对照表
    public static final String PRD_ATTR_COLOR_MAP = "OAPP_COLOR_VALUE";

    public static final String PRD_ATTR_COLOR_NAME = "OAPP_COLOR_NAME";

    public static final String APP_PAY_OPTION_TEXT = "APP_PAY_OPTION_TEXT";

    public static final String OAPP_PRD_SOLDBY = "OAPP_PRD_SOLDBY";

    public static final String OAPP_USE_AGREEMENT = "use_agreement";

    public static final String OAPP_PURCHASE_AGREEMENT = "purchase_agreement";

    public static final String OAPP_TERMS_OF_USE = "tac_content";

    public static final String OAPP_TERMS_OF_SALE = "seller_description";

    public static final String OAPP_COOKIE_POLICY = "wap_cookie_policy_new";

    public static final String OAPP_PURCHASE_DESCRIPTION = "purchase_description";

    public static final String OAPP_SELLER_DESCRIPTION = "oapp_seller_description";

    public static final String OAPP_PRIVACY_POLICY = "pp_content";

    public static final String OAPP_APP_CUSTOMER_SERVICE = "app_customer_service";

    public static final String OAPP_APP_CUSTOMER_ONLINE = "app_customer_online";

    public static final String OAPP_PRD_DELIVERY = "OAPP_PRD_DELIVERY";

    public static final String OAPP_DEFAULT_SEARCH_WORD = "DEFAULT_SEARCH_WORD";

    public static final String OAPP_ORDER_SUBSCIBE_TIPS = "OAPP_ORDER_SUBSCIBE_TIPS";

    public static final String OAPP_ADDRESS_AUTO_FILL = "OAPP_ADDRESS_AUTO_FILL";

    public static final String OAPP_ADDRESS_CONFIG = "OAPP_ADDRESS_CONFIG";

    public static final String IS_SHOW_MY_REVIEWS = "isShowMyReviews";

    public static final String LOCALE_MS_KEY = "locale_MS";

    public static final String OAPK_SUSCRIBE_TIPS = "OAPK_SUSCRIBE_TIPS";

    public static final String OAPK_DATACOPY_CONTENT = "OAPK_DATACOPY_CONTENT";

    public static final String OAPK_PAY_SUPPORT = "OAPK_PAY_SUPPORT";

    public static final String OAPP_PAY_SWITCH = "OAPP_PAY_SWITCH";

    public static final String OAPP_SUBSCRIBE_SWITCH = "OAPP_SUBSCRIBE_SWITCH";

    public static final String COD_ADDITIONAL_CHARGE = "COD_ADDITIONAL_CHARGE";

    public static final String OAPP_CUSTOMER_SERVICE_URL = "OAPP_CUSTOMER_SERVICE_URL";

    public static final String OAPP_IDEAL_ENABLED = "OAPP_IDEAL_ENABLED";

    public static final String ENABLE_LOGIN_USER_OTP = "ENABLE_LOGIN_USER_OTP";  // login

    public static final String ENABLE_LOGIN_USER_CAPTCHA = "ENABLE_LOGIN_USER_CAPTCHA";    // login

    public static final String ENABLE_COD = "ENABLE_COD";

    public static final String ENALBE_COD_OPEN = "1";

    public static final String COUNTRY_CODE_SELECTED = "country_code_selected";

    public static final String COUNTRY_LANG_SELECTED = "country_lang_selected";

    public static final String COOKIE_COUNTRY_CODE = "country_code";

    public static final String COOKIE_COUNTRY_LANG = "country_lang";

    public static final String APP_DYNAMIC_STYLE_PATH = "APP_DYNAMIC_STYLE_PATH";

    public static final String AREA_CODE_KEY = "_areacode";

    public static final int COOKIE_RESULT = 1000;

    public static final String EXPLORE_URL_KEY = "home/explore";

    public static final String FONT_REGULAR = "FONT_REGULAR";

    public static final String FONT_MEDIUM = "FONT_MEDIUM";

    public static final String CLIENT_LOGO = "CLIENT_LOGO";

    public static final String OAPP_TIME_FORMAT = "OAPP_TIME_FORMAT";

    public static final String JUMP_TAB_TYPE = "JUMP_TAB_TYPE";

    public static final String LAST_CHECK_AGR_TIME = "LAST_CHECK_AGR_TIME";

    public static final String APP_SITE_ID_MAPPING = "APP_SITE_ID_MAPPING";

    public static final String googleResultHostKey = "m.shop.example";

    public static final int READ_WRITE_PERMISSION = 1;   // 读写权限

    /**
     * 0x30 is 48, and PermissionRequestCode.ACCESS_FINE_LOCATION is defined as this constant, so
     * changing it also changes that request code.
     */
    public static final int LOCATION_PERMISSION = 0x30;   // 定位权限

    public static final String APP_WHITE_LIST = "APP_WHITE_LIST";

    /**
     * Separators for key/value text such as "a=1&b=2;c=3". None of "&", "=" or ";" is a regex
     * metacharacter, so each can be passed to String.split without escaping.
     */
    public static final String SPLIT_AND = "&";

    public static final String SPLIT_EQUAL = "=";

    public static final String SPLIT_SEMICOLON = ";";

    public static final String PAGE_TYPE_PERSONAL_CENTER = "personal_center";

    public static final String PAGE_TYPE_HOME = "homepage";

    /**
     * Same "category" string as CATEGORY.
     */
    public static final String PAGE_TYPE_CATEGORY = "category";

    public static final String PAGE_TYPE_DISCOVERY = "discovery";

    public static final String PAGE_TYPE_SEARCH = "search";

    public static final String PAGE_TYPE_SECOND_CATEGORY = "second_category";

    /**
     * Unlike the other page types, this value starts with a capital letter, so an exact string
     * comparison must use "Cart", not "cart".
     */
    public static final String PAGE_TYPE_CART = "Cart";

    public static final String PAGE_TYPE_COUPONS = "coupons";

    public static final String OAPP_HONOR_CLUB_LINK = "OAPP_HONOR_CLUB_LINK";

    /**
     * The cap 99 and the text "99+" are kept as separate constants. Changing the cap without the
     * text would make them disagree.
     */
    public static final int CART_NUM_MAX_SHOW = 99;

    public static final String CART_NUM_MAX_SHOW_TEXT = "99+";

    public static final String IS_FIRST_OPEN_APP = "is_first_open_app";

    public static final String OVERSEA_POINT_ENABLED_TYPE = "OVERSEA_POINT_ENABLED_TYPE";

    public static final String OAPP_POINT_ENABLED = "OVERSEA_POINT_ENABLED";

    public static final String HONOR_CLUB_URL = "honor_club_url";

    public static final String OAPP_POINT_DESCRIPTION = "app_point_rules_aq_description";

    public static final String OAPP_RMA_SUPPORT = "OAPP_RMA_SUPPORT";

    public static final String OAPP_POINT_LIMIT = "OAPP_POINT_LIMIT";

    public static final String NON_DISPLAY_SPEC_ATTRIBUTES = "NON_DISPLAY_SPEC_ATTRIBUTES";

    public static final String PUSH_MSG = "push_msg";

    public static final String OVERSEA_TAX_DEFAULT = "OVERSEA_TAX_DEFAULT";

    public static final String OVERSEA_INVOICE_SUPPORT = "OVERSEA_INVOICE_SUPPORT";

    public static final int PRIORITY_UPDATE = 1;

    public static final String DISPLAY_MISC_TAX = "DISPLAY_MISC_TAX";

    public static final String NATIVE_SITES_AGREEMENT_STATE_LIST = "NATIVE_SITES_AGREEMENT_STATE_LIST";

    public static final String NATIVE_SITES_AGREEMENT_COOKIE_LIST = "NATIVE_SITES_AGREEMENT_COOKIE_LIST";

    public static final String OAPP_SUPPORT_SPECIAL_TERMAL = "OAPP_SUPPORT_SPECIAL_TERMINAL";

    public static final String OAPP_UPPER_LIMIT_AMOUNT_OF_SPECIAL_TERMAL = "OAPP_UPPER_LIMIT_AMOUNT_OF_SPECIAL_TERMAL";

    public static final String OAPP_SPECIAL_TERMAL_SHORT_TERM_PLAN = "1";

    public static final String OAPP_SPECIAL_TERMAL_NOT_SUPPORT = "0";

    public static final String OAPP_GUEST_BUY_SWITCH = "ENABLE_GUEST_CHECKOUT";

    public static final String MAX_COD_ORDER_AMOUNT = "MAX_COD_ORDER_AMOUNT";

    public static final String NETWORK_ACCESS_GIVEN_BY_USER = "network_access_given_by_user";

    public static final int PRICE_DISCOUNT_SCALE_TWO = 2;

    public static final String EMUI_VERSION_FLAG = "androidhwext:style/Theme.Emui";
    /**
     * Package-private, unlike the surrounding public constants, so only code in this package can
     * read it.
     */
    static final String FLAG_TRUE = "true";
    public static final String PREVIOUS_UID = "previous_uid";
    public static final int DETAIL_PRODUCT = 0;
    public static final String BRAND_SERVICE_SITE_AD = "brand_service_site_ad";

    public static final int TYPE_JALLEVIO_POLICY = 0;

    public static final int TYPE_USER_AGREEMENT = 2;

    public static final int TYPE_RETURN_POLICY = 3;

    public static final int TYPE_WAP_TERMS_POLICY = 4;

    public static final int TYPE_WAP_PRIVACY_POLICY = 5;

    public static final String HONOR_CARE_SWITCH = "HONOR_CARE_SWITCH";

    /**
     * REASON_NORMAL and STATUS_FORCE_KILLED both equal 0 and STATUS_NORMAL is 2. A bare 0 on its
     * own does not say which of the two groups it came from.
     */
    public static final int REASON_NORMAL = 0;

    public static final int STATUS_FORCE_KILLED = 0;

    public static final int STATUS_NORMAL = 2;

    // actionbar icons
    public static final String MOBILE_ACTIONBAR_NEW_INDEX = "MOBILE_ACTIONBAR_NEW_INDEX";

    /**
     * Each tab has four keys: the base name, an _S variant, a _BIG variant and a _BIG_S variant.
     * Every one holds its own constant name as its string value.
     */
    public static final String MOBILE_ACTIONBAR_NEW_INDEX_S = "MOBILE_ACTIONBAR_NEW_INDEX_S";

    public static final String MOBILE_ACTIONBAR_NEW_INDEX_BIG = "MOBILE_ACTIONBAR_NEW_INDEX_BIG";

    public static final String MOBILE_ACTIONBAR_NEW_INDEX_BIG_S = "MOBILE_ACTIONBAR_NEW_INDEX_BIG_S";

    public static final String MOBILE_ACTIONBAR_NEW_CATEGORY = "MOBILE_ACTIONBAR_NEW_CATEGORY";

    public static final String MOBILE_ACTIONBAR_NEW_CATEGORY_S = "MOBILE_ACTIONBAR_NEW_CATEGORY_S";

    public static final String MOBILE_ACTIONBAR_NEW_CATEGORY_BIG = "MOBILE_ACTIONBAR_NEW_CATEGORY_BIG";

    public static final String MOBILE_ACTIONBAR_NEW_CATEGORY_BIG_S = "MOBILE_ACTIONBAR_NEW_CATEGORY_BIG_S";

    public static final String MOBILE_ACTIONBAR_NEW_FIND = "MOBILE_ACTIONBAR_NEW_FIND";

    public static final String MOBILE_ACTIONBAR_NEW_FIND_S = "MOBILE_ACTIONBAR_NEW_FIND_S";

    public static final String MOBILE_ACTIONBAR_NEW_FIND_BIG = "MOBILE_ACTIONBAR_NEW_FIND_BIG";

    public static final String MOBILE_ACTIONBAR_NEW_FIND_BIG_S = "MOBILE_ACTIONBAR_NEW_FIND_BIG_S";

    public static final String MOBILE_ACTIONBAR_NEW_CART = "MOBILE_ACTIONBAR_NEW_CART";

    public static final String MOBILE_ACTIONBAR_NEW_CART_S = "MOBILE_ACTIONBAR_NEW_CART_S";

    public static final String MOBILE_ACTIONBAR_NEW_CART_BIG = "MOBILE_ACTIONBAR_NEW_CART_BIG";

    public static final String MOBILE_ACTIONBAR_NEW_CART_BIG_S = "MOBILE_ACTIONBAR_NEW_CART_BIG_S";

    public static final String MOBILE_ACTIONBAR_NEW_MINE = "MOBILE_ACTIONBAR_NEW_MINE";

    public static final String MOBILE_ACTIONBAR_NEW_MINE_S = "MOBILE_ACTIONBAR_NEW_MINE_S";

    public static final String MOBILE_ACTIONBAR_NEW_MINE_BIG = "MOBILE_ACTIONBAR_NEW_MINE_BIG";

    public static final String MOBILE_ACTIONBAR_NEW_MINE_BIG_S = "MOBILE_ACTIONBAR_NEW_MINE_BIG_S";

    /**
     * Returns 0 until resetScreenWidth has been called at least once.
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Stores the value as given, with no range check, so 0 or a negative width is kept as is. Each
     * call replaces the previous value.
     */
    public static void resetScreenWidth(int temScreenWidth) {
        screenWidth = temScreenWidth;
    }

    /**
     * Like getScreenWidth, this reads 0 until resetScreenHeight has run.
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Overwrites the height without checking it, so the last caller's value wins.
     */
    public static void resetScreenHeight(int temScreenHeight) {
        screenHeight = temScreenHeight;
    }

    /**
     * The font file paths are relative, with no leading slash. They differ from the FONT_REGULAR
     * and FONT_MEDIUM keys above, which hold key names rather than paths.
     */
    public static final String FONT_REGULAR_PATH = "fonts/Font_Regular.ttf";

    public static final String FONT_MEDIUM_PATH = "fonts/Font_Medium.ttf";

    public static final String FONT_HUAWEI_MEDIUM_PATH = "fonts/Font_huawei_Medium.ttf";

    /**
     * Decides whether the site with the given beCode can be shown natively in this build by
     * comparing version numbers. It needs a non-empty beCode, a query-site entity that reports
     * support for that code, and a site in getAll_Sites with the same beCode. That site's minimum
     * version and the app's current version must both parse as longs, with current at least the
     * minimum. Every other path returns false.
     */
    public static boolean isNativeCountryCode(String beCode) {
        QuerySiteEntity qsEntity = CommonUtils.getQuerySiteEntity();
        // Checked left to right, so isSupportNative is only called when beCode is non-empty and
        // the entity exists.
        if (!TextUtils.isEmpty(beCode) && qsEntity != null
                && qsEntity.isSupportNative(beCode)) {
            // 获取native设置的支持最低版本号
            List<Site> sites = qsEntity.getAll_Sites();

            // A null or empty site list skips the loop and ends in the final false.
            if (sites != null && sites.size() > 0) {
                for (int i = 0; i < sites.size(); i++) {
                    Site entity = sites.get(i);
                    // The match is exact and case-sensitive. beCode is the receiver, so a site
                    // whose code is null simply fails to match.
                    if (beCode.equals(entity.getBeCode())) {
                        String supportVersion = entity.getSupport_version();
                        // 获取当前版本号
                        String currentVersion = Utils.getVersionCode();
                        // If either version string is empty, this site is passed over and the loop
                        // keeps looking at later sites with the same beCode rather than returning.
                        if (!TextUtils.isEmpty(supportVersion)
                                && !TextUtils.isEmpty(currentVersion)) {
                            // 整型比较版本号
                            try {
                                // Comparing as numbers matters. With current "110" and minimum
                                // "99", 110 >= 99 gives true, whereas a string comparison would
                                // order "110" before "99". With current "98" and minimum "99" the
                                // result is false. Both outcomes return at once without checking
                                // other sites.
                                long currentVersionCode = Long
                                        .parseLong(currentVersion);
                                long supportCode = Long
                                        .parseLong(supportVersion);
                                if (currentVersionCode >= supportCode) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } catch (NumberFormatException e) {
                                AppLog.getInstance().error(
                                        TAG,
                                        "isNativeCountryCode IllegalArgumentException currentVersion ="
                                                + currentVersion
                                                + "supportVersion ="
                                                + supportVersion);
                            }

                        }

                    }

                }

            }
            // Reached when no site matched, or when every matching site had missing or unparsable
            // versions.
            return false;

        }
        return false;
    }

    /**
     * Fixed per-site values built into the app. In constructor order, each entry carries a country
     * code, a beCode, the isHuawei flag, a currency symbol and code, a native flag, an order
     * source, a URL fragment such as "/in/", two Europe flags and a branch id. The static lookups
     * further down ignore these values and read the live site list instead, so the two can
     * disagree.
     */
    public enum Country {

        /**
         * countryCode is not unique across entries: GB and GB_HN_B2C both use "GB". Every beCode
         * is different, so beCode is the field that tells entries apart.
         */
        IN("IN", "IN", false, "₹", "INR", false, "253", "/in/", false, false, "0"),
        MY("MY", "MY", false, "RM", "MYR", true, "63", "/my/", false, false, "0"),
        GB("GB", "GB", false, "£", "GBP", false, "853", "/uk/", true, true, "0"),
        GB_HN_B2C("GB", "GB_HN_B2C", false, "£", "GBP", false, "853", "/uk/", true, true, "0"),
        DE("DE", "DE", false, "€", "EUR", false, "2303", "/de/", true, true, "1"),
        DE_HN_B2C("DE", "DE_HN_B2C", false, "€", "EUR", true, "2303", "/de/", true, true, "0"),
        ES("ES", "ES", false, "€", "EUR", false, "1053", "/es/", true, true, "0"),
        ES_HN_B2C("ES", "ES_HN_B2C", false, "€", "EUR", false, "1053", "/es/", true, true, "0"),
        FR("FR", "FR", false, "€", "EUR", false, "2253", "/fr/", true, true, "0"),
        FR_HN_B2C("FR", "FR_HN_B2C", false, "€", "EUR", true, "2253", "/fr/", true, true, "0"),
        IT("IT", "IT", false, "€", "EUR", false, "1003", "/it/", true, true, "1"),
        IT_HN_B2C("IT", "IT_HN_B2C", false, "€", "EUR", false, "1003", "/it/", true, true, "0"),
        NL("NL", "NL", false, "€", "EUR", false, "1603", "/nl/", true, true, "0"),
        /**
         * RU's URL fragment is ".ru/" rather than the "/xx/" form the other entries use. Its
         * beCode "RUHONOR" also differs from RU_HW's "RUHW", although both have country code "RU".
         */
        RU("RU", "RUHONOR", false, "₽", "RUB", true, "623", ".ru/", true, false, "0"),

        // huawei
        MY_HW("MY", "MYHW", true, "RM", "MYR", true, "73", "/my/", false, false, "0"),
        CZ_HW("CZ", "CZHW", true, "Kč", "CZK", false, "1503", "/cz/", true, true, "0"),
        RU_HW("RU", "RUHW", true, "₽", "RUB", true, "613", "/ru/", true, false, "0"),
        TR_HW("TR", "TRHW", true, "YTL", "TRY", false, "453", "/tr/", true, true, "0"),
        MX_HW("MX", "MXHW", true, "$", "MXN", true, "203", "/mx/", false, false, "0"),
        SA_HW("SA", "SAHW", true, "SAR", "SAR", false, "1453", "/sa-en/", false, false, "0"),
        PL_HW("PL", "PLHW", true, "zł", "PLN", false, "1553", "/pl/", true, true, "0"),
        AE_HW("AE", "AEHW", true, "د.إ", "AED", false, "1413", "/ae/", false, false, "0");


        /**
         * Each field is assigned only in the constructor, and no method here changes them
         * afterwards.
         */
        private String countryCode;

        private String beCode;

        private boolean isHuawei;

        private String coin;

        private String coinCode;

        private String orderSource;

        private boolean isNative;

        private String webIntercept;

        private boolean isEuropeCountry;

        private boolean isEuropeCountryDouble;

        private String branchid;

        /**
         * The parameter order puts isNative before orderSource, unlike the field order above, and
         * entries must follow this parameter order. Swapping a string and a boolean would not
         * compile, but two swapped strings, such as orderSource and webIntercept, would.
         */
        Country(String countryCode, String beCode, boolean isHuawei, String coin, String coinCode,
                boolean isNative, String orderSource, String webIntercept,
                boolean isEuropeCountry, boolean isEuropeCountryDouble, String branchid) {
            this.countryCode = countryCode;
            this.beCode = beCode;
            this.isHuawei = isHuawei;
            this.coin = coin;
            this.coinCode = coinCode;
            this.isNative = isNative;
            this.orderSource = orderSource;
            this.webIntercept = webIntercept;
            this.isEuropeCountry = isEuropeCountry;
            this.isEuropeCountryDouble = isEuropeCountryDouble;
            this.branchid = branchid;
        }

        public final String getCountryCode() {
            return countryCode;
        }

        /**
         * Scans the live site list for the first site whose country code equals the argument;
         * TextUtils.equals is null-safe and case-sensitive. If several sites share a country code,
         * only the first one's beCode comes back. Returns "" when there is no list or no match.
         */
        public static String getBeCodeByCountryCode(final String countryCode) {
            List<Site> sites = CommonUtils.getAllSitesInfo();
            if (sites != null) {
                for (Site site : sites) {
                    if (TextUtils.equals(countryCode, site.getCountryCode())) {
                        return site.getBeCode();
                    }
                }
            }
            return "";
        }

        /**
         * Unlike the other beCode lookups, this match ignores case, so "gb_hn_b2c" finds a site
         * coded "GB_HN_B2C". The first match wins, and "" comes back when nothing matches or the
         * list is null.
         */
        public static String getCountryCodeByBeCode(final String beCode) {
            List<Site> sites = CommonUtils.getAllSitesInfo();
            if (sites != null) {
                for (Site site : sites) {
                    if (site.getBeCode().equalsIgnoreCase(beCode)) {
                        return site.getCountryCode();
                    }
                }
            }
            return "";
        }

        public final String getBeCode() {
            return beCode;
        }

        public final boolean isHuawei() {
            return isHuawei;
        }

        public final String getCoin() {
            return coin;
        }

        public final String getCoinCode() {
            return coinCode;
        }

        public final String getBranchid() {
            return branchid;
        }

        /**
         * Combines the stored native flag with the build's brand. Entries whose enum name contains
         * "HW" count only when Env.IS_HUAWEI is true; the others count only when it is false. For
         * example, MY_HW gives true when IS_HUAWEI is true and false otherwise, MY gives the
         * opposite, and DE is false either way because its flag is false. toString is the constant
         * name here, because Country does not override it.
         */
        public final boolean isNative() {
            if (Env.IS_HUAWEI) {
                return this.toString().contains("HW") && isNative;
            }
            return !this.toString().contains("HW") && isNative;
        }

        public final String getOrderSource() {
            return orderSource;
        }

        public final String getWebIntercept() {
            return webIntercept;
        }

        public final boolean isAnEuropeCountry() {
            return isEuropeCountry;
        }

        public final boolean isAnEuropeCountryDouble() {
            return isEuropeCountryDouble;
        }

        /**
         * Despite its name, this matches the argument against each site's beCode, exactly and
         * case-sensitively. It returns the first match's currency symbol, or "" when nothing
         * matches.
         */
        public static String getCoinByCountryCode(String beCode) {
            List<Site> sites = CommonUtils.getAllSitesInfo();
            if (sites != null) {
                for (Site site : sites) {
                    if (site.getBeCode().equals(beCode)) {
                        return site.getCoin();
                    }
                }

            }
            return "";
        }

        /**
         * Uses the same beCode match as getCoinByCountryCode but returns the currency code
         * instead.
         */
        public static String getCoinCodeByCountryCode(String beCode) {
            List<Site> sites = CommonUtils.getAllSitesInfo();
            if (sites != null) {
                for (Site site : sites) {
                    if (site.getBeCode().equals(beCode)) {
                        return site.getCoinCode();
                    }
                }

            }
            return "";
        }

        /**
         * The first site with an exactly equal beCode supplies the branch id; otherwise the result
         * is "".
         */
        public static String getBranchidByBeCode(String beCode) {
            List<Site> sites = CommonUtils.getAllSitesInfo();
            if (sites != null) {
                for (Site site : sites) {
                    if (site.getBeCode().equals(beCode)) {
                        return site.getBranchid();
                    }
                }

            }
            return "";
        }

        /**
         * Matches by beCode, like the coin lookups, and returns that site's order source or "".
         */
        public static String getOrderSourceByCountryCode(String beCode) {
            List<Site> sites = CommonUtils.getAllSitesInfo();
            if (sites != null) {
                for (Site site : sites) {
                    if (site.getBeCode().equals(beCode)) {
                        return site.getOrderSource();
                    }
                }

            }
            return "";
        }

        /**
         * Collects the beCode of every site in list order with no native check, so the list holds
         * all sites, not only native ones. It is empty rather than null when no site list is
         * available.
         */
        public static ArrayList<String> getSupportNativeCountryList() {
            ArrayList<String> countryList = new ArrayList<String>();
            List<Site> sites = CommonUtils.getAllSitesInfo();
            if (sites != null) {
                for (Site site : sites) {
                    countryList.add(site.getBeCode());
                }

            }
            return countryList;
        }

        /**
         * Returns every site's country code with no filtering, so a code shared by several sites
         * appears once per site.
         */
        public static ArrayList<String> getAgreementSupportNativeCountryList() {
            //获取网络协议的国家集合
            ArrayList<String> countryList = new ArrayList<String>();
            List<Site> sites = CommonUtils.getAllSitesInfo();
            if (sites != null) {
                for (Site site : sites) {
                    countryList.add(site.getCountryCode());
                }
            }
            return countryList;
        }

        /**
         * Keeps only sites that pass isNativeCountryCode. Each such check fetches the query-site
         * entity and scans its sites again, so the work grows with the square of the site count.
         */
        public static ArrayList<String> getAgreementNativeCountryList() {
            //获取网络协议的国家集合
            ArrayList<String> agreementCountryList = new ArrayList<String>();
            List<Site> sites = CommonUtils.getAllSitesInfo();
            if (sites != null) {
                for (Site site : sites) {
                    if (isNativeCountryCode(site.getBeCode())) {
                        agreementCountryList.add(site.getCountryCode());
                    }

                }
            }
            return agreementCountryList;

        }
    }

    /**
     * Request codes for permission prompts. The single-permission codes are 0x00, 0x10, 0x20,
     * 0x30, 0x40 and 0x60, and the combined one is 0x50. NEED_NO_PERMISSION at 0x0100 (256) is
     * above all of them.
     */
    public static class PermissionRequestCode {
        public static final int NEED_NO_PERMISSION = 0x0100;
        // 单独权限
        public static final int WRITE_EXTERNAL_STORAGE = 0x00;
        public static final int CALL_PHONE = 0x10;
        public static final int READ_PHONE_STATE = 0x20;
        public static final int ACCESS_FINE_LOCATION = LOCATION_PERMISSION;
        public static final int ACCESS_COARSE_LOCATION = 0x40;
        public static final int ACCESS_CAMERA = 0x60;
        // 组合权限
        public static final int MULTI_REQUEST = 0x50;

        /**
         * The offsets 1 to 4 are all below 0x10, the spacing between the base codes, so a base
         * plus an offset cannot equal another base code. For example, 0x20 + 0x03 is 0x23.
         */
        public static final int OFFSET1 = 0x01;
        public static final int OFFSET2 = 0x02;
        public static final int OFFSET3 = 0x03;
        public static final int OFFSET4 = 0x04;
    }

}
