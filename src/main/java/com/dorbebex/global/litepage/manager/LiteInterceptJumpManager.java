/*
 * Decides whether a URL about to load in a WebView should open a native screen instead, for the
 * site whose code matches the current country. The site's base URL and a JSON set of intercept
 * regexes are read from the queried site configuration into static fields. getInstance reads them
 * again when either is missing, and reset clears both. interceptUrl and interceptJump each check
 * login pages first, then home, product, order or the configured regex targets in a fixed order.
 * They return true once they have started a native route or login, which tells the caller not to
 * load the URL.
 */
package com.dorbebex.global.litepage.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.FilterUtil;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.view.SearchBar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorbebex.global.common.entities.NativeInterceptURLBean;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.jallevio.login.LoginManager;
import com.jallevio.login.utils.DialogUtils;
import com.jallevio.login.utils.LoginUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.shop.AppLog;
import app.shop.RouteNavigator;
import app.shop.WebJsBridge;

/**
 * LiteInterceptJumpManager
 */
public enum LiteInterceptJumpManager  implements WebJsBridge.UrlInterceptListener, WebJsBridge.LoginInterceptListener {
    /**
     * instance
     */
    instance;
    /**
     * Wap address of the matched site; while it is null or empty, both intercept methods return
     * false before any other check.
     */
    private static String baseUrl;
    /**
     * Parsed from the "native_intercept_url" system config entry; each getter holds a regex, and
     * an empty one simply skips that check.
     */
    private static NativeInterceptURLBean interceptUrlBean;
    /**
     * Any URL containing this counts as a product page unless it also contains productOrderPath,
     * so a URL containing "/product/ord-1" is not sent to product detail.
     */
    private String productPath = "/product/";
    /**
     * Plain substring with no leading slash, matched anywhere in the URL by interceptJump.
     */
    private String orderPath = "order/v2";
    private String productOrderPath = "/product/ord-";

    /**
     * 页面跳转类型
     */
    protected int activityType;

    /**
     * instance getInstance
     *
     * @return LiteInterceptJumpManager
     */
    public static synchronized LiteInterceptJumpManager getInstance() {
        // Loads again when the constructor ran before site data existed or after reset;
        // synchronized keeps concurrent callers from loading at the same time.
        if (TextUtils.isEmpty(baseUrl) || interceptUrlBean == null) {
            initSites();
        }
        return instance;
    }

    /**
     * Runs once, when the enum is first used; if site data is not ready yet, the fields stay unset
     * until a later getInstance call.
     */
    LiteInterceptJumpManager() {
        initSites();
    }

    /**
     * 初始化站点
     */
    private static void initSites() {
        QuerySiteEntity querySiteEntity = CommonUtils.getQuerySiteEntity();
        if (null == querySiteEntity) {
            return;
        }
        List<Site> sites = querySiteEntity.getAll_Sites();
        if(BaseUtils.isListEmpty(sites)){
            return;
        }
        // Every site whose code equals the country overwrites baseUrl, so with duplicates the last
        // match wins; on a JSON parse failure interceptUrlBean keeps its previous value.
        for(Site site : sites){
            if(TextUtils.equals(site.getBeCode(), CommonUtils.getCountry())){
                baseUrl=site.getWapUrl();
                String urlBean = querySiteEntity.getSystemConfig().get("native_intercept_url");
                if (!TextUtils.isEmpty(urlBean)) {
                    try {
                        interceptUrlBean = new Gson().fromJson(urlBean, NativeInterceptURLBean.class);
                    } catch (JsonParseException e) {
                        AppLog.getInstance().error("LiteInterceptJumpManager", "全球路由webview拦截内容解析失败");
                    }
                }
            }
        }
    }

    /**
     * 获取base url
     *
     * @return String
     */
    public static String getBaseUrl() {
        // Returns "" instead of null so callers can concatenate or compare the result directly.
        return baseUrl == null ? "" : baseUrl;
    }

    /**
     * 重置站点信息
     */
    public static void reset() {
        // Clears both fields, so the next getInstance call reads the site data again.
        baseUrl = null;
        interceptUrlBean = null;
    }

    /**
     *           拦截方法
     * @param context
     * @param url
     * @return
     */
    @Override
    public final boolean interceptUrl(Context context, WebView webView, String url,SearchBar searchBarLeft,boolean isWap) {
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        if( TextUtils.isEmpty(url)){
            return false;
        }
        // Login pages are checked before everything else, so a login URL is never treated as a
        // product, home or regex target; isMake is false on this path.
        if (interceptLogin(context, webView, url,false)) {
            return true;
        }
        if (isHomeUrl(url)) {
            // When the search bar has flagged a back press, the flag is cleared and home is not
            // forced; the URL then falls through to the checks below instead of returning.
            if ((searchBarLeft != null) && (searchBarLeft.clickBack)) {
                searchBarLeft.setClickBack(false);
            }else{
                JumpActivityUtils.jump2HomeFragment(context);
                return true;
            }

        }

        // Only in wap mode are product links opened straight in product detail with the full URL;
        // otherwise they reach the FilterUtil classification below.
        if (isWap) {
            boolean isproducLinks = url.contains(productPath) && url.indexOf(productOrderPath) == -1;
            if (isproducLinks) {
                VMPostcard productRoute = new VMPostcard("/page/productdetail");
                productRoute.bundle.putString("prdUrl", url);
                JumpActivityUtils.startActivityByIntent(context, productRoute);
                return true;
            }
        }

        // Stored in a field of the single shared instance, so each call overwrites the value left
        // by the previous one.
        activityType = FilterUtil.showInWhichActivity(url);
        if (activityType == FilterUtil.PRODUCT) {
            // When isFastClick reports true, the URL is still consumed by returning true, but
            // nothing opens.
            if (UIUtils.isFastClick(3000)) {
                return true;
            }
            if (BaseUtils.isEmpty(url)) {
                return true;
            }
            try {
                Uri uri = SafeUriUtils.parse(url);
                // The raw query is split first and each key and value is decoded afterwards. A URL
                // without a query makes split throw, which is caught, and the URL is still consumed.
                String query = uri.getEncodedQuery();
                Map<String, String> prdMap = new HashMap<>();
                String[] params = query.split("&");
                for (String params2 : params) {
                    String[] params3 = params2.split("=");
                    // A value that itself contains "=" keeps only its first piece, e.g. "k=a=b"
                    // splits into three parts and maps k to "a".
                    if (StringSplitUtils.safeSplit(params3, 1) != null && StringSplitUtils.safeSplit(params3, 0) != null) {
                        prdMap.put(URLDecoder.decode(StringSplitUtils.safeSplit(params3, 0), "utf-8"),
                                URLDecoder.decode(StringSplitUtils.safeSplit(params3, 1), "utf-8"));
                    }
                }
                JumpActivityUtils.startActivityByPrdId(context, prdMap);
            } catch (Exception e) {
                AppLog.getInstance().error("LiteInterceptJumpManager", "exception");
            }
            // Returns true even when parsing failed, so the WebView does not go on to load a
            // product URL.
            return true;
        }

        //统一用正则或者关键字做匹配
        // 拦截分类页
        boolean interceptUrlBoolean = interceptUrlBean != null && !TextUtils.isEmpty(
                interceptUrlBean.getINTERCEPT_CATEGORY())
                && !TextUtils.isEmpty(url) && Pattern.compile(interceptUrlBean.getINTERCEPT_CATEGORY()).matcher(
                url).find();
        // The regex checks run in a fixed order: category, explore, personal, cart, information,
        // coupon, remarks, service, subscriptions. Because find matches any substring, the first
        // configured pattern that occurs anywhere in the URL decides the screen.
        if (interceptUrlBoolean) {
            JumpActivityUtils.jump2CategoryFragment(context);
            return true;
        }
        //拦截探索页
        interceptUrlBoolean = interceptUrlBean != null && !TextUtils.isEmpty(
                interceptUrlBean.getINTERCEPT_EXPLORE())
                && !TextUtils.isEmpty(
                url) && Pattern.compile(interceptUrlBean.getINTERCEPT_EXPLORE()).matcher(url)
                .find();
        if (interceptUrlBoolean) {
            JumpActivityUtils.jump2ContentFragment(context);
            return true;
        }
        //拦截于会员中心
        interceptUrlBoolean = interceptUrlBean != null && !TextUtils.isEmpty(
                interceptUrlBean.getINTERCEPT_PERSONAL())
                && !TextUtils.isEmpty(
                url) && Pattern.compile(interceptUrlBean.getINTERCEPT_PERSONAL()).matcher(url).find();
        if (interceptUrlBoolean) {
            JumpActivityUtils.jump2MineFragment(context);
            return true;
        }
        //购物车
        interceptUrlBoolean = interceptUrlBean != null && !TextUtils.isEmpty(
                interceptUrlBean.getINTERCEPT_SHOPPINGCART())
                && !TextUtils.isEmpty(url) && Pattern.compile(interceptUrlBean.getINTERCEPT_SHOPPINGCART())
                .matcher(url).find();
        if (interceptUrlBoolean) {
            JumpActivityUtils.jump2WapCart(context,false);
            return true;
        }
        //个人信息
        interceptUrlBoolean = interceptUrlBean != null && !TextUtils.isEmpty(
                interceptUrlBean.getINTERCEPT_INFORMATION())
                && !TextUtils.isEmpty(url) && Pattern.compile(interceptUrlBean.getINTERCEPT_INFORMATION())
                .matcher(url)
                .find();
        if (interceptUrlBoolean) {
            RouteNavigator.navigate(context, new VMPostcard("/page/profileactivity"));
            return true;
        }
        //优惠券
        interceptUrlBoolean = interceptUrlBean != null && !TextUtils.isEmpty(interceptUrlBean.getINTERCEPT_COUPON())
                && !TextUtils.isEmpty(url) && Pattern.compile(interceptUrlBean.getINTERCEPT_COUPON())
                .matcher(url)
                .find();
        if (interceptUrlBoolean) {
            RouteNavigator.navigate(context, new VMPostcard("/page/couponslist"));
            return true;
        }
        //我的评论
        interceptUrlBoolean = interceptUrlBean != null && !TextUtils.isEmpty(interceptUrlBean.getINTERCEPT_REMARKS())
                && !TextUtils.isEmpty(url) && Pattern.compile(interceptUrlBean.getINTERCEPT_REMARKS())
                .matcher(url)
                .find();
        if (interceptUrlBoolean) {
            RouteNavigator.navigate(context, new VMPostcard("/page/reviewsactivity"));
            return true;
        }
        //服务
        interceptUrlBoolean = interceptUrlBean != null && !TextUtils.isEmpty(interceptUrlBean.getINTERCEPT_SERVICE())
                && !TextUtils.isEmpty(url) && Pattern.compile(interceptUrlBean.getINTERCEPT_SERVICE())
                .matcher(url)
                .find();
        if (interceptUrlBoolean) {
            RouteNavigator.navigate(context, new VMPostcard("/page/careactivity"));
            return true;
        }
        //关注
        interceptUrlBoolean =
                interceptUrlBean != null && !TextUtils.isEmpty(interceptUrlBean.getINTERCEPT_SUBSCRIPTIONS())
                        && !TextUtils
                        .isEmpty(url) && Pattern.compile(interceptUrlBean.getINTERCEPT_SUBSCRIPTIONS())
                        .matcher(url)
                        .find();
        if (interceptUrlBoolean) {
            RouteNavigator.navigate(context, new VMPostcard("/page/subscriptionsactivity"));
            return true;
        }

        // False leaves the URL to the WebView to load itself.
        return false;
    }

    /**
     * 拦截跳转
     * @param context
     * @param webView
     * @param url
     * @param searchBarLeft
     * @return
     */
    @Override
    public final boolean interceptJump(Context context, WebView webView, String url, SearchBar searchBarLeft) {
        // Unlike interceptUrl, this opens product links regardless of wap mode and sends order
        // URLs to the shop route. Home is the only configured regex it checks.
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // isMake is true here, which is passed on to the guest dialog.
        if (interceptLogin(context, webView, url,true)) {
            return true;
        }

        boolean isproducLinks = url.contains(productPath) && url.indexOf(productOrderPath) == -1;
        if (isproducLinks) {
            VMPostcard productRoute = new VMPostcard("/page/productdetail");
            productRoute.bundle.putString("prdUrl", url);
            JumpActivityUtils.startActivityByIntent(context, productRoute);
            return true;
        }

        // Any URL containing "order/v2" opens the shop route with the full URL and isFormModule
        // set to false.
        if (url.contains(orderPath)) {
            VMPostcard shoppingCartRoute = new VMPostcard("/page/shopdc");
            shoppingCartRoute.bundle.putString("url", url);
            shoppingCartRoute.bundle.putBoolean("isFormModule", false);
            JumpActivityUtils.startActivityByIntent(context, shoppingCartRoute);
            return true;
        }

        // Home is checked only after the product and order checks, so a home regex that also
        // matches those URLs never applies here.
        if (isHomeUrl(url)) {
            if ((searchBarLeft != null) && (searchBarLeft.clickBack)) {
                searchBarLeft.setClickBack(false);
            } else {
                JumpActivityUtils.jump2HomeFragment(context);
                return true;
            }
        }
        return false;
    }

    /**
     * interceptLogin
     *
     * @param url String
     */
    private static boolean interceptLogin(Context context, WebView webView, String url,boolean isMake) {
        boolean isLogin = false;
        // Handles two login forms: the site's applogin path and the CAS wap login page. The
        // redirect target is the "url" parameter nested inside the "service" parameter.
        if (url.contains(baseUrl + "/account/applogin") || url.contains("CAS/mobile/standard/wapLogin.html")) {
            isLogin = true;
            String nextUrl = "";
            try {
                Uri uri = SafeUriUtils.parse(url);
                String service = uri.getQueryParameter("service");
                // falls back to the service url if it cannot be parsed
                nextUrl = service;
                Uri uridService = SafeUriUtils.parse(service);
                nextUrl = uridService.getQueryParameter("url");
                // A missing or foreign target is placed under the base URL: with base B and url
                // "cart", nextUrl becomes B + "/cart"; with no url parameter it becomes B + "/".
                if (TextUtils.isEmpty(nextUrl) || !isUnderBaseUrl(nextUrl)) {
                    nextUrl = baseUrl + "/" + (nextUrl == null ? "" : nextUrl);
                }
            } catch (UnsupportedOperationException e) {
                //捕获未登录情况下请求service返回的异常
                AppLog.getInstance().error("LiteInterceptJumpManager", "UnsupportedOperationException");
            } catch (Exception e) {
                AppLog.getInstance().error("LiteInterceptJumpManager", "Exception");
            }
            // Covers the case where parsing failed and nextUrl still holds the raw service value,
            // which may lie outside the base URL.
            if (!TextUtils.isEmpty(nextUrl) && !isUnderBaseUrl(nextUrl)) {
                nextUrl = baseUrl + "/" + nextUrl;
            }
            if (!TextUtils.isEmpty(nextUrl)) {
                // loginSource is written only when a target exists, so an earlier value stays in
                // place otherwise.
                LoginManager.instance.loginSource = nextUrl;
            }
            // The context is cast to Activity, so callers must pass an Activity here and in the
            // iframe branch.
            LoginManager.getInstance().startNativeLogin((Activity) context, "");
        } else if (url.contains(baseUrl + "/account/appiframelogin")) {
            isLogin = true;
            // Everything after the first '&' becomes the order confirm query:
            // "...appiframelogin?a=1&sku=2&qty=3" gives base + "/order/confirm?sku=2&qty=3".
            // Without '&', nextUrl stays "".
            int index = url.indexOf('&');
            String nextUrl = "";
            if (index >= 0) {
                String params = url.substring(index + 1);
                nextUrl = baseUrl + "/order/confirm?" + params;
            } else {
                AppLog.getInstance().info("LiteInterceptJumpManager", "[doBuyFrame] url error!");
            }
            // A user for whom isUPLogin is true goes straight to native login; anyone else gets
            // the guest dialog with the original URL, the confirm URL and isMake.
            if (LoginUtils.Companion.isUPLogin(context)) {
                LoginManager.instance.loginSource = nextUrl;
                LoginManager.getInstance().startNativeLogin((Activity) context, "");
            } else {
                new DialogUtils().showGuestDialog((Activity) context, webView, url, nextUrl,isMake);
            }
        }
        // True for either login form even when no redirect target was found, so the caller never
        // loads a login page.
        return isLogin;
    }

    /**
     * The prefix must end at a boundary: with base B, the URLs B, B/x, B?x and B#x qualify, but Bx
     * does not. A base ending in "/" accepts any URL that starts with it.
     */
    private static boolean isUnderBaseUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl) || !url.startsWith(baseUrl)) {
            return false;
        }
        if (url.length() == baseUrl.length() || baseUrl.endsWith("/")) {
            return true;
        }
        char next = url.charAt(baseUrl.length());
        return next == '/' || next == '?' || next == '#';
    }

    /**
     * 判断是否是首页
     *
     * @param url Url
     * @return 是否是首页
     */
    private static boolean isHomeUrl(String url) {
        // Home means the exact base URL or the base plus a trailing slash; otherwise the optional
        // home regex is searched anywhere in the URL.
        if (TextUtils.equals(baseUrl, url)) {
            return true;
        }
        if (TextUtils.equals(url, baseUrl + "/")) {
            return true;
        }
        if (interceptUrlBean != null && !TextUtils.isEmpty(interceptUrlBean.getINTERCEPT_HOME())
                && !TextUtils.isEmpty(url)) {
            if (Pattern.compile(interceptUrlBean.getINTERCEPT_HOME())
                    .matcher(url)
                    .find()) {
                return true;
            }
        }
        return false;
    }
}
