/*
 * Hosts the shop's main screen in one of two modes, chosen by the stored WAP_COUNTRY flag: a
 * WebView that loads a country site with pull-to-refresh, or native tab pages in a ViewPager
 * driven by a bottom navigation bar. onCreate seeds cookies, registers with EventBus and for
 * account-removal broadcasts, then starts the chosen mode. Later events (site selection, system
 * config, login, cart count, agreement status, consent config) switch between the modes or update
 * shared state such as webView, tabFragments and currentTabIndex. WapWebViewClient and
 * handleWebUrl intercept page loads and send phone, mail, login, message and cross-country links
 * to native screens or to a country switch. EventBus handlers run on the main thread, except the
 * sticky LoginEvent handler, which runs in the background, clears its push-token flag and starts
 * the sign-in screen.
 */
package app.shop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.base.mvpbase.JallevioThreadPool;
import com.android.vmalldata.bean.AgreementState;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.bean.TabInfoValues;
import com.android.vmalldata.bean.report.ReportMoudleBean;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.constant.RequestResultCode;
import com.android.vmalldata.constant.URLConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.FilterUtil;
import com.android.vmalldata.utils.Immersion.ImmersionUtil;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.android.vmalldata.view.SearchBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.entities.CartInfo;
import com.dorbebex.global.common.entities.DownloadEventEntity;
import com.dorbebex.global.common.entities.IndexConstants;
import com.dorbebex.global.common.entities.RefreshAllPageDataEntity;
import com.dorbebex.global.common.entities.ShowToastEventEntity;
import com.dorbebex.global.common.entities.SysGlobalBEConfigResp;
import com.dorbebex.global.common.entities.SystemConfig;
import com.dorbebex.global.common.entities.TabShowEventEntity;
import com.dorbebex.global.common.entities.UserSignatureStatus;
import com.dorbebex.global.common.entities.UserSignatureStatusResponse;
import com.dorbebex.global.common.entities.WapIntentBean;
import com.dorbebex.global.common.view.NavigationBar;
import com.dorbebex.global.common.view.NavigationBarItem;
import com.dorbebex.global.common.view.JallevioViewPager;
import com.dorbebex.global.home.view.HomeActivityHelper;
import com.dorbebex.global.home.view.WapWebView;
import com.dorbebex.global.personalCenter.entities.SiteSelectEntity;
import com.dorbebex.global.utils.IntentUtil;
import com.dorbebex.global.utils.LocationUtils;
import com.dorbebex.global.utils.SnackbarUtils;
import com.dorbebex.global.utils.common.LiveActivityManager;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.PackageUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.ScreenShotUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.ixlavik.framework.utils.UrlUtils;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.jallevio.data.bean.uikit.BottomBarInfo;
import com.huawei.jallevio.data.bean.uikit.TabInfo;
import com.jallevio.login.LoginManager;
import com.jallevio.login.entities.AccessTokenEvent;
import com.jallevio.login.entities.LoginEventEntity;
import com.jallevio.login.entities.ReLoginEvent;
import com.jallevio.login.entities.WapLoginEvent;
import com.jallevio.login.manager.LoginGuestManager;
import com.jallevio.login.manager.PushTokenManager;
import com.jallevio.login.utils.LoginUtils;
import com.jallevio.uikit.manager.DapMoudleReportManager;
import com.jallevio.uikit.utils.BottomBarUtils;
import com.jallevio.uikit.utils.ErrorHandler;
import com.jallevio.uikit.utils.LayoutUtils;

import huawei.widget.HwBottomNavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Launched for the "/page/main" route with the vmallwap layout. Both modes share that one layout:
 * the WebView sits in refreshLayout and webViewContainer, the native pages live in viewPager with
 * bottomNav below, and each mode switch toggles the visibility of these views rather than swapping
 * layouts.
 */
@ContentView(R.layout.vmallwap)
@Route(path = "/page/main")
public class JallevioWapActivity extends BaseFragmentActivity implements NavigationBar.NavigationListener,
    IndexConstants, ProgressListener, EventCenter.EventListener {

    /**
     * WebView client installed by loadWebPage for every non-empty target. It limits
     * pull-to-refresh to home-like pages, copies the consent cookies into per-country preferences,
     * replays a deferred push link once a page finishes, shows the retry layout on load errors,
     * captures the CSRF header and hands every navigation to handleWebUrl.
     */
    final class WapWebViewClient extends WebViewClient {

        private WapWebViewClient() {}

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The super call runs first, then handler.cancel() aborts the load on any certificate
            // error; the user only sees a short toast and the page stays unloaded.
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
            ToastUtils.getInstance().showShortToast(JallevioWapActivity.this,
                    JallevioWapActivity.this.getResources().getString(com.jallevio.login.R.string.wap_failed_ssl_error));
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            AppLog.getInstance().info(TAG, "onPageStarted");
            // Pull-to-refresh is enabled only on the stored home URL (key_url), on pages under
            // homeBaseUrl + "index" or + "home/explore", and on homeBaseUrl itself. If key_url is
            // empty, url.startsWith("") is true, so every page enables refresh. The local named
            // bottomNav is this string and shadows the bar field.
            String bottomNav = JallevioWapActivity.this.mpm.getString("key_url", "");
            String homeUrl = JallevioWapActivity.this.homeBaseUrl;
            String exploreUrl = JallevioWapActivity.this.homeBaseUrl;
            if (url.startsWith(bottomNav) || url.startsWith(homeUrl + "index")
                || url.startsWith(exploreUrl + "home/explore")
                || TextUtils.equals(url, JallevioWapActivity.this.homeBaseUrl)) {
                JallevioWapActivity.this.refreshLayout.setEnabled(true);
            } else {
                JallevioWapActivity.this.refreshLayout.setEnabled(false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // handleWebUrl raises this flag when it intercepts a logout URL. Clearing history only
            // after the next page has finished drops every earlier entry, so canGoBack turns false
            // and Back in onKeyDown takes the exit path instead of returning to pages from before
            // the logout.
            if (JallevioWapActivity.this.clearHistoryOnFinish) {
                JallevioWapActivity.this.clearHistoryOnFinish = false;
                JallevioWapActivity.this.webView.clearHistory();
            }

            // Copies the consent cookies the site set into preferences keyed by language and
            // country, so addCookieChoiceCookies can write them back later. Nothing happens when
            // the current country has no CountryInfo, when the URL has no cookies, or when the
            // cookie string holds a single cookie, because split then gives length 1.
            CountryInfo country = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
            if (country != null) {
                String cookieString = JallevioWapActivity.this.cookieManager.getCookie(url);
                if (!TextUtils.isEmpty(cookieString)) {
                    String[] cookies = cookieString.split(";");
                    if (cookies != null && cookies.length > 1) {
                        List<String> cookieList = Arrays.asList(cookies);
                        // Each piece keeps the space after its ';', but contains() still matches
                        // it. lang and countryCode do not change inside the loop, so an empty one
                        // stops it on the first pass. Example: the piece ' _accept_cookie_flag=1'
                        // splits on '=' into [' _accept_cookie_flag', '1'] and, for language
                        // 'en-GB' and country 'gb', saves '1' under the flag key in the
                        // 'en_GB'/'GB' preferences.
                        for (String cookie : cookieList) {
                            String lang = country.getLang_code();
                            String countryCode = country.getCountry_code();
                            if (TextUtils.isEmpty(lang) || TextUtils.isEmpty(countryCode)) {
                                break;
                            }
                            //接受cookie 0或者1
                            if (cookie.contains(JallevioWapActivity.this.acceptCookieChooseKey)) {
                                // The choose key is tested first and the flag key only otherwise;
                                // neither key contains the other, so a piece is saved under at
                                // most one of them. safeSplit is asked for element 1 of the split,
                                // the text after the first '='.
                                String[] temp = cookie.split("=");
                                GlobalBeConfigPreferences.forCountry(lang.replace("-","_"),countryCode.toUpperCase()).saveString(JallevioWapActivity.this.acceptCookieChooseKey,StringSplitUtils.safeSplit(temp, 1));
                                // 是否点击设置接受cookie
                            } else {
                                if (cookie.contains(JallevioWapActivity.this.acceptCookieFlagKey)) {
                                    String[] temp = cookie.split("=");
                                    GlobalBeConfigPreferences.forCountry(lang.replace("-","_"),countryCode.toUpperCase()).saveString(JallevioWapActivity.this.acceptCookieFlagKey,StringSplitUtils.safeSplit(temp, 1));
                                }
                            }
                        }
                    }
                }
            }

            // A finished load ends any pull-to-refresh spinner. A push link that came in while the
            // progress bar was visible was parked in pendingIntentBean by onEvent(WapIntentBean);
            // it is loaded now, and the field is cleared whether or not it had a product URL, so
            // it is replayed at most once.
            JallevioWapActivity.this.refreshLayout.setRefreshing(false);
            if (JallevioWapActivity.this.pendingIntentBean != null) {
                if (!TextUtils.isEmpty(JallevioWapActivity.this.pendingIntentBean.getPrdDetailUrl())) {
                    JallevioWapActivity.this.webView.loadUrl(JallevioWapActivity.this.pendingIntentBean.getPrdDetailUrl());
                }
                JallevioWapActivity.this.pendingIntentBean = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed load swaps the page for failedLayout and hides the bottom bar; the
            // try-again button set up in onCreate then destroys this WebView and loads a fresh
            // one, and Back in onKeyDown restores the views when history exists.
            JallevioWapActivity.this.refreshLayout.setRefreshing(false);
            JallevioWapActivity.this.failedLayout.setVisibility(View.VISIBLE);
            JallevioWapActivity.this.webView.setVisibility(View.GONE);
            if (JallevioWapActivity.this.bottomNav != null) {
                JallevioWapActivity.this.bottomNav.setVisibility(View.GONE);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Passes through unchanged; the header capture lives in the request-object overload
            // below.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The WebView calls this off the main thread for each resource request. Every request
            // carrying a CsrfToken header overwrites the token and the whole header map, and both
            // are handed to LoginGuestManager. Returning the super result lets the request load
            // normally.
            if (request.getRequestHeaders().get("CsrfToken") != null) {
                JallevioWapActivity.this.csrfToken = request.getRequestHeaders().get("CsrfToken");
                JallevioWapActivity.this.csrfHeaders = request.getRequestHeaders();
                LoginGuestManager.getInstance().setCsrfToken(JallevioWapActivity.this.csrfToken);
                LoginGuestManager.getInstance().setHeader(JallevioWapActivity.this.csrfHeaders);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads route through handleWebUrl: true tells the WebView the URL was
            // handled natively, false lets it load the page. A null URL always loads normally.
            if (url != null) {
                return JallevioWapActivity.this.handleWebUrl(url);
            }
            return false;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload is the one the WebView calls from API 24 on; it applies
            // the same routing to the request's URL string.
            if (request != null && request.getUrl() != null) {
                return JallevioWapActivity.this.handleWebUrl(request.getUrl().toString());
            }
            return false;
        }
    }

    private static final String TAG = "JallevioWapActivity";
    /**
     * Request code for TermsActivity2, started by handleWebUrl for a country whose agreement is
     * unsigned; onActivityResult reads the result codes it returns.
     */
    private static final int REQUEST_CODE_FOR_TERMS = 117;
    /**
     * Request code for the HuaweiIdAuthManager sign-in started in onEvent(LoginEvent); a
     * successful result stores the access token and posts AccessTokenEvent.
     */
    private static final int REQUEST_SIGN_IN_FOR_PUSHTOKEN = 1001;
    private static final int REQUEST_NATIVE_ACCEPT = 2;
    private static final int REQUEST_WAP_ACCEPT = 3;

    /**
     * Last CsrfToken header seen by WapWebViewClient.shouldInterceptRequest, written on the
     * WebView's request thread.
     */
    String csrfToken;

    @ViewInject(R.id.home_wap_try_again_btn)
    private Button tryAgainButton;

    @ViewInject(R.id.navigation_bar)
    NavigationBar navigationBar;

    int lastPosition;

    @ViewInject(com.jallevio.login.R.id.search_bar)
    protected SearchBar searchBar;

    /**
     * Created and registered with EventCenter on the first loadWebPage call with a non-empty
     * target, unregistered in onDestroy; null means it was never registered.
     */
    private EventCenter.Subscriber loginWebCallback;

    /**
     * wap首页加载失败布局
     */
    @ViewInject(R.id.home_wap_failed_layout)
    private ViewGroup failedLayout;

    @ViewInject(R.id.layout_home)
    RelativeLayout homeLayout;

    @ViewInject(R.id.home_webview)
    WapWebView webView;

    @ViewInject(R.id.webview_ll)
    private LinearLayout webViewContainer;

    BaseWebView baseWebView;

    @ViewInject(R.id.view_pager)
    JallevioViewPager viewPager;

    /**
     * 帐号状态变化
     */
    private AccountLogoutReceiver networkReceiver;

    private OrderListReceiver secondReceiver;

    private CookieManager cookieManager;

    /**
     * Cached WAP_COUNTRY preference: true selects the WebView mode, false the native tab mode.
     * Read in onCreate and again on each successful site selection.
     */
    private boolean isWapCountry;

    @ViewInject(R.id.webview_parent_layout)
    private SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.bottomtab)
    HwBottomNavigationView bottomNav;
    /**
     * Tab configuration for the native mode. Each TabInfo's tabId is a TabInfoValues ordinal plus
     * one, so Home (ordinal 0) is tabId 1; selectTab, getCurrentTabValue and onEvent(CartInfo) all
     * rely on this offset.
     */
    BottomBarInfo bottomBarInfo;

    private SharedPerformanceManager mpm;
    /**
     * Time of the last tab selection, set in onProgress; a reselect less than 50 ms later is
     * ignored.
     */
    private Date lastTabClickTime;

    /**
     * The stored key_url as read by loadWebPage; handleWebUrl and the SDK logout path take the
     * site's base URL from it.
     */
    String currentUrl;

    /**
     * 收到的打开wei h5的pushintent
     */
    private WapIntentBean pendingIntentBean;

    /**
     * Scheme, host and first path segment, ending in '/', from the latest loadWebPage target that
     * matched its pattern; null until a target matches.
     */
    private String homeBaseUrl;

    /**
     * Agreement type codes matched against server records in the agr_query branch of
     * onEvent(UserSignatureStatusResponse); both are set from Env.IS_HUAWEI whenever a record's
     * country matches.
     */
    private int policyAgrType;

    private int userAgrType;

    int lastSelectedTab = Integer.MIN_VALUE;

    boolean pendingFlag = false;

    private WebViewHelper webViewHelper;

    /**
     * 上次双返回键返回的时间
     */
    private long lastBackPressTime = 0L;

    /**
     * Message 0, sent 3 s after a web load starts, attaches the keyboard listener in web mode;
     * onEvent(ReLoginEvent) also uses this handler for a 500 ms delayed relogin.
     */
    private MessageHandler loadingHandler;

    @ViewInject(R.id.area_webview_progress_bar)
    ProgressBar progressBar;

    /**
     * Layout params of homeLayout, changed in place: resizeHomeLayout writes the visible height
     * into them and the native branch of onEvent(SiteSelectEntity) restores originalWebHeight.
     */
    ViewGroup.LayoutParams webContainerParams;

    private int clickCount = 0;

    ErrorHandler errorHandler;

    /**
     * 当前主页底部NavigationBar所指示的位置
     */
    private int currentTabIndex = 0;

    /**
     * Pages served by pagerAdapter; cleared and rebuilt by setupTabFragments, emptied by
     * switchCountry and onDestroy, and read by position in every tab listener.
     */
    List<BaseFragment> tabFragments = new ArrayList<>();

    FragmentListPagerAdapter pagerAdapter;

    /**
     * Visible-frame bottom last applied by resizeHomeLayout; 0 until the first call, so the first
     * call resizes unless the bottom is 0.
     */
    int lastWindowBottom;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * True from a tab tap or tab event until the pager's scroll state turns idle; while true,
     * onPageScrolled does not force the bar back to currentTabIndex.
     */
    private boolean isNavClick = false;
    /**
     * Agreement type codes compared with UserSignatureStatus.getAgrType(); the HUAWEI pair is used
     * when Env.IS_HUAWEI is set.
     */
    private static final int USER_AGREEMENT = 139;
    private static final int POLICY_AGREEMENT = 10027;
    private static final int HUAWEI_USER_AGREEMENT = 268;
    private static final int HUAWEI_POLICY_AGREEMENT = 10112;
    /**
     * Names of the two consent cookies: onPageFinished copies their values from WebView cookies
     * into per-country preferences, and addCookieChoiceCookies writes them back as cookies.
     */
    private String acceptCookieChooseKey = "_accept_cookie_choose";

    private String acceptCookieFlagKey = "_accept_cookie_flag";

    /**
     * Restored from the saved-state bundle; true means the activity is being recreated, which
     * skips the update page in onCreate.
     */
    private boolean isSystemRecycle = false;
    boolean clearHistoryOnFinish = false;

    /**
     * Makes onEvent(QuerySiteEntity) act on the first delivery only; it is set before the
     * emptiness check, so an empty first result also blocks later ones.
     */
    private boolean querySiteSaved = false;

    /**
     * Full header map of the last request that carried CsrfToken, passed on to LoginGuestManager.
     */
    Map<String, String> csrfHeaders = new HashMap<>();

    /**
     * Query tail, from the first '&', of the last appiframelogin URL; passed to
     * HomeActivityHelper.handleLoginUrl with every login URL.
     */
    String appIframeParams = "";
    /**
     * URL fragment from the saved site config; any navigation containing it opens the country
     * selector instead of loading.
     */
    private String oapkRouteInterceptUrl = "";

    /**
     * Positions of the cart and personal-center pages, found by class in setupTabFragments; they
     * stay -1 when absent, and no pager position equals -1 in onPageScrolled.
     */
    int cartTabIndex = -1;
    int personalTabIndex = -1;

    /**
     * homeLayout's original height, restored when a native site is selected after the web layout
     * was resized.
     */
    private int originalWebHeight = 0;

    Dialog guestDialog;

    /**
     * Path fragments of the login and register pages; handleLoginUrl matches them by substring to
     * decide on screenshot blocking.
     */
    private String[] loginPaths = new String[] {"CAS/portal/loginAuth.html", "CAS/portal/userRegister"};
    /**
     * Page-controlled switch set through setPullRefreshEnabled; the scroll listener enables
     * refresh only while this is true and the scroll value is 0.
     */
    private boolean refreshEnabled = true;

    /**
     * Set by onNewIntent before a programmatic tab jump so the bar's next selection callback skips
     * the click report once.
     */
    private boolean tabJumpPending;

    /**
     * Lets onEvent(LoginEvent) run the sign-in and token upload only once per activity instance.
     */
    private boolean shouldFetchPushToken = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before the content view is set, so it runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Registering this early lets a sticky LoginEvent posted before launch reach
        // onEvent(LoginEvent); onDestroy unregisters.
        EventBus.getDefault().register(this);
        mpm = SharedPerformanceManager.newInstance();
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (savedInstanceState != null) {
            // A recreated activity carries is_system_recycle = true, put there by
            // onSaveInstanceState.
            isSystemRecycle = savedInstanceState.getBoolean("is_system_recycle");
        }
        try {
            // Removes fragments the framework restored into the manager, so recreated tab pages do
            // not stack up with the ones setupTabFragments builds again. Any exception is only
            // logged.
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            if (fragmentManager.getFragments().size() > 0) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment fragment : fragmentManager.getFragments()) {
                    ft.remove(fragment);
                }
                ft.commit();
            }
        } catch (Exception e) {
            AppLog.getInstance().info(TAG, "FragmentManager exception");
        }
        // A splash link (splash_prd_url) is forwarded first; only when it is empty is the intent
        // checked for FCM links, and a handled FCM link suppresses the update page below.
        Intent intent = new SafeIntentEx(this.getIntent());
        String url = intent.getStringExtra("splash_prd_url");
        JumpActivityUtils.startActivityByUrl(this, url);
        boolean isFcmIntent = false;
        if (TextUtils.isEmpty(url)) {
            isFcmIntent = handleFcmIntent(intent);
        }

        // Binds every @ViewInject field; the lines above must not touch those views, and all view
        // access below depends on this call.
        org.xutils.x.view().inject(this);
        // Keeps the original height so the native branch of onEvent(SiteSelectEntity) can undo
        // resizeHomeLayout.
        webContainerParams = homeLayout.getLayoutParams();
        originalWebHeight = webContainerParams.height;
        // Starts at page 0 with setNoScroll(true); page changes go through selectTab, onProgress
        // and onTabReselected, and PageChangeListener keeps the bar, visibility hints and
        // analytics in step.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageChangeListener());
            viewPager.setCurrentItem(0);
            viewPager.setNoScroll(true);
        }

        UpdateDialogs.initAppState(this, false, TAG, false);
        // The update page opens only on a fresh launch that did not come from an FCM link.
        if (!isSystemRecycle && !isFcmIntent) {
            UpdateDialogs.openPage(this, 5);
        }

        // WAP_COUNTRY decides the mode for the rest of onCreate: web mode loads
        // CURRENT_WAP_COUNTRY_URL below, native mode builds the bottom navigation.
        isWapCountry = mpm.getBoolean("WAP_COUNTRY", false);

        if (!isWapCountry) {
            Utils.setImmersionWhite(this);
        }

        searchBar.setVisibility(View.GONE);

        HttpClient.execute(new QuerySiteTask(this));
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("AppOpenPage");
        // Listens for account removal; unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        // 注册广播
        networkReceiver = new AccountLogoutReceiver();
        this.registerReceiver(networkReceiver, intentFilter);

        // Only message 0 is handled: in web mode it installs KeyboardLayoutListener on homeLayout
        // and re-reads webContainerParams. onResume (for native countries) and a native site
        // selection remove the listener again.
        loadingHandler = new MessageHandler(this, new MessageHandler.MessageCallback() {
            @Override
            public void onMessage(Message message) {
                switch (message.what) {
                    case 0:
                        if (isWapCountry) {
                            keyboardListener = new KeyboardLayoutListener(JallevioWapActivity.this, homeLayout);
                            homeLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
                            webContainerParams = homeLayout.getLayoutParams();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Seeds identity cookies on the current country's domain before any page loads. The tid
        // value is generated once and reused from preferences afterwards: a random UUID with its
        // four hyphens removed, 32 hex characters.
        CountryInfo info = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
        if (info != null) {
            String android_id = Utils.getIMEI(this);
            String android_url = info.getDomain_url();
            CookieHelper.setCookie(cookieManager, android_url, "android_id=" + android_id);

            String tid1Value = SharedPerformanceManager.newInstance().getString("TID", "");
            if (TextUtils.isEmpty(tid1Value)) {
                tid1Value = UUID.randomUUID().toString().replaceAll("-", "");
                SharedPerformanceManager.newInstance().saveString("TID", tid1Value);
            }

            CookieHelper.setCookie(cookieManager, android_url, "tid=" + tid1Value);
            CookieHelper.setCookie(cookieManager, android_url,"udid=" + CookieHelper.getUdid());
            // apk_boot_type is 1 for a native country and 0 for a web one. A native country gets
            // the consent setup only once its cookieDialog flag is set; a web country gets its
            // stored consent values written back by addCookieChoiceCookies.
            if(Constants.isNativeCountryCode(CommonUtils.getCountry())){
                CookieHelper.setCookie(cookieManager,android_url,"apk_boot_type=1");
                boolean cookieDialog = GlobalBeConfigPreferences.forCountry(info.getLang_code().replace("-","_"),info.getCountry_code().toUpperCase()).getBoolean("cookieDialog",false);
                if(cookieDialog){
                    CookieHelper.setupCookieConsent(info);
                }
            }else {
                CookieHelper.setCookie(cookieManager,android_url,"apk_boot_type=0");
                addCookieChoiceCookies(cookieManager,info);
            }
        }
        // Web mode: a progress dialog covers the load, the layout extends under the status bar,
        // and the keyboard listener is attached 3 s later through loadingHandler.
        if (isWapCountry) {
            ProgressDialogUtil.showHomeProgress(this, com.jallevio.login.R.string.loading);
            this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            loadingHandler.sendEmptyMessageDelayed(0, 3000);
            loadWebPage(mpm.getString("CURRENT_WAP_COUNTRY_URL", ""));
        }

        // Retry rebuilds the WebView from scratch: nulling webView and webViewHelper makes
        // loadWebPage create, attach and wire new ones, and LoginGuestManager is detached before
        // the old view is destroyed.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginGuestManager.getInstance().setUIWebView(null);
                WebViewHelper.destroyWebView(webView);
                webView = null;
                webViewHelper = null;
                failedLayout.setVisibility(View.GONE);
                loadWebPage(mpm.getString("CURRENT_WAP_COUNTRY_URL", ""));
            }
        });
        View exceptionView = findViewById(R.id.uikit_main_exception);
        // The shared error view's retry re-runs app state initialisation; onEvent(SystemConfig)
        // shows the view on failure and setupTabFragments hides it.
        errorHandler = new ErrorHandler(this, exceptionView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialogs.initAppState(JallevioWapActivity.this, true, TAG, true);
            }
        });

        // Handles a web link stored under 'wap' and then empties that preference, so the same
        // stored value is not handled again.
        IntentUtil.handleWapIntent(mpm,this);
        SharedPerformanceManager.newInstance().saveString("wap", "");
        QuerySiteEntity querySiteEntity = CommonUtils.getQuerySiteEntity();
        // oapkRouteInterceptUrl stays empty when no site list has been saved yet, which turns that
        // interception off in handleWebUrl.
        if (querySiteEntity != null) {
            oapkRouteInterceptUrl = querySiteEntity.getOapkRouteInterceptUrl();
        }

        LayoutUtils.initHwResource(this);
        // Fetches the push token on the thread pool when HMS is present.
        requestPushToken(this);
        if (!isWapCountry) {
            initBottomNavigation(true);
        }

        // The country tip snackbar appears once: a stored '1' shows it for 4 s with the
        // recommended country name filled in, and the flag then becomes '0'.
        if (TextUtils.equals(mpm.getString("is_show_country_select_tip_snackbar", ""), "1")) {

            View view = LayoutInflater.from(this).inflate(R.layout.layout_homepage_snackbar_tips, null);
            CustomFontTextView tvContent = view.findViewById(R.id.snackbar_content);
            CustomFontTextView tvSelect = view.findViewById(R.id.snackbar_select);
            String shortName = mpm.getString("recommend_country", "");
            tvContent.setText(String.format(getResources().getString(R.string.enter_online_store), shortName));
            SnackbarUtils snackbarUtils = SnackbarUtils.getInstance(viewPager, "")
                .setDuration(4000)
                .setBackgroudColor(0xF2D9D9D9)
                .setBackgroundRadius(UIUtils.dpToPx(this, 8.0F))
                .addView(view)
                .margin(this, 24, 0, 24, 64)
                .setPadding(this, 16, 16, 16, 10);
            snackbarUtils.show();

            tvSelect.setOnClickListener(new CountrySelectTipListener(this,snackbarUtils));
            mpm.saveString("is_show_country_select_tip_snackbar", "0");
        }

        // UTM cookies use CURRENT_COUNTRY_CODE, which can differ from the CommonUtils.getCountry()
        // value used above. For a native country whose cookieDialog flag is still false, the
        // consent template and global config are fetched; SysGlobalConfigTask is given TAG, the
        // same string onEvent(SysGlobalBEConfigResp) compares with getFrom() before showing the
        // cookie dialog.
        CountryInfo countryInfo = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(mpm.getString("CURRENT_COUNTRY_CODE", ""));
        addUtmCookies(cookieManager, countryInfo);
        if(info != null && Constants.isNativeCountryCode(info.getCountry_code().toUpperCase())) {
            boolean cookieDialog = GlobalBeConfigPreferences.forCountry(info.getLang_code().replace("-", "_"), info.getCountry_code().toUpperCase()).getBoolean("cookieDialog", false);
            if(!cookieDialog){
                HttpClient.execute(new TemplateFetchTask(AppContext.getInstance(),info.getOpenAPIUrl(),info.getCountry_code(),info.getLang_code()));
                HttpClient.execute(new SysGlobalConfigTask(AppContext.getInstance(),info.getOpenAPIUrl(),info.getCountry_code(),info.getLang_code(),TAG));
            }
        }
    }

    private boolean handleFcmIntent(Intent intent) {
        String url;
        // fcm_prd_url wins over fcm_url; an empty value or the literal text "null" counts as
        // absent. Returns true when either link was forwarded, false otherwise.
        String fcmNew = intent.getStringExtra("fcm_prd_url");
        boolean isFcmIntent = false;
        if (!TextUtils.isEmpty(fcmNew) && !"null".equals(fcmNew)) {
            url = fcmNew;
            JumpActivityUtils.startActivityWithFcmPrdUrl(this, url);
            isFcmIntent = true;
            return isFcmIntent;
        }
        String fcm = intent.getStringExtra("fcm_url");
        if (!TextUtils.isEmpty(fcm) && !"null".equals(fcm)) {
            url = fcm;
            JumpActivityUtils.startActivityWithFcmUrl(this, url, mpm.getBoolean("WAP_COUNTRY", false));
            isFcmIntent = true;
        }
        return isFcmIntent;
    }

    private void initBottomNavigation(final boolean isAppInit) {

        // With isAppInit the bar config is loaded, through BottomBarLoadCallback when not cached
        // or parsed at once when cached; in every case the rest of the method resets the bar and
        // selects the tab from the intent. onEvent(SiteSelectEntity) passes false and only gets
        // the reset.
        if (isAppInit) {
            if (UIKitDataManager.getInstance().bottomBarInfo == null) {
                UIKitDataManager.getInstance().loadBottomBar(new BottomBarLoadCallback(this));
            } else {
                bottomBarInfo = UIKitDataManager.getInstance().bottomBarInfo;
                BottomBarUtils.parseTabInfos(UIKitDataManager.getInstance().bottomBarInfo, this, new BottomBarUtils.ParseAnimateCallBack() {
                    @Override
                    public void onFinish(final BottomBarInfo barInfo) {
                        // The bar refresh and page build are posted as a new message, so they run
                        // after the parse callback returns, on the looper of the thread that
                        // called onFinish.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                BottomBarUtils.refreshNavigationBar(JallevioWapActivity.this, barInfo, bottomNav);
                                setupTabFragments(barInfo.getTabInfos());
                            }
                        });
                    }

                    @Override
                    public void onItemDrawableFinish(BottomBarInfo barInfo) {
                        // Icons finish loading separately; the bar is redrawn with them without
                        // rebuilding pages.
                        BottomBarUtils.refreshNavigationBar(JallevioWapActivity.this, barInfo, bottomNav);
                    }
                });
            }
        }

        if (navigationBar != null) {
            navigationBar.setVisibility(View.GONE);
        }

        if (bottomNav != null) {
            // Old pages are dropped and the adapter notified at once, so the pager does not keep
            // showing fragments from the previous country.
            if (tabFragments.size() > 0) {
                tabFragments.clear();
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
            bottomNav.setVisibility(View.VISIBLE);
            bottomNav.setBackgroundColor(getResources().getColor(com.jallevio.login.R.color.white_light_grey));
            Intent intent = new SafeIntentEx(getIntent());
            // JUMP_TAB_TYPE carries a TabInfoValues ordinal, defaulting to Home; selectTab changes
            // nothing while bottomBarInfo is still null.
            int jumpTabType = intent.getIntExtra("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal());
            selectTab(TabInfoValues.valueOf(jumpTabType));

            bottomNav.setBottomNavListener(new HwBottomNavigationView.BottomNavListener() {
                @Override
                public void onBottomNavItemSelected(MenuItem item, int position) {
                    // onProgress does the actual switch on every selection; the click report is
                    // skipped once when onNewIntent caused the selection.
                    onProgress(position);
                    if (tabJumpPending) {
                        tabJumpPending = false;
                    } else {
                        //tab点击上报
                        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();

                        // The click report uses the page's id and type and a 1-based index, so
                        // position 0 is reported as "1"; tabFragments and bottomBarInfo are both
                        // read at the same position.
                        reportMoudleBean.setPageId(tabFragments.get(position).pageId);
                        reportMoudleBean.setPageType(tabFragments.get(position).pageType);
                        reportMoudleBean.setLocation("-1");
                        reportMoudleBean.setIndex(String.valueOf(position + 1));
                        reportMoudleBean.setComName(bottomNav.getClass().getSimpleName());
                        String tabName = bottomBarInfo.getTabInfos().get(position).getTabNameWithContext(JallevioWapActivity.this);
                        reportMoudleBean.setTitle(tabName);
                        String tabImg = bottomBarInfo.getTabInfos().get(position).getSelectedIcon();
                        reportMoudleBean.setImgURL(tabImg);

                        DapMoudleReportManager.getInstance();
                        DapMoudleReportManager.reportClick(JallevioWapActivity.this, "110000101", reportMoudleBean);
                    }
                }

                @Override
                public void onBottomNavItemUnselected(MenuItem item, int position) {
                    // because viewpager will control fragment display show or hide,so this method not using
                }

                @Override
                public void onBottomNavItemReselected(MenuItem item, int position) {
                    // Re-taps within 50 ms of the last selection (lastTabClickTime, set in
                    // onProgress) are ignored; a reselect 30 ms after a select does nothing.
                    Date now = Calendar.getInstance().getTime();
                    if (lastTabClickTime != null) {
                        long clickInterval = now.getTime() - lastTabClickTime.getTime();
                        if (clickInterval < 50) {
                            return;
                        }
                    }
                    // Reselecting acts by exact class: MineFragment scrolls to the top only for a
                    // logged-in user, TangramPageConfig is marked visible, and every other page,
                    // subclasses included, refreshes.
                    if (tabFragments != null && tabFragments.size() > position) {
                        BaseFragment base = tabFragments.get(position);
                        if (base.getClass() == MineFragment.class) {
                            MineFragment mine = (MineFragment) base;
                            if (mine.isUserLoggedIn()) {
                                if (mine.scrollView != null) {
                                    mine.scrollView.fullScroll(View.FOCUS_UP);
                                }
                            }
                        } else if (base.getClass() == TangramPageConfig.class) {
                            ((TangramPageConfig) base).setTabVisible(true);
                        } else {
                            base.refresh();
                        }
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the tab pages from the bottom bar configuration and shows the native home.
     */
    void setupTabFragments(ArrayList<TabInfo> tabInfos) {
        // Leaves web mode behind: white immersion, no progress bar or error view, and the native
        // bar visible.
        Utils.setImmersionWhite(JallevioWapActivity.this);
        progressBar.setVisibility(View.GONE);
        errorHandler.hideView();
        navigationBar.setVisibility(View.GONE);
        bottomNav.setVisibility(View.VISIBLE);
        // Old pages are cleared and the adapter notified before building, so it never refers to
        // removed fragments.
        tabFragments.clear();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // Tab types match case-insensitively after trim, and only the five known types get a page.
        // Only the home page gets moduleListener, and only home, category and discovery enable
        // caching.
        for (TabInfo tabInfo : tabInfos) {
            if ("homepage".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                ModuleFragment moduleFragment = new ModuleFragment();
                moduleFragment.moduleListener = new ModuleTabListener(JallevioWapActivity.this);
                moduleFragment.cacheEnabled = true;
                moduleFragment.pageId = tabInfo.getRelatedPage();
                moduleFragment.pageType = "homepage";
                tabFragments.add(moduleFragment);
            } else if ("category".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                BaseUiFragment categoryFrag = new CategoryTangramFragment();
                categoryFrag.cacheEnabled = true;
                categoryFrag.pageId = tabInfo.getRelatedPage();
                categoryFrag.pageType = "category";
                tabFragments.add(categoryFrag);
            } else if ("discovery".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                BaseUiFragment discoveryFrag = new TangramPageConfig();
                discoveryFrag.pageType = "discovery";
                discoveryFrag.cacheEnabled = true;
                discoveryFrag.pageId = tabInfo.getRelatedPage();
                tabFragments.add(discoveryFrag);
            } else if ("Cart".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                BaseFragment cartFrag = new CartFragment();
                cartFrag.pageType = "Cart";
                tabFragments.add(cartFrag);
            } else if ("personal_center".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                BaseUiFragment mineFrag = new MineFragment();
                mineFrag.pageType = "personal_center";
                mineFrag.pageId = tabInfo.getRelatedPage();
                tabFragments.add(mineFrag);
            }
        }

        // If a class appears more than once, the last position wins; each index stays -1 when its
        // class is absent.
        for (int i = 0; i < tabFragments.size(); i++) {
            if (tabFragments.get(i).getClass() == CartFragment.class) {
                cartTabIndex = i;
            }
            if (tabFragments.get(i).getClass() == MineFragment.class) {
                personalTabIndex = i;
            }
        }

        // A new adapter replaces the old one; an offscreen limit equal to the page count keeps
        // every page alive, so switching tabs does not rebuild them.
        pagerAdapter = new FragmentListPagerAdapter(JallevioWapActivity.this.getSupportFragmentManager(), tabFragments);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(tabFragments.size());
            pagerAdapter.notifyDataSetChanged();
        }

        // The intent's tab is applied again now that pages exist, since the earlier call in
        // initBottomNavigation may have run without bar config.
        final Intent intent = new SafeIntentEx(getIntent());
        final int position = intent.getIntExtra("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal());

        selectTab(TabInfoValues.valueOf(position));

        // If the bar has fewer children than the selected tab index, the first item is checked
        // instead.
        if (bottomNav.getChildCount() > currentTabIndex) {
            bottomNav.setItemChecked(currentTabIndex);
        } else if (bottomNav.getChildCount() > 0) {
            bottomNav.setItemChecked(0);
        }

        // Closes the progress dialog opened by a native site selection.
        ProgressDialogUtil.dismissProgress();

        int ssHeight = bottomNav.getHeight();
        int ssH = DensityUtil.px2dip(ssHeight);
        // Broadcasts a sticky refresh, so every page, including ones that register later, reloads
        // its data.
        refreshAllPageData();
    }

    private TabInfoValues getCurrentTabValue() {
        // tabId is ordinal + 1, so a current tab with tabId 3 maps to valueOf(2). Without bar
        // config, or with currentTabIndex past the end, the answer is Home.
        if (bottomBarInfo != null && bottomBarInfo.getTabInfos().size() > currentTabIndex) {
            return TabInfoValues.valueOf((int) (bottomBarInfo.getTabInfos().get(currentTabIndex).getTabId() - 1));
        }
        return TabInfoValues.Home;
    }

    private void selectTab(TabInfoValues tabInfoValues) {
        // Finds the first tab whose tabId equals ordinal + 1 and moves the pager there without
        // animation. A Car request with no cart tab opens CartActivity instead; other missing
        // tabs, or no bar config, change nothing.
        if (bottomBarInfo != null) {
            int position = -1;
            for (int i = 0; i < bottomBarInfo.getTabInfos().size(); i++) {
                if (bottomBarInfo.getTabInfos().get(i).getTabId() == tabInfoValues.ordinal() + 1) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                currentTabIndex = position;
                if (viewPager != null) {
                    viewPager.setCurrentItem(position, false);
                }
            } else if (tabInfoValues == TabInfoValues.Car) {
                Intent intent = new Intent(this, CartActivity.class);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void onProgress(int position) {
        // Called by the bar listener for each selection: it bolds the item, timestamps the tap for
        // the reselect guard and sets isNavClick so onPageScrolled leaves the bar alone.
        BottomBarUtils.makeSelectItemBold(JallevioWapActivity.this, position, bottomNav);
        lastTabClickTime = Calendar.getInstance().getTime();
        isNavClick = true;
        AppLog.getInstance().info(TAG, "onNavigationBarClick isClick = " + isNavClick);
        // The keyboard is hidden only when the tab actually changes; currentTabIndex is updated
        // after this check.
        if (currentTabIndex != position) {
            com.ixlavik.framework.utils.CommonUtils.hiddenSoft(this);
        }
        if (viewPager != null) {
            currentTabIndex = position;
            viewPager.setCurrentItem(position, false);
        }
        if (tabFragments != null && tabFragments.size() > position) {
            BaseFragment base = tabFragments.get(position);
            // The cart page reloads its data on every selection, not only the first.
            if (base.getClass() == CartFragment.class) {
                ((CartFragment) base).loadCartData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartInfo cartInfo) {
        // Cart events only matter once bar config has been loaded.
        if (bottomBarInfo == null) {
            return;
        }
        // An empty cart clears the red-dot flag on the cart tab's config entry (tabId = Car
        // ordinal + 1) and stops.
        if (BaseUtils.isListEmpty(cartInfo.getItemInfos())) {
            for (TabInfo tabInfo : bottomBarInfo.getTabInfos()) {
                if (tabInfo.getTabId() == TabInfoValues.Car.ordinal() + 1) {
                    tabInfo.setShowRedDot(0);
                    break;
                }
            }
            return;
        }
        int position = 0;
        for (int i = 0; i < bottomBarInfo.getTabInfos().size(); i++) {
            if (bottomBarInfo.getTabInfos().get(i).getTabId() == TabInfoValues.Car.ordinal() + 1) {
                position = i;
                break;
            }
        }
        if (bottomNav != null) {
            bottomNav.getChildAt(position);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginEvent loginEvent) {
        // Sticky delivery means a LoginEvent posted before registration still arrives, and
        // BACKGROUND mode keeps the blocking getToken call off the main thread. Only a server-side
        // login success acts; the push token is recorded with '2' on every such event, while the
        // sign-in and upload below run once per instance.
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            PushTokenManager.getInstance().recordUnlistedPushToken(getApplicationContext(), "2");
            if (shouldFetchPushToken) {
                AppLog.getInstance().info(TAG, "loginEvent.isSuccess");
                shouldFetchPushToken = false;
                // to get huawei id permission
                HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setAccessToken()
                    .createParams();
                // Starts HUAWEI ID sign-in for an access token; its result reaches
                // onActivityResult under REQUEST_SIGN_IN_FOR_PUSHTOKEN and leads to
                // AccessTokenEvent. The token fetch below does not wait for it.
                startActivityForResult(HuaweiIdAuthManager.getService(this, authParams).getSignInIntent(),
                    REQUEST_SIGN_IN_FOR_PUSHTOKEN);
                try {
                    // Without HMS the handler stops after starting sign-in; with it, the HCM token
                    // for this app id is stored and uploaded when non-empty, and an ApiException
                    // is only logged.
                    if (!PackageUtils.isHMSExists(this)) {
                        AppLog.getInstance().info(TAG, "HMS does not exit");
                        return;
                    }
                    String appId = AGConnectServicesConfig.fromContext(this).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(this).getToken(appId, "HCM");
                    AppLog.getInstance().info(TAG, "get token");
                    if (!TextUtils.isEmpty(token)) {
                        PushTokenManager.getInstance().setPushToken(token);
                        PushTokenManager.getInstance().uploadPushToken(getApplication(), token);
                    }
                } catch (ApiException e) {
                    AppLog.getInstance().error(TAG, "get token failed, " + e);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReLoginEvent event) {//重新登录
        AppLog.getInstance().info(TAG, "onEvent ReLoginEvent");
        // Relogin runs 500 ms later on loadingHandler, through the native handler for native
        // countries and the web handler otherwise.
        loadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance();
                JallevioWapActivity activity = JallevioWapActivity.this;
                if (Constants.isNativeCountryCode(CommonUtils.getCountry())) {
                    LoginHandlerFactory.create(activity, LoginConstants.LoginFunction.NATIVE_UP).reLogin();
                    return;
                }
                LoginHandlerFactory.create(activity, LoginConstants.LoginFunction.WAP_UP).reLogin();
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccessTokenEvent accessTokenEvent) {
        // Agreement status is queried when the stored day (yyyyMMdd) differs from today's; the
        // agr_query reply then stores today, so later tokens that day take the else branch.
        if (accessTokenEvent != null && accessTokenEvent.isSuccess()) {
            String curTime = DateUtils.transTime(System.currentTimeMillis(), "yyyyMMdd");
            String lastCheckAgrTime = mpm.getString("LAST_CHECK_AGR_TIME", "");
            if (!TextUtils.equals(lastCheckAgrTime, curTime)) {
                ContextHolder agreementTaskContext = new ContextHolder(this);
                HttpClient.execute(new AgreementQueryTask(agreementTaskContext.context));

            } else {
                // Same day: only a country already marked signed is checked. Through the
                // short-circuit OR, a store without an entry for the country always signs again,
                // and an existing entry signs again only when it has not uploaded its agreement.
                // Example: entry present and uploaded gives false || false, so no sign task runs.
                String currentCountryCode = CommonUtils.getCountry();
                currentCountryCode = Constants.Country.getCountryCodeByBeCode(currentCountryCode);
                if (AppContainer.Holder.agreementStore.isAgreementSigned(currentCountryCode)) {
                    AgreementStateStore agreementStateStore = AppContainer.Holder.agreementStore;
                    boolean isNeedShowAgreement = true;
                    if (!TextUtils.isEmpty(currentCountryCode) && agreementStateStore.agreementStates != null && agreementStateStore.agreementStates.containsKey(currentCountryCode)) {
                        isNeedShowAgreement = false;
                    }

                    isNeedShowAgreement = isNeedShowAgreement || !agreementStateStore.agreementStates.get(currentCountryCode).isHasUploadedAgreement();

                    if (isNeedShowAgreement) {
                        ContextHolder agreementTaskContext = new ContextHolder(this);
                        HttpClient.execute(new AgreementSignTask(agreementTaskContext.context));
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WapIntentBean receiveIntentBean) {
        if (webView != null) {
            // Acts only when the page can go back or the intent is not 'homePage'. A link with
            // empty urlData, or whose urlData equals the current URL with or without a trailing
            // '/', is ignored.
            if (webView.canGoBack() || !TextUtils.equals("homePage", receiveIntentBean.getIntent())) {
                if (!TextUtils.isEmpty(receiveIntentBean.getUrlData()) && !TextUtils.equals(webView.getUrl(), receiveIntentBean.getUrlData()) && !TextUtils.equals(webView.getUrl(), receiveIntentBean.getUrlData() + "/")) {
                    // While the progress bar is shown the bean is parked for onPageFinished to
                    // load; otherwise its product URL loads now.
                    if (progressBar.getVisibility() == View.GONE) {
                        if (!TextUtils.isEmpty(receiveIntentBean.getPrdDetailUrl())) {
                            webView.loadUrl(receiveIntentBean.getPrdDetailUrl());
                        }
                        pendingIntentBean = null;
                    } else {
                        pendingIntentBean = receiveIntentBean;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSignatureStatusResponse event) {
        String tag = event.getTag();
        int errorCode = event.getErrorCode();
        AppLog.getInstance().info(TAG, "onEvent(AgrVersionInfoResponse event)");
        // Two replies share this event: 'agr_sign' marks the current country signed when errorCode
        // is 0, and 'agr_query' rebuilds the agreement state of every supported native country.
        if ("agr_sign".equals(tag)) {
            if (errorCode == 0) {
                AgreementStateStore stateStore = AppContainer.Holder.agreementStore;
                String currentCountry = CommonUtils.getCountry();
                currentCountry = Constants.Country.getCountryCodeByBeCode(currentCountry);
                stateStore.markSigned(currentCountry, true);
            }
        } else if ("agr_query".equals(tag)) {
            String curTime = DateUtils.transTime(System.currentTimeMillis(), "yyyyMMdd");
            // Storing today's date here is what keeps onEvent(AccessTokenEvent) to one query per
            // day.
            mpm.saveString("LAST_CHECK_AGR_TIME", curTime);
            List<UserSignatureStatus> userSignatureStatusList = event.getSignInfo();
            List<AgreementState> agreementStateList = new ArrayList<>();
            List<String> nativeCountries = Constants.Country.getAgreementSupportNativeCountryList();

            // One AgreementState per supported native country, matched against server records by
            // upper-cased country code. A match sets canBackFromServer, and a record whose version
            // differs from its latest version marks the user or policy agreement as new, depending
            // on its agrType.
            for (String nativeCountry : nativeCountries) {
                AgreementState agreementState = new AgreementState(nativeCountry);
                agreementStateList.add(agreementState);
                if (!BaseUtils.isListEmpty(userSignatureStatusList)) {
                    for (int i = 0; i < userSignatureStatusList.size(); i++) {

                        UserSignatureStatus userSignatureStatus = userSignatureStatusList.get(i);
                        String country = userSignatureStatus.getCountry().toUpperCase(Locale.ENGLISH);
                        if (TextUtils.equals(agreementState.getCountry(), country)) {
                            agreementState.setCanBackFromServer(true);
                            //判断隐私/用户协议版本号
                            boolean hasNewVersion = false;
                            if (userSignatureStatus.getVersion() != userSignatureStatus.getLatestVersion()) {
                                hasNewVersion = true;
                            }
                            if (Env.IS_HUAWEI) {
                                userAgrType = HUAWEI_USER_AGREEMENT;
                                policyAgrType = HUAWEI_POLICY_AGREEMENT;
                            } else {
                                userAgrType = USER_AGREEMENT;
                                policyAgrType = POLICY_AGREEMENT;
                            }
                            if (userSignatureStatus.getAgrType() == userAgrType) {

                                agreementState.setUserAgrNew(hasNewVersion);
                            } else if (userSignatureStatus.getAgrType() == policyAgrType) {
                                agreementState.setPolicyAgrNew(hasNewVersion);
                            }

                        }
                    }
                }
            }
            // For each country, new versions are saved and a sign task runs when needed, but only
            // for the current country. A country the server reported without new versions is
            // marked signed; one the server did not report but that is stored as signed is checked
            // the same way as new versions.
            for (int i = 0; i < agreementStateList.size(); i++) {
                AgreementState agreementState = agreementStateList.get(i);
                String nativeCountry = agreementState.getCountry();
                if (agreementState.isUserAgrNew() || agreementState.isPolicyAgrNew()) {
                    AppContainer.Holder.agreementStore.saveAgreementState(nativeCountry, agreementState.isPolicyAgrNew(), agreementState.isUserAgrNew());
                }
                if (agreementState.isUserAgrNew() || agreementState.isPolicyAgrNew()) {

                    AgreementStateStore agreementStateStore = AppContainer.Holder.agreementStore;
                    // needToSign is true unless the store has an entry for the country, and the
                    // short-circuit OR reads that entry only when it exists; an existing entry
                    // still needs signing when it has not uploaded its agreement.
                    boolean needToSign = true;
                    if (!TextUtils.isEmpty(agreementState.getCountry()) && agreementStateStore.agreementStates != null && agreementStateStore.agreementStates.containsKey(agreementState.getCountry())) {
                        needToSign = false;
                    }
                    needToSign = needToSign || !agreementStateStore.agreementStates.get(agreementState.getCountry()).isHasUploadedAgreement();
                    if (needToSign) {
                        if (TextUtils.equals(agreementState.getCountry(), Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))) {
                            ContextHolder agreementTaskContext = new ContextHolder(this);
                            HttpClient.execute(new AgreementSignTask(agreementTaskContext.context));
                        }
                    } else {
                        AppContainer.Holder.agreementStore.saveAgreementState(agreementState.getCountry(), agreementState.isPolicyAgrNew(), agreementState.isUserAgrNew());
                    }
                } else if (agreementState.isCanBackFromServer()) {
                    AppContainer.Holder.agreementStore.markSigned(nativeCountry, true);
                } else if (AppContainer.Holder.agreementStore.isAgreementSigned(nativeCountry)) {
                    boolean needToSign = true;
                    if (!TextUtils.isEmpty(nativeCountry) && AppContainer.Holder.agreementStore.agreementStates != null && AppContainer.Holder.agreementStore.agreementStates.containsKey(nativeCountry)) {
                        needToSign = false;
                    }
                    needToSign = needToSign || !AppContainer.Holder.agreementStore.agreementStates.get(nativeCountry).isHasUploadedAgreement();
                    if (needToSign) {
                        if (TextUtils.equals(nativeCountry, Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))) {
                            ContextHolder agreementTaskContext = new ContextHolder(this);
                            HttpClient.execute(new AgreementSignTask(agreementTaskContext.context));
                        }
                    } else {
                        AppContainer.Holder.agreementStore.saveAgreementState(nativeCountry, agreementState.isPolicyAgrNew(), agreementState.isUserAgrNew());
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity cartNumEventEntity) {
        // Stores the count globally and shows it on the cart tab's badge at cartTabIndex, which is
        // -1 when there is no cart page.
        int num = cartNumEventEntity.obtainCartnum();
        AppLog.Companion.debug(TAG, String.valueOf(num));
        CartNumberManager.getInstance();
        CartNumberManager.setCartNumber(num);
        BottomBarUtils.showCartNum(num, JallevioWapActivity.this, cartTabIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuerySiteEntity event) {
        // Persists the first site list this activity receives: the entity goes to CommonUtils, and
        // its site, all-sites, regions and system-config parts are saved as JSON strings. It stops
        // early only when both regions and all sites are empty.
        if (!querySiteSaved) {
            querySiteSaved = true;
            if (BaseUtils.isListEmpty(event.getRegions())) {
                if (BaseUtils.isListEmpty(event.getAll_Sites())) {
                    return;
                }
            }
            com.ixlavik.framework.utils.CommonUtils.setQuerySiteEntity(event);
            AppLog.getInstance().info(TAG, "mQuerySiteEntity save JallevioVapActivity");
            String siteJson = "";
            String allSiteJson = "";
            String regionJson = "";
            String systemConfigJson = "";
            Gson gson;
            // If serialisation throws, parts not yet converted stay as empty strings and are saved
            // as such.
            try {
                gson = new Gson();
                siteJson = gson.toJson(event.getSite());
                allSiteJson = gson.toJson(event.getAll_Sites());
                regionJson = gson.toJson(event.getRegions());
                systemConfigJson = gson.toJson(event.getSystemConfig());
            } catch (JsonSyntaxException ex) {
                AppLog.getInstance().error(TAG, "onEvent JsonSyntaxException:");
            }
            spManager.saveString("ALL_REGIONS_INFO_REGIONS", regionJson);
            spManager.saveString("ALL_REGIONS_INFO_SITE", siteJson);
            spManager.saveString("ALL_REGIONS_INFO_SYSTEM_CONFIG", systemConfigJson);
            spManager.saveString("ALL_REGIONS_INFO_ALL_SITES", allSiteJson);

        }
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Marks the bundle so the next onCreate knows it is a restore and skips the update page.
        savedInstanceState.putBoolean("is_system_recycle", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowToastEventEntity cartNumEventEntity) {
        // Each flag maps to one reaction; unknown flags do nothing.
        switch (cartNumEventEntity.obtainEventFlag()) {
            case EventConstants.DOWN_ERROR:
                ToastUtils.getInstance().showLongToast(this, com.jallevio.login.R.string.downloading_failed);

                break;

            case EventConstants.APK_NOT_EXISTS:
                ToastUtils.getInstance().showLongToast(this, com.jallevio.login.R.string.apk_not_exists);
                break;

            case EventConstants.FAIL_TO_CONNECT_NET:
                AppLog.Companion.debug(TAG, "FAIL_TO_CONNECT_NET");
                ToastUtils.getInstance()
                    .showImageToastSingle(JallevioWapActivity.this,
                        getResources().getString(R.string.net_error_toast),
                        null, Toast.LENGTH_SHORT);
                break;
            case 12:
                exitOnDoubleBack();
                break;
            case EventConstants.MSG_RESTORE_NETWORK:
                // Here 12 runs the double-press exit; MSG_RESTORE_NETWORK opens the update page only
                // in native mode and only while no download is running.
                if (!mpm.getBoolean("WAP_COUNTRY", false)) {
                    if (!UpdateDownloader.isDownloading()) {
                        UpdateDialogs.openPage(JallevioWapActivity.this, 5);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEventEntity downloadEventEntity) {
        // Download progress goes to the notification through the app context;
        // CLEAR_DOWNLOAD_NOTIFY removes it.
        switch (downloadEventEntity.obtainEventFlag()) {
            case EventConstants.DOWN_PROGRESS_UPDATE:
                int max = downloadEventEntity.obtainNotificationMax();
                int progress = downloadEventEntity.obtainNotificationProgress();
                UpdateDownloader.showProgress(AppContext.getInstance(), max, progress);
                break;

            case EventConstants.CLEAR_DOWNLOAD_NOTIFY:
                UpdateDownloader.cancelNotification(this);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEventEntity loginEventEntity) {
        switch (loginEventEntity.obtainEventFlag()) {
            case LoginConstants.LOGOUT_BY_SDK:
                // SDK logout in web mode clears the auto-login preferences and loads
                // account/logout under the base of currentUrl. In native mode, when a page exists
                // at position 3, the cart count is set to 0 and posted so
                // onEvent(ShopCartNumEventEntity) passes 0 to the badge.
                if (!Constants.isNativeCountryCode(CommonUtils.getCountry())) {
                    mpm.deleteValue("is_auto_login");
                    mpm.deleteValue("key_last_logged_in_time");
                    mpm.deleteValue("key_cross_site_login");
                    String host = UrlUtils.getBaseHomeUrl(currentUrl);
                    webView.loadUrl(host + "account/logout");
                } else {
                    if (BaseUtils.checkListPositionExistence(tabFragments, 3)) {
                        if (tabFragments.get(3) == null) {
                            return;
                        }
                        String logoutUrl = URLConstants.TAB_LOGOUT_USER;
                        int cartNum = 0;
                        CartNumberManager.getInstance();
                        CartNumberManager.setCartNumber(cartNum);
                        EventBus.getDefault().post(new ShopCartNumEventEntity(cartNum));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SiteSelectEntity event) {
        // Applies a successful site change. The WebView is torn down first in either direction, so
        // a web country always gets a fresh one from loadWebPage; WAP_COUNTRY is re-read to decide
        // whether the native bar is reset.
        if (event.isSuccess()) {
            progressBar.setVisibility(View.GONE);
            LoginGuestManager.getInstance().setUIWebView(null);
            WebViewHelper.destroyWebView(webView);
            webView = null;
            webViewHelper = null;
            failedLayout.setVisibility(View.GONE);

            isWapCountry = mpm.getBoolean("WAP_COUNTRY", false);
            if (!isWapCountry) {
                initBottomNavigation(false);
            }

            Utils.setImmersionWhite(this);

            // Web site: progress dialog, keyboard listener after 3 s, apk_boot_type=0 and the
            // stored consent cookies on the new domain, then the country URL loads under a black,
            // full-screen status bar.
            if (!event.isNative()) {
                ProgressDialogUtil.showHomeProgress(this, com.jallevio.login.R.string.loading);
                loadingHandler.sendEmptyMessageDelayed(0, 3000);
                CookieHelper.setCookie(cookieManager, event.getCountryInfo().getDomain_url(), "apk_boot_type=0");
                addCookieChoiceCookies(cookieManager, event.getCountryInfo());
                loadWebPage(event.getCountryInfo().getCountry_url());
                ImmersionUtil.setStatusBarColor(this, Color.BLACK);
                this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                // Native site: the layout height returns to its original value, consent setup runs
                // when cookieDialog is on, apk_boot_type=1 is set on the domain and the keyboard
                // listener is removed. The progress dialog is dismissed later by
                // setupTabFragments.
                ProgressDialogUtil.showProgress(this, com.jallevio.login.R.string.loading);
                webContainerParams.height = originalWebHeight;
                boolean cookieDialog = GlobalBeConfigPreferences.forCountry(event.getCountryInfo().getLang_code().replace("-", "_"), event.getCountryInfo().getCountry_code().toUpperCase()).getBoolean("cookieDialog", false);
                if (cookieDialog) {
                    CookieHelper.setupCookieConsent(event.getCountryInfo());
                }
                CookieHelper.setCookie(cookieManager, event.getCountryInfo().getDomain_url(), "apk_boot_type=1");
                if(GlobalBeConfigPreferences.forCountry(event.getCountryInfo().getLang_code().replace("-", "_"), event.getCountryInfo().getCountry_code().toUpperCase()).getBoolean("cookieDialog",false)){
                    CookieHelper.setupCookieConsent(event.getCountryInfo());
                }

                if (keyboardListener != null) {
                    homeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
                    keyboardListener = null;
                }
            }
            // The push token is fetched again for the new site.
            requestPushToken(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfig config) {
        // A successful config not coming from SplashActivity rebuilds the content API on the
        // current HTML root, reloads the bar through BottomBarReloadCallback and switches the
        // screen to the pager at page 0; a failure shows the error view.
        if (config.isSuccess()) {
            if (!TextUtils.equals(config.getIsFrom(), "SplashActivity")) {
                refreshAllPageData();
                UIKitDataManager dataManager = UIKitDataManager.getInstance();
                GlobalDomainManager.getInstance();
                dataManager.apiService = (ContentApi) RetrofitFactory.createService(ContentApi.class,
                    GlobalDomainManager.htmlRootUrl());
                UIKitDataManager.getInstance().loadBottomBar(new BottomBarReloadCallback(this));
                refreshLayout.setVisibility(View.GONE);
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                if (viewPager != null) {
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(0);
                }
            }
        } else {
            errorHandler.showView();
        }
    }

    final void refreshAllPageData() {
        // Handles the notification link stored under 'notification' and empties it, resets
        // PathUtils, then posts a sticky native refresh so pages created later also receive it.
        IntentUtil.handleNotificationIntent(mpm, this);
        SharedPerformanceManager.newInstance().saveString("notification", "");
        PathUtils.destroyInstance();
        RefreshAllPageDataEntity entity = new RefreshAllPageDataEntity();
        entity.setNative(true);
        entity.setSuccess(true);
        EventBus.getDefault().postSticky(entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SysGlobalBEConfigResp configResp) {
        // Handles only replies requested by this activity, whose tag equals TAG. cookie.set.switch
        // drives the consent setup: '2' also turns the analytics switch on; '0', '1' and '2' set
        // cookieDialog; '0' and '2' show the detailed dialog, while '1' shows the cancelable one
        // and sets cookie_isuk. Any other value changes nothing.
        if(("JallevioWapActivity").equals(configResp.getFrom())){
            CountryInfo info = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
            String cookieSwitch = GlobalBeConfigPreferences.forCountry(info.getLang_code().replace("-", "_"), info.getCountry_code().toUpperCase()).getString("cookie.set.switch","");
            if("2".equals(cookieSwitch)){
                GlobalBeConfigPreferences.forCountry(info.getLang_code().replace("-", "_"), info.getCountry_code().toUpperCase()).saveBoolean("cookieanalyticalSwitch",true);
            }
            boolean isGDPRSupport = false;

            if("0".equals(cookieSwitch) || "1".equals(cookieSwitch) || "2".equals(cookieSwitch)){
                isGDPRSupport = true;
            }
            if(isGDPRSupport){
                GlobalBeConfigPreferences.forCountry(info.getLang_code().replace("-", "_"), info.getCountry_code().toUpperCase()).saveBoolean("cookieDialog",true);
                if("0".equals(cookieSwitch)|| "2".equals(cookieSwitch)){
                    String title = getResources().getString(R.string.cookie_policy_dialog_title);
                    CharSequence message = getText(R.string.cookie_policy_dialog_message);
                    PaySwitchRouter.dialog = DialogUtils.createDetailedDialog(this, info.getCountry_code(), info.getLang_code(), title,
                            getString(R.string.word_accept_cookies),
                            new CookieChoiceListener(cookieSwitch,info),
                            new AcceptAllCookiesListener(info),
                            getString(R.string.setting_cookie),
                            new TermsClickListener(this,cookieSwitch,info));
                    // The dialog is kept in PaySwitchRouter.dialog and gets its own Back key
                    // handling.
                    PaySwitchRouter.dialog.setOnKeyListener(new BackKeyListener());
                }else if("1".equals(cookieSwitch)){
                    GlobalBeConfigPreferences.forCountry(info.getLang_code().replace("-", "_"), info.getCountry_code().toUpperCase()).saveBoolean("cookie_isuk",true);
                    String title = getResources().getString(R.string.cookie_policy_dialog_title);
                    CharSequence message = getText(R.string.cookie_policy_dialog_message);

                    PaySwitchRouter.dialog = DialogUtils.createCancelableDetailedDialog(this, info.getCountry_code(), info.getLang_code(), title,
                            new AcceptAnalyticsCookieListener(info),
                            getString(R.string.word_i_accept),
                            new AcceptAnalyticsCookieAltListener(info));
                    PaySwitchRouter.dialog.setOnKeyListener(new BackKeyListenerAlt());
                }
            }
        }
    }

    private void loadWebPage(String targetUrl) {
        Pattern pattern = Pattern.compile("^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)+[a-zA-Z]{2,61}(/)");
        Matcher matcher = pattern.matcher(targetUrl);
        while (matcher.find()) {
            homeBaseUrl = matcher.group();
        }
        refreshLayout.setVisibility(View.VISIBLE);
        // Pull-to-refresh reloads whatever URL the WebView currently shows.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (webView != null) {
                    String urlOfRefresh = webView.getUrl();

                    webView.loadUrl(urlOfRefresh);
                }
            }
        });
        // currentUrl comes from key_url, not from targetUrl; its base is stored as the CSRF token
        // host when non-empty.
        currentUrl = mpm.getString("key_url", "");
        if (!TextUtils.isEmpty(BaseUtils.getBaseHomeUrl(currentUrl))) {
            CookieShareManager.newInstance(this).saveString("WAP_CSRFTOKEN_HOST", UrlUtils.getBaseHomeUrl(currentUrl));
        }

        // After a teardown (retry, site change, country switch) webView is null, so a new one is
        // created full-size, added to the container and given to LoginGuestManager.
        if (webView == null) {
            webView = new WapWebView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            webViewContainer.addView(webView);
            LoginGuestManager.getInstance().setUIWebView(webView);
        }

        // Refresh also follows scrolling: enabled only when the listener reports 0 and the page
        // allows refresh, disabled otherwise, which can override the per-URL choice made in
        // onPageStarted.
        webView.setOnScrollListener(new WapWebView.OnScrollListener() {
            @Override
            public void onScrolled(int dx) {
                if (dx == 0 && refreshEnabled) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        // The helper is rebuilt together with the WebView, since every teardown nulls both.
        if (webViewHelper == null) {
            webViewHelper = new WebViewHelper(this, webView);
            webViewHelper.bindClients();
        }

        // An empty target only prepares the view: no clients, no bridge and no load.
        if (!TextUtils.isEmpty(targetUrl)) {
            this.webView.setWebViewClient(new WapWebViewClient());
            LoadingDialog loadingDialog = new LoadingDialog(this, progressBar);
            this.webView.setWebChromeClient(loadingDialog);
            SingletonHolder.Holder.getInstance();
            WapWebView mwebview = this.webView;
            if (mwebview != null) {
                // Exposes WebJsInterface to page scripts under the name jallevioAndroid.
                mwebview.addJavascriptInterface(new WebJsInterface(mwebview), "jallevioAndroid");
            }

            // The subscriber is created and registered once, on the first load with a non-empty target.
            if (loginWebCallback == null) {
                loginWebCallback = new EventCenter.Subscriber(this, this);
                EventCenter.Holder.getInstance().register(loginWebCallback);
            }

            // Web mode visibility: the pager turns INVISIBLE, keeping its layout, and the bar
            // turns GONE.
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            if (viewPager != null) {
                viewPager.setVisibility(View.INVISIBLE);
            }

            if (bottomNav != null) {
                bottomNav.setVisibility(View.GONE);
            }

            String url = this.mpm.getString("key_url", "");
            if (TextUtils.isEmpty(url)) {
                url = this.getString(com.jallevio.login.R.string.honor_default_homepage_url);
            }
            String baseUrl;
            int location = url.lastIndexOf("/");
            if(location != -1){
                baseUrl = url.substring(0,location);
            }else{
                baseUrl = "";
            }
            CountryInfo countryInfo = LocationUtils.getLocalCountryInfoByUrl(baseUrl);
            if(countryInfo != null && !BaseUtils.isEmpty(countryInfo.getCountryTopicUrl())){
                webView.loadUrl(countryInfo.getCountryTopicUrl());
            }else {
                webView.loadUrl(url);
            }
            HomeActivityHelper.getInstance();
            HomeActivityHelper.openPersonalCenter(this, currentUrl, webView);
        }
    }

    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        // Stores the page's choice for the scroll listener and applies it at once.
        this.refreshEnabled = enabled;
        refreshLayout.setEnabled(refreshEnabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabShowEventEntity tabShowEventEntity) {
        // Event flags select tabs by type, and 128 selects Explore. Every case except Home sets
        // isNavClick, so onPageScrolled does not pull the bar back during the move.
        switch (tabShowEventEntity.obtainEventFlag()) {
            case EventConstants.TAB_INDEX:
                selectTab(TabInfoValues.Home);
                break;
            case EventConstants.TAB_CATEGORY:
                selectTab(TabInfoValues.Category);
                isNavClick = true;
                break;
            case 128:
                selectTab(TabInfoValues.Explore);
                isNavClick = true;
                break;
            case EventConstants.TAB_USERCENTER:
                selectTab(TabInfoValues.Mine);
                isNavClick = true;
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with web history: restore the web views if the error layout is up, go back, and
            // block screenshots when the entry being returned to is a login page. canGoBack means
            // currentIndex is at least 1, so index - 1 exists.
            if (webView != null && webView.canGoBack()) {
                if (failedLayout.isShown()) {
                    failedLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    if (bottomNav != null) {
                        bottomNav.setVisibility(View.VISIBLE);
                    }
                }
                WebBackForwardList history = webView.copyBackForwardList();
                String backUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getOriginalUrl();
                webView.goBack();
                boolean shouldHide = handleLoginUrl(backUrl);
                ScreenShotUtil.setNeedForbidCapture(getWindow(), shouldHide);
            } else {
                // Without web history, Back on the first tab needs a second press to exit; on any
                // other tab it returns to tab 0 in whichever bar is visible.
                if (currentTabIndex == 0) {
                    exitOnDoubleBack();
                } else {
                    if (navigationBar != null && navigationBar.getVisibility() == View.VISIBLE) {
                        navigationBar.setOnTabSelected(0);
                        viewPager.setCurrentItem(0);
                        currentTabIndex = 0;
                    }
                    if (bottomNav != null && bottomNav.getVisibility() == View.VISIBLE) {
                        bottomNav.setItemChecked(0);
                        currentTabIndex = 0;
                    }
                }
            }
            // Back is always consumed here, so the framework never finishes the activity on its
            // own.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu refreshes the options menu and still reaches super.
            invalidateOptionsMenu();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitOnDoubleBack() {
        // Two presses within 2000 ms exit. Example: a first press at t shows the toast and stores
        // t; a press at t + 1500 exits, while one at t + 2500 shows the toast again and restarts
        // the window. If the toast throws, the time is not stored.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            try {
                ToastUtils.getInstance().showImageToast(JallevioWapActivity.this, getResources()
                    .getString(com.jallevio.login.R.string.exit_pressed_again), null, Toast.LENGTH_SHORT);
                lastBackPressTime = System.currentTimeMillis();
            } catch (Exception ex) {
                AppLog.getInstance().error(TAG, "exitToast");
                return;
            }
        } else {
            // Exit clears session cookies, every WebView cookie, the login state and domain info,
            // and calls FilterUtil.generateEcFile before finishing.
            SessionCookieUtils.clearAll();
            LoginManager.getInstance().release();
            CookieManager.getInstance().removeAllCookies(null);
            LocationUtils.clearDomainInfo();
            FilterUtil.generateEcFile();
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can carry FCM links, a tab to jump to, and stored web and notification
        // links, handled in that order; any exception is only logged.
        handleFcmIntent(intent);
        // 处理从通知到首页需跳转到特定页签的逻辑
        try {
            final Intent tabintent = new SafeIntentEx(intent);
            // Without JUMP_TAB_TYPE the default comes from currentTabIndex. tabJumpPending is
            // raised before selectTab so the selection it causes is not reported as a tap; when
            // the index did not change, no selection callback will clear it, so it is dropped
            // here.
            int newTabPosition = tabintent.getIntExtra("JUMP_TAB_TYPE", TabInfoValues.valueOf(currentTabIndex).ordinal());
            int previousTabIndex = currentTabIndex;
            tabJumpPending = true;
            selectTab(TabInfoValues.valueOf(newTabPosition));
            if (currentTabIndex == previousTabIndex) {
                tabJumpPending = false;
            }
            IntentUtil.handleWapIntent(mpm, JallevioWapActivity.this);
            SharedPerformanceManager.newInstance().saveString("wap", "");
            IntentUtil.handleNotificationIntent(mpm, JallevioWapActivity.this);
            SharedPerformanceManager.newInstance().saveString("notification", "");
        } catch (Exception e) {
            AppLog.getInstance().error(TAG, "SuperFuzz");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A native country never keeps the web keyboard listener.
        if (Constants.isNativeCountryCode(CommonUtils.getCountry()) && keyboardListener != null) {
            homeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
            // The current page is marked visible again only for the Home and Explore tabs, pairing
            // with onPause hiding page 0.
            if (viewPager != null && !BaseUtils.isListEmpty(tabFragments)) {
                TabInfoValues value = getCurrentTabValue();
                if (value == TabInfoValues.Home || value == TabInfoValues.Explore) {
                    if (tabFragments.size() > currentTabIndex) {
                        BaseFragment baseFragment = tabFragments.get(currentTabIndex);
                        if (baseFragment != null) {
                            baseFragment.setUserVisibleHint(true);
                        }
                    }
                }
            }

            LiveActivityManager.getInstance().removeAllPrdActivity();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Page 0 is marked hidden while paused, whichever tab is current.
        if (this.tabFragments != null && !this.tabFragments.isEmpty() && this.tabFragments.get(0) != null) {
            this.tabFragments.get(0).setUserVisibleHint(false);
        }
    }

    @Override
    public void onStop() {
        // The soft keyboard is hidden before stopping; peekDecorView returns null when no decor
        // view exists yet.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Tab fragments are removed with commitAllowingStateLoss because state may already be
        // saved this late, where commit would throw.
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        if (this.tabFragments != null) {
            for (BaseFragment fragment : tabFragments) {
                ft.remove(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (secondReceiver != null) {
            unregisterReceiver(secondReceiver);
            secondReceiver = null;
        }
        // 释放WebView
        LoginGuestManager.getInstance().setUIWebView(null);
        // The WebView is detached from LoginGuestManager before it is destroyed, as in every other
        // teardown.
        WebViewHelper.destroyWebView(webView);
        webView = null;
        webViewHelper = null;
        // CartNumberManager's EventBus registration and count are reset with this screen.
        CartNumberManager instance = CartNumberManager.getInstance();
        EventBus.getDefault().unregister(instance);
        CartNumberManager.resetCartNumber();
        if (navigationBar != null) {
            for (NavigationBarItem item : navigationBar.items) {
                item.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        UpdateDialogs.dismissUpdateDialog(this);
        // Unregisters EventBus and, if it was registered, the EventCenter subscriber, then drops
        // the pages, the adapter and the pager reference.
        EventBus.getDefault().unregister(this);
        if (loginWebCallback != null) {
            EventCenter.Holder.getInstance().unregister(loginWebCallback);
        }
        if (tabFragments != null) {
            tabFragments.clear();
            pagerAdapter = null;
            if (viewPager != null) {
                viewPager = null;
            }
        }
        LoginManager.getInstance().release();
    }

    @Override
    public void onTabReselected(int position) {
        // NavigationBar callback: moves the pager like onProgress, but without bolding, cart
        // reload or the reselect timestamp.
        isNavClick = true;
        AppLog.getInstance().info(TAG, "onNavigationBarClick isClick = " + isNavClick);
        if (currentTabIndex != position) {
            com.ixlavik.framework.utils.CommonUtils.hiddenSoft(this);
        }
        if (viewPager != null) {
            currentTabIndex = position;
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.getInstance().info(TAG, "after share requestCode =" + requestCode + "; resultCode = " + resultCode);
        Intent intent = new SafeIntentEx(data);

        // Every result goes to both the native and the web login handlers first, so their own
        // request codes are served whatever follows.
        LoginManager loginManager = LoginManager.getInstance();
        LoginHandlerFactory.create(loginManager.context, LoginConstants.LoginFunction.NATIVE_UP)
            .onActivityResult(requestCode, resultCode, intent);
        LoginManager wapLoginManager = LoginManager.getInstance();
        LoginHandlerFactory.create(wapLoginManager.context, LoginConstants.LoginFunction.WAP_UP)
            .onActivityResult(requestCode, resultCode, intent);

        // Here 117 is the request code of the terms screen, while REQUEST_NATIVE_ACCEPT (2) and
        // REQUEST_WAP_ACCEPT (3) are result codes it returns. A CANCEL result is ignored.
        if (requestCode == REQUEST_CODE_FOR_TERMS && resultCode != RequestResultCode.ResultCode.CANCEL) {
            // Native accept switches the app to the chosen country, then sets apk_boot_type=1, the
            // consent setup when cookieDialog is on, and UTM cookies on the stored country's
            // domain.
            if (resultCode == REQUEST_NATIVE_ACCEPT) {
                switchCountry(intent.getStringExtra("countryCode"));
                CountryInfo countryInfo = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(mpm.getString("CURRENT_COUNTRY_CODE", ""));
                if (countryInfo != null) {
                    CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "apk_boot_type=1");
                    boolean cookieDialog = GlobalBeConfigPreferences.forCountry(countryInfo.getLang_code().replace("-","_"),countryInfo.getCountry_code().toUpperCase()).getBoolean("cookieDialog",false);
                    if(cookieDialog){
                        CookieHelper.setupCookieConsent(countryInfo);
                    }
                }
                addUtmCookies(cookieManager, countryInfo);
            } else if (resultCode == REQUEST_WAP_ACCEPT) {
                // Web accept sets apk_boot_type=0 and the stored consent cookies, saves the
                // country's URLs, and posts a web SiteSelectEntity that onEvent(SiteSelectEntity)
                // turns into a fresh WebView.
                CountryInfo termCountry = intent.getParcelableExtra("countryinfo");
                if (termCountry != null) {
                    CookieHelper.setCookie(cookieManager, termCountry.getDomain_url(), "apk_boot_type=0");
                    addCookieChoiceCookies(cookieManager, termCountry);
                }
                saveCountryPrefs(termCountry);
                SiteSelectEntity siteSelectEntity = new SiteSelectEntity();
                siteSelectEntity.setSuccess(true);
                siteSelectEntity.setNative(false);
                siteSelectEntity.setCountryInfo(termCountry);
                EventBus.getDefault().post(siteSelectEntity);
            }
        }

        if (requestCode == REQUEST_SIGN_IN_FOR_PUSHTOKEN) {
            // A successful sign-in stores the access token and posts AccessTokenEvent, which leads
            // to the daily agreement check; a failure only logs the status code.
            Task authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId authHuaweiId = (AuthHuaweiId) authHuaweiIdTask.getResult();
                spManager.saveString("accessToken", authHuaweiId.getAccessToken());
                EventBus.getDefault().post(new AccessTokenEvent(true, 0, ""));
            } else {
                int code = ((ApiException) authHuaweiIdTask.getException()).getStatusCode();
                AppLog.getInstance().error(TAG, "sign in failed : " + code);
            }
        }
        // File chooser results for the WebView: request 1 on API 21 and up, request 0 below. Each
        // callback is answered once and then cleared, as the WebView expects a single reply per
        // chooser; a missing callback ends the method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 1) {
                if (LoadingDialog.filePathCallback == null) {
                    return;
                }
                LoadingDialog.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                LoadingDialog.filePathCallback = null;
            }

        } else {
            if (requestCode == 0) {
                if (LoadingDialog.uploadMessage == null) {
                    return;
                }
                try {
                    Uri result = null;
                    // Only an OK result with data yields a Uri; otherwise null is passed, which
                    // still answers the callback.
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }
                    LoadingDialog.uploadMessage.onReceiveValue(result);
                } catch (Exception e) {
                    AppLog.Companion.debug(TAG, "mUploadMessage Exception");
                }
                LoadingDialog.uploadMessage = null;
            }
        }

    }

    private void addUtmCookies(CookieManager cookieManager, CountryInfo countryInfo) {
        // Adds utm_source (chosen by Env.IS_HUAWEI), utm_medium and the app version code as
        // cookies on the country's domain; a null country adds nothing.
        if (countryInfo != null) {
            String androidUrl = countryInfo.getDomain_url();
            CookieHelper.setCookie(cookieManager, androidUrl, Env.IS_HUAWEI ? "utm_source=huaweistoreAPP" : "utm_source=honorAPP");
            CookieHelper.setCookie(cookieManager, androidUrl, "utm_medium=ownmedia");
            String versionCode = "appversioncode=" + com.ixlavik.framework.utils.CommonUtils.getAppVersionCode(JallevioWapActivity.this);
            CookieHelper.setCookie(cookieManager, androidUrl, versionCode);
            AppLog.Companion.debug("JallevioWapActivity", "countryInfo1获取成功，cookie中增加以下参数用于OWAP来使用!");
        }
    }

    private void switchCountry(String countryCode) {
        // Switches to a native country: the pager gets an empty adapter at once, the web view and
        // progress bar are hidden, and WAP_COUNTRY, CURRENT_COUNTRY_CODE and dap_url are stored.
        // Without a saved site list it stops there, leaving the WebView in place and posting
        // nothing; otherwise it picks the native site, clears domain info, destroys the WebView,
        // re-initialises app state and posts a native SiteSelectEntity.
        tabFragments.clear();
        pagerAdapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (bottomNav != null) {
            bottomNav.setVisibility(View.VISIBLE);
        }

        mpm.saveBoolean("WAP_COUNTRY", false);

        mpm.saveString("CURRENT_COUNTRY_CODE", countryCode);
        CountryInfo countryInfo = LocationUtils.getCountryInfoByBePath(countryCode);
        if (countryInfo != null) {
            mpm.saveString("dap_url", countryInfo.getDap_url());
        }
        LocationUtils.unSubscribeFCMTopic(mpm);
        QuerySiteEntity mQuerySiteEntity = CommonUtils.getQuerySiteEntity();
        if (mQuerySiteEntity == null) {
            return;
        }
        LocationUtils.findNativeSite(countryCode, mQuerySiteEntity.getAll_Sites());
        LocationUtils.clearDomainInfo();
        LoginGuestManager.getInstance().setUIWebView(null);
        WebViewHelper.destroyWebView(webView);

        webView = null;
        webViewHelper = null;

        UpdateDialogs.initAppState(this, true, TAG, true);

        SiteSelectEntity siteSelectEntity = new SiteSelectEntity();
        siteSelectEntity.setSuccess(true);
        siteSelectEntity.setNative(true);
        siteSelectEntity.setCountryInfo(countryInfo);

        EventBus.getDefault().post(siteSelectEntity);
    }

    private boolean handleWebUrl(String url) {
        // Decides whether the app handles a navigation itself (true) or lets the WebView load it
        // (false). Checks run in order: empty URL, tel:, mailto:, the site-selector fragment,
        // cross-country links, then messages, logout, login and iframe login; anything left loads
        // normally, with screenshot blocking on login pages.
        AppLog.getInstance().info(TAG, "webRequestForOtherAction");
        // 加载url为空的时候直接返回
        if (TextUtils.isEmpty(url)) {
            // An empty URL is swallowed rather than loaded.
            AppLog.getInstance().info(TAG, "[webRequestForOtherAction] url is empty");
            return true;
        }

        String baseUrl = UrlUtils.getBaseHomeUrl(currentUrl);

        if (url.startsWith("tel:")) {
            // 电话
            try {
                // The dialer starts only when some activity resolves the intent; failures are
                // swallowed and the link counts as handled either way.
                Intent intent = new Intent(Intent.ACTION_DIAL, SafeUriUtils.parse(url));
                List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, 0);
                if (infos.size() > 0) {
                    startActivity(intent);
                } else {
                    AppLog.Companion.debug(TAG, "No Application to handle intent");
                }
            } catch (Exception e) {
            }
            return true;
        }
        if (url.startsWith("mailto:")) {
            // 邮件
            CommonUtils.sendWapMail(this, url);
            return true;
        }
        if (!TextUtils.isEmpty(oapkRouteInterceptUrl) && url.contains(oapkRouteInterceptUrl)) {
            // A tap within 800 ms of the previous one is swallowed, so the selector opens only
            // once.
            if (UIUtils.isFastClick(800L)) {
                return true;
            }
            Intent intent = new Intent();
            intent.setClass(JallevioWapActivity.this, CountrySelectorActivity.class);
            intent.putExtra("isFrom", TAG);
            startActivity(intent);
            return true;
        }

        AppLog.getInstance().info(TAG, "needConvertOWeb url = " + url);
        // The site config's regex picks the country path out of the URL, and the first match is
        // looked up as a country.
        QuerySiteEntity querySiteEntity = CommonUtils.getQuerySiteEntity();
        String regEX = "";
        if (querySiteEntity != null) {
            regEX = querySiteEntity.getOWebInterceptRegEX();
        }
        AppLog.Companion.debug(TAG, "got regEX = " + regEX);
        Pattern p = Pattern.compile(regEX);
        Matcher matcher = p.matcher(url);
        boolean hasCrossCountryHandled = false;
        String bePath = "";
        if (matcher.find()) {
            bePath = matcher.group();
            if (!TextUtils.isEmpty(bePath)) {
                AppLog.getInstance().info(TAG, "got bePath = " + bePath);
                CountryInfo countryInfo = LocationUtils.getCountryInfoByBePath(bePath);
                String beCode = "";
                if (countryInfo != null) {
                    beCode = countryInfo.getCountry_code().toUpperCase();
                }

                if (TextUtils.isEmpty(beCode)) {
                    AppLog.getInstance().info(TAG, "got beCode is null");
                    hasCrossCountryHandled = false;
                } else {
                    AppLog.getInstance().info(TAG, "got beCode = " + beCode);
                    String currentBeCode = CommonUtils.getCountry();
                    AppLog.getInstance().info(TAG, "got currentBeCode = " + currentBeCode);
                    // Only a link into a different, known country switches: the new country's web
                    // settings are stored first, then an unsigned agreement opens TermsActivity2
                    // for a result, while a signed one switches at once.
                    if (!TextUtils.isEmpty(currentBeCode) && !beCode.equalsIgnoreCase(currentBeCode)) {
                        AppLog.getInstance().info(TAG, "get in " + beCode);
                        if (!Constants.Country.getCountryCodeByBeCode(beCode).equals("")) {
                            String lang = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
                            LocationUtils.unSubscribeFCMTopic(spManager);
                            spManager.saveBoolean("WAP_COUNTRY", true);
                            spManager.saveString("CURRENT_COUNTRY_CODE", countryInfo.getCountry_code().toUpperCase());
                            spManager.saveString("CURRENT_COUNTRY_SITE", spManager.getString(countryInfo.getCountry_code().toUpperCase(), ""));
                            spManager.saveString("CURRENT_WAP_COUNTRY_URL", countryInfo.getCountry_url());
                            spManager.saveString("CURRENT_WAP_UP_URL", countryInfo.getUp_url());
                            spManager.saveString("CURRENT_LANG", lang);
                            spManager.saveString("dap_url", countryInfo.getDap_url());
                            if (!AppContainer.Holder.agreementStore.isAgreementSigned(Constants.Country.getCountryCodeByBeCode(beCode))) {
                                Intent intent = new Intent(JallevioWapActivity.this, TermsActivity2.class);
                                if (Constants.isNativeCountryCode(beCode)) {
                                    intent.putExtra("countryiswap", false);
                                } else {
                                    intent.putExtra("countryiswap", true);
                                }
                                intent.putExtra("countryCode", beCode);
                                intent.putExtra("countryLang", "");
                                intent.putExtra("countryLang", lang);
                                intent.putExtra("countryinfo", countryInfo);
                                intent.putExtra("isFromSplashActivity", false);
                                startActivityForResult(intent, REQUEST_CODE_FOR_TERMS);
                                hasCrossCountryHandled = true;
                            } else {
                                // Signed, web country: its URLs are saved and a web
                                // SiteSelectEntity is posted, but hasCrossCountryHandled stays
                                // false, so the URL continues through the checks below.
                                if (!Constants.isNativeCountryCode(beCode)) {
                                    saveCountryPrefs(countryInfo);
                                    SiteSelectEntity siteSelectEntity = new SiteSelectEntity();
                                    siteSelectEntity.setSuccess(true);
                                    siteSelectEntity.setNative(false);
                                    siteSelectEntity.setCountryInfo(countryInfo);
                                    EventBus.getDefault().post(siteSelectEntity);
                                } else {
                                    // Signed, native country: switchCountry runs and the link
                                    // counts as handled.
                                    switchCountry(beCode);
                                    hasCrossCountryHandled = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (hasCrossCountryHandled) {
            return true;
        }

        // Message links open the native message center.
        if (url.contains(baseUrl + "member/messages")) {
            Intent intent = new Intent(this, MessageCenterActivity2.class);
            startActivity(intent);
            return true;
        } else if (url.contains("account/logout")) {
            // Logout is handled natively, and the flag makes onPageFinished clear history after
            // the next page.
            clearHistoryOnFinish = true;

            HomeActivityHelper.getInstance();
            HomeActivityHelper.logout(this);
            return true;
        } else if (url.contains(baseUrl + "account/applogin") || url.contains("CAS/mobile/standard/wapLogin.html") || url.contains("/quick/login/index")) {
            // Any of the three login URL forms goes to HomeActivityHelper together with the last
            // saved iframe parameters.
            HomeActivityHelper.getInstance().handleLoginUrl(this, webView, url, baseUrl, appIframeParams);
            return true;
        } else if (url.contains(baseUrl + "account/appiframelogin")) {
            // Keeps the URL from its first '&', so a query ?a=1&b=2 leaves '&b=2'. With no '&' the
            // whole URL stays in appIframeParams and the link is handled without further action.
            appIframeParams = url;
            int startPosition = appIframeParams.indexOf('&');
            if (startPosition >= 0) {
                appIframeParams = appIframeParams.substring(startPosition);
            } else {
                AppLog.getInstance().info(TAG, "[doBuyFrame] url error!");
                return true;
            }
            // Not signed in: a two-button dialog offers signing in or continuing as a guest.
            // Signed in: straight to login handling with the new parameters.
            if (!LoginUtils.Companion.isUPLogin(this)) {
                guestDialog = DialogUtils.createTwoButtonDialog(this,
                getString(com.jallevio.uikit.R.string.dialog_title_guest), getString(com.jallevio.uikit.R.string.personal_center_sign_in),
                new GuestLoginListener(this, url, baseUrl),
                getString(com.jallevio.uikit.R.string.dialog_continue_guest),
                new GuestContinueListener(this, baseUrl));
            } else {
                HomeActivityHelper.getInstance().handleLoginUrl(this, webView, url, baseUrl, appIframeParams);
            }
            return true;
        } else {
            // Capture is blocked on login and register pages and the flag is passed as false for
            // every other page.
            boolean shouldHide = handleLoginUrl(url);
            ScreenShotUtil.setNeedForbidCapture(getWindow(), shouldHide);
        }
        return false;
    }

    /**
     * Whether the url points to a login or register page.
     */
    private boolean handleLoginUrl(String url) {
        // Substring match against each loginPaths entry; an empty URL is never a login page.
        if (!BaseUtils.isEmpty(url)) {
            String[] paths = this.loginPaths;
            if (paths != null && paths.length != 0) {
                for (String path : paths) {
                    if (url.contains(path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WapLoginEvent wleEvent) {
        // Only a successful, user-started login loads its URL; an auto login leaves the page
        // alone.
        if (wleEvent.isSuccess() && !wleEvent.isAutoLogin()) {
            webView.loadUrl(wleEvent.getLoginUrl());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, a focused EditText loses the keyboard when the touch falls outside
        // it. Despite their names, bottom holds the field's top edge and top its lower edge, and
        // touches on an edge count as outside.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            boolean isShouldHideInput = false;
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0], right = left + view.getWidth(), bottom = location[1],
                    top = bottom + view.getHeight();
                if (!(ev.getX() > left && ev.getX() < right && ev.getY() > bottom && ev.getY() < top)) {
                    isShouldHideInput = true;
                }
            }
            if (isShouldHideInput) {
                com.ixlavik.framework.utils.CommonUtils.hiddenSoft(JallevioWapActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private int getLastSelectedIndex() {
        int index = -1;
        // Reads the bar's private mLastSelectItem field by reflection; any failure gives -1, and
        // onPageSelected then always re-checks the item.
        try {
            HwBottomNavigationView hwBottomNavigationView = this.bottomNav;
            Field field = hwBottomNavigationView.getClass().getDeclaredField("mLastSelectItem");
            if (field != null) {
                field.setAccessible(true);
                Object indexObj = field.get(hwBottomNavigationView);
                if (indexObj != null) {
                    index = Integer.parseInt(String.valueOf(indexObj));
                }
            }
        } catch (Exception e) {
            AppLog.Companion.debug(TAG, "getLastIndex_exp=" + e.getMessage());
        }
        return index;
    }

    /**
     * Keeps the bar, page visibility and analytics in step with the pager.
     */
    final class PageChangeListener implements ViewPager.OnPageChangeListener {
        private PageChangeListener() {
        }

        @Override
        public void onPageSelected(final int position) {
            // Re-checks the bar only when it shows a different item, so a tap that already
            // selected it is not selected again.
            if (getLastSelectedIndex() != position) {
                bottomNav.setItemChecked(position);
            }
            currentTabIndex = position;
            // Exactly one page, the selected one, gets a visible hint.
            for (int i = 0; i < tabFragments.size(); i++) {
                tabFragments.get(i).setUserVisibleHint(i == position);
            }
            AppLog.getInstance().info(TAG, " onPageSelected currentPage = " + currentTabIndex);
            // Every page is told the current tab index.
            if (tabFragments != null) {
                for (int i = 0; i < tabFragments.size(); i++) {
                    if (tabFragments.get(i) != null) {
                        BaseFragment fragment = tabFragments.get(i);
                        fragment.tabIndex = currentTabIndex;
                        if (i == position) {
                            BaseFragment currentFragment = tabFragments.get(i);
                        }
                    }
                }
            }
            com.ixlavik.framework.utils.CommonUtils.hiddenSoft(JallevioWapActivity.this);
            // Analytics and refreshes by tab type: Home, cart and account also refresh the message
            // center, and account also refreshes the cart count.
            TabInfoValues value = getCurrentTabValue();
            if (value == TabInfoValues.Home) {
                MessageCenterRefreshEvent event = new MessageCenterRefreshEvent(JallevioWapActivity.this);
                HttpClient.execute(event);
                FireBaseManager.getInstance();
                FireBaseManager.logScreenView("HomePage");
            } else if (value == TabInfoValues.Category) {
                FireBaseManager.getInstance();
                FireBaseManager.logScreenView("CategoryPage");
            } else if (value == TabInfoValues.Explore) {
                FireBaseManager.getInstance();
                FireBaseManager.logScreenView("ExploreListPage");
            } else if (value == TabInfoValues.Car) {
                MessageCenterRefreshEvent event = new MessageCenterRefreshEvent(JallevioWapActivity.this);
                HttpClient.execute(event);
                FireBaseManager.getInstance();
                FireBaseManager.logScreenView("ShoppingCart");
            } else if (value == TabInfoValues.Mine) {
                MessageCenterRefreshEvent event = new MessageCenterRefreshEvent(JallevioWapActivity.this);
                HttpClient.execute(event);
                FireBaseManager.getInstance();
                FireBaseManager.logScreenView("AccountPage");
                CartCountManager.getInstance();
                CartCountManager.refreshCartCount(JallevioWapActivity.this);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // In night mode every page except the personal center uses a full-screen layout; the
            // cart page always asks for a light status bar, that is, dark icons.
            if (personalTabIndex != position) {
                Configuration configuration = new Configuration(getResources().getConfiguration());
                int nightModeFlags = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            if (cartTabIndex == position) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            // During a tap the bar already shows the target; otherwise each scroll step forces the
            // bar back to currentTabIndex.
            if (isNavClick) {
                AppLog.getInstance().info(TAG, "isClick");
            } else {
                bottomNav.setItemChecked(currentTabIndex);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle ends the tap, so later programmatic scrolls resync the bar again.
            if(state==ViewPager.SCROLL_STATE_IDLE) {
                isNavClick = false;
            }
        }
    }

    private void addCookieChoiceCookies(CookieManager mCookieManager, CountryInfo mCountryInfo) {
        // Writes the consent values saved by onPageFinished back as cookies on the country's
        // domain. Example: a flag value '1' becomes '_accept_cookie_flag=1;Path=/'. Empty values
        // are skipped, and a missing language or country only logs.
        if (mCountryInfo != null) {
            String mLang = mCountryInfo.getLang_code();
            String mCountry = mCountryInfo.getCountry_code();
            if (!TextUtils.isEmpty(mLang) && !TextUtils.isEmpty(mCountry)) {
                String acceptCookieFlagValue = GlobalBeConfigPreferences.forCountry(mLang.replace("-","_"),mCountry.toUpperCase()).getString(acceptCookieFlagKey, "");
                String acceptCookieChooseValue = GlobalBeConfigPreferences.forCountry(mLang.replace("-","_"),mCountry.toUpperCase()).getString(acceptCookieChooseKey, "");

                if (!TextUtils.isEmpty(acceptCookieFlagValue)) {
                    CookieHelper.setCookie(mCookieManager, mCountryInfo.getDomain_url(), acceptCookieFlagKey + "=" + acceptCookieFlagValue + ";" + "Path=/");
                }
                if (!TextUtils.isEmpty(acceptCookieChooseValue)) {
                    CookieHelper.setCookie(mCookieManager, mCountryInfo.getDomain_url(), acceptCookieChooseKey + "=" + acceptCookieChooseValue + ";" + "Path=/");
                }
            } else {
                AppLog.getInstance().error(TAG, "got lang is null or country is null");
            }
        }
    }

    private void saveCountryPrefs(CountryInfo checkedCountry) {
        // Stores the chosen web country's URLs and login settings; key_url gets '&appversioncode='
        // and the version code appended, and the last login time and cross-site flag are reset to
        // 0 and false.
        String urlMore = checkedCountry.getUp_url();
        CookieShareManager.newInstance(this).saveString("key_url", checkedCountry.getCountry_url() + "&appversioncode=" + CommonUtils.getAppVersionCode(this));
        CookieShareManager.newInstance(this).saveString("key_up_url", urlMore);
        CookieShareManager.newInstance(this).saveString("key_login_channel", checkedCountry.getLoginChannel());
        CookieShareManager.newInstance(this).saveString("key_req_clienttype", checkedCountry.getReqClientType());
        CookieShareManager.newInstance(this).saveString("key_country_code", checkedCountry.getCountry_code());
        CookieShareManager.newInstance(this).saveString("key_country_lang_code", checkedCountry.getLang_code());
        CookieShareManager.newInstance(this).saveLong("key_last_logged_in_time", 0L);
        CookieShareManager.newInstance(this).saveString("dap_url", checkedCountry.getDap_url());
        CookieShareManager.newInstance(this).saveBoolean("key_cross_site_login", false);
    }

    private void requestPushToken(final Activity activity) {
        // Fetches the HCM push token on the thread pool because getToken blocks; without HMS
        // nothing is submitted. A non-empty token is stored as pushToken and recorded with '1'
        // (the login path records '2'); an ApiException is only logged.
        AppLog.getInstance().info(TAG, "异步接口获取push token");
        if (!PackageUtils.isHMSExists(activity)) {
            AppLog.getInstance().info(TAG, "HMS does not exit");
            return;
        }
        JallevioThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                String appId = AGConnectServicesConfig.fromContext(activity).getString("client/app_id");
                try {
                    String token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                    if (!TextUtils.isEmpty(token)) {
                        SharedPerformanceManager.newInstance().saveString("pushToken", token);
                        PushTokenManager.getInstance().recordUnlistedPushToken(activity, "1");
                    }
                } catch (ApiException e) {
                    AppLog.getInstance().error(TAG, "getPushTokenAsyn ApiException" + e.toString());
                }
            }
        });
    }

    /**
     * Fits the home layout to the visible window area, e.g. while the soft keyboard is shown.
     */
    void resizeHomeLayout() {
        // Resizes only when the visible bottom moves. Example: a keyboard that lowers the visible
        // frame's bottom from 2340 to 1400 sets the height to 1400 and requests one layout; the
        // same bottom again does nothing.
        Rect rect = new Rect();
        homeLayout.getWindowVisibleDisplayFrame(rect);
        int bottom = rect.bottom;
        if (bottom != lastWindowBottom) {
            webContainerParams.height = bottom;
            homeLayout.requestLayout();
            lastWindowBottom = bottom;
        }
    }
}
