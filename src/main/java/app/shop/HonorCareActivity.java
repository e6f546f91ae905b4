/*
 * Runs a two-step extended-care purchase screen: the user enters or accepts a device serial and
 * ticks a consent box, the serial is sent to a product query, and the returned care products are
 * listed for purchase. onCreate binds the views, pre-fills the serial from the device and rebuilds
 * the HTML purchase description so its first link opens a notice detail. It also attaches
 * listeners that enable the confirm button only while the serial length is in range and the box is
 * ticked. Requests go through HttpClient with CouponPresenter's context, and results come back as
 * EventBus events handled on the main thread. Those handlers switch steps, fill the product list,
 * or show the not-supported and already-purchased panels. serialNumber and extendProducts are
 * shared by the text watcher, the request buttons, the adapter and the post-login purchase.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.view.SearchBar;
import com.android.vmalldata.view.JallevioButton;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.view.MyListView;
import com.dorbebex.global.order.entities.BuildOrderInfo;
import com.dorbebex.global.personalCenter.entities.TcsExtendInfo;
import com.dorbebex.global.personalCenter.entities.queryNoticeDetailResponse;
import com.dorbebex.global.personalCenter.entities.queryTcsProductResponse;
import com.dorbebex.global.utils.HonorCareUtil;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 荣耀延保页面
 */
@Route(path = "/page/careactivity")
public class HonorCareActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Passed to showStep, where any nonzero value shows the purchase step, so this value 1 moves
     * the screen from the query step to the purchase step.
     */
    private final static Integer STEP_QUERY = 1;
    private MyListView productListView;
    private TextView purchaseDescription;

    private RelativeLayout alreadyPurchasedLayout;
    private TextView alreadyPurchasedConfirm;
    private RelativeLayout notSupportLayout;
    private TextView notSupportConfirm;
    protected SearchBar searchBar;
    private TextView stepQueryNo;
    private TextView stepPurchaseNo;
    private TextView stepQueryDesc;
    private TextView stepPurchaseDesc;
    private ScrollView inputScrollView;
    private ScrollView careScrollView;
    private ViewGroup contentLayout;
    JallevioButton confirmButton;
    private JallevioButton buyNowButton;
    CheckBox permitCheckBox;
    private EditText snEditText;
    TextView snErrorView;
    View snLine;

    /**
     * Recreated on demand in each request handler if null; every request takes its context from
     * it.
     */
    CouponPresenter dataManager;
    CareContextHolder presenter;
    /**
     * List the adapter is built with; a successful query clears and refills it in place, and
     * buy-now and the post-login purchase submit it.
     */
    ArrayList<TcsExtendInfo> extendProducts = new ArrayList<>();
    private CareProductAdapter productAdapter;
    /**
     * Serial sent with each query; set from the device serial or from the edit text, with
     * everything from the first "(" onward removed.
     */
    String serialNumber;
    /**
     * Inclusive length bounds for a valid serial, read from integer resources in onCreate and
     * shared by all three validity checks.
     */
    int minSnLength;
    int maxSnLength;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_care);
        Utils.setImmersionWhite(this);
        minSnLength = getResources().getInteger(R.integer.min_num_of_sn);
        maxSnLength = getResources().getInteger(R.integer.max_num_of_sn);
        if (dataManager == null) {
            dataManager = new CouponPresenter(this);
        }
        // presenter.context is read below for the hint string appended to the pre-filled serial,
        // so this must be created before that step.
        presenter = new CareContextHolder(this, dataManager);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        productListView = findViewById(R.id.honor_care_listview);
        purchaseDescription = findViewById(R.id.purchase_description);
        careScrollView = findViewById(R.id.honor_care_scroll_view);
        buyNowButton = findViewById(R.id.buy_now);
        notSupportLayout = findViewById(R.id.not_support_layout);
        // content_layout and search_bar are resolved through the login module's R class, not this
        // module's.
        contentLayout = findViewById(com.jallevio.login.R.id.content_layout);
        alreadyPurchasedLayout = findViewById(R.id.already_purchased_layout);
        notSupportConfirm = findViewById(R.id.not_support_confirm);
        alreadyPurchasedConfirm = findViewById(R.id.already_purchased_confirm);
        searchBar = findViewById(com.jallevio.login.R.id.search_bar);
        stepQueryNo = findView(R.id.tv_step_query_no);
        stepPurchaseNo = findView(R.id.tv_step_purchase_no);
        stepQueryDesc = findView(R.id.tv_step_query_desc);
        stepPurchaseDesc = findView(R.id.tv_step_purchase_desc);

        inputScrollView = findView(R.id.honor_care_input);
        snEditText = findView(R.id.et_sn);
        //获取设备序列号
        String serialPhoneNumber = BaseUtils.getSerial();
        // The text watcher is attached later, so this setText does not run it; serialNumber is
        // therefore assigned directly. The hint text follows the serial in the field, and the
        // watcher later keeps only what precedes the first "(".
        if (!TextUtils.isEmpty(serialPhoneNumber)) {
            serialNumber = serialPhoneNumber;
            snEditText.setText(serialPhoneNumber + presenter.context.getString(R.string.honor_care_your_sn));
        }
        snLine = findView(R.id.v_sn_line);
        snErrorView = findView(R.id.tv_sn_error);
        snErrorView.setVisibility(View.GONE);
        permitCheckBox = findView(R.id.cb_permit);

        confirmButton = findViewById(R.id.btn_confirm);
        // Starts disabled; only the text watcher and the checkbox listener turn it on, and both
        // require a valid serial and a ticked box.
        confirmButton.setEnabled(false);

        productAdapter = new CareProductAdapter(this, extendProducts);
        productListView.setAdapter(productAdapter);
        careScrollView.smoothScrollTo(0, 0);

        // init description
        TemplateShared templateShared = TemplateShared.newInstance(this);
        // Description HTML comes from the shared template store under "purchase_description";
        // Html.fromHtml turns its anchors into URLSpans, which the block below replaces.
        String description = templateShared.getTemplateContent("purchase_description");
        purchaseDescription.setText(Html.fromHtml(description));
        purchaseDescription.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = purchaseDescription.getText();
        // Rebuilds the text so that only the first URL span is clickable, with a custom click
        // action instead of opening the link.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) purchaseDescription.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Removes every span, including the original URLSpans and any HTML styling, so tapping
            // no longer follows the raw links.
            style.clearSpans();// should clear old spans
            if (urls != null && urls.length > 0) {
                // Only the first link is handled; its href is sent as the notice id rather than
                // opened as an address.
                URLSpan url = urls[0];

                // The replacement span takes the range of the first URLSpan, read from the
                // original spannable sp because style's own spans were cleared.
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link underlined in the prd_tab_selected colour.
                        ds.setUnderlineText(true);
                        ds.setColor(getResources().getColor(com.jallevio.login.R.color.prd_tab_selected));
                    }

                    @Override
                    public void onClick(View widget) {
                        // When UIUtils.isFastClick(800) returns true the tap is dropped, damping
                        // repeated taps on the link.
                        if (UIUtils.isFastClick(800)) {
                            return;
                        }
                        if (HonorCareActivity.this != null) {
                            if (!checkAndShowNetWork()) {
                                return;
                            }
                            if (dataManager == null) {
                                dataManager = new CouponPresenter(HonorCareActivity.this);
                            }
                            // 查询链接对应的公告详情
                            ArrayMap<String, String> params = new ArrayMap<>();
                            params.put("id", url.getURL());
                            // Nothing is returned here; the screen reacts only through its
                            // EventBus handlers, such as the notice-detail one below.
                            HttpClient.execute(new NoticeDetailRequest(dataManager.context, params));
                        }
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Set even when no link was found, so the plain text also loses all HTML styling
            // spans.
            purchaseDescription.setText(style);
        }
        // Buy-now stays disabled until the adapter reports a confirmed selection through
        // productSelectListener.
        buyNowButton.setEnabled(false);

        // Gaining focus clears any error mark. Losing focus marks the underline selected and shows
        // the error text when serialNumber is empty or its length falls outside the min–max range,
        // and clears both otherwise.
        snEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    snLine.setSelected(false);
                    snErrorView.setVisibility(View.GONE);
                } else {
                    boolean valid = !TextUtils.isEmpty(serialNumber) && serialNumber.length() >= minSnLength
                            && serialNumber.length() <= maxSnLength;
                    if (!valid) {
                        snLine.setSelected(true);
                        snErrorView.setVisibility(View.VISIBLE);
                    } else {
                        snLine.setSelected(false);
                        snErrorView.setVisibility(View.GONE);
                    }
                }
            }
        });

        snEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: text "ABC123(x" gives index 6 and serialNumber "ABC123". A "(" at index
                // 0 keeps the whole text, and an empty field leaves serialNumber at its previous
                // value.
                String str = editable.toString();
                int index = str.indexOf("(");
                if (str.length() > 0) {
                    serialNumber = str;
                    if (index > 0) {
                        serialNumber = str.substring(0, index);
                    }
                }
                // Same validity rule as the focus and checkbox listeners; this listener and the
                // checkbox one each re-evaluate the confirm button, so a change to either input
                // updates it.
                boolean valid = !TextUtils.isEmpty(serialNumber) && serialNumber.length() >= minSnLength
                        && serialNumber.length() <= maxSnLength;
                if (valid && permitCheckBox.isChecked()) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });

        permitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Re-checks the current serialNumber whenever the box is toggled; reading
                // permitCheckBox.isChecked() gives the same value as the isChecked argument.
                boolean valid = !TextUtils.isEmpty(serialNumber) && serialNumber.length() >= minSnLength
                        && serialNumber.length() <= maxSnLength;
                if (valid && permitCheckBox.isChecked()) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the request is skipped; otherwise the serial is queried, and the
                // product-response handler below switches steps on the result.
                if (!checkAndShowNetWork()) {
                    return;
                }
                if (dataManager == null) {
                    dataManager = new CouponPresenter(HonorCareActivity.this);
                }
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("sn", serialNumber);
                HttpClient.execute(new TcsProductTask(dataManager.context, params));
            }
        });
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current serial and the whole product list to the purchase helper; a
                // login started here ends in the LoginEvent handler, which calls toBuyNow with the
                // same arguments.
                HonorCareUtil.buyNowLogin(HonorCareActivity.this, serialNumber, extendProducts, "S1");
            }
        });
        // Lets the adapter enable or disable buy-now as its selection changes.
        productAdapter.selectListener = productSelectListener;
        notSupportConfirm.setOnClickListener(this);
        alreadyPurchasedConfirm.setOnClickListener(this);
        // Tapping the error layout repeats the serial query, acting as a retry.
        if (mErrorLayout != null) {
            mErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkAndShowNetWork()) {
                        return;
                    }
                    if (dataManager == null) {
                        dataManager = new CouponPresenter(HonorCareActivity.this);
                    }
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("sn", serialNumber);
                    HttpClient.execute(new TcsProductTask(dataManager.context, params));
                }
            });
        }

        // Starts on the query step: serial input and confirm shown, product list and buy-now
        // hidden.
        showStep(0);
    }

    /**
     * Step 0 highlights the query indicators and shows the input with confirm; any other value
     * highlights the purchase indicators and shows the product list with buy-now. The two groups
     * always swap visibility together.
     */
    private void showStep(int step) {
        if (step == 0) {// query step
            stepQueryDesc.setSelected(true);
            stepQueryNo.setSelected(true);
            stepPurchaseDesc.setSelected(false);
            stepPurchaseNo.setSelected(false);

            careScrollView.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            inputScrollView.setVisibility(View.VISIBLE);
        } else {// purchase step
            stepQueryDesc.setSelected(false);
            stepQueryNo.setSelected(false);
            stepPurchaseDesc.setSelected(true);
            stepPurchaseNo.setSelected(true);

            careScrollView.setVisibility(View.VISIBLE);
            buyNowButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            inputScrollView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(queryTcsProductResponse response) {
        if (!checkAndShowNetWork()) {
            return;
        }
        if (!response.isSuccess()) {
            showErrorLayout(SYSTEM_ERROR);
        }
        showErrorLayout(NO_ERROR);
        // An empty product list shows the not-supported panel, whose confirm finishes the
        // activity; otherwise the screen moves to the purchase step and the list is refilled.
        if (BaseUtils.isListEmpty(response.getExtendProducts())) {
            notSupportLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            // 切换到层隔二级采购页面
            showStep(STEP_QUERY);

            List<TcsExtendInfo> products = response.getExtendProducts();
            contentLayout.setVisibility(View.VISIBLE);
            if (!BaseUtils.isListEmpty(products)) {
                // Refills the existing list object rather than assigning a new one, so
                // extendProducts, which buy-now submits, holds this result; the adapter is then
                // notified.
                extendProducts.clear();
                extendProducts.addAll(products);
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuildOrderInfo orderInfo) {
        // Only result code "34336" is acted on, showing the already-purchased panel in place of
        // the content; other codes are ignored here.
        String resultCode = orderInfo.getResultCode();
        if (TextUtils.equals(resultCode, "34336")) {
            alreadyPurchasedLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Failed lookups are ignored. On success the notice content opens in ContentDetailActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(queryNoticeDetailResponse noticeResponse) {
        if (noticeResponse.isSuccess()) {
            // The notice HTML goes in the "html" extra, and "isFrom" is set to "honor_care".
            Intent intent = new Intent(this, ContentDetailActivity.class);
            intent.putExtra("html", noticeResponse.getNoticeInfo().getContent());
            intent.putExtra("isFrom", "honor_care");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so unregistering is attempted only when onCreate's registration took effect.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both panels' confirm buttons end the screen; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.already_purchased_confirm:
            case R.id.not_support_confirm:
                finish();
                break;

        }
    }

    /**
     * Copies the adapter's confirmed state onto the buy-now button's enabled flag.
     */
    private CareProductAdapter.OnSelectListener productSelectListener = new CareProductAdapter.OnSelectListener() {
        @Override
        public void onConfirmStateChanged(boolean isConfirm) {
            if (isConfirm) {
                buyNowButton.setEnabled(true);
            } else {
                buyNowButton.setEnabled(false);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null) {
            int action = ev.getAction();
            // On a touch-down outside the focused serial field, focus is cleared, which runs the
            // focus listener's validation, and the keyboard is hidden. Example: a field at left
            // 40, top 300, size 600 by 120 covers x 40–640 and y 300–420, so a tap at (700, 350)
            // is outside.
            if (action == MotionEvent.ACTION_DOWN && snEditText != null && snEditText.hasFocus()) {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                int[] l = {0, 0};
                snEditText.getLocationOnScreen(l);
                int left = l[0], top = l[1], bottom = top + snEditText.getHeight(), right = left
                    + snEditText.getWidth();
                boolean isInEt = x >= left && x <= right && y >= top && y <= bottom;
                if (!isInEt) {
                    snEditText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(snEditText.getWindowToken(), 0);
                }
            }
        }

        // The event is always passed on, so the tapped view still receives it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showErrorLayout(int state) {
        // The base handles the error views; this override only toggles the content layout: shown
        // for NO_ERROR, hidden for the three error states, unchanged for any other state.
        super.showErrorLayout(state);
        switch (state) {
            case NO_ERROR:
                contentLayout.setVisibility(View.VISIBLE);
                break;
            case NET_ERROR:
                contentLayout.setVisibility(View.GONE);
                break;
            case SYSTEM_ERROR:
                contentLayout.setVisibility(View.GONE);
                break;
            case NO_CONTENT_ERROR:
                contentLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity event) {
        //购物车数量改变
        CartNumberManager.getInstance();
        // Stores the new cart count globally, then updates the search bar's cart badge with it.
        CartNumberManager.setCartNumber(event.obtainCartnum());
        searchBar.updateCartNumberView(event.obtainCartnum());
    }

    /**
     * Login events from other screens are logged and ignored. Code LOGIN_SERVER_SUCCESS from this
     * screen continues the purchase with the current serial and product list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (!TextUtils.equals(loginEvent.getFrom(), "HonorCareActivity")) {
            AppLog.LogChannel logChannel = AppLog.Companion;
            AppLog.getInstance().info("HonorCareActivity", "care login success, ignore.");
            return;
        }

        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            AppLog.LogChannel logChannel = AppLog.Companion;
            AppLog.getInstance().info("HonorCareActivity", "loginEvent.isSuccess");
            HonorCareUtil.toBuyNow(this, serialNumber, extendProducts, "S1");
        }
    }
}
