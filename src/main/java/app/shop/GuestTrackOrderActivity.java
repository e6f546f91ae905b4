/*
 * Shows the guest order-tracking web page inside the web activity base and closes itself once a
 * login started from this screen succeeds. onCreate sets the title, hides the platform action bar
 * and registers with EventBus. It then builds the page address from the global WAP base URL and
 * loads it. Two EventBus handlers run on the main thread: one hides the bell for page events of
 * type 2, the other reacts to login results tagged for this screen. Registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package app.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.common.entities.BasePageEvent;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.jallevio.login.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客订单追踪
 */
@Route(path = "/guest/order")
public class GuestTrackOrderActivity extends BaseWebActivity2 {
    /**
     * 服务器地址
     */
    protected String baseUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setupActionBar();
        Utils.setImmersionWhite(this);
        EventBus.getDefault().register(this);
        GlobalDomainManager.getInstance();
        baseUrl = GlobalDomainManager.getWapUrl();
        // getWapUrl must not return null here, since endsWith is called on it. Example: a base
        // ending "…/shop" gains a slash and gives "…/shop/trackorder/popup"; without it the result
        // would be "…/shoptrackorder/popup". A base already ending in "/" is kept as is, so no
        // double slash appears.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        currentUrl = baseUrl + "trackorder/popup";
        loadUrl(currentUrl);
        // The bell container may be absent from the layout, hence the null check; when present it
        // is hidden for guest tracking.
        View view = findViewById(R.id.layout_iv_message_bell);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the layout's search bar title to the track-order string; R.id.action_bar must exist in
     * the layout, since the view is used without a null check.
     */
    public final void initTitleBar() {
        SearchBar actionbar = findViewById(R.id.action_bar);
        actionbar.setTitleText(getString(R.string.track_order_title));
    }

    /**
     * Hides R.id.iv_message_bell, a different id from the layout_iv_message_bell container hidden
     * in onCreate, when a type-2 page event arrives; null events and other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasePageEvent fragmentEvent) {
        if (fragmentEvent != null) {
            if (fragmentEvent.getEventType() == 2) {
                // 隐藏小铃铛
                findViewById(R.id.iv_message_bell).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void initWebBridge() {
        // Turns the WebView cache off before the base bridge set-up runs, so pages load from the
        // network instead of cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        super.initWebBridge();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no further EventBus delivery reaches this
        // activity while it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides the platform action bar when one exists; the visible title is the search bar set in
     * initTitleBar.
     */
    public final void setupActionBar() {
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Only events tagged for this screen count: code LOGIN_SERVER_SUCCESS closes it, LOGIN_FAIL
        // dismisses the progress dialog, and others are ignored.
        if (!TextUtils.equals("GuestTrackOrderActivity", loginEvent.getFrom())) {
            return;
        }

        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            finish();
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
            ProgressDialogUtil.dismissProgress();
        }
    }

    @Override
    public void onBackPressed() {
        // Caching is turned off again before going back.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        super.onBackPressed();
    }
}
