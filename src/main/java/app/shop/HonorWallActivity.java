/*
 * Shows the honor wall page by requesting a server template and rendering its HTML in a WebView.
 * onCreate registers on the EventBus and sends a TemplateTask whose placeholder list names
 * "app_honor_wall_all_details". The Template that arrives on the main thread is handled by
 * onEvent. onEvent shows the HTML when that entry has content; otherwise it shows an error panel
 * whose retry sends the same request again. The search bar's back icon and the hardware back key
 * step back through WebView history before finishing. onDestroy tears down the WebView and
 * unregisters from the bus.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.SearchBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.Template;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class HonorWallActivity extends BaseFragmentActivity {
    private LinearLayout exceptionLayout;
    private SearchBar searchBar;
    private LinearLayout parentLayout;
    private BaseSafeWebView webView;
    /**
     * retry click listener
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sends the same template request again; its result comes back through onEvent like
            // the first one.
            ArrayMap<String, String> params = buildRequestParams();
            HttpClient.execute(new TemplateTask(HonorWallActivity.this , params));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_wall);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // Registration happens before the template request below is sent, so the Template response
        // has a subscriber.
        EventBus.getDefault().register(this);

        webView = findViewById(R.id.honor_wall_wb);
        parentLayout = findViewById(R.id.parent_layout);
        exceptionLayout = findViewById(com.jallevio.login.R.id.exception_layout);
        searchBar = findViewById(com.jallevio.login.R.id.search_bar);
        searchBar.setOnClickBackIconListener(new SearchBar.OnClickBackIconListener() {
            @Override
            public void onBackClick() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        ArrayMap<String, String> params = buildRequestParams();
        HttpClient.execute(new TemplateTask(this , params));

        WebViewHelper websettingHelper = new WebViewHelper(this , webView);
        websettingHelper.viewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (BaseUtils.isEmpty(url)) {
                    return true;
                }

                view.loadUrl(url);
                return true;
            }
        };
        websettingHelper.bindClients();

        // honor wall page firebase
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("HonorWallViewAllPage");
    }

    /**
     * get post params
     */
    private static ArrayMap<String, String> buildRequestParams() {
        // Starts from the shared base request parameters and adds a "placeholder" entry. That
        // entry holds a JSON array of template keys, here the single element
        // ["app_honor_wall_all_details"].
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        List<String> list = new ArrayList<String>();
        list.add("app_honor_wall_all_details");
        String json = "";
        try {
            json = new Gson().toJson(list);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("HonorWallActivity", "initReqParams JsonSyntaxException error:");
        }

        params.put("placeholder", json);
        return params;
    }

    /**
     * template info received
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Template template) {
        // Picks the TemplateInfo stored under the honor wall key. A null mapping or a missing key
        // leaves info null, which leads to the error panel.
        Map<String, TemplateInfo> templateMapping = template.getTemplateMapping();
        TemplateInfo info = null;
        if (null != templateMapping) {
            for (Map.Entry<String, TemplateInfo> entry : templateMapping.entrySet()) {
                if (TextUtils.equals("app_honor_wall_all_details", entry.getKey())) {
                    info = entry.getValue();
                }
            }
        }

        if (info == null || TextUtils.isEmpty(info.getContent())) {
            ExceptionViewHolder viewHolder = null;
            exceptionLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            Object tag = parentLayout.getTag(R.id.home_exception);
            // The view holder is created once and cached as a tag on parentLayout, so repeated
            // failures reuse it and its retry listener.
            if (null == tag) {
                viewHolder = new ExceptionViewHolder(retryClickListener);
                parentLayout.setTag(R.id.home_exception , viewHolder);
            } else {
                viewHolder = (ExceptionViewHolder) tag;
            }
            View view = exceptionLayout;
            viewHolder.exceptionLayout = view.findViewById(com.jallevio.login.R.id.exception_layout);
            viewHolder.refreshView = view.findViewById(com.jallevio.login.R.id.refresh);
            viewHolder.serverErrorLayout = view.findViewById(com.jallevio.login.R.id.honor_channel_server_error);
            viewHolder.networkErrorLayout = view.findViewById(com.jallevio.login.R.id.honor_channel_network_error);
            viewHolder.exceptionLayout.setVisibility(View.VISIBLE);
            viewHolder.exceptionLayout.setOnClickListener(viewHolder.clickListener);
            viewHolder.refreshView.setVisibility(View.VISIBLE);
            // With a connection the failure is shown as a server error, and without one as a
            // network error; only one of the two panels is visible.
            if (BaseUtils.isConnectionAvailable(this)) {
                viewHolder.serverErrorLayout.setVisibility(View.VISIBLE);
                viewHolder.networkErrorLayout.setVisibility(View.GONE);
            } else {
                viewHolder.networkErrorLayout.setVisibility(View.VISIBLE);
                viewHolder.serverErrorLayout.setVisibility(View.GONE);
            }
        } else {
            exceptionLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The template content is rendered directly as an HTML string with a null base URL and
            // no history URL.
            webView.loadDataWithBaseURL(null , info.getContent() , "text/html" , "utf-8" , null);
        }

    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and the field is nulled before the superclass teardown runs.
        WebViewHelper.destroyWebView(webView);
        webView = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes to the previous WebView page when there is one and otherwise closes the
        // activity. Returning true consumes the back key, while other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }
}
