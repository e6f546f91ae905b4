/*
 * Hosts an order's payment step in a WebView and turns the pages it reaches into app navigation.
 * onCreate either POSTs a form body built from the intent's redirect info to a redirect URL, or
 * loads the gotoPay page for the order code. Retry, some back presses and a login event reload
 * that same page. PaymentWebViewClient watches URLs: a success URL's query goes as a map, with the
 * order info, to PaymentResultActivity, while a FAILED status or an order-list URL opens
 * OrderListActivity. Each of those routes finishes this activity. The EventBus registration made
 * in onCreate is undone in onDestroy, which also detaches and destroys the WebView.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.pay.entities.PaymentNotification;
import com.dorbebex.global.pay.entities.PaymentRespInfo;
import com.dorbebex.global.pay.entities.PaymentResult;
import com.dorbebex.global.pay.entities.PaymentUtils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.ScreenShotUtil;
import com.jallevio.login.R;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends BaseWebActivity2 {

    /**
     * Static, so every instance shares it; it is only read, by startPayment.
     */
    private static String sourceType = "1";
    /**
     * Static and overwritten by each onCreate from its intent, so startPayment forwards the value
     * left by the most recently created instance, or false if none exists yet.
     */
    private static boolean isGuestBuy = false;
    private LoadingDialog loadingDialog;
    private SearchBar actionBar;
    /**
     * Set only by loadGotoPayPage. It stays null on the fromNative path until a retry or login
     * event loads the page, and handleBack and onPageFinished both treat an empty or null value as
     * not being on the pay page.
     */
    private String gotoPayUrl;
    private String orderCode;
    /**
     * Read only on the non-native path and forwarded unchanged to PaymentResultActivity on
     * success; it stays null after a fromNative start.
     */
    private String buildOrderInfo;
    private String redirectUrl;
    private boolean fromNative = false;
    private String totalCashPay = "";
    /**
     * Defaults to -1 when the intent has no productType extra; it is only forwarded to the result
     * screen.
     */
    private int productType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        EventBus.getDefault().register(this);
        Intent intent = new SafeIntentEx(getIntent());
        fromNative = intent.getBooleanExtra("fromNative", false);
        totalCashPay = intent.getStringExtra("totalCashPay");
        isGuestBuy = intent.getBooleanExtra("isGuestBuy", false);
        productType = intent.getIntExtra("productType", -1);
        // On the fromNative path the intent must carry a PaymentRespInfo under redirectInfo: the
        // redirect URL receives a POST whose body is the order code followed by the redirect
        // parameters. Otherwise the order's gotoPay page is loaded with a GET.
        if (fromNative) {
            PaymentRespInfo paymentRespInfo =
                (PaymentRespInfo) intent.getParcelableExtra("redirectInfo");
            redirectUrl = paymentRespInfo.getRedirectUrl();
            Map<String, String> redirectPara = (Map) paymentRespInfo.getRedirectPara();

            //使用"BASE64"
            orderCode = intent.getStringExtra("orderCode");
            String body = buildParams(orderCode, redirectPara);
            // When the charset name is not supported, toBytes falls back to the platform default
            // charset, so a body is still posted.
            byte[] post = toBytes(body, "BASE64");

            webView.postUrl(redirectUrl, post);
        } else {
            buildOrderInfo = intent.getStringExtra("buildOrderInfo");
            loadGotoPayPage(); //load webview
        }
        ScreenShotUtil.setNeedForbidCapture(getWindow(), true);
        FireBaseManager fireBaseManager = FireBaseManager.getInstance();
        fireBaseManager.logScreenView("PaymentOptionPage");
    }

    /**
     * Throws IllegalArgumentException for null data or an empty charset name. If getBytes rejects
     * the name, the exception is logged instead of propagated and the default-charset bytes are
     * returned.
     */
    private static byte[] toBytes(String data, String charsetName) {
        if (data == null) {
            throw new IllegalArgumentException("data may not be null");
        }
        if (charsetName.length() == 0) {
            throw new IllegalArgumentException("charset may not be null or empty");
        }
        try {
            return data.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            AppLog.getInstance().error("PaymentActivity", "UnsupportedEncodingException");
        }
        return data.getBytes();
    }

    /**
     * Starts with orderCode and appends each entry as &key=value in the map's iteration order.
     * Only the values are URL-encoded (default-charset URLEncoder, space becomes +); the order
     * code and keys go in as given. Example: order code A1 with {token: "a b"} gives
     * orderCode=A1&token=a+b, and an empty map gives just orderCode=A1.
     */
    private static String buildParams(String orderCode, Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        encodedParams.append("orderCode=").append(orderCode);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodedParams.append('&');
            encodedParams.append(entry.getKey());
            encodedParams.append('=');
            encodedParams.append(URLEncoder.encode(entry.getValue()));
        }
        return encodedParams.toString();
    }

    /**
     * Rebuilds the URL from scratch on each call and reads orderCode from the intent again, so
     * order A1 loads <payment base>/member/gotoPay?titleDisplay=none&&orderCode=A1. The stored
     * full URL is the prefix that onPageFinished and handleBack compare page URLs against.
     */
    private void loadGotoPayPage() {
        gotoPayUrl = GlobalDomainManager.getInstance().getPaymentUrl();
        gotoPayUrl += "/member/gotoPay?titleDisplay=none&&";
        Intent intent = new SafeIntentEx(getIntent());
        orderCode = intent.getStringExtra("orderCode");
        gotoPayUrl += "orderCode=" + orderCode;
        loadUrl(gotoPayUrl);

    }

    @Override
    public void setRetryClickListener() {
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs after reloadPage, which shows the WebView and progress bar again, and then
                // loads the gotoPay page, even if the activity started on the fromNative POST
                // path.
                reloadPage();
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                loadGotoPayPage();
            }
        });
    }

    public static void startPayment(
        Context context, String orderCode, String totalCashPay
    ) {
        // Takes guest mode from the static field rather than from a parameter; onCreate reads the
        // order code and cash amount back from this intent.
        Intent intent = PaySwitchRouter.createPayIntent(context, isGuestBuy, sourceType);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("totalCashPay", totalCashPay);
        intent.putExtra("isGuestBuy", isGuestBuy);
        context.startActivity(intent);
    }

    public void initActionBar() {
        actionBar = findViewById(R.id.action_bar);
        actionBar.setTitleText(getString(R.string.payment));
        actionBar.setRightIconsGone();
        // A click anywhere on the bar view finishes the activity.
        actionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initWebBridge() {
        // Installs PaymentWebViewClient, which drives payment navigation, and a LoadingDialog
        // bound to the progress bar. loadingDialog is kept so onDestroy can dismiss its dialog.
        WebViewHelper webViewHelper = new WebViewHelper(this, webView);
        webViewHelper.viewClient = new PaymentWebViewClient(this);
        loadingDialog = new LoadingDialog(this, progressBar);
        webViewHelper.chromeClient = loadingDialog;
        webViewHelper.bindClients();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Delivered on the main thread. Code 0x1014 (logged as login success) reloads the gotoPay
        // page, 0x1002 leaves for the order list, and any other code is ignored.
        if (loginEvent.getEventCode() == 0x1014) {
            AppLog.getInstance().info("PaymentActivity", "login success");
            loadGotoPayPage();
        } else if (loginEvent.getEventCode() == 0x1002) {
            gotoOrderList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity event) {
        // Stores the new count in CartNumberManager and shows the same number on the action bar.
        CartNumberManager.getInstance().setCartNumber(event.obtainCartnum());
        actionBar.updateCartNumberView(event.obtainCartnum());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so it is not left attached to the finished
        // activity.
        if (loadingDialog != null && loadingDialog.dialog != null) {
            loadingDialog.dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        // The WebView is detached from its parent before destroy(), and the field is nulled so the
        // destroyed view is not used again.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Leaves the payment for the order list, where the order can be paid later.
     */
    private void gotoOrderList() {
        startActivity(new Intent(this, OrderListActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * When the WebView has history, both URLs are known and the current page is outside the pay
     * page URL, back reloads the gotoPay page instead of stepping through history; otherwise it
     * finishes. For example, on a card page reached from the pay page it returns to gotoPay.
     * Because onPageFinished clears history on the pay page, back from there finishes, and on the
     * fromNative path gotoPayUrl is empty until loaded, so back finishes too.
     */
    public void handleBack() {
        String webViewUrl = webView.getUrl();
        boolean isWebViewUrlEmpty = TextUtils.isEmpty(webViewUrl);
        boolean isGotoPayUrlEmpty = TextUtils.isEmpty(gotoPayUrl);
        if (webView.canGoBack() && !isWebViewUrlEmpty && !isGotoPayUrlEmpty
            && !webView.getUrl().startsWith(gotoPayUrl)) {
            loadGotoPayPage();
        } else {
            finish();
        }
    }

    /**
     * Order-list URLs and FAILED statuses open OrderListActivity, a SUCCESS status opens
     * PaymentResultActivity, and each of these branches also finishes the activity.
     */
    final class PaymentWebViewClient extends BaseWebViewClient {
        PaymentWebViewClient(Context cont) {
            super(cont);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // keep back page show correctly
            if (url != null && gotoPayUrl != null && url.startsWith(gotoPayUrl)) {
                // With history cleared here, canGoBack is false on the pay page, so handleBack
                // finishes rather than reloading.
                view.clearHistory();
            }
        }

        //goto order checked,if os version lower than API 21
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The super result is returned whether or not the order list was opened, so the
            // request itself still goes through the base client.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && url != null
                && url.contains("/member/order")) {
                startActivity(new Intent(PaymentActivity.this, OrderListActivity.class));
                finish();
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest impRequest) {
            Uri url = impRequest.getUrl();
            // The status is computed for every request, before the order-list check, but only a
            // FAILED status acts on it.
            PaymentUtils.PAY_STATUS status = PaymentUtils.getPaymentStatus(url.toString());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url1 = url.toString();
                // An order-list URL takes priority over the status check and returns at once, so
                // one request starts the order list only once.
                if (url1 != null && url1.contains("/member/order")) {
                    startActivity(new Intent(PaymentActivity.this, OrderListActivity.class));
                    finish();
                    return super.shouldInterceptRequest(view, impRequest);
                }
            }
            if (status.equals(PaymentUtils.PAY_STATUS.FAILED)) {
                startActivity(new Intent(PaymentActivity.this, OrderListActivity.class));
                finish();
            }
            return super.shouldInterceptRequest(view, impRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base client handles the URL first; if it consumes it, payment status is never
            // checked.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            } else {
                PaymentUtils.PAY_STATUS status = PaymentUtils.getPaymentStatus(url);
                // On SUCCESS, the method returns true even if the URL fails to parse, so the
                // WebView never loads the success URL itself.
                if (status.equals(PaymentUtils.PAY_STATUS.SUCCESS)) {
                    try {
                        URL u = new URL(url);
                        String queryString = u.getQuery();
                        Map<String, String> params = new HashMap<>();
                        String[] ampSplit = queryString.split("&");
                        for (String ampOneSplit : ampSplit) {
                            String[] eqSplit = ampOneSplit.split("=");
                            // A pair is kept only if splitting on = gives exactly two parts. Query
                            // a=1&b=x%20y&c&d=1=2 yields a=1 and b=x y, while c and d=1=2 are
                            // dropped. Because split drops trailing empty strings, e= also gives
                            // one part and is dropped.
                            if (eqSplit.length == 2 && eqSplit[1] != null && eqSplit[0] != null) {
                                String key = eqSplit[0];
                                String value = eqSplit[1];
                                try {
                                    // If decoding fails, the error is logged and the raw pair is
                                    // stored instead.
                                    String decodedKey = URLDecoder.decode(key, "utf-8");
                                    value = URLDecoder.decode(value, "utf-8");
                                    key = decodedKey;
                                } catch (UnsupportedEncodingException e) {
                                    value = eqSplit[1];
                                    AppLog.getInstance().error("PaymentActivity", "UnsupportedEncodingException");
                                } catch (IllegalArgumentException e) {
                                    value = eqSplit[1];
                                    AppLog.getInstance().error("PaymentActivity", "IllegalArgumentException");
                                }
                                params.put(key, value);
                            }
                        }
                        //extra info in payment result
                        params.put("payment_result_status", String.valueOf(true));
                        EventBus.getDefault().post(new PaymentResult(true));

                        EventBus.getDefault().post(new PaymentNotification(true));

                        // Requests the order count using the map from URLUtils.initRequestParams
                        // plus type 0.
                        ArrayMap<String, String> mapPay = URLUtils.initRequestParams();
                        mapPay.put("type", String.valueOf(0));
                        HttpClient.execute(new OrderCountTask(PaymentActivity.this, mapPay));

                        Intent intent = new Intent(PaymentActivity.this, PaymentResultActivity.class);
                        // params was created as a HashMap, so the cast holds and the map travels
                        // as a Serializable extra under payment_result_info.
                        intent.putExtra("payment_result_info", (HashMap<String, String>) params);
                        intent.putExtra("buildOrderInfo", buildOrderInfo);
                        intent.putExtra("isGuestBuy", isGuestBuy);
                        intent.putExtra("productType", productType);
                        startActivity(intent);
                        finish();

                    } catch (MalformedURLException e) {
                        // A malformed success URL is only logged; the activity stays open and the
                        // method still returns true.
                        AppLog.getInstance().error("PaymentActivity", "e:");
                    }
                    return true;
                } else if (status.equals(PaymentUtils.PAY_STATUS.FAILED)) {
                    // The failed-payment URL is consumed, and the user lands on the order list.
                    startActivity(new Intent(PaymentActivity.this, OrderListActivity.class));
                    finish();
                    return true;
                }
            }
            // Any other status lets the WebView load the URL itself.
            return false;
        }
    }
}
