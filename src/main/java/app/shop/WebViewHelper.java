/*
 * Wraps a WebView with client wiring and one settings profile, and offers static lifecycle helpers
 * for any WebView. Callers fill the public viewClient and chromeClient fields, then call
 * bindClients, which installs them and runs configureSettings. That profile blocks file and
 * content access, geolocation, saved passwords and mixed content, and keeps JavaScript, DOM
 * storage and databases on. It stores cache and databases in private app directories and appends
 * the package name and version code to the user agent. The static methods detach and destroy, load
 * HTML, and pause and resume a view.
 */
package app.shop;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.utils.AppUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;

public class WebViewHelper {

    private static final String DATABASE_DIR = "database";

    private static final String APPCACHE_DIR = "cache";

    /**
     * 80 << 20 is 80 × 1,048,576 = 83,886,080 bytes, used as the app cache cap.
     */
    private final static int APPCACHE_SIZE = 80 << 20;

    public WebView webView;

    public WebChromeClient chromeClient;

    /**
     * Installed only when both it and webView are non-null.
     */
    public WebViewClient viewClient;

    private Context context;

    public WebViewHelper(Context context,WebView webView){
        this.context=context;
        this.webView=webView;
    }

    /**
     * Installs the clients before configureSettings, so the settings are applied last;
     * configureSettings returns early when webView is null.
     */
    public final void bindClients(){
        if(viewClient !=null && webView !=null) {
            // BaseSafeWebView has its own two-argument setWebViewClient, called here with true;
            // plain views use the standard setter.
            if (webView instanceof BaseSafeWebView) {
                ((BaseSafeWebView) webView).setWebViewClient(viewClient, true);
            } else {
                webView.setWebViewClient(viewClient);
            }
        }
        if(chromeClient !=null){
            webView.setWebChromeClient(chromeClient);
        }
        configureSettings();
    }

    /**
     * Where a setting is written more than once, the later call stays in effect; for example,
     * NARROW_COLUMNS replaces TEXT_AUTOSIZING.
     */
    private void configureSettings(){
        if(webView ==null){
            return;
        }
        // Lock down file access, known injected JS bridges and other risky defaults
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        // The file-URL access setters arrived in API 16, hence the guard.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT <= 18) {
            settings.setSavePassword(false);
        }
        settings.setGeolocationEnabled(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // The same mode is set again below.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setAllowContentAccess(false);
        }
        // setWebContentsDebuggingEnabled is static, so it switches remote debugging for every
        // WebView in the process, following whether the APK is debuggable.
        WebView.setWebContentsDebuggingEnabled(AppUtils.isApkDebugable());

        // From here settings are applied without API checks, repeating the file, content,
        // geolocation and password options set above.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.setSaveEnabled(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(APPCACHE_SIZE);
        // getDir creates the private directory when it is absent and returns it; both paths use
        // the application context.
        webView.getSettings().setAppCachePath(context.getApplicationContext().getDir(APPCACHE_DIR, Context.MODE_PRIVATE).getPath());
        webView.getSettings().setDatabasePath(context.getApplicationContext().getDir(DATABASE_DIR, Context.MODE_PRIVATE).getPath());
        // Connectivity is checked once, here: online, pages bypass the cache, and offline, they
        // load cached copies and use the network only on a miss.
        if (BaseUtils.isConnectionAvailable(context)) {
           webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A failure while setting TEXT_AUTOSIZING is only logged, so configuration continues.
        try {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } catch (Exception e) {
            AppLog.Companion companion=AppLog.Companion;
            AppLog.getInstance().error("WebViewUtils", "exception");
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Third-party cookies are accepted for this view through the process-wide CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setMinimumLogicalFontSize(1);
        webView.getSettings().setTextZoom(100);
        // The default user agent is extended, for example <default
        // UA>;package=com.example.shop;appversioncode=42; including the trailing semicolon.
        StringBuilder sb = new StringBuilder();
        String oldUa = webView.getSettings().getUserAgentString();
        sb.append(oldUa);
        sb.append(";package=");
        sb.append(context.getPackageName());
        sb.append(";");
        sb.append("appversioncode=");
        sb.append(CommonUtils.getAppVersionCode(context));
        sb.append(";");
        webView.getSettings().setUserAgentString(sb.toString());
    }

    /**
     * Synchronized on the WebViewHelper class; the cast requires the parent to be a ViewGroup.
     */
    private static synchronized void detachFromParent(WebView webView) {
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
        }
    }

    /**
     * Detaches the view first, then stops loading, drops JavaScript, listeners and clients, clears
     * cached and view state, and destroys it. A null view is ignored, and the view is unusable
     * afterwards.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            detachFromParent(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setDownloadListener(null);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            // clearCache(true) also removes disk files, and the WebView cache is shared by the
            // whole app.
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearAnimation();
            webView.clearHistory();
            webView.freeMemory();
            webView.clearView();
            webView.removeAllViews();
            webView.freeMemory();
            webView.destroy();
        }
    }

    /**
     * Loads markup with no base URL; loadDataWithBaseURL, used from API 11, takes the HTML without
     * URL-encoding, unlike loadData.
     */
    public static void loadHtml(WebView webView, String html) {
        if (Build.VERSION.SDK_INT >= 11) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            webView.loadData(html, "text/html", "utf-8");
        }
    }

    /**
     * Forwards to onPause, ignoring null and logging any exception at debug level instead of
     * throwing.
     */
    public static void pauseWebView(WebView webView){
        if(webView ==null){
            return;
        }
        try {
            webView.onPause();
        } catch (Exception e) {
            AppLog.Companion companion=AppLog.Companion;
            companion.debug("WebViewUtils", "pauseWebview ERROR");
        }
    }

    /**
     * Same as pauseWebView, but for onResume.
     */
    public static void resumeWebView(WebView webView){
        if(webView ==null){
            return;
        }
        try {
            webView.onResume();
        } catch (Exception e) {
            AppLog.Companion companion=AppLog.Companion;
            companion.debug("WebViewUtils", "resumeWebview ERROR");
        }
    }
}
