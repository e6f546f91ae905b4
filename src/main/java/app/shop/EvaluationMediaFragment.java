/*
 * Shows the media and expert review tab of a product page: a WebView holds HTML from a template
 * chosen by product id, and three tab labels switch the parent's ViewPager. Data comes through
 * EventBus. A Template event fills the page or shows the empty state. An EvaluationWebEvent,
 * posted by the JavaScript bridge, opens HTML in a dialog or in ContentDetailActivity. Tapping the
 * error layout rebuilds the request with initReqParams and runs a TemplateTask. The fragment
 * registers on the bus in onCreateView and unregisters in onDestroy, and clearState tears the
 * WebView down.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.jallevio.data.bean.uikit.TemplateInfo;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.JallevioProgressBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.Template;
import com.dorbebex.global.product.entities.EvaluationWebEvent;
import com.dorbebex.global.product.view.NoScrollWebView;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

/**
 * The xUtils ContentView annotation names the layout that x.view().inject inflates in
 * onCreateView.
 */
@ContentView(R.layout.fragment_evaluation_media_expert)
public class EvaluationMediaFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Becomes null after clearState, so onPause and onResume check it before use.
     */
    NoScrollWebView webView;

    private ScrollView scrollView;

    private ViewGroup noReviewLayout;

    private JallevioProgressBar progressBar;

    private TextView customerTv = null;

    private TextView mediaExpertTv = null;

    private TextView myReviewsTv = null;

    /**
     * The byte argument is ignored; that constructor only calls the private no-argument one.
     */
    private ButtonClickListener reloadClickListener = new ButtonClickListener((byte) 0);

    /**
     * One dialog instance is reused for every page, and its isAdded state keeps a second copy from
     * being shown.
     */
    private EvaluationDialog evaluationDialog = null;

    /**
     * The error layout: a tap on it asks for the template again.
     */
    private View clickView;

    @Override
    @SuppressLint({"WrongViewCast"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment instance, and EventBus throws if a
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = org.xutils.x.view().inject(this, inflater, container);
        this.progressBar = view.findViewById(com.jallevio.uikit.R.id.progressbar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.scrollView = view.findViewById(R.id.scrollView_media);
        this.noReviewLayout = view.findViewById(R.id.no_review_layout);
        this.webView = view.findViewById(R.id.template_wb);
        this.customerTv = view.findViewById(R.id.customer_tv);
        this.mediaExpertTv = view.findViewById(R.id.media_expert_tv);
        this.myReviewsTv = view.findViewById(R.id.my_reviews_tv);
        this.customerTv.setOnClickListener(this);
        this.mediaExpertTv.setOnClickListener(this);
        this.myReviewsTv.setOnClickListener(this);
        // The media expert label is red and the other two are grey, marking this fragment as page
        // index 1 of the pager.
        this.customerTv.setTextColor(getActivity().getResources().getColor(com.jallevio.login.R.color.font_color_858383));
        this.mediaExpertTv.setTextColor(getActivity().getResources().getColor(com.jallevio.login.R.color.huawei_red));
        this.myReviewsTv.setTextColor(getActivity().getResources().getColor(com.jallevio.login.R.color.font_color_858383));
        new WebViewHelper(getContext(), this.webView).bindClients();
        this.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // Page JavaScript reaches JsBridge.showSource under the name java_obj.
        this.webView.addJavascriptInterface(new JsBridge(), "java_obj");
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.scrollView.smoothScrollTo(0, 0);
        this.clickView = view.findViewById(R.id.error_layout);
        this.clickView.setOnClickListener(this.reloadClickListener);
        this.evaluationDialog = new EvaluationDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Each label maps to a pager page: customer_tv to 0, media_expert_tv to 1, my_reviews_tv
        // to 2. The parent must be a ProductReviewsFragment. If there is no parent or no pager,
        // the tap is only logged.
        ViewPager viewPager;
        int i = v.getId();
        ProductReviewsFragment productReviewsFragment = (ProductReviewsFragment) getParentFragment();
        if (productReviewsFragment != null) {
            viewPager = productReviewsFragment.pager;
        } else {
            viewPager = null;
        }
        if (viewPager == null) {
            AppLog.getInstance().error("EvaluationMediaFragment", "got view pager null");
            return;
        }
        if (i == R.id.customer_tv) {
            viewPager.setCurrentItem(0);
        } else if (i == R.id.media_expert_tv) {
            viewPager.setCurrentItem(1);
        } else if (i == R.id.my_reviews_tv) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * A request is sent only while the fragment is attached to its host.
     */
    final boolean shouldLoad() {
        return getActivity() != null;
    }

    /**
     * Builds a one-element JSON array holding the template key, which onEvent(Template) looks up
     * again. For example, productId 123 gives ["APP_MEDIA_EXPERT_REVIEWS_123"]. If the fragment is
     * detached, the array stays empty and serializes to "[]". The host activity must be a
     * ProductDetailActivity.
     */
    final ArrayMap<String, String> initReqParams() {
        String strJsonToStr;
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        ArrayList arrayList = new ArrayList();
        if (getActivity() != null) {
            arrayList.add("APP_MEDIA_EXPERT_REVIEWS_" + ((ProductDetailActivity) getActivity()).requestParams.get("productId"));
        } else {
            AppLog.getInstance().error("EvaluationMediaFragment", "getActivity is null");
        }
        try {
            strJsonToStr = new Gson().toJson(arrayList);
        } catch (JsonSyntaxException unused) {
            AppLog.getInstance().error("EvaluationMediaFragment", "initReqParams JsonSyntaxException:");
            strJsonToStr = "";
        }
        params.put("placeholder", strJsonToStr);
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Template template) {
        // Only templates tagged with the host activity's hash code are handled, so a response
        // meant for another product page is ignored.
        if (getActivity() == null || template.getActivityHashcode() != getActivity().hashCode()) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        showStatus(0);
        Map<String, TemplateInfo> templateMapping = template.getTemplateMapping();
        TemplateInfo templateInfo = null;
        if (templateMapping != null) {
            // Map keys are unique, so at most one entry matches the key built from the current
            // productId.
            for (Map.Entry<String, TemplateInfo> next : templateMapping.entrySet()) {
                if (TextUtils.equals(new StringBuilder("APP_MEDIA_EXPERT_REVIEWS_").append(((ProductDetailActivity) getActivity()).requestParams.get("productId")).toString(), next.getKey())) {
                    templateInfo = next.getValue();
                }
            }
        }
        // A missing template or empty content leads to the no-review state, status 3.
        if (templateInfo == null || TextUtils.isEmpty(templateInfo.getContent())) {
            // Block scrolling while the empty state is shown
            this.scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override // android.view.View.OnTouchListener
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            showStatus(3);
        } else {
            this.noReviewLayout.setVisibility(View.GONE);
            // An earlier empty template may have hidden the WebView and blocked scrolling.
            this.webView.setVisibility(View.VISIBLE);
            this.scrollView.setOnTouchListener(null);
            NoScrollWebView noScrollWebView = this.webView;
            StringBuilder sb = new StringBuilder();
            // The stored style string under APP_DYNAMIC_STYLE_PATH, empty by default, is placed
            // before the template HTML so it applies to the content.
            sb.append(SharedPerformanceManager.newInstance().getString("APP_DYNAMIC_STYLE_PATH", ""));
            sb.append(templateInfo.getContent());
            // With a null base URL, the HTML is loaded as inline data and not fetched.
            noScrollWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void showStatus(int state) {
        super.showStatus(state);
        this.progressBar.setVisibility(View.GONE);
        if (state == 3) {
            this.noReviewLayout.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvaluationWebEvent event) {
        String html = event.getHtml();
        // The event reaches every live fragment: only the resumed one answers, once a dialog.
        if (TextUtils.isEmpty(html) || !isResumed() || this.evaluationDialog.isAdded()) {
            return;
        }
        Intent intent = new Intent();
        // HTML with an iframe opens in a full ContentDetailActivity, tagged with isFrom "review".
        // All other HTML goes to the dialog.
        if (html.contains("iframe")) {
            intent.setClass(getContext(), ContentDetailActivity.class);
            intent.putExtra("html", html);
            intent.putExtra("isFrom", "review");
            getContext().startActivity(intent);
            return;
        }
        EvaluationDialog evaluationDialog = this.evaluationDialog;
        // The HTML is set before showNow. showNow commits at once, so isAdded is already true if
        // another event arrives right after.
        evaluationDialog.html = html;
        evaluationDialog.showNow(getFragmentManager(), "evaluatuibmediadialog");
    }

    @Override
    public final void clearState() {
        // After this, webView is null and the reload listener is detached, so later lifecycle
        // calls and taps do nothing.
        WebViewHelper.destroyWebView(this.webView);
        this.webView = null;
        this.clickView.setOnClickListener(null);
        this.reloadClickListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the WebView with the fragment keeps page processing in step with
        // visibility.
        NoScrollWebView noScrollWebView = this.webView;
        if (noScrollWebView != null) {
            noScrollWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NoScrollWebView noScrollWebView = this.webView;
        if (noScrollWebView != null) {
            noScrollWebView.onResume();
        }
    }

    final class ButtonClickListener implements View.OnClickListener {
        private ButtonClickListener() {
        }

        ButtonClickListener(byte b) {
            this();
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            // Without a connection, the user gets a toast and no request is sent.
            if (!BaseUtils.isConnectionAvailable(EvaluationMediaFragment.this.getContext())) {
                ToastUtils.getInstance().showImageToast(EvaluationMediaFragment.this.getContext(), EvaluationMediaFragment.this.getResources().getString(R.string.net_error_toast), null, 0);
                return;
            }
            EvaluationMediaFragment evaluationMediaFragment = EvaluationMediaFragment.this;
            // shouldLoad is checked first because initReqParams needs the host activity to supply
            // the productId.
            if (evaluationMediaFragment.shouldLoad()) {
                androidx.fragment.app.FragmentActivity activity = evaluationMediaFragment.getActivity();
                ArrayMap<String, String> params = evaluationMediaFragment.initReqParams();
                HttpClient.execute(new TemplateTask(activity, params));
            }
        }
    }

    /**
     * The class is static, so it holds no reference to the fragment. JavascriptInterface methods
     * run off the main thread, so the HTML is posted on the bus and handled by the MAIN-thread
     * onEvent(EvaluationWebEvent).
     */
    public static final class JsBridge {
        @JavascriptInterface
        public final void showSource(String str) {
            if (TextUtils.isEmpty(str)) {
                AppLog.Companion.debug("EvaluationMediaFragment", "html is null");
            } else {
                EventBus.getDefault().post(EvaluationWebEvent.instanceOfHtml(str));
            }
        }
    }
}
