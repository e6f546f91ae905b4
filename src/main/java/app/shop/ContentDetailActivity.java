/*
 * Shows web content in a WebView, either from HTML carried in the intent when isFrom is "review"
 * or "honor_care", or by fetching it with the content id. onCreate registers with EventBus so that
 * the result of loadContentDetail's QueryContentDetailRequest reaches
 * onEvent(QueryContentDetailResp) on the main thread. That handler sets the title, loads the HTML
 * behind a stored style prefix, and sends a read-count request. The retry click and reloadPage
 * both call loadContentDetail again, and onDestroy undoes the EventBus registration.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.common.entities.BasePageEvent;
import com.dorbebex.global.exploration.entities.ContentDetailVO;
import com.dorbebex.global.exploration.entities.QueryContentDetailResp;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * H5 专题 界面
 */
@Route(path = "/page/contentdetail")
public class ContentDetailActivity extends BaseWebActivity2 {

    /**
     * Taken from the intent's "id" extra and sent as "cid" in both the detail query and the
     * read-count request.
     */
    private String contentId;

    /**
     * Taken from the "pageId" extra and passed to IncreaseReadQuantityTask once content arrives.
     */
    private String pageId;

    /**
     * Created lazily; only its context is used, as the context given to the request tasks.
     */
    private ContentDetailPresenter contentPresenter;

    /**
     * Assigned on both branches of onCreate; reloadPage dereferences it without a null check.
     */
    private SearchBar searchBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        // Registering before any request is sent lets the response subscriber receive the reply;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        SafeIntentEx intent = new SafeIntentEx(getIntent());
        String isFrom = intent.getStringExtra("isFrom");
        // For these two origins the page renders HTML from the intent instead of fetching it, and
        // the title resource is chosen by which origin it is.
        if (TextUtils.equals(isFrom, "review") || TextUtils.equals(isFrom, "honor_care")) {
            searchBar = findViewById(R.id.action_bar);
            searchBar.setTitleText(getResources()
                    .getString((TextUtils.equals(isFrom, "honor_care"))
                            ? com.dorbebex.global.R.string.honor_care_description_title
                            : R.string.product_detail_evaluation_media_expert));
            String html = intent.getStringExtra("html");
            // With no connection the early return also skips hiding the search, message and cart
            // icons below.
            if (!BaseUtils.isConnectionAvailable(this)) {
                showNetworkError();
                return;
            }
            // With a null base URL the HTML string is rendered as given, decoded as UTF-8.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            searchBar = findViewById(R.id.action_bar);
            searchBar.setUpdateForWebview();
            contentId = intent.getStringExtra("id");
            pageId = intent.getStringExtra("pageId");
            loadContentDetail();
        }

        // These header icons may be missing from the layout, so each one is null-checked before it
        // is hidden.
        View searchView = this.findViewById(R.id.layout_iv_search);
        View messageView = this.findViewById(R.id.layout_iv_message_bell);
        View cartIv = this.findViewById(R.id.layout_iv_cart);
        if(searchView != null){
            searchView.setVisibility(View.GONE);
        }
        if(messageView != null){
            messageView.setVisibility(View.GONE);
        }
        if(cartIv != null){
            cartIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing lifecycle calls to the WebView pauses and resumes it together with the activity.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Checks connectivity first, then builds the common request parameters plus "cid" and runs the
     * query. Its reply arrives in onEvent(QueryContentDetailResp).
     */
    private void loadContentDetail() {
        if (!BaseUtils.isConnectionAvailable(this)) {
            showNetworkError();
            return;
        }
        ArrayMap<String, String> param = URLUtils.initRequestParams();
        param.put("cid", contentId);
        if (contentPresenter == null) {
            contentPresenter = new ContentDetailPresenter(ContentDetailActivity.this);
        }
        HttpClient.execute(new QueryContentDetailRequest(contentPresenter.context, param));
    }

    /**
     * @param resp resp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryContentDetailResp resp) {
        ContentDetailVO content = resp.getContentDetail();
        // The progress bar and retry view are hidden whether or not content came back.
        progressBar.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        if (content != null) {
            hideErrorViews();
            String html = content.getContent();
            String title = content.getTitle();
            SearchBar searchBar = findViewById(R.id.action_bar);
            searchBar.setUpdateForWebview(title);
            FireBaseManager.getInstance().logScreenView(title);
            // The string stored under APP_DYNAMIC_STYLE_PATH (empty if unset) is placed in front
            // of the HTML, so it is rendered ahead of the content.
            webView.loadDataWithBaseURL(null, SharedPerformanceManager.newInstance()
                    .getString("APP_DYNAMIC_STYLE_PATH", "") + html, "text/html", "utf-8", null);
            // After the content is shown, a second request reports a read with the same cid and
            // the page id.
            ArrayMap<String, String> param = URLUtils.initRequestParams();
            param.put("cid", contentId);
            if (contentPresenter == null) {
                contentPresenter = new ContentDetailPresenter(this);
            }
            HttpClient.execute(new IncreaseReadQuantityTask(contentPresenter.context, param, pageId));
        } else {
            // A response without a content detail shows the server error view instead.
            showServerError();
        }
    }

    /**
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasePageEvent event) {
        if (event != null) {
            event.getEventType();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering responses to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void updateTitle(String title) {
        SearchBar searchBar = findViewById(R.id.action_bar);
        searchBar.setUpdateForWebview(title);
        FireBaseManager.getInstance().logScreenView(title);
    }

    /**
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void setRetryClickListener() {
        // A retry hides the error views, shows the web view and progress bar again, and fetches by
        // content id once more.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                hideErrorViews();
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                loadContentDetail();
            }
        });
    }

    @Override
    public final void reloadPage() {
        if (webView != null) {
            hideErrorViews();
            // The blank title clears the header until the next response supplies the real one.
            searchBar.setUpdateForWebview(" ");
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            loadContentDetail();
        }
    }
}
