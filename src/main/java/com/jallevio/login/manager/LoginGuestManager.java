/*
 * Runs a guest login in a hidden WebView and then opens the order confirmation page. loginGuest
 * loads the guest login endpoint under the WAP host. When that page finishes, the client builds
 * the checkout URL from the store link and either starts the native page route for cart checkouts
 * or loads the URL into the visible WebView given through setUIWebView. It then destroys the
 * hidden WebView, clears every reference and posts a successful LoginGuestEvent. The enum has one
 * constant, so its state is shared by all callers, and setUIWebView must be called before the
 * guest page finishes or the flow stops there.
 */
package com.jallevio.login.manager;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.router.model.VMPostcard;
import com.jallevio.login.entities.LoginGuestEvent;

import java.util.HashMap;
import java.util.Map;

import app.shop.AppLog;
import org.greenrobot.eventbus.EventBus;
import app.shop.WebViewHelper;

public enum LoginGuestManager {
    instance;
    private String CsrfToken;

    private Map<String, String> header = new HashMap();

    private WebView mUIWebView;

    private BaseWebView guestWebView;
    private WebViewHelper webViewUtils;

    private String checkOutUrl;

    public static final String TAG = "LoginGuestManager";

    /**
     * The enum constant is the singleton; synchronized only guards this lookup, not the fields it
     * exposes.
     */
    public synchronized static LoginGuestManager getInstance() {
        return instance;
    }

    /**
     * 游客登录
     *
     * @param storeHypeLink h5结算页的链接参数，以&开头
     * @param isCart        是否和购物车页结算的相关
     */
    public final void loginGuest(
            final Context context,
            final String storeHypeLink, final boolean isCart) {

        String wapUrl = GlobalDomainManager.getInstance().getWapUrl();
        // Ensures a trailing slash so that relative paths such as "order/confirm?" can be appended
        // directly.
        if (!wapUrl.endsWith("/")) {
            wapUrl = wapUrl + "/";
        }
        final String baseHomeUrl = wapUrl;
        // The hidden WebView and helper are kept between calls until a successful finish, so a
        // second call reuses them.
        if (guestWebView == null) {
            guestWebView = new BaseWebView(context);
        }
        if (webViewUtils == null) {
            webViewUtils = new WebViewHelper(
                    context, guestWebView);
        }
        webViewUtils.bindClients();
        guestWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AppLog.Companion.debug(TAG, "loginGuest onPageFinished");
                // Other pages that finish in this WebView, such as redirects, are ignored; only
                // the guest login URL continues the flow.
                if (url.contains("customer/guestLogin.json")) {
                    String mStoreHypeLink;
                    // Only a link starting with "&" is kept, minus that character: "&skuId=1"
                    // becomes "skuId=1", while "skuId=1" is dropped and becomes "".
                    if (storeHypeLink.startsWith("&")) {
                        mStoreHypeLink = storeHypeLink.substring(1);
                    } else {
                        mStoreHypeLink = "";
                    }
                    AppLog.Companion.debug(TAG, "loginGuest onPageFinished");
                    // Without a visible WebView this returns before cleanup, so no event is posted
                    // and the hidden WebView stays alive for a later call.
                    if (mUIWebView == null) {
                        return;
                    }

                    checkOutUrl = baseHomeUrl + "order/confirm?" + mStoreHypeLink;

                    // Cart checkouts open the native page route with the URL in its bundle; other
                    // checkouts load into the visible WebView.
                    if (isCart) {
                        VMPostcard postcard = new VMPostcard("/page/shopdc");
                        postcard.bundle.putString("url",
                                baseHomeUrl + "order/confirm?" + mStoreHypeLink);
                        postcard.bundle.putBoolean("isFormModule", false);
                        JumpActivityUtils.startActivityByIntent(context, postcard);
                    } else {
                        mUIWebView.loadUrl(baseHomeUrl + "order/confirm?"
                                + mStoreHypeLink);
                    }

                    // Destroy and null the helper's WebView first, then drop the helper and the
                    // hidden view so the next loginGuest builds new ones.
                    if (webViewUtils.webView != null) {
                        WebViewHelper.destroyWebView(webViewUtils.webView);
                        webViewUtils.webView = null;
                    }
                    webViewUtils = null;
                    guestWebView = null;
                    setUIWebView(null);
                    // The event is posted after cleanup and always reports success.
                    notifyEvent();

                }

            }
        });
        String url = baseHomeUrl + "customer/guestLogin.json";

        guestWebView.loadUrl(url);
    }

    private void notifyEvent() {
        LoginGuestEvent loginGuestEvent = new LoginGuestEvent();
        loginGuestEvent.setSuccess(true);
        EventBus.getDefault().post(loginGuestEvent);
    }

    public final void setUIWebView(WebView mUIWebView) {
        this.mUIWebView = mUIWebView;
    }


    public final void setCsrfToken(String csrfToken) {
        CsrfToken = csrfToken;
    }


    public final void setHeader(Map<String, String> header) {
        this.header = header;
    }


}
