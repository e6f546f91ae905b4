/*
 * Shows one personal-center web page chosen by the "mark" extra. onCreate maps the mark to a path
 * under LiteInterceptJumpManager's base URL, or takes a full URL from an extra, and loads it. The
 * order detail page is instead posted with the order code and CSRF token. An EventCenter page
 * listener is registered in onCreate and unregistered in onDestroy. After a sign-in, the target
 * URL reaches handleArgument through ForwardRunnable. Back handling and page-finish handling close
 * the screen when the web view reaches the order list or the bare base URL.
 */
package app.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.utils.SoftHideKeyBoardUtil;
import com.dorbebex.global.litepage.manager.LiteInterceptJumpManager;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.huawei.jallevio.network.core.ThreadModeCallback;
import com.jallevio.login.R;

import java.io.UnsupportedEncodingException;

/**
 *  个人中心二级页面
 */
@Route(path = "/page/personalsubpage")
public class PersonalSubpageActivity extends BaseWebActivity2 implements
        EventCenter.PageCallback {
    private String mark;

	/**
	 * 订单号
	 */
	private String orderCode = "";

	/**
	 * Read from HttpClient in onCreate and sent only in the order detail POST body.
	 */
	private String csrfToken = "";

    /**
     * Assigned only when a mark is present. onBackPressed and onPageFinishedHook compare page URLs
     * against it, and onPageFinishedHook skips its check while it is empty or null.
     */
    private String baseUrl;
    
    /**
     * Created in createLoginCallback; onLoginSuccess flags it when the address manager page is the
     * sign-in target.
     */
    private WebJsBridge webHelper;

    private EventCenter.PageListener pageListener;
	
	/**
     * 个人中心统一列表页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is kept in a field so onDestroy can unregister the same instance.
        pageListener = new EventCenter.PageListener(this, PersonalSubpageActivity.this);
        EventCenter.EventCenterHolder.getInstance().register(pageListener);
        Intent intent = new SafeIntentEx(getIntent());
        mark = intent.getStringExtra("mark");
        orderCode = intent.getStringExtra("order_code");
        searchBar.findViewById(R.id.layout_iv_more).setVisibility(View.GONE);
        searchBar.findViewById(R.id.layout_iv_cart).setVisibility(View.GONE);
        Utils.setImmersionWhite(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        csrfToken = HttpClient.csrfToken();
        // Without a mark, no page is loaded.
        if (!TextUtils.isEmpty(mark)) {
            AppLog.getInstance().info("PersonalCenterSubpageActivity",
            		"order  type = " + mark);

            String url = "";
            LiteInterceptJumpManager.getInstance();
            baseUrl = LiteInterceptJumpManager.getBaseUrl();
            // Each known mark appends a fixed path to baseUrl; unpaid and shipping reuse the order
            // list with a tagId query. An unrecognized mark leaves url empty, and that empty value
            // is still passed on.
            if (TextUtils.equals(mark, "address")) {
                url = baseUrl + "/address/manager";
            } else if (TextUtils.equals(mark, "priority")) {
                url = baseUrl + "/priority";
            } else if (TextUtils.equals(mark, "all_order")) {
                url = baseUrl + "/member/order";
            } else if (TextUtils.equals(mark, "unpaid")) {
                url = baseUrl + "/member/order" + "?tagId=unpaid";
            } else if (TextUtils.equals(mark, "shipping")) {
                url = baseUrl + "/member/order" + "?tagId=shipped";
            } else if (TextUtils.equals(mark, "return")) {
                url = baseUrl + "/member/rma/recordView";
            } else if(TextUtils.equals(mark, "points")) {
                url = baseUrl + "/member/point/detail";
            } else if (TextUtils.equals(mark, "profile")) {
                url = baseUrl + "/member/myInformation";
            } else if (TextUtils.equals(mark, "order_detail")) {
                url = baseUrl + "/member/orderDetail";
            } else if(TextUtils.equals(mark, "honor_care")){
                // honor_care does not use baseUrl; the full address comes from the honor_care_url
                // extra.
                url = new SafeIntentEx(getIntent()).getStringExtra("honor_care_url");
            }
            currentUrl = url;
            // Order detail is sent through postUrl with a form-style body encoded as UTF-8. Order
            // code 123 gives orderCode=123&CsrfToken= followed by the token. A missing order_code
            // extra puts the text null into the body.
            if (TextUtils.equals("order_detail", mark)) {
                String postParams = "orderCode=" + orderCode + "&CsrfToken=" + csrfToken;
                byte[] postDatas = encodeBytes(postParams, "UTF-8");
                webView.postUrl(currentUrl, postDatas);
                return;
            }
            loadUrl(currentUrl);
        }
    }
    
    /**
     * Rejects null data and an empty charset name. If the charset is unsupported, it logs the
     * error and falls back to the platform default encoding.
     */
    private static byte[] encodeBytes(String data, String charset) {
        if (data == null) {
            throw new IllegalArgumentException("data may not be null");
        }
        if (charset.length() == 0) {
            throw new IllegalArgumentException("charset may not be null or empty");
        }
        try {
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            AppLog.getInstance().error("PersonalCenterSubpageActivity", "UnsupportedEncodingException");
        }
        return data.getBytes();
    }

    @Override
    public final WebJsBridge createLoginCallback() {
        webHelper = new WebJsBridge(this,
                PersonalSubpageActivity.this, searchBar);
        webHelper.jumpManager = LiteInterceptJumpManager.getInstance();
        webHelper.interceptEnabled = true;
        return webHelper;
    }
    
    
    @Override
    public void onBackPressed() {
        searchBar.setClickBack(true);
        String currUrl = webView.getUrl();
        if (!TextUtils.isEmpty(currUrl)) {
            Uri uri = SafeUriUtils.parse(currUrl);
            // The URL is rebuilt from scheme, host and path, so a query such as ?tagId=unpaid
            // still matches the order list. On that page the activity is finished, and the base
            // back handling still runs afterwards.
            String currPerUrl = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            String orderUrl = baseUrl + "/member/order";
            if (currPerUrl.equals(orderUrl)) {
                finish();
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onPageFinishedHook(String url) {
        UrlVisibilityHelper.updateTopTextVisibility(url,searchBar);
        // An exact match with the bare base URL means the web view has left the subpage for the
        // base page, so the screen closes.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return;
        }
        if (url.equals(baseUrl)) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 answers the file chooser callback held statically by
        // BaseWorkWebChromeClient, then clears it so it is answered only once. parseResult gives
        // null when the pick did not succeed.
        if(requestCode == 1) {
            if(null != BaseWorkWebChromeClient.filePathCallback) {
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                BaseWorkWebChromeClient.filePathCallback.onReceiveValue(results);
                BaseWorkWebChromeClient.filePathCallback = null;
            }
        }
    }

    @Override
    public final void onLoginSuccess(String url) {
        super.onLoginSuccess(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any URL containing the address manager path marks webHelper before the page is reloaded.
        if (url.contains("/address/manager")) {
            webHelper.addressPage = true;
        }

        ThreadModeCallback.runOnUIThread(new ForwardRunnable(PersonalSubpageActivity.this, url));
    }

    /**
     * Opens the page the sign-in was for, in this screen's web view (posted by ForwardRunnable).
     */
    static void handleArgument(PersonalSubpageActivity activity, String url) {
        activity.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.EventCenterHolder.getInstance().unregister(pageListener);
    }

    @Override
    public final void reloadPage2() {
        // Reloads currentUrl through loadUrl, not through the postUrl path that onCreate uses for
        // order detail.
        loadUrl(currentUrl);
    }
}
