/*
 * Turns an incoming external link into a stored pending jump and later replays it.
 * saveARouterIntentData reads the country, product, tab and tracking values either from the web
 * URL's path or from query parameters. It then builds an internal route URI, records the tracking
 * values in CpsTracker and cookies, and saves the result as JSON in preferences under the "wap" or
 * "notification" key. handleWapIntent and handleNotificationIntent read that JSON back. They run
 * it through excuteByIntent only when its country matches the current one, and clear it
 * afterwards. Static fields hold the last product detail URL and the reselect dialog between
 * calls.
 */
package com.dorbebex.global.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.WapIntentBean;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.shop.CookieHelper;
import app.shop.CountrySelectorActivity;
import app.shop.CpsTracker;
import app.shop.DialogUtils;
import app.shop.AppLog;
import app.shop.PullUpUtils;
import app.shop.RouterUtils;
import org.greenrobot.eventbus.EventBus;

public class IntentUtil {

    private static final String TAG = "IntentUtil";

    /**
     * The regex must match the whole URL. It accepts only the mobile web root followed by a
     * two-letter lowercase segment, an optional "index" and optional slashes, so any extra path
     * makes the link a redirect.
     */
    private static final String MATCH_HOME_PAGE_REGEX = "^https?://m\\.web\\.example/[a-z]{2}/?(index)?/?";

    private static final int COUNTRY_CODE_LENTH = 2;

    /**
     * A stored country of "ALL" matches every current country in isSameCountry.
     */
    private static final String ALL_COUNTRY = "ALL";

    /**
     * Both branches of saveARouterIntentData overwrite this field, so a value from an earlier link
     * never carries over.
     */
    private static String prdDetailUrl = "";

    /**
     * Only one reselect dialog is kept, so a new one closes and replaces the previous one.
     */
    private static Dialog reSelectDialog;

    /**
     * 保存Arouter 分发后的uri到sp
     */
    public static void saveARouterIntentData(Uri url, SharedPerformanceManager sharedPerformanceManager, boolean shouldParseUrlItself){
        String urlTemp = url.toString();
        String country = "";
        String prdId = "";
        String intent = "";
        String skuCode = "";
        String tabIndex = "";
        String redirectURL = "";
        String intentFrom = "";
        String wi = "";
        String cid = "";
        try{
            // A web URL is parsed by its path, so SKU, tab index, wi and cid stay empty and the
            // whole URL becomes the redirect target.
            if(shouldParseUrlItself){
                country = IntentUtil.getCountryFromUrl(urlTemp);
                prdId = IntentUtil.getPrdIdFromUrl(urlTemp);
                intent = IntentUtil.getWapIntentFromUrl(urlTemp,prdId);
                intentFrom = "wap";
                redirectURL = urlTemp;
                prdDetailUrl = "";
            }else{
                // getQueryParameter returns null for an absent parameter, so these values can be
                // null rather than "".
                prdId = url.getQueryParameter("prdId");
                skuCode = url.getQueryParameter("skuCode");
                intent = url.getQueryParameter("intent");
                tabIndex = url.getQueryParameter("tabIndex");
                country = url.getQueryParameter("country");
                redirectURL = url.getQueryParameter("redirectURL");
                intentFrom = url.getQueryParameter("intentFrom");
                wi = url.getQueryParameter("wi");
                cid = url.getQueryParameter("cid");
                // A product detail web URL is built only when both the product ID and the SKU are
                // present.
                if(!TextUtils.isEmpty(prdId) && !TextUtils.isEmpty(skuCode)){
                    prdDetailUrl = patchPrdDetailUrl(prdId, skuCode, country);
                }else {
                    prdDetailUrl = "";
                }

            }
        }catch (UnsupportedOperationException e){
            AppLog.getInstance().error(TAG,"UnsupportedOperationException");
        }
        // Without a country nothing is stored and no tracking values are changed.
        if(TextUtils.isEmpty(country)){
            return;
        }
        WapIntentBean intentBean = new WapIntentBean();
        StringBuilder sb = new StringBuilder();
        // A known intent yields an internal route under the app scheme. An unknown intent leaves
        // only the scheme and host prefix. An empty intent stores the incoming URL unchanged.
        if(!TextUtils.isEmpty(intent)){
            sb.append("jallevio://com.dorbebex.global");
            switch (intent) {
                case "homePage":
                    spliceHomePageUri(sb, tabIndex);
                    break;
                case "prdDetail":
                    dealWithPrdUrl(sb, intentFrom, country, prdId, skuCode);
                    break;
                case "redirect":
                    spliceShopDcUri(sb, intentFrom, country, redirectURL);
                    break;
                case "pointDetail":
                    sb.append("/page/point");
                    break;
                default:
                    break;
            }
        }else{
            sb.append(url.toString());
        }
        intentBean.setPrdId(prdId);
        intentBean.setSkuCode(skuCode);
        intentBean.setPrdDetailUrl(prdDetailUrl);
        intentBean.setIntent(intent);
        intentBean.setCountry(country);
        intentBean.setRedirectURL(redirectURL);
        intentBean.setIntentFrom(intentFrom);
        intentBean.setUrlData(urlTemp);
        intentBean.setUri(sb.toString());
        intentBean.setTabIndex(tabIndex);
        intentBean.setCid(cid);
        intentBean.setWi(wi);
        intentBean.setCountry(country);
        // The tracking values are set on CpsTracker first, because the cookies below read them
        // back from there.
        CpsTracker.setCid(cid);
        CpsTracker.setWi(wi);
        CpsTracker.setCountry(country);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CountryInfo countryInfo = CommonUtils.getCountryInfoByBeCode(CpsTracker.getCountry());

        // The cps_wi and cps_id cookies are written on the country's domain, so web pages of that
        // site can see the attribution.
        if(countryInfo != null){
            CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "cps_wi=" + CpsTracker.getWi());
            CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "cps_id=" + CpsTracker.getCpsId());
            AppLog.Companion.debug(TAG,"非首次激活app,countryInfo获取成功，将wi cid 写入cookie");
        }
        // NotificationCountry is saved when no site has been entered yet, or when the link's
        // country differs from the current site.
        if(!TextUtils.isEmpty(CommonUtils.getCountry())){
            if(!isSameCountry(intentBean)){
                Log.i(TAG,"外部拉起，已进入过任意一个站点的情况");
                SharedPerformanceManager.newInstance().saveString("NotificationCountry", intentBean.getCountry());
            }
        }else{
            Log.i(TAG,"外部拉起，未进入过任意一个站点");
            SharedPerformanceManager.newInstance().saveString("NotificationCountry", intentBean.getCountry());
        }

        // The bean is saved under the intentFrom key, so only "wap" and "notification" are later
        // read back by the handlers below.
        saveToJsonData(intentBean, intentFrom, sharedPerformanceManager);
    }

    /** 将数据转换成Json存入sp
     */
    private static void saveToJsonData(WapIntentBean bean, String intentFrom, SharedPerformanceManager sharedPerformanceManager){
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        // An empty intentFrom stores nothing. "wap" also sets PullUpUtils.hasExtra, and
        // "notification" sets isFromBrowser.
        if(!TextUtils.isEmpty(intentFrom)){
            if(TextUtils.equals(intentFrom, "wap")){
                PullUpUtils.hasExtra = true;
            }else if (TextUtils.equals(intentFrom, "notification")){
                PullUpUtils.isFromBrowser = true;
            }
            sharedPerformanceManager.saveString(intentFrom, json);
        }
    }

    private static String patchPrdDetailUrl(String prdId, String skuCode, String country){
        CountryInfo countryInfo = CommonUtils.getCountryInfoByBeCode(country);
        if(countryInfo == null){
            AppLog.Companion.debug(TAG, "can find countryInfo");
            return "";
        }
        String countryUrl = countryInfo.getCountry_url();

        if(BaseUtils.isEmpty(countryUrl)){
            AppLog.Companion.debug(TAG, "country url is empty");
            return "";
        }
        // The part after the last slash is dropped. A country URL ending in /de/ becomes …/de, and
        // with prdId P1 and skuCode S1 the result is …/de/product/P1.html#S1.
        int lastIndex = countryUrl.lastIndexOf("/");
        if(lastIndex != -1){
            String url = countryUrl.substring(0, lastIndex);
            url = url + "/product" + "/" + prdId + ".html" + (BaseUtils.isEmpty(skuCode) ? "" : "#"+skuCode);
            return url;
        }else{
            AppLog.Companion.debug(TAG, "country url is invalid");
            // A country URL without any slash is returned unchanged.
            return countryUrl;
        }

    }


    private static void spliceShopDcUri(StringBuilder uri, String intentFrom, String country,
                                 String redirectURL) {
        uri.append("/page/shopdc?");
        // Each value is Uri-encoded, so a redirect URL with its own query string fits into the
        // single url parameter.
        if(!TextUtils.isEmpty(intentFrom)){
            uri.append("intentFrom=").append(Uri.encode(intentFrom));
        }
        if(!TextUtils.isEmpty(country)){
            uri.append("&country=").append(Uri.encode(country));
        }
        if(!TextUtils.isEmpty(redirectURL)){
            uri.append("&url=").append(Uri.encode(redirectURL));
        }
    }

    private static void spliceHomePageUri(StringBuilder uri,String tabIndex){
        uri.append("/page/main?tabIndex=");
        // An empty tab index defaults to tab 0.
        if(TextUtils.isEmpty(tabIndex)){
            uri.append("0");
        }else{
            uri.append(tabIndex);
        }
    }

    private static void dealWithPrdUrl(StringBuilder uri,String intentFrom,String country,String prdId,String skuCode) {
        uri.append("/page/productdetail?");
        if(!TextUtils.isEmpty(intentFrom)){
            uri.append("intentFrom=").append(Uri.encode(intentFrom));
        }
        if(!TextUtils.isEmpty(country)){
            uri.append("&country=").append(Uri.encode(country));
        }
        if(!TextUtils.isEmpty(prdId)){
            uri.append("&prdId=").append(Uri.encode(prdId));
        }
        if(!TextUtils.isEmpty(skuCode)){
            uri.append("&skuCode=").append(Uri.encode(skuCode));
        }
    }

    /**
     * Get json string from SharedPreferences by name,
     * 获取json数据
     */
    public static String getJsonFromSp(SharedPerformanceManager sharedPerformanceManager, String name){
        // A null manager is treated like missing data and yields "", which Gson parses to null.
        if(sharedPerformanceManager == null){
            return "";
        }
        return sharedPerformanceManager.getString(name, "");
    }

    /**
     * 处理外链拉起的情况
     */
    public static boolean handleWapIntent(SharedPerformanceManager sharedPerformanceManager, Context context){
        // Returns false only when nothing parsable is stored. On a country mismatch it returns
        // true without running the jump and keeps the stored JSON for later.
        String wapIntentJson = getJsonFromSp(sharedPerformanceManager, "wap");
        WapIntentBean wapIntentBean = getIntentBean(wapIntentJson);
        if(wapIntentBean == null){
            return false;
        }
        if(isSameCountry(wapIntentBean)){
            excuteByIntent(context, wapIntentBean);
            // The stored entry is cleared after running, so each link is replayed once.
            SharedPerformanceManager.newInstance().saveString("wap", "");
        }else{
            return true;
        }
        return true;
    }

    public static WapIntentBean getIntentBean(String json){
        Gson gson = new Gson();
        WapIntentBean wapIntentBean = null ;
        try {
            // Malformed JSON is logged and treated the same as no stored intent.
            wapIntentBean = gson.fromJson(json, WapIntentBean.class);
        }catch (JsonSyntaxException e){
            AppLog.Companion.debug(TAG, "JsonSyntaxException");
        }

        return wapIntentBean;
    }

    public static boolean handleNotificationIntent(SharedPerformanceManager sharedPerformanceManager, Context context){

        String notificationIntentJson = getJsonFromSp(sharedPerformanceManager, "notification");
        WapIntentBean notificationBean = getIntentBean(notificationIntentJson);

        if(notificationBean == null){
            return false;
        }

        if(isSameCountry(notificationBean)){
            excuteByIntent(context, notificationBean);
            SharedPerformanceManager.newInstance().saveString("notification", "");
        }else{
            return true;
        }

        return true;
    }

    public static void excuteByIntent(Context context, WapIntentBean wapIntentBean){
        // When the WAP_COUNTRY flag is set, the bean is posted on the event bus instead of being
        // routed here.
        if(SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)){
            doWapIntentJump(wapIntentBean);
            return;
        }
        String wapIntent = wapIntentBean.getUri();
        Uri uri = SafeUriUtils.parse(wapIntent);
        if(uri == null) {
            return;
        }
        String path = uri.getPath();
        if(TextUtils.equals(path, "/page/main")){
            if(!TextUtils.isEmpty(wapIntentBean.getTabIndex())){
                int tabId;
                try {
                    // A non-numeric tab index becomes -1. Only tabs 0 to 3 are mapped, so any
                    // other value opens nothing.
                    tabId = Integer.valueOf(wapIntentBean.getTabIndex());
                } catch (NumberFormatException e) {
                    AppLog.Companion.debug(TAG, "NumberFormatException");
                    tabId = -1;
                }
                switch (tabId){
                    case 0:
                        JumpActivityUtils.jump2HomeFragment(context);
                        break;
                    case 1:
                        JumpActivityUtils.jump2CategoryFragment(context);
                        break;
                    case 2:
                        JumpActivityUtils.jump2ContentFragment(context);
                        break;
                    case 3:
                        JumpActivityUtils.jump2MineFragment(context);
                        break;
                    default:
                        break;
                }

            }
        }else if(TextUtils.equals(path, "/page/point")){
            // The point page opens only when the OVERSEA_POINT_ENABLED preference is the string
            // "true".
            if (TextUtils.equals(SharedPerformanceManager.newInstance().getString("OVERSEA_POINT_ENABLED", ""), "true")){
                RouterUtils.startPage(context, wapIntent);
            }
        }else{
            RouterUtils.startPage(context, wapIntent);
        }

    }

    private static boolean isSameCountry(WapIntentBean wapIntentBean){
        String country = wapIntentBean.getCountry();
        if(TextUtils.isEmpty(country)){
            return false;
        }
        if(ALL_COUNTRY.equals(country)){
            return true;
        }
        // The comparison with the current country is case-sensitive. getCountryFromUrl uppercases
        // its result for this reason.
        return country.equals(CommonUtils.getCountry());
    }

    private static void showDialogForReselectCountry(WapIntentBean wapIntentBean, final Context context){

        if(wapIntentBean == null || context == null){
            return;
        }

        // Any earlier dialog is dismissed first, so two reselect dialogs are never shown together.
        if(reSelectDialog != null){
            if(reSelectDialog.isShowing()){
                reSelectDialog.dismiss();
            }
            reSelectDialog = null;
        }

        // The message names the localized name of the current country, and the positive button
        // opens the country selector.
        String message = context.getString(R.string.not_matched_country, LocationUtils.getLocalCountryName(CommonUtils.getCountry()));
        String positiveButtonText = context.getString(R.string.reselect_country);
        String negativeButtonText = context.getString(R.string.confirm_country);

        reSelectDialog = DialogUtils.createTwoButtonDialog(context, message, positiveButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, CountrySelectorActivity.class);
                context.startActivity(intent);
                reSelectDialog.dismiss();
            }
        }, negativeButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSelectDialog.dismiss();
            }
        });
        reSelectDialog.show();

        // Both pending intents are discarded once the dialog is shown, so neither handler replays
        // them later.
        SharedPerformanceManager.newInstance().saveString("wap", "");
        SharedPerformanceManager.newInstance().saveString("notification", "");
    }

    /**
     * Get prd id.
     * 获取商品详情页面的id
     * @return product id
     */
    private static String getPrdIdFromUrl(String url) {
        // For a path ending in /product/12345.html the text is cut at ".html" and then after the
        // last slash, which gives "12345". It returns null when "product" or ".html" is absent, or
        // when there is no slash.
        if( !url.contains("product")){
            return null;
        }
        int lastIndex = url.lastIndexOf(".html");
        if (lastIndex < 0) {
            return null;
        }

        url = url.substring(0, lastIndex);
        int index = url.lastIndexOf("/");
        if (index < 0) {
            return null;
        }

        return url.substring(index + 1);
    }

    /**
     * Get wap intent.
     * 获取路由名称
     * @return wap intent
     */
    private static String getWapIntentFromUrl(String url, String prdId) {
        // A product ID takes priority. Otherwise the home-page regex decides between homePage and
        // redirect.
        if(prdId != null && prdId.length() > 0){
            return "prdDetail";
        }
        Pattern compile = Pattern.compile(MATCH_HOME_PAGE_REGEX);
        Matcher matcher = compile.matcher(url);

        if(matcher.matches()){
            return "homePage";
        }else{
            return "redirect";
        }

    }

    /**
     * 获取国家代码
     * @param url 含有国家代码的链接
     * @return country code
     */
    private static String getCountryFromUrl(String url) {
        String countryCode = "";
        int startIndex = url.indexOf("m.web.example");
        // 13 is the length of the host text searched for and 1 skips the following slash. The
        // length check keeps the two-letter substring within bounds.
        if (startIndex >= 0 && url.length() > (startIndex + 13 + 1 + COUNTRY_CODE_LENTH)) {
            countryCode = url.substring(startIndex + 13+1, startIndex + 13+1+COUNTRY_CODE_LENTH);
        }
        // "uk" is mapped to GB before uppercasing. Other codes are only uppercased, and a URL
        // without the host gives "".
        countryCode = TextUtils.equals("uk", countryCode) ? "GB" : countryCode;
        countryCode = countryCode.toUpperCase();
        return countryCode;
    }

    private static void doWapIntentJump(WapIntentBean wapIntentBean){
        // Posts to the default event bus, so the jump happens only if a subscriber for
        // WapIntentBean is registered.
        EventBus.getDefault().post(wapIntentBean);
    }

}
