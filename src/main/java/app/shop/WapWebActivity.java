/*
 * Reached through the /page/wap route, this screen shows the page named by the url intent extra in
 * a WebView, with a refresh panel for network and server errors. onCreate wires up the views and
 * web clients, then calls loadUrl, which either shows an error panel or sets cookies and loads the
 * page. The activity stays registered on the default EventBus from onCreate to onDestroy. A
 * ServerResponseErrorEvent for its own WebView switches it to the server error panel, and
 * onDestroy unregisters it before the WebView is torn down.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.utils.ActivityUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.ServerResponseErrorEvent;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/page/wap")
public class WapWebActivity extends BaseFragmentActivity {

    BaseSafeWebView webView;
    public ProgressBar progressBar;
    protected LinearLayout refreshLayout;
    protected TextView systemBusyText;
    protected TextView tryAgainText;
    protected TextView refreshText;
    private WebViewHelper webViewHelper;
    protected String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap_web);
        EventBus.getDefault().register(this);
        this.webView = this.findViewById(R.id.home_webview);
        this.progressBar = this.findViewById(R.id.area_webview_progress_bar);
        this.mNetworkErrorAlert = this.findViewById(com.jallevio.login.R.id.honor_channel_network_error);
        this.mServerErrorAlert = this.findViewById(com.jallevio.login.R.id.honor_channel_server_error);
        this.refreshLayout = this.findViewById(R.id.refresh_layout);
        this.systemBusyText = this.findViewById(com.jallevio.login.R.id.system_busy);
        this.tryAgainText = this.findViewById(com.jallevio.login.R.id.try_again_later);
        this.refreshText = this.findViewById(com.jallevio.login.R.id.refresh);
        // The retry listener is given this activity, which is why onDestroy clears it again.
        this.refreshLayout.setOnClickListener(new WapRetryClickListener(this));

        this.webViewHelper = new WebViewHelper(this, this.webView);
        this.webViewHelper.viewClient = new BaseWebViewClient(this);
        this.webViewHelper.chromeClient = new LoadingDialog(this, this.progressBar);
        // bindClients runs only after both the view client and the chrome client have been
        // assigned to the helper.
        this.webViewHelper.bindClients();

        this.url = new SafeIntentEx(this.getIntent()).getStringExtra("url");
        this.loadUrl(this.url);
    }

    protected final void loadUrl(String url) {
        // An empty or missing url leaves the screen as inflated, with nothing loaded and no error
        // panel shown.
        if (!BaseUtils.isEmpty(url)) {
            if(!BaseUtils.isConnectionAvailable(this)){
                this.showRefreshLayout();
                this.mNetworkErrorAlert.setVisibility(View.VISIBLE);
                this.mServerErrorAlert.setVisibility(View.GONE);
            }else if(url.equals("file:///android_asset/htmlResources/serverError.html")){
                this.showServerError();
            }else{
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(this.webView, true);
                // The cookie is written once with Path=/ so it covers every path on the host, and
                // once without a path so it also gets the default path derived from this URL.
                cookieManager.setCookie(url, "clientVersion=71;Path=/");
                cookieManager.setCookie(url, "clientVersion=71");
                // flush persists the cookies set above, and it runs before loadUrl starts the
                // request.
                cookieManager.flush();
                webView.loadUrl(url);
                this.hideErrorAlerts();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerResponseErrorEvent event){
        // Every registered screen receives these events, so only an event carrying this activity's
        // WebView is handled.
        if(event != null && event.getWebView().equals(this.webView)) {
            this.showServerError();
        }
    }

    private void showServerError() {
        this.showRefreshLayout();
        this.mServerErrorAlert.setVisibility(View.VISIBLE);
        this.mNetworkErrorAlert.setVisibility(View.GONE);
        this.systemBusyText.setText(com.jallevio.login.R.string.system_busy);
        this.tryAgainText.setVisibility(View.VISIBLE);
    }

    private void showRefreshLayout() {
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.refreshText.setVisibility(View.VISIBLE);
        // The progress bar and the WebView are hidden so that only the refresh panel shows.
        this.progressBar.setVisibility(View.GONE);
        this.webView.setVisibility(View.GONE);
    }

    protected final void hideErrorAlerts() {
        this.mNetworkErrorAlert.setVisibility(View.GONE);
        this.mServerErrorAlert.setVisibility(View.GONE);
        this.refreshText.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and closes the activity only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops onEvent from running while the WebView is being destroyed and
        // set to null.
        EventBus.getDefault().unregister(this);
        try {
            AppLog.Companion.debug("WapWebActivity", "on Destory");
            WebViewHelper.destroyWebView(this.webView);
            webView = null;
            if (refreshLayout != null) {
                // Clearing the listener drops its reference to this activity.
                refreshLayout.setOnClickListener(null);
            }
        }catch(Exception e){
            // A failure during teardown is only logged; the finally block still releases the
            // activity and clears the view references.
            AppLog.getInstance().error("WapWebActivity","loadingPD dismiss error : ");
        }finally{
            ActivityUtils.ActivityReleaseHW(this);
            this.refreshLayout = null;
            this.refreshText = null;
            this.systemBusyText = null;
            this.tryAgainText = null;
        }
        super.onDestroy();
    }
}
