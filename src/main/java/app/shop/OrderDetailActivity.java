/*
 * Shows one order's details and the actions allowed on it. onCreate reads the order code from the
 * intent, inflates the fixed view stubs and calls loadOrderDetail, which sends the detail,
 * logistics and review-list requests and shows a progress dialog. Replies arrive as EventBus
 * events on the main thread. The OrderDetail event inflates the price summary, stores addresses,
 * products and bundles, and asks PriceHelper for product info. The QueryTagPhotoResq event then
 * fills the whole screen, using views the OrderDetail event found, so it needs a successful
 * OrderDetail event first. Review flags merge only after both detail and review list have arrived.
 * Cancel, login and payment events reload, retry or finish the page, and finish reports pay or
 * cancel state to the caller.
 */
package app.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.InvoiceConstants;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.android.vmalldata.view.SearchBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.BaseVatInvoice;
import com.dorbebex.global.order.entities.InvoiceConfig;
import com.dorbebex.global.order.entities.InvoiceConfigEnum;
import com.dorbebex.global.order.entities.InvoiceItemBean;
import com.dorbebex.global.order.entities.OrderBillingAddress;
import com.dorbebex.global.order.entities.OrderBundle;
import com.dorbebex.global.order.entities.OrderCancelEvent;
import com.dorbebex.global.order.entities.OrderDeliveryAddress;
import com.dorbebex.global.order.entities.OrderDetail;
import com.dorbebex.global.order.entities.OrderDetailInfo;
import com.dorbebex.global.order.entities.OrderOperateLog;
import com.dorbebex.global.order.entities.OrderProduct;
import com.dorbebex.global.order.entities.OrderStatus;
import com.dorbebex.global.order.entities.PaymentInfo;
import com.dorbebex.global.order.entities.PromoDepositSku;
import com.dorbebex.global.order.entities.QueryOrderDetailsResp;
import com.dorbebex.global.order.entities.QueryUserOrderLogisticsResp;
import com.dorbebex.global.order.manager.OrderStatusManager;
import com.dorbebex.global.order.view.OrderDetailListView;
import com.dorbebex.global.pay.entities.PayStatus;
import com.dorbebex.global.pay.entities.PaymentResult;
import com.dorbebex.global.reviews.entities.AddCommentResponse;
import com.dorbebex.global.reviews.entities.Product;
import com.dorbebex.global.reviews.entities.ProductBaseInfo;
import com.dorbebex.global.reviews.entities.QueryTagPhotoResq;
import com.dorbebex.global.reviews.entities.WriteReviewSuccessEntity;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@Route(path = "/page/orderdetail")
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseFragmentActivity implements SearchBar.OnClickBackIconListener,
        View.OnClickListener, InvoiceConstants {
    /**
     * Package-private and set only when the price summary stub is inflated. The discount row's
     * click handler swaps this icon between plus and minus as it hides or shows
     * discountDetailLayout.
     */
    ImageView discountToggleIcon;
    LinearLayout discountDetailLayout;
    @ViewInject(R.id.order_detail_product_list)
    private OrderDetailListView productListView;
    /**
     * Order status that an electronic-invoice order must equal before updateInvoiceSection shows
     * the download row. It is static and not final, so every instance shares one value.
     */
    private static int invoiceReadyStatus = 7;
    private QueryOrderDetailsResp orderDetails;
    private OrderDetailInfo orderDetailInfo;
    private List<PaymentInfo> paymentList;
    /**
     * Cleared and refilled on each successful OrderDetail event, keeping the same list instance.
     * The adapter is handed this same list, so the review-flag changes made here show up once the
     * adapter is notified.
     */
    private List<OrderProduct> orderProducts = new ArrayList<>();
    /**
     * Unlike orderProducts, this field is replaced by the order info's own bundle list whenever
     * that list is non-empty. Otherwise it stays as the list cleared just before.
     */
    private List<OrderBundle> orderBundles = new ArrayList<>();
    /**
     * Only the last entry is used: its dispose info becomes the status comment whenever the order
     * is not in the payment-pending countdown state.
     */
    private List<OrderOperateLog> operateLogs;
    private OrderDeliveryAddress deliveryAddress;
    private OrderBillingAddress billingAddress;
    @ViewInject(R.id.order_detail_statue_comment)
    TextView statusComment;
    @ViewInject(R.id.order_id_value)
    private TextView orderIdText;
    @ViewInject(R.id.order_create_time)
    private TextView createTimeText;
    @ViewInject(R.id.order_detail_statue)
    private TextView statusText;
    @ViewInject(R.id.order_detail_statue_icon)
    private ImageView statusIcon;
    @ViewInject(R.id.order_detail_statue_time)
    private TextView statusTimeText;
    /**
     * This view and the price views that follow stay null until the first successful OrderDetail
     * event inflates priceSummaryStub. The QueryTagPhotoResq handler writes to them without null
     * checks.
     */
    private TextView subtotalText;
    private TextView shippingText;
    private RelativeLayout pointDeductionLayout;
    private TextView pointValueText;
    private TextView discountValueText;
    private RelativeLayout discountIconLayout;
    private TextView discountProductText;
    private TextView discountCartText;
    private TextView grandTotalText;
    private TextView codPriceText;
    private ViewGroup codPriceLayout;
    private TextView codFeeText;
    private TextView paymentMethodText;
    private Button payButton;
    private Button cancelButton;
    private Button replaceButton;
    private Button returnButton;
    private TextView cancelCommentText;
    private TextView cancelPolicyText;
    private TextView replaceCommentText;
    private TextView replacePolicyText;
    private Dialog dialog;
    private String orderCode;
    private OrderProductsAdapter productAdapter;
    /**
     * Milliseconds left to pay, as the text sent with the OrderDetail event. BaseUtils.string2Long
     * parses it, and a result of zero or less skips the timer and shows the zero-second pending
     * text.
     */
    private String cutdownTime = "0";
    private Button totalPriceButton;
    @ViewInject(R.id.order_detail_scroll)
    private ScrollView scrollView;
    @ViewInject(com.jallevio.login.R.id.search_bar)
    private SearchBar searchBar;
    @ViewInject(R.id.stub_order_detail_payment_mod)
    private ViewStub paymentModStub;
    @ViewInject(R.id.stub_order_detail_replace)
    private ViewStub replaceStub;
    @ViewInject(R.id.stub_order_detail_pay_cancel)
    private ViewStub payCancelStub;
    @ViewInject(R.id.order_detail_price_summary_view_stub)
    private ViewStub priceSummaryStub;
    @ViewInject(R.id.replace_policy_view_stub)
    private ViewStub replacePolicyStub;
    @ViewInject(R.id.cancel_policy_view_stub)
    private ViewStub cancelPolicyStub;
    /**
     * Lives in the replace stub. It always gets the same text and background as totalPriceButton,
     * so whichever bottom bar is visible shows the same total.
     */
    private Button totalPriceReplaceButton;

    @ViewInject(R.id.order_detail_view_stub_invoice)
    private ViewStub invoiceStub;

    @ViewInject(R.id.order_detail_track)
    private TextView trackText;
    /**
     * SKU list from the review-list reply. applyReviewStatus uses it to clear the hasComment flag
     * on matching products.
     */
    private List<Product> reviewedProducts = new ArrayList<>();
    /**
     * These two flags act as a join. Each reply sets its own flag and calls applyReviewStatus,
     * which runs only when both are true and then resets both. Whichever reply comes second does
     * the merge.
     */
    private boolean detailLoaded = false;
    private boolean commentLoaded = false;
    @ViewInject(R.id.bottom_btn_layout)
    private LinearLayout bottomBtnLayout;
    /**
     * Together with cutDownExpired, this makes finish report ORDER_DETAIL_CANCELED_KEY instead of
     * the pay button status. It is set only by a successful cancel.
     */
    private boolean canceled = false;
    boolean cutDownExpired = false;
    /**
     * Filled from the carrier invoice at click time, just before the download row opens the URL in
     * a viewer.
     */
    String electronicUrl = "";

    /**
     * A ViewStub can be inflated only once, because inflating removes it from its parent and a
     * second inflate throws IllegalStateException. This flag and priceInflated keep reloads from
     * inflating again.
     */
    private boolean invoiceInflated = false;

    private boolean priceInflated = false;

    /**
     * Also stored as a tag on the scroll view. Later renders find the existing holder there and
     * rebind it instead of inflating the address stub again.
     */
    private OrderAddressHolder addressHolder;

    /**
     * Stays null until a logistics reply carrying this activity's hash code arrives. The track
     * button passes whatever value is here at click time.
     */
    private QueryUserOrderLogisticsResp logisticsResp;

    /**
     * Amount sent to the payment screen. It starts as the order's cash pay, is replaced by the
     * deposit price while the deposit is unpaid, and by the balance price when the balance can be
     * paid.
     */
    private double cashPay;

    /**
     * Passed unchanged to PaySwitchRouter when the pay button is tapped. Nothing in this class
     * changes it.
     */
    private String payChannel = "1";

    /**
     * Set when a cancel attempt fails. A later login event with code LOGIN_SERVER_SUCCESS then
     * retries the cancel instead of reloading the page.
     */
    private boolean cancelPending = false;

    /**
     * fillDepositPrice clears this when the balance price is not confirmed. The render then shows
     * the pending text instead of totals. Nothing in this class sets it back to true.
     */
    private boolean priceKnown = true;

    /**
     * Read once in onCreate. Only the exact text "true" turns on the return and replace section
     * and some cancel comment and button choices. An empty or any other value leaves them off.
     */
    private String idealEnabled;

    /**
     * Created at most once per activity, on the first render in the payment-pending state. It is
     * cancelled and nulled on a successful cancel, on payment success and in onDestroy, so a
     * render after that may build a new one.
     */
    private CountDownTimer cutDownTimer;

    /**
     * Groups the tax, deposit and balance views for one render. A new holder is filled on each
     * QueryTagPhotoResq event. The deposit and balance fields stay null unless the order has a
     * deposit SKU, so fillDepositPrice must only get a holder from that branch.
     */
    final class PriceViewHolder {
        RelativeLayout balanceLayout;
        RelativeLayout depositLayout;
        RelativeLayout taxAmountLayout;
        TextView taxAmountText;
        TextView taxAmountNumText;
        TextView depositInfoText;
        TextView depositAmountText;
        TextView balanceDueText;
        TextView balanceAmountText;
        TextView balanceTimeLimitText;
        ImageView taxQuestionIcon;

    }

    /**
     * Built in fillDepositPrice only when the balance price is unconfirmed. While it is showing,
     * dispatchTouchEvent takes every touch to close it.
     */
    private PopupWindow taxPopup;

    /**
     * Holds the invoice rows in the order they were added to the dynamic layout, so the
     * business-invoice switch can fill each row by its id. It is rebuilt on every
     * updateInvoiceSection call.
     */
    private List<OrderInvoiceItemView> invoiceItemViews = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);

        // Read before any reply can arrive, because the QueryTagPhotoResq handler reads this value
        // to decide the return, replace and cancel choices.
        idealEnabled = SharedPerformanceManager.newInstance().getString("OAPP_IDEAL_ENABLED", "");
        // Registered before loadOrderDetail sends any request, so no reply event can be missed.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        SafeIntentEx safeIntentEx = new SafeIntentEx(getIntent());
        orderCode = safeIntentEx.getStringExtra("order_code");
        // Fills the @ViewInject fields. Every injected view used below, starting with
        // productListView, is null until this line runs.
        org.xutils.x.view().inject(this);

        productAdapter = new OrderProductsAdapter(this);
        productListView.setAdapter(productAdapter);
        productListView.setBackground(null);
        productAdapter.orderCode = orderCode;
        trackText.setText(getResources().getString(com.jallevio.login.R.string.order_detail_track_btn));
        // The replace, payment method, pay-cancel and policy stubs are inflated now so their
        // buttons exist before any event. Later calls to setVisibility on these stub objects are
        // passed on by ViewStub to the inflated layouts.
        View replaceStubView = replaceStub.inflate();
        replaceButton = replaceStubView.findViewById(R.id.order_detail_replace_btn);
        returnButton = replaceStubView.findViewById(R.id.order_detail_return_btn);
        totalPriceReplaceButton = replaceStubView.findViewById(R.id.order_detail_total_price_replace);
        View replacePolicyStubView = replacePolicyStub.inflate();
        replaceCommentText = replacePolicyStubView.findViewById(R.id.order_detail_replace_comment);
        replacePolicyText = replacePolicyStubView.findViewById(R.id.order_detail_replace_policy);
        replacePolicyText.setText(getResources().getString(com.jallevio.login.R.string.order_detail_replacement_policy_btn));

        replaceButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        // This listener also goes to the dialog as its link listener. A click that comes back from
        // the dialog's close icon dismisses that dialog. Any other click, including the policy
        // text itself, builds and shows a new dialog. Clicks that isFastClick(800) flags are
        // dropped.
        replacePolicyText.setOnClickListener(new View.OnClickListener() {
            private Dialog replacePolicyDialog;
            @Override
            public void onClick(View v) {
                if (UIUtils.isFastClick(800)) {
                    return;
                }
                if (R.id.dialog_close_iv == v.getId() && null != replacePolicyDialog) {
                    replacePolicyDialog.dismiss();
                    return;
                }
                replacePolicyDialog = DialogUtils.createLinkDialog(OrderDetailActivity.this,
                        getString(com.jallevio.login.R.string.order_detail_replacement_policy_first_letter_capital),
                        getString(com.jallevio.login.R.string.return_policy), this);
                replacePolicyDialog.show();
            }
        });

        View paymentModStubView = paymentModStub.inflate();
        // Shown here, then hidden again at the start of each QueryTagPhotoResq render unless a
        // payment method or the COD payment type is present.
        paymentModStub.setVisibility(View.VISIBLE);
        paymentMethodText = paymentModStubView.findViewById(R.id.order_detail_payment_mod_comment);

        View payCancelStubView = payCancelStub.inflate();
        totalPriceButton = payCancelStubView.findViewById(R.id.order_detail_total_price);
        payButton = payCancelStubView.findViewById(R.id.order_detail_pay_btn);
        cancelButton = payCancelStubView.findViewById(R.id.order_detail_cancel_btn);
        View cancelPolicyStubView = cancelPolicyStub.inflate();
        cancelCommentText = (CustomFontTextView) cancelPolicyStubView.findViewById(R.id.order_detail_cancel_comment);
        cancelPolicyText = cancelPolicyStubView.findViewById(R.id.order_detail_cancel_policy);
        payCancelStub.setVisibility(View.VISIBLE);
        cancelPolicyStub.setVisibility(View.VISIBLE);
        cancelPolicyText.setText(getResources().getString(com.jallevio.login.R.string.order_detail_cancel_policy));

        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Same pattern as the replacement policy listener. It serves both as the policy text's
        // click handler and as the dialog's listener, so the dialog's close icon comes back here.
        cancelPolicyText.setOnClickListener(new View.OnClickListener() {
            private Dialog cancelPolicyDialog;
            @Override
            public void onClick(View v) {
                if (UIUtils.isFastClick(800)) {
                    return;
                }
                if (R.id.dialog_close_iv == v.getId() && null != cancelPolicyDialog) {
                    cancelPolicyDialog.dismiss();
                    return;
                }
                cancelPolicyDialog = DialogUtils.createLinkDialog(OrderDetailActivity.this,
                        getString(com.jallevio.login.R.string.order_detail_cancel_policy_first_letter_capital),
                        getString(com.jallevio.login.R.string.cancel_policy), this);
                cancelPolicyDialog.show();
            }
        });
        searchBar.setOnClickBackIconListener(this);
        trackText.setOnClickListener(this);
        // Must be created before loadOrderDetail, which calls it at once. The field is declared
        // further down, next to loadOrderDetail.
        orderDetailPresenter = new PriceHelper(this);
        loadOrderDetail();
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("OrderDetailPage");
    }

    /**
     * The section is turned off unless the "OVERSEA_INVOICE_SUPPORT" preference is non-empty and
     * none of its comma-separated parts is exactly "0". For example, "1,2" enables it, while "1,0"
     * or an empty value returns at once without inflating anything.
     */
    private void updateInvoiceSection(OrderDetail data) {
        SharedPerformanceManager sharedPerformanceManager = SharedPerformanceManager.newInstance();
        String invoiceAble = sharedPerformanceManager.getString("OVERSEA_INVOICE_SUPPORT", "");
        boolean canInvoice = false;
        if (!TextUtils.isEmpty(invoiceAble)) {
            String[] type = invoiceAble.split(",");
            boolean isInValidType = false;
            for (String str : type) {
                if ("0".equals(str)) {
                    isInValidType = true;
                    break;
                }
            }
            if (!isInValidType) {
                canInvoice = true;
            }
        }
        if (!canInvoice) {
            return;
        }
        // Inflated on first use only. Later calls reuse the views found by id below.
        if (!invoiceInflated) {
            invoiceInflated = true;
            invoiceStub.inflate();
        }

        int orderStatus;
        TextView invoiceType = findViewById(R.id.tv_invoice_type);
        final ViewGroup downloadLayout = findViewById(R.id.ll_invoice_download);
        ViewGroup businessCustomView = findViewById(R.id.order_check_ll_business_show);
        ViewGroup dynamicViewLayout = findViewById(R.id.ll_dynamic_add_view);

        // Rows are rebuilt from InvoiceUtils.getInvoiceItems each time. An item's id maps to a
        // preference key, and that key's stored JSON becomes the row's bean. An id with no key, an
        // empty stored value or JSON that Gson cannot parse each skip that row without failing.
        invoiceItemViews.clear();
        dynamicViewLayout.removeAllViews();
        List<InvoiceItemBean> items = InvoiceUtils.getInvoiceItems();
        if (!BaseUtils.isListEmpty(items)) {
            for (InvoiceItemBean item : items) {
                String invoiceItemStr = InvoiceConfigEnum.getConfigKey(item.getId());
                if (TextUtils.isEmpty(invoiceItemStr)) {
                    continue;
                }
                invoiceItemStr = SharedPerformanceManager.newInstance().getString(invoiceItemStr, "");
                if (TextUtils.isEmpty(invoiceItemStr)) {
                    continue;
                }
                InvoiceItemBean invoiceItem = null;
                try {
                    invoiceItem = new Gson().fromJson(invoiceItemStr, InvoiceItemBean.class);
                } catch (JsonSyntaxException e) {
                    AppLog.Companion.debug("OrderDetailActivity", "JsonSyntaxException");
                }
                if (invoiceItem != null) {
                    OrderInvoiceItemView invoiceItemView2 = new OrderInvoiceItemView(this, invoiceItem);
                    invoiceItemViews.add(invoiceItemView2);
                    dynamicViewLayout.addView(invoiceItemView2);
                }
            }
        }
        // This extra row has no bean. The business-invoice switch below therefore treats it as the
        // "invoicePurpose" row.
        if (InvoiceUtils.isMexicoInvoiceEnabled()) {
            OrderInvoiceItemView invoiceItemView2 = new OrderInvoiceItemView(this);
            invoiceItemViews.add(invoiceItemView2);
            dynamicViewLayout.addView(invoiceItemView2);
        }

        // The rows are already added when detail data is missing, so an early return here leaves
        // them in place with empty content.
        if (data == null || data.getOrderDetails() == null) {
            return;
        }
        OrderDetailInfo orderDetailInfo = data.getOrderDetails().getOrderDetailInfo();
        if (orderDetailInfo == null) {
            return;
        }
        String titleType = orderDetailInfo.getTitleType();
        QueryOrderDetailsResp orderDetailsResp = data.getOrderDetails();
        // Title type picks the label. "1" and "50" hide the business fields, "3" and "51" show
        // them and fill the rows, and any other value hides the whole invoice stub and returns.
        // For the country mapped to "MX", a separate pair of label strings replaces the paper and
        // electronic labels.
        if ("1".equals(titleType)) {
            businessCustomView.setVisibility(View.GONE);
            if (TextUtils.equals("MX", Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))) {
                invoiceType.setText(getResources().getString(R.string.word_general));
            } else {
                invoiceType.setText(getResources().getString(R.string.invoice_select_paper_personal_invoice));
            }
        } else if ("50".equals(titleType)) {
            businessCustomView.setVisibility(View.GONE);
            if (TextUtils.equals("MX", Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))) {
                invoiceType.setText(getResources().getString(R.string.word_general));
            } else {
                invoiceType.setText(getResources().getString(R.string.invoice_select_electronic_personal_invoice));
            }
        } else if ("3".equals(titleType) || "51".equals(titleType)) {
            BaseVatInvoice invoiceIndia = orderDetailsResp.getVatInvoiceIndia();

            BaseVatInvoice invoice = orderDetailsResp.getVatInvoice();

            // The plain VAT invoice wins, and the India variant is used only when it is null. If
            // both are null, the business rows stay empty and the label keeps its previous text.
            if (invoice == null) {
                invoice = invoiceIndia;
            }
            if (invoice != null) {
                businessCustomView.setVisibility(View.VISIBLE);
                if (TextUtils.equals("MX", Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))) {
                    invoiceType.setText(getResources().getString(R.string.word_individual_legal_entity));
                } else {
                    invoiceType.setText("3".equals(titleType) ?
                            getResources().getString(R.string.invoice_select_paper_business_invoice) :
                            getResources().getString(R.string.invoice_select_electronic_business_invoice));
                }
                // Each row is matched by its bean id, and unknown ids are left untouched. For
                // example, a row whose bean id is "gstin" gets the invoice's GSTN, and the
                // bean-less row gets the invoice purpose.
                for (OrderInvoiceItemView invoiceItemView2 : invoiceItemViews) {
                    String viewId;
                    if (invoiceItemView2.itemBean != null) {
                        viewId = invoiceItemView2.itemBean.getId();
                    } else {
                        viewId = "invoicePurpose";
                    }
                    switch (viewId) {
                        case "companyname":
                            invoiceItemView2.setContentText(invoice.getCompanyName());
                            break;
                        case "invoicePurpose":
                            invoiceItemView2.setContentText(invoice.getInvoicePurpose());
                            break;
                        case "companyaddress":
                            invoiceItemView2.setContentText(invoice.getRegisteredAddress());
                            break;
                        case "emailID":
                            invoiceItemView2.setContentText(invoice.getEmail());
                            break;
                        case "phonenumber":
                            invoiceItemView2.setContentText(invoice.getMobile());
                            break;
                        case "VATRegNO":
                            invoiceItemView2.setContentText(invoice.getTaxpayerIdentityNum());
                            break;
                        case "pain":
                            invoiceItemView2.setContentText(invoice.getPan());
                            break;
                        case "comRegNo":
                            invoiceItemView2.setContentText(invoice.getRegNumber());
                            break;
                        case "gstin":
                            invoiceItemView2.setContentText(invoice.getGstn());
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            invoiceStub.setVisibility(View.GONE);
            return;
        }

        // The download row is offered only for title types "50" and "51", with a carrier invoice
        // present and an order status equal to invoiceReadyStatus. The URL is read when the row is
        // clicked. An empty URL does nothing, and any exception from parsing or starting the
        // viewer, such as no app able to handle the intent, is swallowed.
        final InvoiceConfig carrierInvoice = data.getCarrierInvoice();
        if (carrierInvoice != null) {
            if ("50".equals(titleType) || "51".equals(titleType)) {
                orderStatus = orderDetailInfo.getOrderStatus();
                if (orderStatus == invoiceReadyStatus) {
                    downloadLayout.setVisibility(View.VISIBLE);
                    downloadLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UIUtils.isFastClick(800)) {
                                return;
                            }
                            electronicUrl = carrierInvoice.getElectronicUrl();
                            if (!TextUtils.isEmpty(electronicUrl)) {
                                try {
                                    Uri uri = SafeUriUtils.parse(electronicUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Formats the pending-payment sentence with a zero-second value, using the plural form chosen
     * for 0. It is used when the countdown is already at zero or has just finished.
     */
    final void showPaymentPendingText() {
        StringBuilder timeStrBuilder = new StringBuilder(0 + " " + getResources().getQuantityString(R.plurals.second_string, 0, 0));
        String paymentPendingText = String.format(getString(R.string.order_detail_payment_pending_sentence), timeStrBuilder.toString());
        statusComment.setText(paymentPendingText);
    }

    /**
     * Hides pay, greys the cancel button and makes it unclickable. Because pay is then hidden,
     * finish reports pay button status 0.
     */
    final void disableCancelButton() {
        payButton.setVisibility(View.GONE);
        cancelButton.setTextColor(getResources().getColor(com.jallevio.login.R.color.font_color_9));
        cancelButton.setBackground(getResources().getDrawable(com.jallevio.login.R.drawable.order_detail_cancel_bg_press));
        cancelButton.setClickable(false);
    }

    /**
     * Shows the first button and colors it by whether the second one is currently visible. Callers
     * must therefore set the partner's visibility first. For example, return is styled as
     * standalone when replace is still hidden, and replace then gets the paired colors because
     * return is by then visible.
     */
    private void styleCancelButton(Button buttonVisible, Button other) {
        buttonVisible.setVisibility(View.VISIBLE);
        if (other.getVisibility() == View.VISIBLE) {
            buttonVisible.setTextColor(getResources().getColor(R.color.order_detail_cancel_with_pay_btn_font));
            buttonVisible.setBackgroundColor(getResources().getColor(R.color.order_detail_cancel_with_pay_btn_bg));
        } else {
            buttonVisible.setTextColor(getResources().getColor(R.color.order_detail_cancel_without_pay_btn_font));
            buttonVisible.setBackgroundColor(getResources().getColor(R.color.order_detail_cancel_without_pay_btn_bg));
        }
    }

    private PriceHelper orderDetailPresenter;
    /**
     * Called from onCreate, after a successful login and after a successful cancel. Each call
     * sends all three requests again. The progress dialog opens only if none is showing, and the
     * QueryTagPhotoResq render or a failure path dismisses it.
     */
    private void loadOrderDetail() {
        orderDetailPresenter.queryOrderDetail(orderCode, "OrderDetailActivity");
        orderDetailPresenter.queryOrderLogistics(orderCode);
        ArrayMap<String, String> arrayMap = URLUtils.initRequestParams();
        arrayMap.put("orderCode", orderCode);
        // The review-list reply comes back as an AddCommentResponse. Its handler drops any reply
        // whose activity hash code is not this activity's.
        AddCommentRequest addCommentRequest = new AddCommentRequest(this, arrayMap);
        HttpClient.execute(addCommentRequest);
        if (!ProgressDialogUtil.isProgressShow()) {
            ProgressDialogUtil.showProgress(this, com.jallevio.login.R.string.rush_is_loading, false, false);
        }
    }

    // long product lists are drawn in software
    private void updateScrollLayerType() {
        // Counts every product line plus its gifts, and every product in every bundle plus their
        // gifts. For example, 8 products with one gift each make 16, which is over 15 and switches
        // the scroll view to a software layer. Nothing switches it back on a later reload.
        int itemCount = 0;
        if (!BaseUtils.isListEmpty(orderProducts)) {
            for (OrderProduct orderProduct : orderProducts) {
                if (!BaseUtils.isListEmpty(orderProduct.getPrdGiftList())) {
                    itemCount += orderProduct.getPrdGiftList().size();
                }
            }
            itemCount += orderProducts.size();
        }
        if (!BaseUtils.isListEmpty(orderBundles)) {
            for (OrderBundle orderBundle : orderBundles) {
                List<OrderProduct> orderProductList = orderBundle.getPrdList();
                for (OrderProduct orderProduct : orderProductList) {
                    if (!BaseUtils.isListEmpty(orderProduct.getPrdGiftList())) {
                        itemCount += orderProduct.getPrdGiftList().size();
                    }
                }
                itemCount += orderProductList.size();
            }
        }
        if (itemCount > 15) {
            scrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onClick(View view) {
        // One guard covers every button below, so a second tap on any of them within the
        // isFastClick window is ignored.
        if (UIUtils.isFastClick(800)) {
            return;
        }
        switch (view.getId()) {
            case R.id.order_detail_pay_btn:
                // The total is formatted with the "#,##0.00" pattern, which gives 1,234.50 for a
                // cashPay of 1234.5. cashPay holds whatever the last render put there, such as the
                // deposit or balance price.
                Intent intent = PaySwitchRouter.createPayIntent(OrderDetailActivity.this, false, payChannel);
                intent.putExtra("totalCashPay", CoinUtils.getCoin(cashPay, "#,##0.00"));
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
                break;
            case R.id.order_detail_cancel_btn:
                // Tapping yes asks PriceHelper to cancel the order. The result comes back as an
                // OrderCancelEvent, which reloads the page on success. Tapping no only closes the
                // dialog.
                dialog = DialogUtils.createTwoButtonDialog(OrderDetailActivity.this, getString(com.jallevio.login.R.string.order_detail_cancel_dialog_comment), getString(com.jallevio.login.R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtils.isFastClick(800)) {
                            return;
                        }
                        orderDetailPresenter.cancelOrder(orderCode);
                        dialog.dismiss();
                    }
                }, getString(com.jallevio.login.R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtils.isFastClick(800)) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.order_detail_return_btn:
                Intent intentReturn = new Intent(this, RmaOrderRequestActivity.class);
                intentReturn.putExtra("orderCode", orderCode);
                // The return and replace flows start the same RMA screen and differ only by
                // applyType, "1" for return and "2" for replace.
                intentReturn.putExtra("applyType", "1");
                startActivity(intentReturn);
                break;
            case R.id.order_detail_replace_btn:
                Intent intentReplace = new Intent(this, RmaOrderRequestActivity.class);
                intentReplace.putExtra("orderCode", orderCode);
                intentReplace.putExtra("applyType", "2");
                startActivity(intentReplace);
                break;
            case R.id.order_detail_track:
                Bundle bundle = new Bundle();
                // Both parcels may still be null if their replies have not arrived. The logistics
                // value in particular is set only when its event matches this activity.
                bundle.putParcelable("TRACK_ORDER_OPERATOR_LOGS", orderDetails);
                bundle.putParcelable("TRACK_ORDER_LOGISTICS_LOGS", logisticsResp);
                Intent intentTrack = new Intent(this, TrackOrderActivity.class);
                intentTrack.putExtras(bundle);
                startActivity(intentTrack);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetail data) {
        AppLog.getInstance().info("OrderDetailActivity", "data.getActivityHashCode() = " + data.getActivityHashCode() + "|" +
                "hashCode() = " + hashCode());
        // The detail reply is matched by both its source tag and this activity's hash code.
        // Another open detail page, or a request from elsewhere, is ignored.
        if (!"OrderDetailActivity".equals(data.getFrom()) || data.getActivityHashCode() != hashCode()) {
            return;
        }
        if (!data.isSuccess()) {
            // Code "200916" starts login, and the LOGIN_SERVER_SUCCESS login event then reloads the
            // page. Any other failure shows a toast and closes the page, with "50012" getting the
            // order-not-found message.
            if ("200916".equals(data.getResultCode())) {
                LoginManager.getInstance().startNativeLogin(this, "OrderDetailActivity");
            } else {
                String errorMsg = getResources().getString(com.jallevio.login.R.string.common_load_data_failed);
                if (TextUtils.equals(data.getResultCode(), "50012")) {
                    ToastUtils.getInstance().showShortToast(getApplicationContext(), getResources().getString(R.string.order_not_exist));
                } else {
                    ToastUtils.getInstance().showShortToast(getApplicationContext(), errorMsg);
                }
                ProgressDialogUtil.dismissProgress();
                finish();
                AppLog.getInstance().error("OrderDetailActivity", "got order detail null");
            }
            return;
        }

        // The price summary stub is inflated on the first successful reply only. Its views are
        // looked up once here and reused by every later render.
        if (!priceInflated) {
            priceInflated = true;
            priceSummaryStub.inflate();
            subtotalText = findViewById(R.id.order_detail_payment_subtotal_value);
            shippingText = findViewById(R.id.order_detail_payment_shipping_value);
            pointDeductionLayout = findViewById(R.id.point_deduction_rl);
            pointValueText = findViewById(R.id.order_detail_payment_point_value);
            discountValueText = findViewById(R.id.order_detail_payment_discount_value);
            discountIconLayout = findViewById(R.id.order_detail_total_discount_icon_layout);
            discountToggleIcon = findViewById(R.id.order_detail_payment_discount_btn);
            discountProductText = findViewById(R.id.order_detail_payment_discount_product);
            discountCartText = findViewById(R.id.order_detail_payment_discount_cart);
            discountDetailLayout = findViewById(R.id.discount_detail_layout);
            grandTotalText = findViewById(R.id.order_detail_payment_grand_total_value);
            codFeeText = findViewById(R.id.cod_fee_tv);
            codPriceLayout = findViewById(R.id.rl_cod_price);
            codPriceText = findViewById(R.id.tv_cod_price);

            // Toggles the discount breakdown. The icon is chosen from the current state before
            // visibility is flipped, so a visible breakdown gets the plus icon and is then hidden.
            discountIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    discountToggleIcon.setImageResource(discountDetailLayout.getVisibility() == View.VISIBLE ?
                            R.drawable.payment_summry_plus_icon : R.drawable.payment_summry_minus_icon);
                    discountDetailLayout.setVisibility(discountDetailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }

        updateInvoiceSection(data);
        // The COD fee row appears only when the first payment entry has payment type "3" and the
        // "COD_ADDITIONAL_CHARGE" preference is neither empty nor "0". For example, "12.345" goes
        // through BigDecimal.valueOf as 12.345 and rounds half up at two places to 12.35.
        QueryOrderDetailsResp codOrderDetail = data.getOrderDetails();
        if (codOrderDetail != null) {
            List<PaymentInfo> codPaymentList = codOrderDetail.getPaymentList();
            if (codPaymentList != null) {
                if (codPaymentList.size() > 0) {
                    if (codPaymentList.get(0).getPaymentType().equals("3")) {
                        String codCharge = SharedPerformanceManager.newInstance().getString("COD_ADDITIONAL_CHARGE", "");
                        if (!TextUtils.isEmpty(codCharge) && !TextUtils.equals(codCharge, "0")) {
                            codPriceLayout.setVisibility(View.VISIBLE);
                            BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(codCharge));
                            double d = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            codPriceText.setText(CoinUtils.getCoin(d, "#,##0.00"));
                        }
                    }
                }
            }
        }
        // Stored before the null check below, so a reply without order details still replaces the
        // countdown value.
        cutdownTime = data.getCutdownTime();
        orderDetails = data.getOrderDetails();

        if (orderDetails == null) {
            return;
        }
        deliveryAddress = orderDetails.getOrderDeliveryAddress();
        billingAddress = orderDetails.getOrderBillingAddress();
        orderDetailInfo = orderDetails.getOrderDetailInfo();
        paymentList = orderDetails.getPaymentList();
        // The old lists are emptied before the new data is copied in. The adapter shares
        // orderProducts and sees the new contents at its next refresh.
        orderProducts.clear();
        orderBundles.clear();
        // PriceHelper may return a different info object. All later reads use the value it
        // returns.
        orderDetailInfo = orderDetailPresenter.processOrderDetailInfo(orderDetailInfo);
        if (orderDetailInfo != null && !BaseUtils.isListEmpty(orderDetailInfo.getProductList())) {
            orderProducts.addAll(orderDetailInfo.getProductList());
        }

        if (orderDetailInfo != null && !BaseUtils.isListEmpty(orderDetailInfo.getBundleList())) {
            orderBundles = orderDetailInfo.getBundleList();
        }
        // Marks the detail half of the review-flag join. The merge runs now only if the review
        // list is already here.
        detailLoaded = true;
        applyReviewStatus();
        operateLogs = orderDetails.getOrderOperatorLogs();

        updateScrollLayerType();

        // Product info is requested only after products and bundles are in place. The full render
        // then happens in the QueryTagPhotoResq handler.
        orderDetailPresenter.queryProductInfo(orderProducts, orderBundles);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent data) {
        // Login events from other screens are ignored. Only logins started with this page's tag,
        // from a failed load or a failed cancel, are handled.
        if (!"OrderDetailActivity".equals(data.from)) {
            return;
        }
        // Login event LOGIN_SERVER_SUCCESS retries a pending cancel if one failed, otherwise it
        // reloads the page. Event LOGIN_FAIL only dismisses the progress dialog.
        if (data.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            if (cancelPending) {
                cancelPending = false;
                orderDetailPresenter.cancelOrder(orderCode);
            } else {
                loadOrderDetail();
            }
        } else if (data.getEventCode() == LoginConstants.LOGIN_FAIL) {
            ProgressDialogUtil.dismissProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryTagPhotoResq data) {
        List<ProductBaseInfo> sbomList = data.getSbomList();
        // The adapter gets the product base info before the null check. If the detail was never
        // loaded, the page then shows a failure toast and closes.
        productAdapter.productBaseInfos = sbomList;
        if (null == orderDetailInfo) {
            AppLog.getInstance().error("OrderDetailActivity", "updateUI got null");
            ToastUtils.getInstance().showImageToastSingle(OrderDetailActivity.this, getResources().getString(com.jallevio.login.R.string.common_load_data_failed), null, 0);
            ProgressDialogUtil.dismissProgress();
            finish();
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        // Either status id may have no matching code. The button block below is then skipped and
        // logged, while the header, prices, addresses and products still render.
        OrderStatus.CODE orderState = OrderStatus.CODE.getStatueWithId(orderDetailInfo.getOrderStatus());
        PayStatus.CODE payState = PayStatus.CODE.getStatueWithId(orderDetailInfo.getPaymentStatus());
        OrderStatusManager.IN_ORDER_STATUS displayStateStringRes = OrderStatusManager.getInOrderStatus(
                orderDetailInfo.getPaymentStatus(), orderDetailInfo.getOrderStatus(), orderDetailInfo.getIsCod());
        OrderDetailInfo info = orderDetailInfo;
        if (!((null == orderState) || (null == payState))) {
            int orderStatus = info.getOrderStatus();
            int orderType = info.getOrderType();
            int payStatus =  info.getPaymentStatus();
            String paymentMethod =  info.getPaymentMethod();
            int isCod = info.getPaymentType();

            // Every action stub and the bottom bar start hidden on each render. The rules below
            // only turn things back on, so a reload never keeps a stale button.
            replaceStub.setVisibility(View.GONE);
            replacePolicyStub.setVisibility(View.GONE);

            payCancelStub.setVisibility(View.GONE);
            cancelPolicyStub.setVisibility(View.GONE);
            paymentModStub.setVisibility(View.GONE);
            bottomBtnLayout.setVisibility(View.GONE);

            if (paymentMethodText != null && !TextUtils.isEmpty(paymentMethod)) {
                paymentModStub.setVisibility(View.VISIBLE);
                paymentMethodText.setText(info.getPaymentMethod());
            }

            // Payment type 3 always shows the cash-on-delivery label, replacing any payment method
            // text set just above.
            if (isCod == 3) {
                paymentModStub.setVisibility(View.VISIBLE);
                paymentMethodText.setText(getResources().getString(com.jallevio.login.R.string.order_detail_cash_on_delivery));
            }

            // Order type 3 skips all button rules, so the action stubs and the bottom bar stay
            // hidden.
            if (orderType == 3) {
                AppLog.Companion.debug("OrderDetailActivity", "got order type == ORDER_TYPE_RMA");
            } else {
                payButton.setVisibility(View.GONE);
                // Pay and cancel are offered for an unpaid or partly paid order below AUDIT_FAILED
                // with an empty or listed payment method. Order type 18 below AUDIT_FAILED skips
                // both the method and the status checks. For example, a type-5 order with status
                // below AUDIT_FAILED, an empty payment method and UNPAID status shows pay.
                if (18 != orderType || OrderStatus.CODE.AUDIT_FAILED.getStatue() <= orderStatus) {
                    if (TextUtils.isEmpty(paymentMethod) ||
                            paymentMethod.equals("ALIPAY") ||
                            paymentMethod.equals("C_M_B") ||
                            paymentMethod.equals("TENPAY") ||
                            paymentMethod.equals("BALANCE")) {
                        if (payStatus == PayStatus.CODE.UNPAID.getStatue() || payStatus == PayStatus.CODE.PAID_PART.getStatue()) {
                            if (OrderStatus.CODE.AUDIT_FAILED.getStatue() > orderStatus) {
                                payCancelStub.setVisibility(View.VISIBLE);
                                cancelPolicyStub.setVisibility(View.VISIBLE);
                                payButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else { // order type 18 before audit failure: only the payment status decides
                    if (payStatus == PayStatus.CODE.UNPAID.getStatue() || payStatus == PayStatus.CODE.PAID_PART.getStatue()) {
                        payCancelStub.setVisibility(View.VISIBLE);
                        cancelPolicyStub.setVisibility(View.VISIBLE);
                        payButton.setVisibility(View.VISIBLE);
                    }
                }

                // A single payment entry of type "3" hides pay and the status comment, and styles
                // cancel as the only button.
                if (!BaseUtils.isListEmpty(paymentList)) {
                    if (paymentList.size() == 1 && paymentList.get(0).getPaymentType().equals("3")) {
                        payButton.setVisibility(View.GONE);
                        statusComment.setVisibility(View.GONE);
                        styleCancelButton(cancelButton, payButton);
                    }
                }
                returnButton.setVisibility(View.GONE);
                replaceButton.setVisibility(View.GONE);

                // return and replace only for completed orders whose type is neither 14 nor 24
                if (OrderStatus.CODE.COMPLETED.getStatue() == orderStatus && 14 != orderType && 24 != orderType){
                    //ideal from preference
                    if (TextUtils.equals(idealEnabled, "true")) {
                        replaceStub.setVisibility(View.VISIBLE);
                        replacePolicyStub.setVisibility(View.VISIBLE);
                        returnButton.setVisibility(View.GONE);
                        replaceButton.setVisibility(View.GONE);
                        // Checked as substrings. "3" shows both buttons. Otherwise "1" adds return
                        // and "2" adds replace. For example, with "1,2", return is styled first as
                        // standalone because replace is hidden, and replace is then styled as
                        // paired because return is visible.
                        String rmaSupport = SharedPerformanceManager.newInstance().getString("OAPP_RMA_SUPPORT", "");

                        if (rmaSupport.contains("3")) {
                            returnButton.setVisibility(View.VISIBLE);
                            replaceButton.setVisibility(View.VISIBLE);
                        } else {
                            if (rmaSupport.contains("1")) {
                                styleCancelButton(returnButton, replaceButton);
                            }
                            if (rmaSupport.contains("2")) {
                                styleCancelButton(replaceButton, returnButton);
                            }
                        }
                        // If both return and replace is not supported, replace section shouldn't be visible
                        if (replaceButton.getVisibility() == View.GONE && returnButton.getVisibility() == View.GONE) {
                            replaceStub.setVisibility(View.GONE);
                            replacePolicyStub.setVisibility(View.GONE);
                        }
                    } else {
                        replaceStub.setVisibility(View.GONE);
                        replacePolicyStub.setVisibility(View.GONE);
                    }
                }

// For CANCEL_POLICY section
                // judge which one cancel policy should be seen
                if (orderStatus < OrderStatus.CODE.PENDING_DELIVERY.getStatue() && orderType != 24) {
                    // Order type 19 at exactly AUDIT_FAILED always gets the cancel comment and
                    // policy. Other types except 17 get them when not fully paid and at or below
                    // AUDIT_FAILED, or for type 14 when unpaid. Fully paid orders get them only
                    // when idealEnabled is "true".
                    if (orderStatus == OrderStatus.CODE.AUDIT_FAILED.getStatue() && orderType == 19) {
                        payCancelStub.setVisibility(View.VISIBLE);
                        cancelPolicyStub.setVisibility(View.VISIBLE);
                        cancelCommentText.setVisibility(View.VISIBLE);
                        cancelPolicyText.setVisibility(View.VISIBLE);
                    } else if (orderType != 17) {
                        if (PayStatus.CODE.ABSOLUTE_PAYMENT.getStatue() != payStatus){
                            if (OrderStatus.CODE.AUDIT_FAILED.getStatue() >= orderStatus && 14 != orderType
                                    || 14 == orderType && payStatus == PayStatus.CODE.UNPAID.getStatue()) {
                                payCancelStub.setVisibility(View.VISIBLE);
                                cancelPolicyStub.setVisibility(View.VISIBLE);
                                cancelCommentText.setVisibility(View.VISIBLE);
                                cancelPolicyText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            payCancelStub.setVisibility(View.VISIBLE);
                            cancelPolicyStub.setVisibility(View.VISIBLE);
                            if (TextUtils.equals(idealEnabled, "true")) {
                                cancelCommentText.setVisibility(View.VISIBLE);
                                cancelPolicyText.setVisibility(View.VISIBLE);
                            } else {
                                cancelCommentText.setVisibility(View.GONE);
                                cancelPolicyText.setVisibility(View.GONE);
                            }
                        }
                    }

                }
                // Cancel is hidden first so only the rules below decide whether it shows. A fully
                // paid order gets it only at or below AUDIT_FAILED with idealEnabled "true". Any
                // other payment status before PENDING_DELIVERY gets it, except for types 24 and
                // 17.
                cancelButton.setVisibility(View.GONE);
                // the cancel button only appears before delivery
                if (orderStatus < OrderStatus.CODE.PENDING_DELIVERY.getStatue() && 24 != orderType && 17 != orderType) {
                    if (payStatus == PayStatus.CODE.ABSOLUTE_PAYMENT.getStatue()){
                        if (OrderStatus.CODE.AUDIT_FAILED.getStatue() >= orderStatus) {
                            payCancelStub.setVisibility(View.VISIBLE);
                            cancelPolicyStub.setVisibility(View.VISIBLE);
                            if (TextUtils.equals(idealEnabled, "true")) {
                                styleCancelButton(cancelButton, payButton);
                            } else {
                                cancelButton.setVisibility(View.GONE);
                            }
                        }
                    } else{
                        payCancelStub.setVisibility(View.VISIBLE);
                        cancelPolicyStub.setVisibility(View.VISIBLE);
                        styleCancelButton(cancelButton, payButton);
                    }
                }
                //for adjust divider
                if ((payButton.getVisibility() == View.VISIBLE && cancelButton.getVisibility() == View.VISIBLE) ||
                        (replaceButton.getVisibility() == View.VISIBLE && returnButton.getVisibility() == View.VISIBLE)) {
                    totalPriceButton.setBackgroundColor(getResources().getColor(R.color.order_detail_total_price_with_two_btn_bg));
                    totalPriceReplaceButton.setBackgroundColor(getResources().getColor(R.color.order_detail_total_price_with_two_btn_bg));
                } else {
                    totalPriceButton.setBackgroundColor(getResources().getColor(R.color.order_detail_total_price_with_one_btn_bg));
                    totalPriceReplaceButton.setBackgroundColor(getResources().getColor(R.color.order_detail_total_price_with_one_btn_bg));
                }

                // The bottom bar is shown only if at least one of the four action buttons ended up
                // visible.
                boolean needShowBottomBtn = (cancelButton.getVisibility() == View.VISIBLE || payButton.getVisibility() == View.VISIBLE ||
                        replaceButton.getVisibility() == View.VISIBLE || returnButton.getVisibility() == View.VISIBLE);
                AppLog.getInstance().info("OrderDetailActivity", "needShowBottomBtn" + needShowBottomBtn);
                bottomBtnLayout.setVisibility(needShowBottomBtn ? View.VISIBLE : View.GONE);
            }
        } else {
            AppLog.getInstance().error("OrderDetailActivity", "got updateStub error");
        }

        orderIdText.setText(orderDetailInfo.getOrderCode());
        createTimeText.setText(CommonUtils.getCustomizedTimeText(this, orderDetailInfo.getOrderTime()));
        statusText.setText(getString(displayStateStringRes.textResId));
        statusIcon.setImageResource(displayStateStringRes.iconResId);

        // The countdown applies when the display state is PAYMENT_PENDING, payment status is not 3
        // and payment type is not 3. With payment type 3, the status time is hidden and the
        // comment is left as it was.
        if (displayStateStringRes.statusCode == OrderStatusManager.IN_ORDER_STATUS.PAYMENT_PENDING.statusCode &&
                orderDetailInfo.getPaymentStatus() != 3) {
            statusTimeText.setVisibility(View.GONE);
            if(orderDetailInfo.getPaymentType() != 3){
                AppLog.getInstance().info("OrderDetailActivity", "[initCutDownTimer]cutdownTime = " + cutdownTime);
                long countDownMillis = BaseUtils.string2Long(cutdownTime);
                if (countDownMillis <= 0) {
                    showPaymentPendingText();
                    disableCancelButton();
                } else {
                    // A later render while the timer runs keeps the existing timer, which goes on
                    // counting from its first start value.
                    if (null == cutDownTimer) {
                        cutDownTimer = new CountDownTimer(countDownMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                AppLog.getInstance().info("OrderDetailActivity", "[initCutDownTimer] millisUntilFinished = " + millisUntilFinished);
                                if (isFinishing()) {
                                    return;
                                }
                                // Days are folded into hours, and empty leading units are dropped.
                                // For example, 1 day 2 h 5 m 9 s prints 26 hours, 5 minutes and 9
                                // seconds, and 0 h 0 m 42 s prints only the seconds.
                                int[] time = DateUtils.countDownTimeWithDay(millisUntilFinished);
                                int h = time[0] * 24 + time[1];
                                int m = time[2];
                                int s = time[3];
                                StringBuilder timeStrBuilder = new StringBuilder();
                                if (h > 0) {
                                    timeStrBuilder.append(h).append(" ").append(getResources().getQuantityString(R.plurals.hour_string, h, h)).append(" ")
                                            .append(m).append(" ").append(getResources().getQuantityString(R.plurals.minute_string, m, m)).append(" ")
                                            .append(s).append(" ").append(getResources().getQuantityString(R.plurals.second_string, s, s));
                                } else if (m > 0) {
                                    timeStrBuilder.append(m).append(" ").append(getResources().getQuantityString(R.plurals.minute_string, m, m)).append(" ")
                                            .append(s).append(" ").append(getResources().getQuantityString(R.plurals.second_string, s, s));
                                } else {
                                    timeStrBuilder.append(s).append(" ").append(getResources().getQuantityString(R.plurals.second_string, s, s));
                                }
                                String paymentPendingText = String.format(getString(R.string.order_detail_payment_pending_sentence), timeStrBuilder.toString());
                                statusComment.setText(paymentPendingText);
                            }

                            @Override
                            public void onFinish() {
                                AppLog.getInstance().info("OrderDetailActivity", "CountDownTimer onFinish");
                                // The expiry flag makes finish report the page as cancelled
                                // instead of a pay status.
                                cutDownExpired = true;
                                showPaymentPendingText();
                                disableCancelButton();
                            }
                        };

                        cutDownTimer.start();
                    }

                }
                statusComment.setVisibility(View.VISIBLE);
                statusComment.setTextColor(getResources().getColor(com.jallevio.login.R.color.order_detail_cut_down_time));
            }

        } else {
            statusTimeText.setVisibility(View.VISIBLE);
            statusTimeText.setText(CommonUtils.getCustomizedTimeText(this, orderDetailInfo.getUpdateTime()));
            if (!BaseUtils.isListEmpty(operateLogs)) {
                // The latest log entry is the last one in the list. A null last entry leaves the
                // previous comment text in place.
                if (operateLogs.get(operateLogs.size() - 1) != null) {
                    statusComment.setText(operateLogs.get(operateLogs.size() - 1).getDisposeInfo());
                }
            }
            statusComment.setVisibility(View.VISIBLE);
            statusComment.setTextColor(getResources().getColor(com.jallevio.login.R.color.font_color_6));
        }

        if (replaceCommentText != null) {
            // A negative day count from PriceHelper hides the replace comment. Zero or more is put
            // into the formatted sentence.
            int replaceDays = PriceHelper.getReplaceDays(orderDetails);
            if (replaceDays >= 0) {
                replaceCommentText.setText(String.format(getString(com.jallevio.login.R.string.order_detail_replace_comment), replaceDays));
            } else {
                replaceCommentText.setVisibility(View.GONE);
            }
        }

        if (cancelCommentText != null) {
            cancelCommentText.setText(getText(com.jallevio.login.R.string.order_detail_cancel_comment));
        }

        codFeeText.setText(getResources().getString(com.jallevio.login.R.string.cod_fee) + ":");

        subtotalText.setText(CoinUtils.getCoin(orderDetailInfo.getTotalOriginalPrice(), "#,##0.00"));
        String payString = getResources().getString(com.jallevio.login.R.string.order_detail_payment_shipping_free);
        double pay = orderDetailInfo.getDeliveryFee();
        // Fees within 1e-06 of zero count as free. For example, 0.0000001 shows the free-shipping
        // text, and 4.5 shows the formatted amount.
        if (Math.abs(pay - 0.0) > 1e-06) {
            payString = CoinUtils.getCoin(pay, "#,##0.00");
        }
        shippingText.setText(payString);

        // Only an exact zero point payment hides the row. Nothing in this method shows the row
        // again on a later render.
        BigDecimal pointPay = new BigDecimal(orderDetailInfo.getPointPay());
        if (pointPay.compareTo(BigDecimal.ZERO) == 0) {
            pointDeductionLayout.setVisibility(View.GONE);
        } else {
            pointValueText.setText("- " + CoinUtils.getCoin(orderDetailInfo.getPointPay(), "#,##0.00"));
        }

        double discount = orderDetailInfo.getPreferentialPrice();
        if (discount > 0) {
            discountValueText.setText("- " + CoinUtils.getCoin(discount, "#,##0.00"));
            discountValueText.setTextColor(getResources().getColor(com.jallevio.login.R.color.order_detail_track));
            discountIconLayout.setVisibility(View.VISIBLE);
        } else {
            // With no discount, zero is still printed and the breakdown toggle is hidden, so the
            // breakdown cannot be opened.
            discountValueText.setText(CoinUtils.getCoin(0.0F, "#,##0.00"));
            discountValueText.setTextColor(getResources().getColor(com.jallevio.login.R.color.font_color_6));
            discountIconLayout.setVisibility(View.GONE);
        }

        discountProductText.setText(CoinUtils.getCoin(orderDetailInfo.getCouponDeduct(), "#,##0.00"));
        discountCartText.setText(CoinUtils.getCoin(orderDetailInfo.getDiscount(), "#,##0.00"));

        // Reset from the order on every render. The deposit handling below may then replace it
        // with the deposit or balance price.
        cashPay = orderDetailInfo.getCashPay();

        PriceViewHolder priceViewHolder = new PriceViewHolder();
        priceViewHolder.taxAmountLayout = findViewById(R.id.tax_amount_layout);
        priceViewHolder.taxQuestionIcon = findViewById(R.id.tax_question_mark_iv);
        priceViewHolder.taxAmountText = findViewById(R.id.tax_amount_tv);
        priceViewHolder.taxAmountNumText = findViewById(R.id.tax_amount_num_tv);
        // The tax row label depends on the country. The amount is shown and the question icon
        // hidden, unless fillDepositPrice finds an unconfirmed price and reverses both.
        if (CommonUtils.isIndia()) {
            priceViewHolder.taxAmountText.setText(getResources().getString(com.jallevio.login.R.string.order_confirm_gst));
        } else {
            priceViewHolder.taxAmountText.setText(getResources().getString(com.jallevio.login.R.string.order_confirm_tax_amount));
        }
        priceViewHolder.taxQuestionIcon.setVisibility(View.GONE);
        priceViewHolder.taxAmountNumText.setVisibility(View.VISIBLE);
        priceViewHolder.taxAmountNumText.setText(CoinUtils.getCoin(orderDetailInfo.getTaxAmount(), "#,##0.00"));

        // Deposit orders show both the deposit row and the balance row. Deposit pay status 1
        // counts as paid. If the balance is also paid, both amounts show. If not, fillDepositPrice
        // handles the balance, and order statuses 12 and 8 hide the time window.
        PromoDepositSku promoDepositSku = orderDetailInfo.getPromoDepositSku();
        if (null != promoDepositSku) {
            priceViewHolder.depositLayout = findViewById(R.id.layout_deposit);
            priceViewHolder.balanceLayout = findViewById(R.id.layout_balance);
            priceViewHolder.depositInfoText = findViewById(R.id.order_detail_payment_deposit_info);
            priceViewHolder.depositAmountText = findViewById(R.id.order_detail_payment_deposit_amount);
            priceViewHolder.balanceDueText = findViewById(R.id.order_detail_payment_balance_info);
            priceViewHolder.balanceAmountText = findViewById(R.id.order_detail_payment_balance_amount);
            priceViewHolder.balanceTimeLimitText = findViewById(R.id.pay_balance_time_limit_tv);
            priceViewHolder.balanceLayout.setVisibility(View.VISIBLE);
            priceViewHolder.depositLayout.setVisibility(View.VISIBLE);
            if (priceViewHolder.balanceTimeLimitText != null) {
                priceViewHolder.balanceTimeLimitText.setVisibility(View.GONE);
            }
            if (promoDepositSku.getDepositPayStatus() == 1) { //paid
                priceViewHolder.depositInfoText.setText(getResources().getString(com.jallevio.login.R.string.deposit_paid));
                priceViewHolder.depositAmountText.setText(CoinUtils.getCoin(promoDepositSku.getDepositPrice().doubleValue(), "#,##0.00"));

                // balance paid as well
                if (promoDepositSku.getBalancePayStatus() == 1) {
                    priceViewHolder.balanceDueText.setText(getResources().getString(com.jallevio.login.R.string.balance_paid));
                    priceViewHolder.balanceAmountText.setText(CoinUtils.getCoin(promoDepositSku.getBalancePrice().doubleValue(),
                            "#,##0.00"));
                } else { //deposit paid but nor balance pay yet.
                    fillDepositPrice(priceViewHolder, promoDepositSku);
                    if (orderDetailInfo.getOrderStatus() == 12 ||
                            orderDetailInfo.getOrderStatus() == 8) {
                        if (priceViewHolder.balanceTimeLimitText != null) {
                            priceViewHolder.balanceTimeLimitText.setVisibility(View.GONE);
                        }
                    } else { //normal situation
                        // The window appears only when an end time exists. The start time is
                        // formatted as well, even if null.
                        if (promoDepositSku.getBalanceEndTime() != null) {
                            String startTime = CommonUtils.getCustomizedTimeText(this, promoDepositSku.getBalanceStartTime());
                            String endTime = CommonUtils.getCustomizedTimeText(this, promoDepositSku.getBalanceEndTime());
                            if (priceViewHolder.balanceTimeLimitText != null) {
                                priceViewHolder.balanceTimeLimitText.setVisibility(View.VISIBLE);
                                priceViewHolder.balanceTimeLimitText.setText(
                                        String.format(getResources().getString(com.jallevio.login.R.string.order_detail_pay_time_limit), startTime, endTime));
                            }
                        }
                    }
                }
            } else { //not pay deposit.
                // With the deposit unpaid, the pay button is relabelled for the deposit, and
                // cashPay becomes the deposit price when one is set, so the payment screen charges
                // the deposit.
                priceViewHolder.depositInfoText.setText(getResources().getString(com.jallevio.login.R.string.deposit_due));
                payButton.setText(getResources().getString(com.jallevio.login.R.string.order_detail_pay_deposit));
                if (promoDepositSku.getDepositPrice() != null) {
                    priceViewHolder.depositAmountText.setText(CoinUtils.getCoin(promoDepositSku.getDepositPrice().doubleValue(),
                            "#,##0.00"));
                    cashPay = promoDepositSku.getDepositPrice().doubleValue();
                } else {
                    priceViewHolder.depositAmountText.setText(getString(com.jallevio.login.R.string.price_pending));
                }
                fillDepositPrice(priceViewHolder, promoDepositSku);
            }
        }

        // When fillDepositPrice has marked the price unconfirmed, the grand total, subtotal and
        // both total buttons show the pending text instead of amounts.
        if (priceKnown) {
            grandTotalText.setText(CoinUtils.getCoin(orderDetailInfo.getCashPay(), "#,##0.00"));
            totalPriceButton.setText(CoinUtils.getCoin(orderDetailInfo.getCashPay(), "#,##0.00"));
            totalPriceReplaceButton.setText(CoinUtils.getCoin(orderDetailInfo.getCashPay(), "#,##0.00"));
        } else {
            grandTotalText.setText(getResources().getString(com.jallevio.login.R.string.order_confirm_price_pending));
            subtotalText.setText(getResources().getString(com.jallevio.login.R.string.order_confirm_price_pending));
            totalPriceButton.setText(getResources().getString(com.jallevio.login.R.string.order_confirm_price_pending));
            totalPriceReplaceButton.setText(getResources().getString(com.jallevio.login.R.string.order_confirm_price_pending));
        }
        // The holder is cached on the scroll view. Only the first render inflates the address
        // stub, and every render rebinds both addresses.
        addressHolder = (OrderAddressHolder) scrollView.getTag(R.id.order_detail_address_event);
        if (null == addressHolder) {
            addressHolder = new OrderAddressHolder(this);
            scrollView.setTag(R.id.order_detail_address_event, addressHolder);
            ViewStub addressStub = scrollView.findViewById(R.id.order_detail_address_view_stub);
            if (addressStub != null) {
                addressStub.setLayoutResource(R.layout.layout_order_detail_address);
                addressStub.inflate();
            }
            addressHolder.bindAddress(scrollView, deliveryAddress, this.billingAddress);
        } else {
            addressHolder.bindAddress(scrollView, deliveryAddress, this.billingAddress);
        }

        // Only order type 14 with no delivery address hides the address block. Every other render
        // shows it again.
        boolean hideAddressLayout = orderDetailInfo.getOrderType() == 14 && deliveryAddress == null;
        if (hideAddressLayout) {
            addressHolder.addressLayout.setVisibility(View.GONE);
        } else {
            addressHolder.addressLayout.setVisibility(View.VISIBLE);
        }

        // Review entry is enabled only when the displayed status is COMPLETED. The adapter then
        // gets the same product and bundle lists this class edits.
        productAdapter.reviewEnabled = (displayStateStringRes.statusCode != OrderStatusManager.IN_ORDER_STATUS.COMPLETED.statusCode) ? false : true;
        productAdapter.products = orderProducts;
        productAdapter.productCount = productAdapter.products == null ? 0 : productAdapter.products.size();
        productAdapter.bundles = orderBundles;
        productAdapter.bundleCount = productAdapter.bundles == null ? 0 : productAdapter.bundles.size();
        productAdapter.setOrderType(orderDetailInfo.getOrderType());
        productAdapter.notifyDataSetChanged();
        scrollView.smoothScrollTo(0, 0);
        ProgressDialogUtil.dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelEvent cancelEvent) {
        // Code "0" means success. The countdown stops, the page is marked cancelled for finish and
        // reloaded. Any other code sets cancelPending first, so even a plain failure is retried
        // after the next successful login with this page's tag.
        if (TextUtils.equals(cancelEvent.getCode(), "0")) {
            if (cutDownTimer != null) {
                cutDownTimer.cancel();
                cutDownTimer = null;
            }
            canceled = true;
            cancelPending = false;
            loadOrderDetail();
            ToastUtils.getInstance().showShortToast(this, getString(com.jallevio.login.R.string.order_detail_cancel_success));
        } else {
            cancelPending = true;
            if (TextUtils.equals("200916", cancelEvent.getResultCode())) {
                LoginManager.getInstance().startNativeLogin(this, "OrderDetailActivity");
            } else {
                ToastUtils.getInstance().showShortToast(this, getString(com.jallevio.login.R.string.order_detail_cancel_failed));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentResult result) {
        // Any successful payment result closes this page. The result is not checked against this
        // order code.
        if (result.isPaymentSuccess()) {
            if (cutDownTimer != null) {
                cutDownTimer.cancel();
                cutDownTimer = null;
            }
            finish();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The result carries either the cancelled flag, or pay button status 1 when pay is visible
        // and clickable and 0 otherwise. The caller always receives ORDER_DETAIL_RESULT_CODE.
        if (!(canceled || cutDownExpired)) {
            intent.putExtra("order_detail_page_pay_button_status",
                    (payButton.getVisibility() == View.VISIBLE && payButton.isClickable()) ? 1 : 0);
        } else {
            intent.putExtra("ORDER_DETAIL_CANCELED_KEY", true);
        }
        setResult(OrderConstants.ORDER_DETAIL_RESULT_CODE, intent);
        super.finish();
    }

    /**
     * Unregistering here stops replies that arrive after destruction from touching views.
     * Cancelling the timer stops its ticks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
        if (cutDownTimer != null) {
            cutDownTimer.cancel();
            cutDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCommentResponse addCommentResponse) {
        if (addCommentResponse == null) {
            return;
        }
        if (addCommentResponse.getActivityHashCode() != hashCode()) {
            return;
        }
        if (addCommentResponse.getAddCommentEntity() == null || BaseUtils.isListEmpty(addCommentResponse.getAddCommentEntity().getProducts())) {
            return;
        }
        commentLoaded = true;
        reviewedProducts.clear();
        reviewedProducts.addAll(addCommentResponse.getAddCommentEntity().getProducts());
        applyReviewStatus();
        productAdapter.notifyDataSetChanged();
    }

    /**
     * For each product still flagged hasComment, a SKU found in the review list clears the flag,
     * and later entries are then skipped because the flag is false. For example, SKU "A" flagged
     * true with a review list of "B" and "A" stays true against "B", then becomes false against
     * "A". Bundle products are handled the same way, and bundles with empty product lists are
     * skipped.
     */
    private void applyReviewStatus() {
        if (!detailLoaded || !commentLoaded) {
            return;
        }
        detailLoaded = false;
        commentLoaded = false;
        for (int i = 0; i < orderProducts.size(); i++) {
            for (int j = 0; j < reviewedProducts.size(); j++) {
                if (orderProducts.get(i).isHasComment()) {
                    orderProducts.get(i).setHasComment(!TextUtils.equals(orderProducts.get(i).getSkuCode(), reviewedProducts.get(j).getSkuCode()));
                }
            }
        }

        for (int x = 0; x < orderBundles.size(); x++) {
            if (BaseUtils.isListEmpty(orderBundles.get(x).getPrdList())) {
                continue;
            }
            for (int y = 0; y < orderBundles.get(x).getPrdList().size(); y++) {
                for (int j = 0; j < reviewedProducts.size(); j++) {
                    if (orderBundles.get(x).getPrdList().get(y).isHasComment()) {
                        orderBundles.get(x).getPrdList().get(y).setHasComment(
                                !TextUtils.equals(orderBundles.get(x).getPrdList().get(y).getSkuCode(), reviewedProducts.get(j).getSkuCode()));

                    }
                }
            }
        }
    }

    /**
     * Marks the first product whose SKU matches as reviewed and refreshes the adapter. In bundles,
     * the break leaves only the inner loop, so each bundle's first match is marked.
     * orderDetailInfo must already be loaded when a match is found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WriteReviewSuccessEntity writeReviewSuccessEntity) {
        if (!writeReviewSuccessEntity.isSuccess()) {
            return;
        }
        int i, j;
        for (i = 0; i < orderProducts.size(); i++) {
            if (TextUtils.equals(writeReviewSuccessEntity.getSkuCode(), orderProducts.get(i).getSkuCode())) {
                orderProducts.get(i).setHasComment(true);
                productAdapter.products = orderProducts;
                productAdapter.productCount = productAdapter.products == null ? 0 : productAdapter.products.size();
                productAdapter.setOrderType(orderDetailInfo.getOrderType());
                productAdapter.notifyDataSetChanged();
                break;
            }
        }
        for (i = 0; i < orderBundles.size(); i++) {
            for (j = 0; j < orderBundles.get(i).getPrdList().size(); j++) {
                if (TextUtils.equals(writeReviewSuccessEntity.getSkuCode(), orderBundles.get(i).getPrdList().get(j).getSkuCode())) {
                    orderBundles.get(i).getPrdList().get(j).setHasComment(true);
                    productAdapter.bundles = orderBundles;
                    productAdapter.bundleCount = productAdapter.bundles == null ? 0 : productAdapter.bundles.size();
                    productAdapter.setOrderType(orderDetailInfo.getOrderType());
                    productAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryUserOrderLogisticsResp logisticsResp) {
        // Replies for other activities are ignored. The stored value is only forwarded when the
        // track button is tapped.
        if (logisticsResp.getActivityHashCode() != hashCode()) {
            return;
        }
        this.logisticsResp = logisticsResp;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // After finishing, a page with no other activity under it in its task opens the home
        // screen instead of leaving the app.
        if (isTaskRoot()) {
            JumpActivityUtils.jump2HomeFragment(this, true, true);
        }
    }

    @Override
    public void onBackClick() {
        finish();
        if (isTaskRoot()) {
            JumpActivityUtils.jump2HomeFragment(this, true, true);
        }
    }

    /**
     * A paid deposit relabels pay for the balance. cashPay becomes the balance price only when the
     * balance is payable ("1") and the price is confirmed. Otherwise pay is greyed and made
     * unclickable, so finish reports status 0.
     */
    private void fillDepositPrice(PriceViewHolder priceViewHolder, PromoDepositSku promoDepositSku) {
        priceViewHolder.balanceDueText.setText(getResources().getString(com.jallevio.login.R.string.balance_due));

        if (promoDepositSku.getDepositPayStatus() == 1) {
            if (TextUtils.equals(promoDepositSku.getCouldPayBalancePrice(), "1") && promoDepositSku.getIsSurePrice() == 1) {
                cashPay = promoDepositSku.getBalancePrice().doubleValue();
            } else {
                payButton.setTextColor(getResources().getColor(com.jallevio.login.R.color.font_color_9));
                payButton.setBackground(getResources().getDrawable(com.jallevio.login.R.drawable.order_detail_cancel_bg_press));
                payButton.setClickable(false);
            }
            payButton.setText(getResources().getString(com.jallevio.login.R.string.order_detail_pay_balance));
        }

        // A confirmed price shows the balance amount. An unconfirmed one clears priceKnown, marks
        // the adapter's price as unconfirmed, hides the tax amount and shows a question icon that
        // opens the tax popup.
        if (promoDepositSku.getIsSurePrice() == 1) {
            //already know its tax and price
            priceViewHolder.balanceAmountText.setText(CoinUtils.getCoin(promoDepositSku.getBalancePrice().doubleValue(), "#,##0.00"));
        } else {
            priceKnown = false;
            productAdapter.priceUnconfirmed = true;
            productAdapter.priceConfirmed = false;
            priceViewHolder.balanceAmountText.setText(getString(com.jallevio.login.R.string.price_pending));
            priceViewHolder.taxAmountLayout.setVisibility(View.VISIBLE);
            priceViewHolder.taxAmountNumText.setVisibility(View.GONE);
            priceViewHolder.taxQuestionIcon.setVisibility(View.VISIBLE);

            // The popup dims the window to 0.9 when shown, and its dismiss listener restores full
            // opacity. It is not touchable, and dispatchTouchEvent closes it on the next touch.
            View priceView = LayoutInflater.from(this).inflate(R.layout.popwindow_tax_calculated, null, false);
            taxPopup = new PopupWindow(priceView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            taxPopup.setBackgroundDrawable(new ColorDrawable());
            taxPopup.setOutsideTouchable(false);
            taxPopup.setTouchable(false);
            taxPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtils.setBackgroundAlpha(OrderDetailActivity.this, 1.0F);
                }
            });
            priceViewHolder.taxQuestionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (taxPopup != null && !taxPopup.isShowing()) {
                        UIUtils.setBackgroundAlpha(OrderDetailActivity.this, 0.9F);
                        taxPopup.showAsDropDown(priceViewHolder.taxAmountText, (int) priceViewHolder.taxAmountText.getX(), 0);
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the tax popup is showing, any touch closes it and is not passed on to the views,
        // so that touch does nothing else.
        if (taxPopup != null && taxPopup.isShowing()) {
            if (taxPopup != null && taxPopup.isShowing()) {
                taxPopup.dismiss();
            }
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity cartNumEventEntity) {
        // Stores the new cart count and updates the cart badge in the search bar, whichever screen
        // sent the event.
        CartNumberManager.getInstance();
        CartNumberManager.setCartNumber(cartNumEventEntity.obtainCartnum());
        searchBar.updateCartNumberView(cartNumEventEntity.obtainCartnum());
    }
}
