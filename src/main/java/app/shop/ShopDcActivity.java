/*
 * Web page screen, reached by the route "/page/shopdc", that loads the URL passed in its intent.
 * It hides the search, message and cart icons, and hides the action bar entirely when the
 * WAP_COUNTRY preference is set. The title bar shows a loading string while a page loads. It later
 * shows either the explore title from the intent or the page title, driven by BasePageEvent
 * messages. The titleLoading flag makes the loading string appear once per load and is cleared
 * when progress reaches 100. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.utils.SoftHideKeyBoardUtil;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.common.entities.BasePageEvent;
import com.dorbebex.global.litepage.manager.LiteInterceptJumpManager;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.R;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/page/shopdc")
public class ShopDcActivity extends BaseWebActivity2 {
    /**
     * When true, the search bar is switched into its WebView update mode.
     */
    private boolean isExplore = false;//是否是发现模块的跳转

    private String exploreTitle;//发现的标题
    private boolean titleNeedsUpdate = true;
    /**
     * Set on the first commit or progress callback of a load and cleared at 100% progress. While
     * it is set, repeated callbacks do not reset the title.
     */
    private boolean titleLoading;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        // Must stay paired with the unregister in onDestroy, or the bus would keep a reference to
        // this activity.
        EventBus.getDefault().register(this);
        isFromShopDc = true;
        SoftHideKeyBoardUtil.assistActivity(this);
        SafeIntentEx safeIntentEx = new SafeIntentEx(getIntent());
        currentUrl = safeIntentEx.getStringExtra("url");
        // ISExplore may arrive as the string "true"/"false" or as a boolean; the string form is
        // checked first.
        String str = safeIntentEx.getStringExtra("ISExplore");
        if (str == null) {
            isExplore = safeIntentEx.getBooleanExtra("ISExplore", false);
        } else {
            isExplore = "true".equals(str);
        }
        exploreTitle = safeIntentEx.getStringExtra("EXPLORE_TITLE");
        View searchView = findViewById(R.id.layout_iv_search);
        View messageView = findViewById(R.id.layout_iv_message_bell);
        View cartView = findViewById(R.id.layout_iv_cart);
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
        if (cartView != null) {
            cartView.setVisibility(View.GONE);
        }
        if (SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
            // When the WAP_COUNTRY preference is true the whole action bar is hidden.
            findViewById(R.id.action_bar).setVisibility(View.GONE);
        }
        if (isExplore) {
            SearchBar searchBar = findViewById(R.id.action_bar);
            searchBar.setUpdateForWebview();
        }

        if (isExplore) {
            // A single space is used as the initial title, so the bar starts out blank.
            searchBar.setUpdateForWebview(" ");
        } else {
            searchBar.setTitleTextNoHonor(" ");
        }
        loadUrl(currentUrl);
    }

    @Override
    protected final WebJsBridge createLoginCallback() {
        WebJsBridge jsBridge = new WebJsBridge(this, this);
        jsBridge.interceptManager = LiteInterceptJumpManager.getInstance();
        return jsBridge;
    }

    @Override
    public final void loadUrl(String url) {
        // After delegating, the web view is reloaded as well.
        super.loadUrl(url);
        webView.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasePageEvent event) {
        if (event != null) {
            switch (event.getEventType()) {
                // Type 1 sets the title. A non-empty explore title from the intent takes priority
                // over the page's own title.
                case 1:
                    if (TextUtils.isEmpty(exploreTitle)) {
                        updateTitle(webView.getTitle());
                    } else {
                        updateTitle(exploreTitle);
                    }
                    break;
                // Type 2 is posted by BaseWebViewClient.onPageFinished.
                case 2:
                    // 页面加载完成
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void updateTitle(String pageTitleReceived) {
        // Returns early when canUpdateView reports the view cannot be updated.
        if (!canUpdateView()) {
            return;
        }
        titleNeedsUpdate = false;
        // If the received title is itself a network URL, a blank title is shown instead.
        String title = URLUtil.isNetworkUrl(pageTitleReceived) ? " " : pageTitleReceived;
        searchBar.setTitleText(title);
    }

    @Override
    public final void onPageFinishedHook(String url) {
        super.onPageFinishedHook(url);
        UrlVisibilityHelper.updateTopTextVisibility(url, searchBar);
    }

    @Override
    public final void onPageFinished(String progress) {
        super.onPageFinished(progress);
        UrlVisibilityHelper.updateTopTextVisibility(progress, searchBar);
        // Only full progress ends the loading state, so the next commit or progress callback shows
        // the loading text again.
        if (webView.getProgress() == 100) {
            titleLoading = false;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPageCommitted(String currentURL) {
        super.onPageCommitted(currentURL);
        // Only the first callback of a load sets the loading title; onProgress applies the same
        // guard.
        if (!titleLoading) {
            titleLoading = true;
            titleNeedsUpdate = true;
            if (titleNeedsUpdate) {
                searchBar.setTitleText(getResources().getString(R.string.loading_title));
            }
        }
    }

    @Override
    public final void onProgress(int newProgress) {
        super.onProgress(newProgress);
        if (!titleLoading) {
            titleLoading = true;
            titleNeedsUpdate = true;
            if (titleNeedsUpdate) {
                searchBar.setTitleText(getResources().getString(R.string.loading_title));
            }
        }
    }

}
