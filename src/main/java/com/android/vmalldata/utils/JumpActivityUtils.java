/*
 * Turns product ids, links and page requests into router postcards and opens them with
 * RouteNavigator. Each postcard names a route path and carries its arguments in a bundle. The link
 * entry points first return on an empty link and show a connection-failure toast when offline.
 * They then pick product detail, a main-screen tab or a web page from the link's form. Main-screen
 * tabs are chosen by putting a TabInfoValues ordinal under JUMP_TAB_TYPE on the /page/main route.
 * startActivityByIntent and the three-argument startActivityByPrdId share a static timestamp that
 * drops a launch attempted within 800 ms of the previous one.
 */
package com.android.vmalldata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.android.vmalldata.constant.EventConstants;
import com.dorbebex.global.common.entities.ShowToastEventEntity;
import com.android.vmalldata.bean.TabInfoValues;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.ixlavik.framework.utils.StringSplitUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.shop.RouterUtils;
import app.shop.RouteNavigator;
import app.shop.AppLog;
import com.android.vmalldata.constant.Constants;

/**
 * Holds only static helpers; the one piece of mutable state is preTimeStamp, shared by the
 * throttled launch methods.
 */
public class JumpActivityUtils {

    /**
     * termType value that jump2Policy maps to the user agreement flag.
     */
    private static final String USER_TERMS = "user_terms";

    /**
     * termType value that jump2Policy maps to the privacy policy flag.
     */
    private static final String PRIVACY_TERMS = "privacy_terms";

    public static final String TAG = "JumpActivityUtils";

    /**
     * Bundle key under which jump2SearchResultPage passes the keyword.
     */
    public static final String SEARCH_KEY_WORD = "search_key_word";

    /**
     * Epoch milliseconds of the last throttled launch attempt. The initial -1 makes the gap on the
     * first call far larger than 800, so the first call always passes.
     */
    private static long preTimeStamp = -1;

    /**
     * Minimum gap in milliseconds between two throttled launches.
     */
    private static final long HAPPEN_TIME = 800;

    /**
     * Copies every map entry into the bundle as a string and adds isFromSearch. Unlike the
     * two-argument overload, it checks the connection and skips the tap throttle.
     */
    public static void startActivityByPrdId(Context context, Map<String, String> map, boolean isFromSearch) {
        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(EventConstants.FAIL_TO_CONNECT_NET).sendToTarget();
            return;
        }
        VMPostcard postcard = new VMPostcard("/page/productdetail");
        Set<String> keys = map.keySet();
        for (String key : keys) {
            postcard.bundle.putString(key, map.get(key));
        }
        postcard.bundle.putBoolean("isFromSearch", isFromSearch);
        RouteNavigator.navigate(context, postcard);
    }

    /**
     * Links with either app-page prefix go to RouterUtils.startPage unchanged. Every other link
     * falls to startActivityByUrl, which checks emptiness and connection again.
     */
    public static void startNativeActivityByUrl(Context context, String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(EventConstants.FAIL_TO_CONNECT_NET).sendToTarget();
            return;
        }

        // The app's page links; store://app.example/page/... is the form UIKitDataManager gives a floor's "more".
        if (urlStr.startsWith("jallevio://com.") || urlStr.startsWith("store://app.example/")) {
            RouterUtils.startPage(context, urlStr);
        } else {
            startActivityByUrl(context, urlStr);
        }
    }


    public static void startActivityByUrl(Context context, String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(EventConstants.FAIL_TO_CONNECT_NET).sendToTarget();
            return;
        }
        // Html.fromHtml turns entities like "&amp;" back into "&" so query parameters split
        // correctly. An unparsable link is dropped without a toast.
        Uri uri = SafeUriUtils.parse(Html.fromHtml(urlStr).toString());
        if (uri == null) {
            return;
        }
        // When getQueryParameter throws, both values stay empty and the link is treated as having
        // no product id. An absent parameter comes back null, which TextUtils.isEmpty also treats
        // as empty.
        String prdId = "";
        String skuCode = "";
        try {
            prdId = uri.getQueryParameter("prdId");
            skuCode = uri.getQueryParameter("skuCode");
        } catch (UnsupportedOperationException e) {
            AppLog.getInstance().error(TAG, "got UnsupportedOperationException error");
        }

        // Example: a link ending in "?prdId=123&skuCode=456" opens product detail with prdId "123"
        // and skuCode "456"; without prdId the skuCode is ignored.
        if (!TextUtils.isEmpty(prdId)) {
            VMPostcard postcard = new VMPostcard("/page/productdetail");
            postcard.bundle.putString("prdId", prdId);
            postcard.bundle.putString("skuCode", skuCode);
            RouteNavigator.navigate(context, postcard);
        } else {
            // FilterUtil.EXPLORE switches to the content tab. Any other link opens the undecoded
            // urlStr as a web page.
            if (FilterUtil.showInWhichActivity(urlStr) == FilterUtil.EXPLORE) {
                jump2ContentFragment(context);
            } else {
                Map<String, String> getMap = new HashMap<String, String>();
                getMap.put("url", urlStr);
                startWebPageWithUrl(context, false, getMap);
            }
        }
    }

    public static void startActivityByPrdUrl(Context context, String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        // Decoded before classification, so FilterUtil and dealPrdParam both see plain "&"
        // separators.
        String url = Html.fromHtml(urlStr).toString();
        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(EventConstants.FAIL_TO_CONNECT_NET).sendToTarget();
            return;
        }
        // Only FilterUtil.PRODUCT links are handled. Every other link is ignored without feedback.
        int activityId = FilterUtil.showInWhichActivity(url);
        if (activityId == FilterUtil.PRODUCT) {
            dealPrdParam(context, url);
        }
    }

    /**
     * Builds a map by splitting the query on "&" and each pair on "=". Pairs for which safeSplit
     * gives null at index 0 or 1 are skipped, and a later duplicate key overwrites an earlier one.
     * A value containing "=" keeps only the part before its next "=". Example:
     * "prdId=10&skuCode=20" gives {prdId=10, skuCode=20}. The map then goes to the throttled
     * two-argument startActivityByPrdId.
     */
    public static void dealPrdParam(Context context, String url) {
        try {
            URL urlObj = new URL(url);
            String param = urlObj.getQuery();
            Map<String, String> map = new HashMap<String, String>();
            String[] params = param.split("&");
            for (String temp : params) {
                String[] keyValue = temp.split("=");

                if (StringSplitUtils.safeSplit(keyValue, 0) == null || StringSplitUtils.safeSplit(keyValue, 1) == null) {
                    continue;
                }
                map.put(StringSplitUtils.safeSplit(keyValue, 0), StringSplitUtils.safeSplit(keyValue, 1));
            }
            startActivityByPrdId(context, map);
        } catch (MalformedURLException e) {
            AppLog.getInstance().error("product", "MalformedURLException");
        }
    }

    /**
     * Opens the link on the /page/shopdc web route, because isTransSid is passed as false.
     */
    public static void startActivityWithFcmUrl(Context context, String fcmUrl) {
        if (TextUtils.isEmpty(fcmUrl)) {
            AppLog.getInstance().error(TAG, "got fcm url null");
            return;
        }

        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(EventConstants.FAIL_TO_CONNECT_NET).sendToTarget();
            return;
        }

        Map<String, String> getMap = new HashMap<String, String>();
        getMap.put("url", fcmUrl);
        startWebPageWithUrl(context, false, getMap);
    }

    /**
     * Same checks as the two-argument form; isTransSid true sends the link to /page/wap instead of
     * /page/shopdc.
     */
    public static void startActivityWithFcmUrl(Context context, String fcmUrl, boolean isTransSid) {
        if (TextUtils.isEmpty(fcmUrl)) {
            AppLog.getInstance().error(TAG, "got fcm url null");
            return;
        }

        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(EventConstants.FAIL_TO_CONNECT_NET).sendToTarget();
            return;
        }

        Map<String, String> getMap = new HashMap<String, String>();
        getMap.put("url", fcmUrl);
        startWebPageWithUrl(context, isTransSid, getMap);
    }

    /**
     * Rejects a null or finishing activity before the link and connection checks, then passes the
     * raw link to dealPrdUrl.
     */
    public static void startActivityWithFcmPrdUrl(Activity context, String fcmUrl) {
        if(context == null || context.isFinishing()) {
            AppLog.Companion.debug(TAG, "got activity is finishing, return");
            return;
        }
        if (TextUtils.isEmpty(fcmUrl)) {
            AppLog.getInstance().error(TAG, "got fcm url null");
            return;
        }

        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(EventConstants.FAIL_TO_CONNECT_NET).sendToTarget();
            return;
        }
        dealPrdUrl(context, fcmUrl);
    }

    public static void dealPrdUrl(Activity context, String url) {
        String uri = Html.fromHtml(url).toString();

        if(SharedPerformanceManager.newInstance().getBoolean(
                "WAP_COUNTRY", false)){
            Map<String, String> getMap = new HashMap<>();
            getMap.put("url", uri);
            startWebPageWithUrl(context, false, getMap);
            return;
        }

        String skuCode = "";
        // A "#" at index 0 is ignored because skuIndex must be positive; with no "#" the skuCode
        // stays empty.
        int skuIndex = uri.lastIndexOf("#");
        if (skuIndex > 0) {
            skuCode = uri.substring(skuIndex + 1);
        }
        int htmlIndex = uri.lastIndexOf(".html");
        if (htmlIndex < 0) {
            return;
        }
        String midUrl = uri.substring(0, htmlIndex);
        int startIndex = midUrl.lastIndexOf("/");
        if (startIndex < 0) {
            return;
        }
        String prdId = midUrl.substring(startIndex + 1);
        if (!TextUtils.isEmpty(prdId)) {
            VMPostcard postcard = new VMPostcard("/page/productdetail");
            postcard.bundle.putString("prdId", prdId);
            postcard.bundle.putString("skuCode", skuCode);
            postcard.bundle.putString("prdUrl", uri);
            startActivityByIntent(context, postcard);
        }
    }

    /**
     * isTransSid picks the /page/wap route; otherwise the map goes to /page/shopdc. Both copy
     * every entry into the bundle.
     */
    public static void startWebPageWithUrl(Context context, boolean isTransSid, Map<String, String> getMap) {
        if (isTransSid) {
            jump2WapWebActivity(context, getMap);
            return;
        }
        jump2ShopDcOrBrowserByUrl(context, getMap);
    }

    /**
     * A call within 800 ms of the previous attempt returns without navigating. The timestamp is
     * refreshed even on a rejected call, so taps kept under 800 ms apart stay ignored. Example:
     * calls at 0, 500 and 1100 ms open only the first, since the third comes 600 ms after the
     * second.
     */
    public static void startActivityByPrdId(Context context, String prdId, String skuCode) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - preTimeStamp < HAPPEN_TIME) {
            preTimeStamp = System.currentTimeMillis();
            return;
        }
        preTimeStamp = System.currentTimeMillis();
        startActivityByPrdIdWithoutFClick(context, prdId, skuCode, false);
    }

    /**
     * Not throttled. A null prdId or skuCode is left out of the bundle instead of being stored.
     */
    public static void startActivityByPrdIdWithoutFClick(Context context, String prdId, String skuCode, boolean isFromSearch) {
        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(EventConstants.FAIL_TO_CONNECT_NET).sendToTarget();
            return;
        }
        VMPostcard postcard = new VMPostcard("/page/productdetail");
        if (prdId != null) {
            postcard.bundle.putString("prdId", prdId);
        }
        if (skuCode != null) {
            postcard.bundle.putString("skuCode", skuCode);
        }
        postcard.bundle.putBoolean("isFromSearch", isFromSearch);
        RouteNavigator.navigate(context, postcard);
    }

    /**
     * Throttled through startActivityByIntent, unlike jump2Cart, which opens the same route
     * directly.
     */
    public static void jump2WapCart(Context context, boolean isFormModule) {
        VMPostcard postcard = new VMPostcard("/page/cart");
        postcard.bundle.putBoolean("isFormModule", isFormModule);
        startActivityByIntent(context, postcard);
    }

    /**
     * Same copying as startActivityByPrdId(Context, Map), but for the native detail route. It has
     * no connection check and uses the shared throttle.
     */
    public static void startNativeActivityByPrdId(Context context, Map<String, String> map) {
        VMPostcard postcard = new VMPostcard("/page/productdetailnative");
        Set<String> keys = map.keySet();
        for (String key : keys) {
            postcard.bundle.putString(key, map.get(key));
        }
        startActivityByIntent(context, postcard);
    }

    /**
     * Called by dealPrdParam; copies the map as given, with no connection check here, and applies
     * the shared 800 ms throttle.
     */
    public static void startActivityByPrdId(Context context, Map<String, String> map) {
        VMPostcard postcard = new VMPostcard("/page/productdetail");
        Set<String> keys = map.keySet();
        for (String key : keys) {
            postcard.bundle.putString(key, map.get(key));
        }
        startActivityByIntent(context, postcard);
    }

    /**
     * Drops a launch within 800 ms of the previous attempt made by this method or by
     * startActivityByPrdId(Context, String, String). The shared timestamp is refreshed whether or
     * not the launch goes ahead.
     */
    public static void startActivityByIntent(Context context, VMPostcard postcard) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - preTimeStamp < HAPPEN_TIME) {
            preTimeStamp = System.currentTimeMillis();
            return;
        }

        preTimeStamp = System.currentTimeMillis();
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2HonorClub(Context context, String tierUrl) {
        VMPostcard postcard = new VMPostcard("/page/honorclub");
        postcard.bundle.putString("honor_club_url", tierUrl);
        RouteNavigator.navigate(context, postcard);
    }

    public static void startContentDetail(Context context, String stcaId, String pageId) {
        VMPostcard postcard = new VMPostcard("/page/contentdetail");
        postcard.bundle.putString("id", stcaId);
        postcard.bundle.putString("pageId", pageId);
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2Cart(Context context) {
        VMPostcard postcard = new VMPostcard("/page/cart");
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2CartWapFragment(Context context) {
        VMPostcard postcard = new VMPostcard("/page/main");
        // The tab travels as an enum ordinal, so reordering TabInfoValues changes which tab every
        // JUMP_TAB_TYPE value selects.
        postcard.bundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Car.ordinal());
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2Message(Context context) {
        VMPostcard postcard = new VMPostcard("/message/messagecenter");
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2ChatLive(Context context) {
        VMPostcard postcard = new VMPostcard("/page/chatlive");
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2HomeFragment(Context context) {
        VMPostcard postcard = new VMPostcard("/page/main");
        postcard.bundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal());
        RouteNavigator.navigate(context, postcard);
    }

    /**
     * NEW_TASK with CLEAR_TASK asks for the main screen to start in a fresh task with earlier
     * activities cleared. fcm_url is added only when non-empty.
     */
    public static void jump2HomeFragment(Context context, String fcmUrl) {
        VMPostcard postcard = new VMPostcard("/page/main");
        postcard.bundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal());
        postcard.flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if (!TextUtils.isEmpty(fcmUrl)) {
            postcard.bundle.putString("fcm_url", fcmUrl);
        }
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2HomeFragment(Context context, boolean isNeedBackHome) {
        jump2HomeFragment(context, isNeedBackHome, false);
    }

    /**
     * CLEAR_TOP removes activities above an existing instance of the intent's target, and the
     * caller is then finished when it is an Activity.
     */
    public static void backToHome(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * CLEAR_TOP is set only when isNeedBackHome is true and context is an Activity. The caller is
     * finished after navigating only when isFinish is true and it is an Activity.
     */
    public static void jump2HomeFragment(Context context, boolean isNeedBackHome, boolean isFinish) {
        VMPostcard postcard = new VMPostcard("/page/main");
        postcard.bundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal());
        if (isNeedBackHome && context instanceof Activity) {
            postcard.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        RouteNavigator.navigate(context, postcard);
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void jump2CategoryFragment(Context context) {

        VMPostcard postcard = new VMPostcard("/page/main");
        postcard.bundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Category.ordinal());
        RouteNavigator.navigate(context, postcard);

    }

    /**
     * Also reached from startActivityByUrl for links that FilterUtil classifies as EXPLORE.
     */
    public static void jump2ContentFragment(Context context) {
        VMPostcard postcard = new VMPostcard("/page/main");
        postcard.bundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Explore.ordinal());
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2MineFragment(Context context) {
        VMPostcard postcard = new VMPostcard("/page/main");
        postcard.bundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Mine.ordinal());
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2SearchPage(Context context) {
        VMPostcard postcard = new VMPostcard("/page/search");
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2SearchResultPage(Context context, String keyWord) {
        VMPostcard postcard = new VMPostcard("/page/searchresult");
        postcard.bundle.putString(SEARCH_KEY_WORD, keyWord);
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2ShopDcOrBrowserByUrl(Context context, Map<String, String> map) {
        VMPostcard postcard = new VMPostcard("/page/shopdc");
        Set<String> keys = map.keySet();
        for (String key : keys) {
            postcard.bundle.putString(key, map.get(key));
        }
        RouteNavigator.navigate(context, postcard);
    }

    public static void jump2WapWebActivity(Context context, Map<String, String> map) {
        VMPostcard postcard = new VMPostcard("/page/wap");
        Set<String> keys = map.keySet();
        for (String key : keys) {
            postcard.bundle.putString(key, map.get(key));
        }
        RouteNavigator.navigate(context, postcard);
    }

    /**
     * A null context does nothing. The country code and language go into the bundle even when
     * null.
     */
    public static void jump2Policy(Context context, String termType,String countryCodeSelected,String countryLangSelected) {
        if (context != null) {
            VMPostcard postcard = new VMPostcard("/page/policy");
            // Privacy terms map to flag TYPE_JALLEVIO_POLICY and user terms to flag
            // TYPE_USER_AGREEMENT. Any other termType sends no flag at all.
            if (TextUtils.equals(termType, PRIVACY_TERMS)) {
                postcard.bundle.putInt("flag", Constants.TYPE_JALLEVIO_POLICY);
            } else if (TextUtils.equals(termType, USER_TERMS)) {
                postcard.bundle.putInt("flag", Constants.TYPE_USER_AGREEMENT);
            }
            postcard.bundle.putString("country_code_selected",countryCodeSelected);
            postcard.bundle.putString("country_lang_selected",countryLangSelected);
            RouteNavigator.navigate(context, postcard);

        }
    }

    /**
     * The mark extra selects the sub-page on the shared /page/personalsubpage route; the next
     * method uses the same route with another mark.
     */
    public static void jump2Address(Context context) {
        VMPostcard postcard = new VMPostcard("/page/personalsubpage");
        postcard.bundle.putString("mark", "address");
        RouteNavigator.navigate(context, postcard);
    }

    /**
     * Passes the given link in the bundle together with its own mark value.
     */
    public static void jump2HonorCareOrder(Context context, String honor_care_url) {
        VMPostcard postcard = new VMPostcard("/page/personalsubpage");
        postcard.bundle.putString("mark", "honor_care");
        postcard.bundle.putString("honor_care_url", honor_care_url);
        RouteNavigator.navigate(context, postcard);
    }

}
