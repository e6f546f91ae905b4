/*
 * Hosts a shop page in a RefreshWebView with a search bar, a progress bar, pull-to-refresh and
 * network or server error panels. onCreate builds the views and wires retry. initWebBridge then
 * attaches a JavaScript interface, login and logout listeners and web clients, and their callbacks
 * for progress, titles, finished pages, errors and refresh toggling come back to this activity.
 * loadUrl decides between the web view and an error panel, and retry and pull-to-refresh reload
 * the current page. A login observer is attached to the account state while the activity is
 * started.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.utils.ActivityUtils;
import com.android.vmalldata.view.BaseSearchBar;
import com.android.vmalldata.view.MyLinearGradientView;
import com.android.vmalldata.view.SearchBar;
import com.android.vmalldata.view.JallevioActionBar;
import com.dorbebex.global.R;
import com.dorbebex.global.common.utils.CookieUtils;
import com.dorbebex.global.common.utils.UrlInterceptUtils;
import com.dorbebex.global.common.view.RefreshWebView;
import com.dorbebex.global.litepage.manager.LiteInterceptJumpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.ScreenShotUtil;
import com.jallevio.login.LoginManager;

/**
 * The web clients and event-centre listeners are built with this instance, so their callbacks land
 * here. Non-final hooks such as onPageFinishedHook, onLoginSuccess and onEventReceived are where a
 * subclass changes behaviour.
 */
public class BaseWebActivity2 extends BaseFragmentActivity implements WebJsBridge.WebViewCallback, BaseWorkWebChromeClient.WebEventListener, WebEventCenter.ConnectionListener, WebEventCenter.PageEventListener {
    public ProgressBar progressBar;
    private MyLinearGradientView gradientView;
    protected RelativeLayout searchBarLayout;
    protected LinearLayout refreshLayout;
    private TextView refreshButton;
    private TextView tryAgainText;
    public RefreshWebView webView;
    private LoginObserver loginObserver;
    protected View errorView;
    private WebEventCenter.LoginEventListener jsLoginCallback;
    private WebEventCenter.LogoutEventListener jsLogoutCallback;
    protected SearchBar searchBar;
    private JallevioActionBar actionBar;
    /**
     * Never assigned in this class. reloadPage loads it, and retry falls back to it when the web
     * view has no URL yet.
     */
    protected String currentUrl;
    private TextView systemBusyText;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set on every touch release: true when the finger ended at or above where it went down, false
     * when it ended lower.
     */
    private boolean pageLoadedAtTop = false;
    /**
     * Y of the last ACTION_DOWN on the web view, compared with the release point.
     */
    private float touchStartY = 0.0f;
    /**
     * Page-controlled switch written by setRefreshEnabled; the touch and scroll listeners enable
     * swipe refresh only while it is true.
     */
    private boolean refreshEnabled = true;

    /**
     * Empty hook run with the URL by loadUrl and by the page finished and committed callbacks, so
     * it can fire more than once for one page.
     */
    public void onPageFinishedHook(String url) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews looks up views. initViews must run before
        // setRetryClickListener and initWebBridge, which use refreshLayout and webView.
        setContentView(R.layout.activity_baseweb);
        ScreenShotUtil.setNeedForbidCapture(getWindow(), true);
        initViews();
        setRetryClickListener();
        initWebBridge();
        // The observer must exist before onStart hands it to the account state; it only forwards
        // results to the overridable onLoginSuccess and onLoginFail.
        if (this.loginObserver == null) {
            this.loginObserver = new LoginObserver() {
                @Override
                public final void onLoginSuccess(String url) {
                    BaseWebActivity2.this.onLoginSuccess(url);
                }

                @Override
                public final void onLoginFail() {
                    BaseWebActivity2.this.onLoginFail();
                }
            };
        }
    }

    /**
     * Finds the views in activity_baseweb and routes the search bar's back, update and close
     * clicks to helper listeners. It also sets up swipe refresh so that it is enabled only while
     * the page sits at the top.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public void initViews() {
        this.webView = findViewById(R.id.singleWbView);
        this.mNetworkErrorAlert = findViewById(com.jallevio.login.R.id.honor_channel_network_error);
        this.mServerErrorAlert = findViewById(com.jallevio.login.R.id.honor_channel_server_error);
        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.progressBar = findViewById(R.id.area_webview_progress_bar);
        this.systemBusyText = findViewById(com.jallevio.login.R.id.system_busy);
        this.tryAgainText = findViewById(com.jallevio.login.R.id.try_again_later);
        this.refreshButton = findViewById(com.jallevio.login.R.id.refresh);
        this.swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Visible from the start so the first load shows progress before onProgress runs.
        this.progressBar.setVisibility(View.VISIBLE);
        this.errorView = findView(R.id.IHV_view);
        this.searchBarLayout = findViewById(R.id.search_bar_layout);
        this.searchBar = findViewById(com.jallevio.login.R.id.action_bar);
        this.searchBar.setOnClickBackIconListener(new BackPressListener(this));
        this.searchBar.setOnClickUpdateListener(new SearchBarBridge(this));
        this.searchBar.setOnClickCloseListener(new CloseClickListener(this));
        this.gradientView = this.searchBar.findViewById(com.jallevio.login.R.id.gradient_view_bottom);
        this.swipeRefreshLayout.setColorSchemeResources(com.jallevio.login.R.color.q_and_a_btn);
        // Off until the touch or scroll listener sees the page at offset 0, so a pull inside a
        // scrolled page scrolls it instead of refreshing.
        this.swipeRefreshLayout.setEnabled(false);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Loading state, as on retry: page and bar are visible and the gradient is dimmed
                // to 0.2 until onProgress reaches 100 or an error screen resets it to 1.0.
                BaseWebActivity2.this.webView.setVisibility(View.VISIBLE);
                BaseWebActivity2.this.progressBar.setVisibility(View.VISIBLE);
                BaseWebActivity2.this.gradientView.setAlpha(0.2f);
                String url = BaseWebActivity2.this.webView.getUrl();
                LiteInterceptJumpManager.getInstance();
                String baseUrl = LiteInterceptJumpManager.getBaseUrl();
                // Address and order detail pages are reloaded through JavaScript
                if (!url.startsWith(new StringBuilder().append(baseUrl).append("/address/update").toString())
                        && !url.startsWith(new StringBuilder().append(baseUrl).append("/member/orderDetail").toString())) {
                    BaseWebActivity2.this.webView.reload();
                } else {
                    BaseWebActivity2.this.webView.evaluateJavascript("javascript:window.location.reload()", new ValueCallback() {
                        @Override
                        public final void onReceiveValue(Object value) {
                        }
                    });
                }
                // The spinner stops at once; the load's progress shows in progressBar instead.
                SwipeRefreshLayout layout = BaseWebActivity2.this.swipeRefreshLayout;
                if (layout != null) {
                    layout.setRefreshing(false);
                }
            }
        });
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // On down, refresh is enabled only at scroll offset 0 and while pages allow it.
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    BaseWebActivity2.this.touchStartY = motionEvent.getY();
                }
                if (action != MotionEvent.ACTION_DOWN) {
                    // On release, a vertical move of more than 20 pixels, for example from y 100
                    // to y 130, also stops any refresh spinner; a 10 pixel move leaves it alone.
                    if (action == MotionEvent.ACTION_UP) {
                        float y = motionEvent.getY();
                        if (y <= BaseWebActivity2.this.touchStartY) {
                            BaseWebActivity2.this.pageLoadedAtTop = true;
                        } else {
                            BaseWebActivity2.this.pageLoadedAtTop = false;
                        }
                        if (Math.abs(y - BaseWebActivity2.this.touchStartY) > 20.0f) {
                            SwipeRefreshLayout layout = BaseWebActivity2.this.swipeRefreshLayout;
                            if (layout != null) {
                                layout.setRefreshing(false);
                            }
                        }
                    }
                } else if (BaseWebActivity2.this.webView.getScrollY() <= 0 && BaseWebActivity2.this.refreshEnabled) {
                    BaseWebActivity2.this.swipeRefreshLayout.setEnabled(true);
                } else {
                    BaseWebActivity2.this.swipeRefreshLayout.setEnabled(false);
                }
                // Returning false lets the web view still receive and handle every touch.
                return false;
            }
        });
        this.webView.setOnScrollListener(new RefreshWebView.OnScrollListener() {
            @Override
            public final void onScroll(int i) {
                // When the listener reports 0, swipe refresh follows refreshEnabled; at any other
                // value it is switched off.
                if (i == 0) {
                    BaseWebActivity2.this.swipeRefreshLayout.setEnabled(BaseWebActivity2.this.refreshEnabled);
                } else {
                    BaseWebActivity2.this.swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Shows the loading state only when the web view exists and checkAndShowNetWork returns true,
     * but calls loadUrl either way. loadUrl then skips an empty currentUrl or shows the network
     * error when offline.
     */
    protected void reloadPage() {
        RefreshWebView refreshWebView = this.webView;
        if (refreshWebView != null && checkAndShowNetWork()) {
            this.webView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.gradientView.setAlpha(0.2f);
        }
        loadUrl(this.currentUrl);
    }

    /**
     * The login observer is attached only between onStart and onStop, so it hears account changes
     * only while the activity is started; both calls are skipped when accountState is null.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoginManager instance = LoginManager.getInstance();
        LoginObserver loginObserver = this.loginObserver;
        if (instance.accountState != null) {
            instance.accountState.addObserver(loginObserver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LoginManager instance = LoginManager.getInstance();
        LoginObserver loginObserver = this.loginObserver;
        if (instance.accountState != null) {
            instance.accountState.deleteObserver(loginObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused and resumed in step with the activity through WebViewHelper.
        WebViewHelper.pauseWebView(this.webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewHelper.resumeWebView(this.webView);
    }

    /**
     * Joins the web view to this activity through three things. The JavaScript interface. Login
     * and logout listeners registered with the shared WebEventCenter, which onDestroy unregisters.
     * A WebViewHelper whose view client comes from createLoginCallback and whose chrome client
     * also reports back here.
     */
    protected void initWebBridge() {
        SingletonHolder.Holder.getInstance();
        RefreshWebView refreshWebView = this.webView;
        if (refreshWebView != null) {
            // Page scripts reach this interface by the name jallevioAndroid, so renaming it breaks
            // them.
            refreshWebView.addJavascriptInterface(new WebJsInterface(refreshWebView), "jallevioAndroid");
        }
        this.jsLoginCallback = new WebEventCenter.LoginEventListener(this, this);
        WebEventCenter.EventCenterHolder.getInstance().register(this.jsLoginCallback);
        this.jsLogoutCallback = new WebEventCenter.LogoutEventListener(this, this);
        WebEventCenter.EventCenterHolder.getInstance().register(this.jsLogoutCallback);
        WebViewHelper webViewHelper = new WebViewHelper(this, this.webView);
        webViewHelper.viewClient = createLoginCallback();
        webViewHelper.chromeClient = new BaseWorkWebChromeClient(this, this);
        webViewHelper.bindClients();
    }

    /**
     * Default handlers only log; the login observer calls them, and a subclass overrides them to
     * act on the result.
     */
    public void onLoginSuccess(String url) {
        AppLog.companion.debug("BaseWebViewActivity", "got loginSuccess");
    }

    public void onLoginFail() {
        AppLog.companion.debug("BaseWebViewActivity", "got loginFail");
    }

    /**
     * Supplies the view client during onCreate via initWebBridge; a subclass can return its own
     * WebJsBridge here.
     */
    protected WebJsBridge createLoginCallback() {
        return new WebJsBridge(this, this);
    }

    /**
     * Tapping the error panel retries only when checkAndShowNetWork returns true. It then reloads
     * the page the way pull-to-refresh does, or loads currentUrl when the web view has no URL;
     * otherwise the network error is shown again.
     */
    protected void setRetryClickListener() {
        this.refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (BaseWebActivity2.this.checkAndShowNetWork()) {
                    BaseWebActivity2.this.webView.setVisibility(View.VISIBLE);
                    BaseWebActivity2.this.progressBar.setVisibility(View.VISIBLE);
                    BaseWebActivity2.this.gradientView.setAlpha(0.2f);
                    String url = BaseWebActivity2.this.webView.getUrl();
                    // An empty URL means no page has been loaded yet, for example when loadUrl
                    // showed the network error first, so currentUrl is loaded instead of
                    // reloading.
                    if (TextUtils.isEmpty(url)) {
                        BaseWebActivity2.this.loadUrl(BaseWebActivity2.this.currentUrl);
                        return;
                    }
                    LiteInterceptJumpManager.getInstance();
                    String baseUrl = LiteInterceptJumpManager.getBaseUrl();
                    if (!url.startsWith(new StringBuilder().append(baseUrl).append("/address/update").toString())
                            && !url.startsWith(new StringBuilder().append(baseUrl).append("/member/orderDetail").toString())) {
                        BaseWebActivity2.this.webView.reload();
                        return;
                    }
                    BaseWebActivity2.this.webView.evaluateJavascript("javascript:window.location.reload()", new ValueCallback() {
                        @Override
                        public final void onReceiveValue(Object value) {
                        }
                    });
                    return;
                }
                BaseWebActivity2.this.showNetworkError();
            }
        });
    }

    /**
     * Empty URLs are ignored. Without a connection, or for the bundled server error page, an error
     * view replaces loading; otherwise cookies are set before loading. onPageFinishedHook runs in every
     * nonempty case.
     */
    public void loadUrl(String url) {
        if (!BaseUtils.isEmpty(url)) {
            if (!BaseUtils.isConnectionAvailable(this)) {
                showNetworkError();
            } else if (url.equals("file:///android_asset/htmlResources/serverError.html")) {
                showServerError();
            } else {
                CookieUtils.setCommonCookie(this.webView, url);
                this.webView.loadUrl(url);
            }
            onPageFinishedHook(url);
        }
    }

    /**
     * Error screen with only the network alert visible; showLoadError builds the same screen.
     */
    protected final void showNetworkError() {
        showContentView();
        this.mNetworkErrorAlert.setVisibility(View.VISIBLE);
        this.mServerErrorAlert.setVisibility(View.GONE);
    }

    /**
     * Error screen with the server alert, the busy message and the try-again hint; the network
     * alert is hidden so only one alert shows.
     */
    protected final void showServerError() {
        showContentView();
        this.mServerErrorAlert.setVisibility(View.VISIBLE);
        this.mNetworkErrorAlert.setVisibility(View.GONE);
        this.systemBusyText.setText(com.jallevio.login.R.string.order_system_busy);
        this.tryAgainText.setVisibility(View.VISIBLE);
    }

    /**
     * Shared part of every error screen: shows the retry panel and its button, hides the progress
     * bar and the web view, and returns the gradient to full opacity.
     */
    private void showContentView() {
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.gradientView.setAlpha(1.0f);
        this.webView.setVisibility(View.GONE);
    }

    /**
     * Hides the error panel and both alerts but leaves the web view's visibility to the reload
     * paths; onProgress calls it from 80 percent on when a connection exists.
     */
    public final void hideErrorViews() {
        this.mNetworkErrorAlert.setVisibility(View.GONE);
        this.mServerErrorAlert.setVisibility(View.GONE);
        this.refreshButton.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Unregisters both event-centre listeners, destroys the web view and detaches the click and
     * login listeners. An exception here is only logged, so the finally block still releases the
     * activity and clears the view fields before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            WebEventCenter.EventCenterHolder.getInstance().unregister(this.jsLoginCallback);
            WebEventCenter.EventCenterHolder.getInstance().unregister(this.jsLogoutCallback);
            AppLog.companion.debug("BaseWebViewActivity", "on Destory");
            WebViewHelper.destroyWebView(this.webView);
            this.webView = null;
            if (this.refreshLayout != null) {
                this.refreshLayout.setOnClickListener(null);
            }
            if (this.actionBar != null) {
                this.actionBar.setOnJallevioActionBarItemClickListener(null);
                this.actionBar = null;
            }
            // Removing and nulling the observer leaves the account state with no reference to the
            // anonymous observer, which captures this activity.
            if (this.loginObserver != null) {
                LoginManager instance = LoginManager.instance;
                LoginObserver loginObserver = this.loginObserver;
                if (instance.accountState != null) {
                    instance.accountState.deleteObserver(loginObserver);
                }
                this.loginObserver = null;
            }
        } catch (Exception e) {
            AppLog.getInstance().error("BaseWebViewActivity", "loadingPD dismiss error : ");
        } finally {
            ActivityUtils.ActivityReleaseHW(this);
            this.refreshLayout = null;
            this.refreshButton = null;
            this.systemBusyText = null;
            this.tryAgainText = null;
        }
        super.onDestroy();
    }

    /**
     * UrlInterceptUtils sees the current URL first. Then the web view steps back through its
     * history and the search bar is marked as back-clicked; the activity finishes only when no
     * history is left.
     */
    @Override
    public void onBackPressed() {
        UrlInterceptUtils.backIntercept(this.webView.getUrl(), this);
        if (this.webView.canGoBack()) {
            this.searchBar.setClickBack(true);
            this.webView.goBack();
            // Shows the page again in case an error screen had hidden the web view.
            this.webView.setVisibility(View.VISIBLE);
            return;
        }
        finish();
    }

    /**
     * Server-error callback; it shows the same screen as loading the bundled server error page.
     */
    @Override
    public final void onServerError() {
        showServerError();
    }

    /**
     * Page finished and page committed both run the same hook, so a single navigation can reach it
     * twice.
     */
    @Override
    public void onPageFinished(String url) {
        onPageFinishedHook(url);
    }

    @Override
    public void onPageCommitted(String url) {
        onPageFinishedHook(url);
    }

    /**
     * Page titles reach the search bar only when isFromShopDc is set; direct calls to updateTitle
     * skip that check.
     */
    @Override
    public final void onTitle(String title) {
        if (this.isFromShopDc) {
            updateTitle(title);
        }
    }

    /**
     * Does nothing when canUpdateView returns false. Below 100 the bar shows the value and the
     * gradient is dimmed to 0.2; at 100 the bar hides and the gradient returns to 1.0. From 80 on,
     * the home progress dialog is dismissed and, with a connection, the error views are hidden, so
     * 85 does both while the bar stays visible.
     */
    @Override
    public void onProgress(int progress) {
        if (canUpdateView()) {
            View view;
            if (progress == 100) {
                view = this.progressBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    this.gradientView.setAlpha(1.0f);
                }
            } else {
                view = this.progressBar;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    this.gradientView.setAlpha(0.2f);
                    this.progressBar.setProgress(progress);
                }
            }
            if (progress >= 80) {
                ProgressDialogUtil.dismissHomeProgress();
                if (BaseUtils.isConnectionAvailable(this)) {
                    hideErrorViews();
                }
            }
        }
    }

    /**
     * Empty titles are ignored and the rest are shown upper-cased, so "cart" becomes "CART".
     */
    @Override
    public void updateTitle(String title) {
        if (canUpdateView() && !TextUtils.isEmpty(title)) {
            BaseSearchBar baseSearchBar = this.searchBar;
            if (baseSearchBar != null) {
                baseSearchBar.setTitleText(title.toUpperCase());
            }
        }
    }

    /**
     * Stored for the touch and scroll listeners and also applied at once, even while the page is
     * scrolled, until the next touch or scroll checks the offset again.
     */
    @Override
    public final void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        this.swipeRefreshLayout.setEnabled(this.refreshEnabled);
    }

    @Override
    public final void showLoadError() {
        showContentView();
        this.mNetworkErrorAlert.setVisibility(View.VISIBLE);
        this.mServerErrorAlert.setVisibility(View.GONE);
    }

    /**
     * Does nothing here; a subclass overrides it to act on received events.
     */
    @Override
    public void onEventReceived(String event) {
    }
}
