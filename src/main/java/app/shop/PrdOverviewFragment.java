/*
 * Shows a product overview page in a WebView that is created at runtime and placed in a container,
 * with a progress bar, error layouts and a no-data text switched by showStatus. Loading runs once,
 * when the view exists and the fragment is visible to the user, through the presenter received in
 * onResult, keyed by the hosting ProductDetailActivity's skuCode; tapping the error layout asks
 * for it again. An email subscribe block is shown or hidden from a stored switch. The WebView is
 * paused and resumed with the fragment and destroyed in onDestroy, together with the presenter.
 */
package app.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.view.JallevioActionBar;
import com.android.vmalldata.view.JallevioProgressBar;
import com.dorbebex.global.R;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public final class PrdOverviewFragment extends BaseFragment implements OverViewContract.View {
    /**
     * created is set at the end of onCreateView and loaded at the first load request; together
     * they make the overview load at most once through the visibility path.
     */
    private boolean created = false;
    private EmailSubscribeViewHolder emailHolder;
    private ViewGroup emailSubscribeLayout;
    private boolean loaded = false;
    private OverViewPresenter overviewPresenter;
    private JallevioActionBar actionBar;

    JallevioProgressBar progressBar;

    BaseSafeWebView webView;
    private ViewGroup webContainer;
    private TextView noDataText;
    private RelativeLayout rootView;
    /**
     * Set through onResult; the load requests and the cleanup in onDestroy go through this field.
     */
    OverViewContract.Presenter presenter;
    private UrlClickListener urlListener;

    /**
     * Opens its url through JumpActivityUtils with the fragment's current context.
     */
    final class UrlClickListener implements View.OnClickListener {
        private String url;

        @Override
        public final void onClick(View view) {
            JumpActivityUtils.startActivityByUrl(PrdOverviewFragment.this.getContext(), this.url);
        }
    }

    @Override
    public final void onResult(OverViewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.overviewPresenter = new OverViewPresenter(this);
        View inflate = layoutInflater.inflate(R.layout.linear_layout, viewGroup, false);

        this.rootView = inflate.findViewById(R.id.overview_rootView);
        this.progressBar = inflate.findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.errorLayout = inflate.findViewById(R.id.error_layout);//服务器错误没数据 错误页面的总布局
        this.networkErrorLayout = inflate.findViewById(com.jallevio.login.R.id.honor_channel_network_error);//网络错误
        this.serverErrorLayout = inflate.findViewById(com.jallevio.login.R.id.honor_channel_server_error);//服务器错误
        this.actionBar = inflate.findViewById(R.id.actionbar);//actionbar 标题 title
        this.noDataText = inflate.findViewById(R.id.tv_no_content);
        this.webContainer = inflate.findViewById(R.id.ll_web_contain);
        // The container is emptied first, so the WebView made below is the only child it holds.
        this.webContainer.removeAllViews();
        this.webView = new BaseSafeWebView(getActivity());
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        Context applicationContext = AppContext.getInstance2().getApplicationContext();
        WebViewHelper webViewHelper = new WebViewHelper(applicationContext, this.webView);
        webViewHelper.bindClients();

        // Set after bindClients, so this client is the WebViewClient the view keeps if bindClients
        // also set one.
        this.webView.setWebViewClient(new PageWebViewClient());

        this.webContainer.addView(this.webView);
        this.emailSubscribeLayout = inflate.findViewById(R.id.email_subscribe_layout);
        // The block is shown only when the stored switch equals "1"; a missing value defaults to
        // "" and hides it.
        if (TextUtils.equals(SharedPerformanceManager.newInstance().getString("OAPP_SUBSCRIBE_SWITCH", ""), "1")) {      //"OAPP_SUBSCRIBE_SWITCH"=1  #开关
            this.emailSubscribeLayout.setVisibility(View.VISIBLE);
        } else {
            this.emailSubscribeLayout.setVisibility(View.GONE);
        }
        this.emailHolder = new EmailSubscribeViewHolder(getContext(), this.emailSubscribeLayout, 2);
        // Tapping the error screen requests the overview again; unlike the visibility path, this
        // one is not limited by loaded.
        this.errorLayout.setOnClickListener(new View.OnClickListener() {   //点击页面整个屏幕 加载
            @Override
            public final void onClick(View view) {
                // The hosting activity must be a ProductDetailActivity, or this cast throws
                // ClassCastException.
                String productCode = ((ProductDetailActivity) getActivity()).getProductState().skuCode;
                if (isFragmentAlive()) {
                    presenter.loadOverview(productCode);
                }
            }
        });
        // The visibility hint can arrive before the view exists, when created is still false and
        // the load is skipped; replaying it here starts that deferred load.
        this.created = true;
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return inflate;
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Acts only when the fragment is both visible and created.
        if (getUserVisibleHint() && this.created) {
            if (!this.loaded) {
                // loaded is set before the alive check, so if the fragment is not alive here,
                // later visibility changes will not request the load again.
                this.loaded = true;
                String productCode = ((ProductDetailActivity) getActivity()).getProductState().skuCode;
                if (isFragmentAlive()) {
                    this.presenter.loadOverview(productCode);
                }
            } else if (this.webView != null) {
                this.webView.requestLayout();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public final void onDestroy() {
        // The presenter is completed and dropped, and the WebView destroyed and nulled, so the
        // null checks in onPause and onResume skip it afterwards.
        OverViewContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onComplete();
            this.presenter = null;
        }
        WebViewHelper.destroyWebView(this.webView);
        this.webView = null;
        super.onDestroy();
    }

    @Override
    public final void showStatus(int i) {
        // The progress bar is hidden for every status before the base class handles it.
        this.progressBar.setVisibility(View.GONE);
        super.showStatus(i);
        // Status 0 shows the WebView; 1 and 2 hide both the WebView and the no-data text; 3 hides
        // the WebView and shows the no-data message; other values change nothing further here.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    this.webView.setVisibility(View.GONE);
                    this.noDataText.setVisibility(View.GONE);
                    return;
                } else if (i == 3) {
                    this.webView.setVisibility(View.GONE);
                    this.noDataText.setVisibility(View.VISIBLE);
                    this.noDataText.setText(getResources().getString(com.jallevio.login.R.string.overview_no_data));
                    return;
                } else {
                    return;
                }
            }
            this.webView.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.GONE);
            return;
        }
        this.webView.setVisibility(View.VISIBLE);
        this.noDataText.setVisibility(View.GONE);
    }

    @Override
    public final void clearState() {
        // Drops the url listener and calls perform on the email subscribe holder.
        this.urlListener = null;
        this.emailHolder.perform();
    }

    @Override
    public final void onPause() {
        AppLog.Companion companionInfo = AppLog.companion;
        AppLog.Companion.debug("PrdOverviewFragment", "[onPause]");
        super.onPause();
        // The WebView is null after onDestroy, so the pause is forwarded only while it exists.
        BaseSafeWebView baseSafeWebView = this.webView;
        if (baseSafeWebView != null) {
            baseSafeWebView.onPause();
        }
    }

    @Override
    public final void onResume() {
        AppLog.Companion companionInfo = AppLog.companion;
        AppLog.Companion.debug("PrdOverviewFragment", "[onResume]");
        super.onResume();
        BaseSafeWebView baseSafeWebView = this.webView;
        if (baseSafeWebView != null) {
            baseSafeWebView.onResume();
        }
    }

    final class PageWebViewClient extends WebViewClient
    {
        /**
         * Starts true in the constructor.
         */
        boolean pageReady;

        private PageWebViewClient() {
            this.pageReady = true;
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
        }
    }
}
