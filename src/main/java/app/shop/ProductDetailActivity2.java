/*
 * Shows a product page in a web view, whose URL comes from a product id and SKU joined to the
 * local country site, or straight from a product link passed in the intent. The fields productId,
 * skuCode, countryUrl and productUrl are set while opening and are read later by the retry click,
 * the share buttons and the share-to-earn callback. Page script reaches the activity through a
 * bridge named "jallevioAndroid": plain share sends productUrl, while share to earn requests
 * affiliate user info, builds a tracked link from it and, on one result code, asks the user to log
 * in and repeats the request. A popup "more" menu offers home, messages, feedback and share. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, and cart-count events
 * update the search bar in between.
 */
package app.shop;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.manager.CartNumberManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.SoftHideKeyBoardUtil;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.RefreshWebView;
import com.dorbebex.global.litepage.manager.LiteInterceptJumpManager;
import com.dorbebex.global.product.entities.CpsUserInfo;
import com.dorbebex.global.product.entities.CpsUserRespInfo;
import com.dorbebex.global.utils.LocationUtils;
import com.dorbebex.global.utils.common.Utils;
import com.dorbebex.global.utils.share.RawShareUtils;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.PackageUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.huawei.jallevio.network.core.ThreadModeCallback;
import com.jallevio.login.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/page/productdetail")
public class ProductDetailActivity2 extends BaseWebActivity2 implements View.OnClickListener {
    /**
     * Menu state captured on ACTION_DOWN of the more button and read on ACTION_UP.
     */
    private boolean moreMenuShowing = false;
    private PopupWindow moreMenu;
    String productId;
    String skuCode;
    /**
     * Set by loadProductPage, or derived from productUrl in onCreate; share to earn cannot build a
     * link while it is empty.
     */
    String countryUrl;
    /**
     * The URL loaded last; the retry click reloads it and plain share sends it.
     */
    private String productUrl;
    /**
     * Assigned at the end of onCreate; the bridge and the post-login retry both pass this same
     * instance, so a retried request gets the same handling.
     */
    CpsUserCallback cpsCallback;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Utils.setImmersionWhite(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        EventBus.getDefault().register(this);
        SafeIntentEx intent = new SafeIntentEx(getIntent());
        productId = intent.getStringExtra("prdId");
        skuCode = intent.getStringExtra("skuCode");
        String prdUrl = intent.getStringExtra("prdUrl");
        // When online, a non-empty prdId with skuCode takes priority over prdUrl, and prdUrl is
        // only accepted if it contains at least one slash, e.g. "abc" gives -1 and a server error.
        if (checkAndShowNetWork()) {
            if (!BaseUtils.isEmpty(productId) && !BaseUtils.isEmpty(skuCode)) {
                loadProductPage(productId, skuCode);
            } else if (!BaseUtils.isEmpty(prdUrl)) {
                int secondIndex = prdUrl.lastIndexOf("/");
                if (secondIndex == -1) {
                    AppLog.companion.debug("ProductWebActivity", "prdUrl is invalid");
                    showServerError();
                } else {
                    this.productUrl = prdUrl;
                    loadUrl(this.productUrl);
                }
            } else {
                showServerError();
            }
        } else {
            // When offline the error view is shown, but the URL is still prepared so the retry
            // click has a productUrl to load once the network is back.
            showNetworkError();
            if (BaseUtils.isEmpty(productId) && !BaseUtils.isEmpty(prdUrl)) {
                this.productUrl = prdUrl;
            } else {
                loadProductPage(productId, skuCode);
            }
        }
        // Opened from a product link: share to earn takes the site and the product from the link's "/product/<prdId>.html"
        int productAt = BaseUtils.isEmpty(countryUrl) && productUrl != null ? productUrl.lastIndexOf("/product/") : -1;
        // Runs only when loadProductPage left countryUrl empty; e.g. "a/b/product/42.html" has
        // productAt 3, so countryUrl becomes "a/b/" and, if no prdId was given, productId becomes
        // "42".
        if (productAt != -1) {
            countryUrl = productUrl.substring(0, productAt + 1);
            productId = BaseUtils.isEmpty(productId) ? productUrl.substring(productAt + "/product/".length()).split("\\.html")[0] : productId;
        }
        // Registered before cpsCallback is assigned below; page script calls shareToApp and
        // shareToEarn through this name.
        webView.addJavascriptInterface(new ShareJsBridge(webView), "jallevioAndroid");
        cpsCallback = new CpsUserCallback() {
            @Override
            public final void onCpsUserInfo(CpsUserRespInfo respInfo) {
                // A missing response is dropped without any message to the user.
                if (respInfo == null) {
                    return;
                }
                String url;
                if (!respInfo.isSuccess()) {
                    // This result code means the user has to log in again before the share link can be built
                    if (TextUtils.equals(respInfo.getResultCode(), "200916")) {
                        // The response may arrive off the main thread, so the login screen is
                        // started from a task posted to the main looper.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                LoginManager.getInstance().startNativeLoginWithCallback(ProductDetailActivity2.this, "ProductWebActivity", new ActionParams() {
                                    @Override
                                    public final void onLoginFailed(String errorCode) {
                                        ProgressDialogUtil.dismissProgress();
                                        AppLog.getInstance().info("ProductWebActivity", "!loginEvent.isSuccess");
                                    }

                                    @Override
                                    public final void onLoginSuccess(String account) {
                                        // Only logins started with this tag repeat the request,
                                        // using the same callback, so a second re-login result
                                        // code prompts login again.
                                        if (account.equals("ProductWebActivity")) {
                                            HttpClient.execute(new CpsUserInfoRequest(ProductDetailActivity2.this, ProductDetailActivity2.this.cpsCallback));
                                            AppLog.getInstance().info("ProductWebActivity", "loginEvent.isSuccess");
                                        }
                                    }
                                });
                            }
                        });
                    } else
                        AppLog.companion.debug("ProductWebActivity", "micro service error.");
                }
                // A separate check rather than an else, so the success path runs only when the
                // response succeeded.
                if (respInfo.isSuccess()) {
                    CpsUserInfo cpsUserInfo = respInfo.getCpsUserInfo();
                    if (!BaseUtils.isEmpty(countryUrl)) {
                        int secondIndex = countryUrl.lastIndexOf("/");
                        if (secondIndex == -1) {
                            AppLog.companion.debug("ProductWebActivity", "country url is invalid");
                        } else {
                            // Product link carrying the affiliate (CPS) tracking parameters
                            url = countryUrl.substring(0, secondIndex) + "/product/" + productId + ".html";
                            if (!BaseUtils.isEmpty(cpsUserInfo.getCid())) {
                                url = url + "?cid=" + cpsUserInfo.getCid();
                            }
                            if (!BaseUtils.isEmpty(cpsUserInfo.getMid())) {
                                url = url + (url.contains("?") ? "&" : "?") + "wi=mid:" + cpsUserInfo.getMid();
                            }
                            if (!BaseUtils.isEmpty(skuCode)) {
                                url = url + ",fid:3_" + skuCode;
                            }
                            if (!BaseUtils.isEmpty(cpsUserInfo.getCid())) {
                                url = url + ",cid:" + cpsUserInfo.getCid();
                            }
                            if (!BaseUtils.isEmpty(cpsUserInfo.getWi())) {
                                url = url + ",wi:" + cpsUserInfo.getWi();
                            }
                            RawShareUtils.rawShare(ProductDetailActivity2.this, url);
                        }
                    } else {
                        AppLog.companion.debug("ProductWebActivity", "country url is empty");
                    }
                }
            }
        };
    }

    /**
     * Any failure to find the country site shows a server error and returns without loading
     * anything, leaving productUrl unchanged. Setting countryUrl here also makes onCreate skip
     * deriving it from the link.
     */
    private void loadProductPage(String productId, String skuCode) {
        String url;
        String country = CommonUtils.getCountry();
        CountryInfo countryInfo = LocationUtils.getLocalCountryInfo(country);
        if (countryInfo == null) {
            AppLog.companion.debug("ProductWebActivity", "can find countryInfo");
            showServerError();
            return;
        }
        countryUrl = countryInfo.getCountry_url();
        if (BaseUtils.isEmpty(this.countryUrl)) {
            AppLog.companion.debug("ProductWebActivity", "country url is empty");
            showServerError();
            return;
        }
        int secondIndex = this.countryUrl.lastIndexOf("/");
        if (secondIndex == -1) {
            AppLog.companion.debug("ProductWebActivity", "country url is invalid");
            showServerError();
            return;
        }
        // Text after the last slash of countryUrl is dropped: "a/b/" keeps "a/b", so productId
        // "42" and skuCode "s1" give "a/b/product/42.html#s1", while an empty skuCode leaves out
        // the fragment.
        this.productUrl = this.countryUrl.substring(0, secondIndex) + "/product/" + productId + ".html" + (BaseUtils.isEmpty(skuCode) ? "" : "#" + skuCode);
        loadUrl(this.productUrl);
    }

    @Override
    public final WebJsBridge createLoginCallback() {
        // The bridge receives this activity twice and uses the shared intercept-jump manager.
        WebJsBridge webJsBridge = new WebJsBridge(this, this);
        webJsBridge.interceptManager = LiteInterceptJumpManager.getInstance();
        return webJsBridge;
    }

    @Override
    public final void setRetryClickListener() {
        // Does nothing when the network check fails or there is no productUrl yet; otherwise the
        // error views are hidden before the page reloads.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (checkAndShowNetWork() &&
                        !BaseUtils.isEmpty(productUrl)) {
                    hideErrorViews();
                    webView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    loadUrl(productUrl);
                }
            }
        });
    }

    /**
     * Does nothing once the activity is finishing, before initViews has built the menu, after
     * onDestroy has cleared it, or when it is already open; it drops down from the more button,
     * offset upward and aligned to the end.
     */
    void showMoreMenu() {
        if (!isFinishing() && this.moreMenu != null) {
            if (!this.moreMenu.isShowing()) {
                this.moreMenu.showAsDropDown(this.searchBar.findViewById(com.jallevio.login.R.id.layout_iv_more), 0, -35, Gravity.END);
            }
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.searchBar.setSearchBarCartStyle("cart_more_bar", this);
        View popView = View.inflate(this, R.layout.popup_product_detail_more, null);
        // A focusable popup with a background drawable, so touches outside it close it.
        this.moreMenu = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.moreMenu.setOutsideTouchable(true);
        this.moreMenu.setOutsideTouchable(true);
        this.moreMenu.setFocusable(true);
        this.moreMenu.setBackgroundDrawable(new BitmapDrawable());
        View btnHome = popView.findViewById(R.id.btn_home);
        View btnMessage = popView.findViewById(R.id.btn_message);
        View btnFeedback = popView.findViewById(R.id.btn_feedback);
        View btnShare = popView.findViewById(R.id.btn_share);
        // All four buttons are handled by this activity's onClick.
        btnHome.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        this.searchBar.findViewById(com.jallevio.login.R.id.layout_iv_more).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Remember whether the menu was open on touch-down so the tap that closes it does not reopen it
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    moreMenuShowing = moreMenu.isShowing();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!moreMenuShowing) {
                        showMoreMenu();
                    }
                }
                // Consuming every event keeps the button's own click handling from running as
                // well.
                return true;
            }
        });
        // The search bar's more click also opens the menu, through showContentView.
        this.searchBar.setOnClickMoreListener(new SearchBar.OnClickMoreListener() {
            @Override
            public final void onMoreClick() {
                ProductDetailActivity2.this.showContentView();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any up or move event that reaches the activity closes an open menu first, and the event
        // is still dispatched normally afterward.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (moreMenu != null &&
                    moreMenu.isShowing()) {
                if (this.moreMenu != null &&
                        this.moreMenu.isShowing()) {
                    this.moreMenu.dismiss();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onLoginSuccess(String productUrl) {
        super.onLoginSuccess(productUrl);
        if (!TextUtils.isEmpty(productUrl)) {
            if (productUrl.contains("/product/")) {
                ThreadModeCallback.runOnUIThread(new CallbackRunnable(this));
            } else {
                ThreadModeCallback.runOnUIThread(new AddressRunnable(this, productUrl));
            }
        }
    }

    @Override
    public final void onLoginFail() {
        super.onLoginFail();
        // A failed login makes the more and cart icons visible again.
        this.searchBar.findViewById(com.jallevio.login.R.id.layout_iv_more).setVisibility(View.VISIBLE);
        this.searchBar.findViewById(com.jallevio.login.R.id.layout_iv_cart).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // After a successful payment, back leads to the "mine" page instead of the order pages
        if (!TextUtils.isEmpty(webView.getUrl())) {
            // The status must be the last "&" piece exactly: "x?a=1&status=TRADE_SUCCESS" matches,
            // but "x?status=TRADE_SUCCESS&a=1" falls through to normal web history.
            String[] urls = webView.getUrl().split("&");
            if (urls.length > 0) {
                if (urls[urls.length - 1].equals("status=TRADE_SUCCESS")) {
                    JumpActivityUtils.jump2MineFragment(this);
                    return;
                }
            }
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Each button closes the menu before it acts.
        switch (view.getId()) {
            case R.id.btn_share:
                if (this.moreMenu != null && this.moreMenu.isShowing()) {
                    this.moreMenu.dismiss();
                }
                // Sends productUrl as it is, without the affiliate parameters that shareToEarn
                // adds.
                RawShareUtils.rawShare(this, this.productUrl);
                break;
            case R.id.btn_feedback:
                if (this.moreMenu != null && this.moreMenu.isShowing()) {
                    this.moreMenu.dismiss();
                }
                startActivity(new SafeIntentEx(new Intent(this, FeedbackActivity.class)));
                break;
            case R.id.btn_message:
                if (this.moreMenu != null && this.moreMenu.isShowing()) {
                    this.moreMenu.dismiss();
                }
                // Opens messages when the package check on the application context passes,
                // otherwise starts native login with this activity's tag.
                if (PackageUtils.isHMSExists(getApplicationContext())) {
                    JumpActivityUtils.jump2Message(this);
                } else {
                    LoginManager.getInstance().startNativeLogin(this, "ProductWebActivity");
                }
                break;
            case R.id.btn_home:
                if (this.moreMenu != null && this.moreMenu.isShowing()) {
                    this.moreMenu.dismiss();
                }
                JumpActivityUtils.jump2HomeFragment(this, true, true);
                break;
            default:
                break;
        }
    }

    protected final void showContentView() {
        showMoreMenu();
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate, and clearing moreMenu makes showMoreMenu and
        // dispatchTouchEvent skip it from then on.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (this.moreMenu != null) {
            this.moreMenu.dismiss();
            this.moreMenu = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity entity) {
        CartNumberManager.getInstance().setCartNumber(entity.obtainCartnum());
        this.searchBar.updateCartNumberView(entity.obtainCartnum());
    }

    @Override
    public final void onPageFinishedHook(String url) {
        super.onPageFinishedHook(url);
        UrlVisibilityHelper.updateTopTextVisibility(url, this.searchBar);
        UrlVisibilityHelper.updateProductButtonsVisibility(url, this.searchBar);
    }

    @Override
    public final void onPageFinished(String url) {
        super.onPageFinished(url);
        View topView = this.searchBarLayout;
        QuerySiteEntity querySiteEntity = CommonUtils.getQuerySiteEntity();
        // The whole top bar is hidden only when the site's hide list holds this exact URL string,
        // so the same page with an extra query parameter stays visible.
        if (!BaseUtils.isListEmpty(querySiteEntity.getHideTopUrl()) && querySiteEntity.getHideTopUrl().contains(url)) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
        UrlVisibilityHelper.updateTopTextVisibility(url, this.searchBar);
        UrlVisibilityHelper.updateProductButtonsVisibility(url, this.searchBar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (BaseWorkWebChromeClient.filePathCallback != null) {
                BaseWorkWebChromeClient.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                BaseWorkWebChromeClient.filePathCallback = null;
            }
        }
    }

    /**
     * Methods callable from page script, which the WebView runs on its bridge thread rather than
     * the main thread.
     */
    final class ShareJsBridge extends WebJsInterface {
        public ShareJsBridge(BaseSafeWebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public final void shareToApp() {
            RawShareUtils.rawShare(ProductDetailActivity2.this, ProductDetailActivity2.this.productUrl);
        }

        @JavascriptInterface
        public final void shareToEarn() {
            // Asynchronous; the result arrives in cpsCallback, which builds and shares the tracked
            // link.
            HttpClient.execute(new CpsUserInfoRequest(ProductDetailActivity2.this, ProductDetailActivity2.this.cpsCallback));
        }
    }
}
