/*
 * Hosts a web page inside a fragment and switches between the web view, a progress bar and network
 * or server error panels. onCreateView binds the views, sets up pull-to-refresh, touch tracking,
 * the retry panel and the action bar listeners, registers a connection listener, and binds the
 * page clients with this fragment as their callback. Pages load through loadPage, which checks
 * connectivity and one asset URL first. The web callbacks (onProgress, onTitle, onNetworkError,
 * onSystemBusy, onPageFinished) update the same shared views. The login observer is created in
 * onCreateView, attached in onResume, detached in onPause and dropped in onDestroyView, which also
 * unregisters the connection listener and destroys the web view.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.vmalldata.utils.ActivityUtils;
import com.android.vmalldata.view.MyLinearGradientView;
import com.android.vmalldata.view.SearchBar;
import com.android.vmalldata.view.JallevioActionBar;
import com.dorbebex.global.R;
import com.dorbebex.global.common.utils.CookieUtils;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.login.LoginManager;

/**
 * 基础WebView
 *
 */
public class BaseWebFragment extends BaseFragment
        implements WebJsBridge.WebViewCallback,
        BaseWorkWebChromeClient.WebEventListener,
        EventCenter.EventListener {
    // 客户端、服务端异常以及网络错误
    protected LinearLayout refreshLayout;
    protected TextView refreshView;
    protected TextView systemBusyView;
    protected TextView tryAgainView;

    // 导航栏
    MyLinearGradientView gradientView;
    protected JallevioActionBar titleBar;// 标题栏
    // 加载网页
    public BaseSafeWebView webView;

    /**
     * Reports whether the current context has a connection, using the same BaseUtils check that
     * loadPage and refreshPage use.
     */
    @Override
    public final boolean isNetworkAvailable() {
        return BaseUtils.isConnectionAvailable(getContext());
    }
    protected SearchBar actionBar;
    private View networkErrorView;

    private View serverErrorView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Set on every ACTION_UP: true when the finger ended at or above where it went down, false
     * when it ended lower.
     */
    boolean atTop = false;
    /**
     * Y of the last ACTION_DOWN in the web view's coordinates, compared with the ACTION_UP
     * position.
     */
    float touchStartY = 0;
    private EventCenter.ConnectionListener connectionListener;
    protected Context context;
    private View rootView;
    /**
     * Page reloaded by refreshPage and by the retry panel; loadPage does nothing when it is empty.
     */
    protected String url;
    protected LoginObserver loginObserver;
    protected ProgressBar progressBar;


    /**
     * The content state is restored up front only when the web view exists and a connection is up;
     * otherwise loadPage shows the offline panel itself. The action bar's update control reaches
     * this through UpdateClickListener.
     */
    protected final void refreshPage() {
        if (webView != null && BaseUtils.isConnectionAvailable(getContext())) {
            hideErrorViews();
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Alpha 0.2 marks loading and 1 marks a finished or failed load; onProgress and
            // showOfflineState keep the same pairing.
            gradientView.setAlpha(0.2f);
        }
        loadPage(url);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_baseweb, container, false);
        webView = rootView.findViewById(R.id.singleWbView);
		networkErrorView = rootView.findViewById(com.jallevio.login.R.id.honor_channel_network_error);
        serverErrorView = rootView.findViewById(com.jallevio.login.R.id.honor_channel_server_error);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        progressBar = rootView.findViewById(R.id.area_webview_progress_bar);
        systemBusyView = rootView.findViewById(com.jallevio.login.R.id.system_busy);
        tryAgainView = rootView.findViewById(com.jallevio.login.R.id.try_again_later);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshView = rootView.findViewById(com.jallevio.login.R.id.refresh);
        // The bar stays visible from the start until onProgress reports 100 or an error panel
        // hides it.
        progressBar.setVisibility(View.VISIBLE);

        // 导航栏设置
        actionBar = rootView.findViewById(com.jallevio.login.R.id.action_bar);
        // Each listener holds this fragment; the update listener calls refreshPage.
        actionBar.setOnClickBackIconListener(new WebBackClickListener(this));
        actionBar.setOnClickUpdateListener(new UpdateClickListener(this));
        actionBar.setOnClickCloseListener(new FragmentCloseClickListener(this));
        actionBar.setCartTabView();
        gradientView = actionBar.findViewById(com.jallevio.login.R.id.gradient_view_bottom);

        // 设置下拉刷新
        swipeRefresh.setColorSchemeResources(com.jallevio.login.R.color.q_and_a_btn);
        swipeRefresh.setEnabled(true);
        // Pull-to-refresh reloads whatever the web view currently shows rather than the url field.
        // The spinner is cleared straight away, so it does not wait for the page to finish.
        swipeRefresh.setOnRefreshListener(
                () -> {
                    hideErrorViews();
                    webView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    gradientView.setAlpha(0.2f);
                    webView.reload();
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                });
        // 自带的刷新接口设置
        webView.setOnTouchListener(
                (v, event) -> {
                    // Returning false below leaves the event to the web view, so scrolling and
                    // taps still work while the gesture is tracked.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchStartY = event.getY();
                            // Pull-to-refresh is enabled only when the page is scrolled to the top
                            // as the gesture starts, so pulling down in a scrolled page scrolls
                            // the page instead of refreshing.
                            if (webView.getScrollY() <= 0) {
                                swipeRefresh.setEnabled(true);
                            } else {
                                swipeRefresh.setEnabled(false);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            float touchEndY = event.getY();
                            if (touchEndY <= touchStartY) {
                                atTop = true;
                            } else {
                                atTop = false;
                            }
                            // 上下滑动超过20像素时结束刷新动画
                            if (Math.abs((touchEndY - touchStartY)) > 20) {
                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                            break;
                    }
                    return false;
                });
        // 刷新按钮监听
        refreshLayout.setOnClickListener(
                v -> {
                    hideErrorViews();
                    webView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    gradientView.setAlpha(0.2f);
                    loadPage(url);
                });

        SingletonHolder.Holder.getInstance();
        // 添加WebView的JavaScript接口对象
        BaseSafeWebView view = webView;
        if (view != null) {
            // Page scripts reach this object under the name "jallevioAndroid". Renaming it breaks
            // those scripts.
            view.addJavascriptInterface(new WebJsInterface(view), "jallevioAndroid");
        }

        // 添加网络监听
        connectionListener = new EventCenter.ConnectionListener(this, context);
        EventCenter.EventCenterHolder.getInstance().register(connectionListener);

        // 设置WebView相关监听
        final WebViewHelper webViewHelper = new WebViewHelper(getContext(), webView);
        webViewHelper.viewClient = createJsBridge();
        webViewHelper.chromeClient = new BaseWorkWebChromeClient(getActivity(), this);
        webViewHelper.bindClients();

        // The null check keeps a single observer per fragment instance across view recreations
        // until onDestroyView clears it.
        if (loginObserver == null) {
            loginObserver =
                    new LoginObserver() {
                        @Override
                        public void onLoginSuccess(String args) {
                            // Success is forwarded to the overridable instance method. Failure
                            // goes to a static method that only logs.
                            BaseWebFragment.this.onLoginSuccess(args);
                        }

                        @Override
                        public void onLoginFail() {
                            BaseWebFragment.onLoginFail();
                        }
                    };
        }
        return rootView;
    }

    /**
     * The default only logs. Subclasses override it to react to a completed login.
     */
    public void onLoginSuccess(String params) {
        AppLog.Companion.debug("BaseWebViewActivity", "got loginSuccess");
    }

    protected static void onLoginFail() {
        AppLog.Companion.debug("BaseWebViewActivity", "got loginFail");
    }

    /**
     * Subclasses can supply their own bridge. It becomes the web view's client in onCreateView.
     */
    protected WebJsBridge createJsBridge() {
        return new WebJsBridge(getContext(), this);
    }

    /**
     * Order of checks: an empty url returns before anything else, including onUrlChanged. Without
     * a connection the offline panel is shown with the network error. The server-error asset shows
     * the server error panel instead of being loaded. Any other url gets cookies and is loaded.
     * onUrlChanged runs in all three of these last cases.
     */
    protected final void loadPage(String url) {
        if (BaseUtils.isEmpty(url)) {
            return;
        }

        if (!BaseUtils.isConnectionAvailable(getContext())) {
            showOfflineState();
            networkErrorView.setVisibility(View.VISIBLE);
            serverErrorView.setVisibility(View.GONE);
        } else {
            if (url.equals("file:///android_asset/htmlResources/serverError.html")){
                showServerError();
            }else{
                // Cookies are set before loadUrl so that the first request for the page already
                // carries them.
                CookieUtils.setCommonCookie(webView, url);
                webView.loadUrl(url);
			   hideErrorViews();
            }
        }
        onUrlChanged(url);
    }

    /**
     * Shared base for both error panels: it hides the web view and the progress bar and shows the
     * retry layout. Callers then choose which error panel is visible.
     */
    private void showOfflineState() {
        refreshLayout.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        gradientView.setAlpha(1f);
        webView.setVisibility(View.GONE);
    }

    /**
     * Also reached through onSystemBusy. It shows the system-busy text and the try-again hint
     * inside the server panel.
     */
    protected final void showServerError() {
        showOfflineState();
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        systemBusyView.setText(com.jallevio.login.R.string.order_system_busy);
        tryAgainView.setVisibility(View.VISIBLE);
    }

    /**
     * Web view visibility is not restored here; every caller sets it back to VISIBLE itself.
     */
    protected final void hideErrorViews() {
        networkErrorView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The cleanup sits in try so that an exception is logged and the finally block still
        // releases the views.
        try {
            EventCenter.EventCenterHolder.getInstance().unregister(connectionListener);
            WebViewHelper.destroyWebView(webView);
            // Once this is null, refreshPage's null check skips restoring the content state.
            webView = null;
            if (refreshLayout != null) {
                refreshLayout.setOnClickListener(null);
            }
            if (titleBar != null) {
                titleBar.setOnJallevioActionBarItemClickListener(null);
                titleBar = null;
            }
            if (loginObserver != null) {
                LoginManager instance = LoginManager.instance;
                if (instance.accountState != null) {
                    instance.accountState.deleteObserver(loginObserver);
                }
                loginObserver = null;
            }
        } catch (Exception e) {
            AppLog.getInstance()
                    .error("BaseWebViewActivity", "Exception = " + e.getMessage());
        } finally {
            ActivityUtils.ActivityReleaseHW(getActivity());
            refreshLayout = null;
            refreshView = null;
            systemBusyView = null;
            tryAgainView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onSystemBusy() {
        showServerError();
    }

    @Override
    public final void onPageReady(String url) {
    }

    @Override
    public void onPageStarted(String url) {
    }

    /**
     * Passes on the URL the page finished on, which can differ from the one given to loadPage.
     */
    @Override
    public final void onPageFinished(String url) {
        onUrlChanged(url);
    }

    @Override
    public final void onPageError(String message) {
    }

    /**
     * Hook called from loadPage and onPageFinished. The default does nothing.
     */
    public void onUrlChanged(String url) {
    }

	/**
	 * The observer is detached here and reattached in onResume, so login events reach only a
	 * resumed fragment. onCreateView runs before onResume, so the observer exists by then.
	 */
	@Override
    public void onPause() {
        super.onPause();
        LoginManager manager = LoginManager.getInstance();
        LoginObserver observer = loginObserver;
        if (manager.accountState != null) {
            manager.accountState.deleteObserver(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginManager manager = LoginManager.getInstance();
        LoginObserver observer = loginObserver;
        if (manager.accountState != null) {
            manager.accountState.addObserver(observer);
        }
    }

    /**
     * Example: at 45 the bar is visible with progress 45 and alpha 0.2. At 85 the bar stays
     * visible and both progress dialogs are dismissed. At 100 the bar is hidden, alpha returns to
     * 1 and the dialogs are dismissed.
     */
    @Override
    public final void onProgress(int progress) {
        if (progress == 100) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                gradientView.setAlpha(1f);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                gradientView.setAlpha(0.2f);
                progressBar.setProgress(progress);
            }
        }
        if (progress >= 80) {
            ProgressDialogUtil.dismissHomeProgress();
            ProgressDialogUtil.dismissProgress();
        }
    }

    /**
     * The title is upper-cased with the default locale before it is shown.
     */
    @Override
    public final void onTitle(final String title) {
        if (actionBar != null) {
            actionBar.setTitleText(title.toUpperCase());
        }
    }

    /**
     * Shows the same panel state as loadPage's offline branch.
     */
    @Override
    public final void onNetworkError() {
        showOfflineState();
        networkErrorView.setVisibility(View.VISIBLE);
        serverErrorView.setVisibility(View.GONE);
    }
}
