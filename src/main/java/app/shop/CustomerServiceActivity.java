/*
 * Shows a customer service page built from two cached templates: an HTML body rendered in a
 * WebView, and a JSON entry whose fields fill the email, phone, service time and live chat button.
 * loadContent reads both from TemplateShared, and if either is missing, fetchTemplates sends one
 * TemplateTask. The response arrives on the main thread through the EventBus Template subscriber,
 * which caches every returned entry and calls loadContent again. templateRequired turns false
 * after the first response, so a second miss shows the empty view instead of requesting again.
 * Links in the page open in WebPageActivity, and cart count events update the search bar.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.SearchBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.Template;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.jallevio.message.entities.CustomOnlineEntity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/page/supportactivity")
public class CustomerServiceActivity extends BaseFragmentActivity {
    protected BaseSafeWebView webView;
    private final int requestCode = 100;
    protected LinearLayout refreshLayout;
    protected TextView tryAgainText;
    protected TextView systemBusyText;
    protected TextView refreshText;
    /**
     * Starts TRUE so the first cache miss sends a request; onEvent sets it to FALSE once any
     * response for this activity arrives.
     */
    private Boolean templateRequired = Boolean.TRUE;
    protected ProgressBar progressBar;
    protected View emptyView;
    private SearchBar searchBar;


    private void loadContent() {
        // When checkAndShowNetWork returns false, nothing is rendered or requested.
        if (!checkAndShowNetWork()) {
            return;
        }

        showErrorLayout(NO_ERROR);
        initWebContent();
        String tmpHtml = TemplateShared.newInstance(this).getTemplateContent("app_customer_service",
            "");
        String tmpContactUs = TemplateShared.newInstance(this).getTemplateContent(
            "app_customer_online", "");
        // Both keys must be non-empty: with the HTML cached but the contact JSON missing, the page
        // is not rendered and a fetch starts instead.
        if (!TextUtils.isEmpty(tmpHtml) && !TextUtils.isEmpty(tmpContactUs)) {
            showErrorLayout(NO_ERROR);
            showErrorLayout(NO_ERROR);
            // Renders the cached HTML directly as page data in UTF-8, with no base URL.
            webView.loadDataWithBaseURL(null, tmpHtml, "text/html", "utf-8", null);
            webView.setVisibility(View.VISIBLE);
            showCustomerOnline(tmpContactUs);
        } else {
            fetchTemplates();
        }
    }

    private void initWebContent() {
        // Installs a view client that intercepts links and a chrome client tied to progressBar,
        // then binds both to webView through bindClients.
        WebViewHelper wvh = new WebViewHelper(this, webView);
        wvh.viewClient = new ServiceWebViewClient(this);
        wvh.chromeClient = new LoadingDialog(this, progressBar);
        wvh.bindClients();
    }

    /**
     * Starts cls with the address in a "url" extra, using the given context to launch it.
     */
    public static void startUrlActivity(String url, Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Keeps the page itself fixed: every link navigation is handed to WebPageActivity.
     */
    final class ServiceWebViewClient extends BaseWebViewClient {
        private Context context2;

        ServiceWebViewClient(Context context) {
            super(context);
            context2 = context;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String imgUrl) {
            startUrlActivity(imgUrl, context2, WebPageActivity.class);
            // Returning true tells the WebView not to load the URL itself.
            return true;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_customer_service);
        Utils.setImmersionWhite(this);
        searchBar = findViewById(com.jallevio.login.R.id.search_bar);   // 初始化
        webView = findViewById(R.id.singleWbView);
        mErrorLayout = findViewById(R.id.error_layout);
        // Both alerts inside the error layout start hidden.
        mNetworkErrorAlert = mErrorLayout.findViewById(com.jallevio.login.R.id.honor_channel_network_error);
        mNetworkErrorAlert.setVisibility(View.GONE);
        mServerErrorAlert = mErrorLayout.findViewById(com.jallevio.login.R.id.honor_channel_server_error);
        mServerErrorAlert.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refresh_layout);
        systemBusyText = findViewById(com.jallevio.login.R.id.system_busy);
        tryAgainText = findViewById(com.jallevio.login.R.id.try_again_later);
        refreshText = findViewById(com.jallevio.login.R.id.refresh);
        progressBar = findViewById(R.id.area_webview_progress_bar);
        // Visible from the start; onEvent hides it when a response carries no template mapping.
        progressBar.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty_customer_service);
        // Needs webView, progressBar and emptyView found above, because loadContent and
        // fetchTemplates use them.
        loadContent();

        // Both retry taps go straight to fetchTemplates, which after the first response shows the
        // empty view instead of sending another request.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (checkAndShowNetWork()) {
                    fetchTemplates();
                }
            }
        });

        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (checkAndShowNetWork()) {
                    fetchTemplates();
                }
            }
        });

        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("CustomerServicePage");
        // The two subscribers below depend on this registration, and onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * 请求模板
     */
    final void fetchTemplates() {
        // Before any response this sends one TemplateTask; afterwards, for example when the
        // returned templates still lack one key, it shows emptyView and stops.
        if (templateRequired) {
            HttpClient.execute(new TemplateTask(this, buildRequestParams()));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 构造模板请求参数
     */
    private static ArrayMap<String, String> buildRequestParams() {
        // Adds "placeholder" to the common request parameters, holding a JSON array of both
        // template keys: ["app_customer_service","app_customer_online"].
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        AbstractCollection<String> list = new ArrayList<>();
        list.add("app_customer_service");
        list.add("app_customer_online");

        // 编码
        String placeholder = "";
        try {
            placeholder = new Gson().toJson(list);
        } catch (JsonSyntaxException e) {
            // On failure the error is logged and the parameter is still sent with its initial
            // value.
            AppLog.getInstance().error("CustomerServiceActivity", "initReqParams JsonSyntaxException error:");
        }
        params.put("placeholder", placeholder);
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Template template) {
        // Events carry the hash code of the activity that made the request, so responses meant for
        // another instance are ignored.
        if (template.getActivityHashcode() != hashCode()) {
            return;
        }
        showErrorLayout(NO_ERROR);
        ProgressDialogUtil.dismissProgress();
        // Cleared before the mapping is checked, so even a null mapping uses up the one allowed
        // request.
        templateRequired = Boolean.FALSE;
        Map<String, TemplateInfo> templateMapping = template.getTemplateMapping();
        if (templateMapping != null) {
            for (Map.Entry<String, TemplateInfo> templateEntry : templateMapping.entrySet()) {
                String k = templateEntry.getKey();
                TemplateInfo v = templateEntry.getValue();
                // Each returned entry is cached under its key, so a later visit can render without
                // a request.
                TemplateShared.newInstance(this).saveTemplateContent(k, v);
            }
            // Reads the cache again: if both keys are now present the page renders, otherwise
            // fetchTemplates sees templateRequired false and shows emptyView, which ends the
            // cycle.
            loadContent();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and the field cleared before the base class tears down.
        WebViewHelper.destroyWebView(webView);
        webView = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
    }

    private void showCustomerOnline(String jsonObject) {
        try {
            // The entity's fields are read as follows: name holds the email, description the
            // phone, imageUrl the service time, linkUrl the chat licence and actionText the group
            // id.
            CustomOnlineEntity customOnlineEntity = new Gson().fromJson(jsonObject, CustomOnlineEntity.class);
            // A null entity, which Gson returns for empty input, leaves every contact view
            // untouched.
            if (customOnlineEntity != null) {
                // 邮件
                final String email = customOnlineEntity.name;
                TextView emailText = findViewById(com.jallevio.login.R.id.email);
                if (!BaseUtils.isEmpty(email)) {
                    emailText.setVisibility(View.VISIBLE);
                    emailText.setText(email);
                } else {
                    emailText.setVisibility(View.GONE);
                }

                // The listener is set even while the email row is hidden, and it passes the
                // captured email to CommonUtils.sendMail.
                emailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.sendMail(CustomerServiceActivity.this, email);
                    }
                });

                // 电话
                final String phone = customOnlineEntity.description;
                showPhone(phone);

                // 时间
                final String serviceTime = customOnlineEntity.imageUrl;
                TextView serviceTimeView = findViewById(R.id.store_service_time);
                if (!BaseUtils.isEmpty(serviceTime)) {
                    serviceTimeView.setVisibility(View.VISIBLE);
                    serviceTimeView.setText(serviceTime);
                } else {
                    serviceTimeView.setVisibility(View.GONE);
                }

                // 聊天按钮
                final String licence = customOnlineEntity.linkUrl;
                final String groupId = customOnlineEntity.actionText;
                showChatButton(licence, groupId);
            }
        } catch (JsonSyntaxException e) {
            showErrorLayout(NO_CONTENT_ERROR);
            AppLog.Companion.debug("CustomerServiceActivity", "OAPP_APP_CUSTOMER_ONLINE  is wrong");
        }
    }


    private void showPhone(final String phone){
        final TextView phoneText = findViewById(R.id.phone);
        final View phoneLayout = findViewById(R.id.phone_Layout);
        // An empty number hides the whole phone row; the tap listener is attached either way and
        // dials the captured value.
        if (!BaseUtils.isEmpty(phone)) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneText.setText(phone);
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhone(CustomerServiceActivity.this, phone);
            }
        });
    }

    public static void dialPhone(Context context, String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed; for example, 12345 becomes tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, SafeUriUtils.parse("tel:" + phoneNum));

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.getInstance().error("CustomerServiceActivity", "No Application to handle intent");
        }
    }

    private void showChatButton(final String licence, final String groupId){
        Button button = findViewById(R.id.chat_button);
        // The chat button appears only with a non-empty licence, and the group id is passed on as
        // it is.
        if (!BaseUtils.isEmpty(licence)) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(CustomerServiceActivity.this, CustomerLiveChatActivity.class);
                    intent.putExtra("KEY_LICENCE_NUMBER", licence);
                    intent.putExtra("KEY_GROUP_ID", groupId);
                    startActivity(intent);
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity event) {
        // Stores the count globally through CartNumberManager and shows it in this screen's search
        // bar.
        int cartNum = event.obtainCartnum();
        CartNumberManager.getInstance();
        CartNumberManager.setCartNumber(cartNum);
        searchBar.updateCartNumberView(cartNum);
    }
}
