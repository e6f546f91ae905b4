/*
 * Shows a product's HTML overview in a WebView inside the product detail screen. bindView must run
 * first: it registers with EventBus, builds the WebView and looks up the state views. loadOverview
 * runs a SkuPicDetailTask when the device is online, or shows the network error state when it is
 * not. The task's result arrives as a PrdOverviewEntity event on the main thread. onEvent filters
 * that event, then loads the HTML or shows the no-content state. showState toggles which of the
 * content, error and no-content views are visible. perform tears the WebView down and unregisters,
 * ending the cycle.
 */
package app.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.view.JallevioProgressBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.dorbebex.global.home.entities.ScrollAdsBean;
import com.dorbebex.global.product.entities.PrdOverviewEntity;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductOverviewView implements Performable {
    boolean dataLoaded = false;
    /**
     * The constructor casts the context, so the view works only inside a ProductDetailActivity.
     */
    private ProductDetailActivity activity;
    protected ViewGroup errorLayout;
    protected ViewGroup networkErrorLayout;
    private TextView noContentText;
    private JallevioProgressBar progressBar;
    private View rootView;
    protected ViewGroup serverErrorLayout;
    private ViewGroup webContainer;
    /**
     * Null after perform, so any later showState or onEvent call that touches it would fail.
     */
    BaseSafeWebView webView;

    /**
     * Records whether the WebView reported a load error. loadSuccess starts true and becomes false
     * on the first error; nothing in this class resets it.
     */
    final class ProductWebViewClient extends WebViewClient {
        boolean loadSuccess = true;

        private ProductWebViewClient() {
        }

        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
        }

        @Override
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            this.loadSuccess = false;
        }
    }

    /**
     * A context that is not a ProductDetailActivity throws ClassCastException here.
     */
    ProductOverviewView(Context context) {
        this.activity = (ProductDetailActivity) context;
    }

    public final void bindView(View view) {
        // Paired with the unregister in perform. EventBus throws if the same object is registered
        // twice, so each bindView needs a matching perform.
        EventBus.getDefault().register(this);
        this.rootView = view;
        this.webContainer = this.rootView.findViewById(R.id.ll_web_contain);
        this.webView = new BaseSafeWebView(this.activity);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The helper attaches its clients first. The next line then replaces the WebViewClient, so
        // ProductWebViewClient is the one that ends up active.
        WebViewHelper webViewHelper = new WebViewHelper(AppContext.getInstance2().getApplicationContext(), this.webView);
        webViewHelper.bindClients();
        this.webView.setWebViewClient(new ProductWebViewClient());
        this.webContainer.addView(this.webView);
        this.errorLayout = this.rootView.findViewById(R.id.error_layout);
        this.networkErrorLayout = this.rootView.findViewById(com.jallevio.login.R.id.honor_channel_network_error);
        this.serverErrorLayout = this.rootView.findViewById(com.jallevio.login.R.id.honor_channel_server_error);
        this.noContentText = this.rootView.findViewById(R.id.tv_no_content);
        this.progressBar = this.rootView.findViewById(R.id.progress_bar);
        // The spinner stays visible until showState or onEvent hides it.
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            new Gson().fromJson(SharedPerformanceManager.newInstance().getString("brand_service_site_ad", ""), ScrollAdsBean.class);
        } catch (JsonSyntaxException unused) {
            AppLog.getInstance().error("BasicOverViewEvent", "exception");
        }
        // Tapping the error area retries the whole load, including the connectivity check.
        this.errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProductOverviewView.this.loadOverview();
            }
        });
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("ProductOverviewPage");
    }

    /**
     * Shows the offline state (1) when there is no connection, and otherwise starts the fetch; the
     * two branches never both run. The result is handled in onEvent.
     */
    final void loadOverview() {
        boolean isConnectionAvailable = BaseUtils.isConnectionAvailable(AppContext.getInstance2().getApplicationContext());
        if (!isConnectionAvailable) {
            showState(1);
        }
        if (isConnectionAvailable) {
            HttpClient.execute(new SkuPicDetailTask(this.activity, this.activity.getProductState().skuCode, "1"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrdOverviewEntity prdOverviewEntity) {
        ProductDetailActivity productDetailActivity = this.activity;
        // Accepts only events whose hash matches this activity instance, so other open product
        // screens ignore them, and drops events tagged "2".
        if (productDetailActivity != null && prdOverviewEntity.getActivityHashcode() == productDetailActivity.hashCode() && !TextUtils.equals(prdOverviewEntity.getUseTag(), "2")) {
            EventBus.getDefault().post(new Placeholder());
            String detail = prdOverviewEntity.getDetail();
            String str = "";
            String share;
            // A null or empty detail string shows the no-content state (3) and leaves the WebView
            // unloaded.
            if (TextUtils.isEmpty(detail)) {
                showState(3);
                return;
            }
            // Repeats the spinner hiding that showState also does.
            this.progressBar.setVisibility(View.GONE);
            showState(0);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<meta name=\"viewport\" content=\"initial-scale=1.0,width=device-width,minimum-scale=1.0, maximum-scale=1.0\" />");
            // Empty style attributes get full-width styling so images fit the screen: <img
            // style="" src=...> becomes <img style=width:100%;height:auto; src=...>.
            stringBuilder.append(detail.replace("style=\"\"", "style=width:100%;height:auto;"));
            String stringBuilder2 = stringBuilder.toString();
            // A stored HTML prefix, empty if unset, is placed ahead of the viewport meta tag and
            // the detail markup.
            share = SharedPerformanceManager.newInstance().getString("APP_DYNAMIC_STYLE_PATH", str);
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(share);
            stringBuilder3.append(stringBuilder2);
            // With a null base URL, relative links in the markup have no origin to resolve
            // against.
            this.webView.loadDataWithBaseURL(null, stringBuilder3.toString(), "text/html", "utf-8", null);
        }
    }

    @Override
    public final void perform() {
        // The WebView is destroyed and cleared before unregistering; showState dereferences
        // webView, so no event may reach it after this.
        WebViewHelper.destroyWebView(this.webView);
        this.webView = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 0 shows content, 1 the network error, 2 the server error, 3 the no-content text; any other
     * value only hides the spinner.
     */
    private void showState(int i) {
        this.progressBar.setVisibility(View.GONE);
        switch (i) {
            case 0:
                this.errorLayout.setVisibility(View.GONE);
                this.serverErrorLayout.setVisibility(View.GONE);
                this.networkErrorLayout.setVisibility(View.GONE);
                this.noContentText.setVisibility(View.GONE);
                this.webContainer.setVisibility(View.VISIBLE);
                this.webView.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.errorLayout.setVisibility(View.VISIBLE);
                this.serverErrorLayout.setVisibility(View.VISIBLE);
                this.networkErrorLayout.setVisibility(View.GONE);
                this.noContentText.setVisibility(View.GONE);
                this.webContainer.setVisibility(View.GONE);
                this.webView.setVisibility(View.GONE);
                return;
            case 3:
                this.errorLayout.setVisibility(View.GONE);
                this.serverErrorLayout.setVisibility(View.GONE);
                this.networkErrorLayout.setVisibility(View.GONE);
                this.noContentText.setVisibility(View.VISIBLE);
                this.webContainer.setVisibility(View.GONE);
                this.webView.setVisibility(View.GONE);
                this.noContentText.setText(this.activity.getResources().getString(com.jallevio.login.R.string.overview_no_data));
                return;
            case 1:
                this.errorLayout.setVisibility(View.VISIBLE);
                this.serverErrorLayout.setVisibility(View.GONE);
                this.networkErrorLayout.setVisibility(View.VISIBLE);
                this.noContentText.setVisibility(View.GONE);
                this.webContainer.setVisibility(View.GONE);
                this.webView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
