/*
 * Shows the payment screen for one order. onCreate reads the order code, total cash and a checkout
 * flag from the launching intent, registers with EventBus, and loadPaymentData asks for the order
 * detail and the payment methods. The main-thread onEvent handlers then build the product rows,
 * total price and countdown from OrderDetail, and the selectable bank list from PaymentMethodInfo.
 * Those handlers record the chosen bankCode and payTools. The pay button sends them in a
 * PaymentRequest, and a PaymentRespInfo event opens PaymentActivity. When the countdown ends, the
 * order detail screen opens. A PaymentNotification can close the activity.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.Merchandise;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.AutoWrapLinearLayout;
import com.dorbebex.global.order.entities.ExtendDetailInfo;
import com.dorbebex.global.order.entities.OrderDetail;
import com.dorbebex.global.order.entities.OrderDetailInfo;
import com.dorbebex.global.order.entities.OrderProduct;
import com.dorbebex.global.order.entities.PromoDepositSku;
import com.dorbebex.global.pay.entities.BankConfVO;
import com.dorbebex.global.pay.entities.PaymentConfVO;
import com.dorbebex.global.pay.entities.PaymentMethodInfo;
import com.dorbebex.global.pay.entities.PaymentNotification;
import com.dorbebex.global.pay.entities.PaymentRequest;
import com.dorbebex.global.pay.entities.PaymentRespInfo;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.GbomAttr;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NativePaymentActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Built once when the class loads, from the domain manager's host. onClick appends
     * TRADE_SUCCESS or TRADE_FAIL to make the two return URLs.
     */
    private static final String CALLBACK_URL_PREFIX = GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/payment/ips/callback?status=";

    /**
     * Starts false, so the first tap on the details link shows the product list and switches the
     * link to its hide text.
     */
    private boolean detailsExpanded = false;
    private LinearLayout bankInfoLayout;
    /**
     * The bank code sent with the payment request. It is set only in onEvent(PaymentMethodInfo)
     * and its click listeners, so it stays null if that event never arrives or brings an empty
     * list.
     */
    private String bankCode;
    Context context;
    private CountDownTimer countDownTimer;
    TextView countTimeText;
    private String cutdownTime;
    /**
     * Counts every row that addProductView adds, including the "..." row, and is compared against
     * maxDisplayedProducts.
     */
    private int displayedCount = 0;
    private Button payButton;
    private String orderCode;
    private TextView orderCodeText;
    private LinearLayout orderInfoLayout;
    private SearchBar searchBar;
    private PaymentQuestionPopup priceQuestionPopup;
    private LinearLayout countDownLayout;
    private PaymentMethodInfo paymentMethodInfo;
    private String payTools;
    private List<PaymentConfVO> paymentConfList;
    private ImageView priceQuestionIcon;
    private TextView priceQuestionTextView;
    private TextView totalPriceText;
    private PriceHelper orderPresenter;
    private TextView viewDetailsText;
    /**
     * Taken from the intent and only passed on to PaymentActivity.
     */
    private String totalCashPay = "";
    /**
     * Decides where the back key leads; see onKeyDown.
     */
    boolean fromOrderCheckout = false;
    /**
     * Set when the deposit is paid and the balance can be paid. This hides the countdown.
     */
    private boolean paidByBalance = false;
    private PaymentRequest paymentRequest;
    /**
     * With 5, rows one to five show products. When displayedCount is 5, the next call still passes
     * the callers' "<= 5" check, raises the count to 6 and adds "...". After that every check
     * fails and no more rows are added.
     */
    private int maxDisplayedProducts = 5;
    /**
     * Kept by onPause and onResume, so an expiring countdown only leaves the screen while it is in
     * the foreground.
     */
    boolean isPaused = false;
    private PaymentContextHolder presenter;

    /**
     * Called by CountDownListener.onFinish, and directly when the order's time is already zero or
     * less. When paused, it only zeroes the text and the activity stays open.
     */
    final void onCountDownFinished() {
        this.countTimeText.setText("00:00:00");
        if (!isPaused) {
            Intent intent = new Intent(this.context, OrderDetailActivity.class);
            intent.putExtra("order_code", this.orderCode);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns without loading when checkAndShowNetWork returns false.
     */
    final void loadPaymentData() {
        if (!checkAndShowNetWork()) {
            return;
        }
        showErrorLayout(NO_ERROR);
        // The tag "NativePaymentActivity" must match the check in onEvent(OrderDetail), or the
        // reply is ignored there.
        this.orderPresenter.load(this.orderCode, "NativePaymentActivity");
        HttpClient.execute(new PaymentInfoTask(this.presenter.context));
    }

    /**
     * OrderProduct and ExtendDetailInfo items are passed in here, so each row is built from
     * Merchandise fields. The name gets the color value in parentheses and the MEMORY value
     * appended. Attributes that Utils.isNonDisPlay flags are skipped.
     */
    private void addProductView(Merchandise merchandise, PromoDepositSku promoDepositSku) {
        this.displayedCount++;
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.payment_order_info, (ViewGroup) null);
        TextView textView = inflate.findViewById(R.id.payment_prd_name);
        // Items past the display limit are shown as a single "..." row
        if (this.displayedCount > this.maxDisplayedProducts) {
            textView.setText("...");
        } else {
            TextView textView2 = inflate.findViewById(R.id.payment_prd_price);
            StringBuilder sb = new StringBuilder(merchandise.getName());
            List<GbomAttr> gbomAttrList = merchandise.getGbomAttrList();
            if (!BaseUtils.isListEmpty(gbomAttrList)) {
                for (GbomAttr gbomAttr : gbomAttrList) {
                    if (!Utils.isNonDisPlay(gbomAttr.getAttrName())) {
                        if (ViewStateUtils.isOaColorName(gbomAttr.getAttrName())) {
                            sb.append(" (" + gbomAttr.getAttrValue() + ")");
                        }
                        if (gbomAttr.getAttrName().toUpperCase(Locale.getDefault()).equals("MEMORY")) {
                            sb.append(" " + gbomAttr.getAttrValue());
                        }
                    }
                }
            }
            textView.setText(sb.toString());
            // A null sale price counts as 0. For example, a sale price of 199.5 with quantity "2"
            // gives 399.0, which is formatted with the pattern "#,##0.00".
            double doubleValue = (merchandise.getSalePrice() != null ? merchandise.getSalePrice().doubleValue() : 0.0d) * BaseUtils.string2Int(merchandise.getQuantity());
            // If a deposit promotion exists and its price is not confirmed (isSurePrice is not 1),
            // the row shows the pending text instead of an amount.
            if (promoDepositSku != null && promoDepositSku.getIsSurePrice() != 1) {
                textView2.setText(getString(com.jallevio.login.R.string.price_pending));
            } else {
                textView2.setText(CoinUtils.getCoin(doubleValue, "#,##0.00"));
            }
        }
        // The "..." row is added to the same layout as the product rows.
        this.orderInfoLayout.addView(inflate);
    }

    /**
     * Finds the views, wires the click listeners, sizes the price-question popup and reads the
     * intent extras, then loads the data.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_native_payment);
        this.context = this;
        // Registration comes before loadPaymentData, so the onEvent handlers are in place before
        // any reply is posted.
        EventBus.getDefault().register(this);
        this.orderPresenter = new PriceHelper(this);
        this.presenter = new PaymentContextHolder(this);
        this.orderCodeText = findViewById(R.id.payment_order_code);
        this.countTimeText = findViewById(R.id.payment_count_time);
        this.totalPriceText = findViewById(R.id.payment_total_price);
        this.priceQuestionIcon = findViewById(R.id.payment_price_question);
        this.viewDetailsText = findViewById(R.id.payment_view_details);
        this.orderInfoLayout = findViewById(R.id.payment_order_info_ll);
        this.searchBar = findViewById(com.jallevio.login.R.id.search_bar);
        this.payButton = findViewById(R.id.payment_button);
        this.bankInfoLayout = findViewById(R.id.payment_bank_info_ll);
        this.countDownLayout = findViewById(R.id.countDownTime_layout);
        this.searchBar.setOnClickBackIconListener(new PaymentBackClickListener(this));
        this.mErrorLayout.setOnClickListener(new PaymentRetryClickListener(this));
        this.priceQuestionIcon.setOnClickListener(this);
        this.viewDetailsText.setOnClickListener(this);
        this.payButton.setOnClickListener(this);
        this.priceQuestionPopup = new PaymentQuestionPopup(this.context);
        // The popup is half the display width.
        this.priceQuestionPopup.setWidth(((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth() / 2);
        this.priceQuestionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.priceQuestionTextView = this.priceQuestionPopup.getContentView().findViewById(R.id.payment_question_tv);
        this.priceQuestionTextView.setText(getResources().getString(R.string.payment_price_question));
        this.priceQuestionPopup.setOutsideTouchable(true);
        Intent intent = new SafeIntentEx(getIntent());
        this.totalCashPay = intent.getStringExtra("totalCashPay");
        this.orderCode = intent.getStringExtra("orderCode");
        this.fromOrderCheckout = intent.getBooleanExtra("order_checkout_to_pay", false);
        // A missing orderCode extra is appended as the text "null" by string concatenation.
        this.orderCodeText.setText(new StringBuilder(getResources().getString(R.string.order_code)).append(" " + this.orderCode).toString());
        loadPaymentData();
    }

    /**
     * Adds one row to bankInfoLayout for each payment configuration. The first row is preselected,
     * and its bank code and pay tools become the current choice. If that row has sub-banks, its
     * sub-bank panel is shown and the code of its first sub-bank replaces the bank code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentMethodInfo paymentMethodInfo) {
        this.paymentMethodInfo = paymentMethodInfo;
        this.paymentConfList = this.paymentMethodInfo.getPaymentConfVOList();
        // An empty or missing list adds no rows and leaves bankCode and payTools unchanged.
        if (BaseUtils.isListEmpty(this.paymentConfList)) {
            return;
        }
        int size = this.paymentConfList.size();
        for (int i = 0; i < size; i++) {
            final LinearLayout linearLayout = (LinearLayout) View.inflate(this.context, R.layout.bank_item_layout, null);
            final ImageView imageView = linearLayout.findViewById(R.id.payment_bank_select);
            ((TextView) linearLayout.findViewById(R.id.payment_bank_name)).setText(this.paymentConfList.get(i).getPayName());
            final String bankCode = this.paymentConfList.get(i).getBankCode();
            final String payTools = this.paymentConfList.get(i).getPayTools();
            final boolean hasSubBanks = !BaseUtils.isListEmpty(this.paymentConfList.get(i).getSubBankList());
            final List<BankConfVO> subBankList = this.paymentConfList.get(i).getSubBankList();
            if (i == 0) {
                imageView.setImageResource(R.drawable.order_redio_filled);
                this.bankCode = bankCode;
                this.payTools = payTools;
                if (hasSubBanks) {
                    ((AutoWrapLinearLayout) linearLayout.findViewById(R.id.sub_bank_all_layout)).setVisibility(View.VISIBLE);
                    this.bankCode = this.paymentConfList.get(0).getSubBankList().get(0).getBankCode();
                }
            }
            // The reset loop assumes every sibling row has the bank_item_layout shape: child 0
            // holds the radio ImageView first, and child 1 is the sub-bank panel.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset the selection mark and hide the sub-bank list of every bank item
                    ViewGroup viewGroup = (LinearLayout) linearLayout.getParent();
                    if (viewGroup != null) {
                        for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                            ViewGroup viewGroup2 = (LinearLayout) viewGroup.getChildAt(i2);
                            ViewGroup viewGroup3 = (LinearLayout) viewGroup2.getChildAt(0);
                            LinearLayout linearLayout2 = (LinearLayout) viewGroup2.getChildAt(1);
                            ((ImageView) viewGroup3.getChildAt(0)).setImageResource(R.drawable.payment_default);
                            // Every row's sub-bank area collapses before the clicked one reopens.
                            linearLayout2.setVisibility(View.GONE);
                        }
                    }
                    imageView.setImageResource(R.drawable.order_redio_filled);
                    NativePaymentActivity.this.bankCode = bankCode;
                    // A row with sub-banks takes the code of its first sub-bank, not the row's own
                    // code. payTools always comes from the row.
                    if (hasSubBanks) {
                        AutoWrapLinearLayout autoWrapLinearLayout = linearLayout.findViewById(R.id.sub_bank_all_layout);
                        autoWrapLinearLayout.setVisibility(View.VISIBLE);
                        NativePaymentActivity.this.bankCode = subBankList.get(0).getBankCode();
                    }
                    NativePaymentActivity.this.payTools = payTools;
                }
            });
            this.bankInfoLayout.addView(linearLayout);
            if (!BaseUtils.isListEmpty(this.paymentConfList.get(i).getSubBankList())) {
                AutoWrapLinearLayout autoWrapLinearLayout = linearLayout.findViewById(R.id.sub_bank_all_layout);
                // The spacing values come from the font10 and font16 dimensions, and the wrap
                // width is the screen width minus 80 dp.
                autoWrapLinearLayout.horizontalSpacing = this.context.getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font10);
                autoWrapLinearLayout.verticalSpacing = this.context.getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font10);
                autoWrapLinearLayout.edgeSpacing = this.context.getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font16);
                autoWrapLinearLayout.maxLineWidth = Constants.getScreenWidth() - UIUtils.dpToPx(this.context, 80.0f);
                List<BankConfVO> subBankList2 = this.paymentConfList.get(i).getSubBankList();
                for (int i2 = 0; i2 < subBankList2.size(); i2++) {
                    final RelativeLayout relativeLayout = (RelativeLayout) View.inflate(this.context, R.layout.sub_bank_item, null);
                    ImageView imageView2 = relativeLayout.findViewById(R.id.bank_img);
                    // The tile height and image size (108 and 360) are raw pixels, not dp.
                    relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 108));
                    ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
                    layoutParams.height = 108;
                    layoutParams.width = 360;
                    imageView2.setLayoutParams(layoutParams);
                    final String bankCode2 = subBankList2.get(i2).getBankCode();
                    // The first tile of every sub-bank group is marked selected. Only the group of
                    // the first row sets bankCode, because that row is the one preselected.
                    if (i2 == 0) {
                        relativeLayout.setSelected(true);
                        if (i == 0) {
                            this.bankCode = bankCode2;
                        }
                    }
                    String icon = subBankList2.get(i2).getIcon();
                    if (!TextUtils.isEmpty(icon)) {
                        ImageUtils.bindImage(imageView2, icon, false);
                    }
                    // Clears the selection on the tiles of this group only, then selects this
                    // tile. payTools is left as the row set it.
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoWrapLinearLayout autoWrapLinearLayout2 = (AutoWrapLinearLayout) relativeLayout.getParent();
                            if (autoWrapLinearLayout2 != null) {
                                for (int i3 = 0; i3 < autoWrapLinearLayout2.getChildCount(); i3++) {
                                    ((RelativeLayout) autoWrapLinearLayout2.getChildAt(i3)).setSelected(false);
                                }
                            }
                            relativeLayout.setSelected(true);
                            NativePaymentActivity.this.bankCode = bankCode2;
                        }
                    });
                    autoWrapLinearLayout.addView(relativeLayout);
                }
            }
        }
    }

    /**
     * Handles order details only when they are tagged "NativePaymentActivity". It fills the
     * product rows, then the total price, then starts or skips the countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetail orderDetail) {
        if (orderDetail == null || !"NativePaymentActivity".equals(orderDetail.getFrom())) {
            return;
        }
        this.cutdownTime = orderDetail.getCutdownTime();
        OrderDetailInfo orderDetailInfo = orderDetail.getOrderDetails().getOrderDetailInfo();
        if (orderDetailInfo != null) {
            PromoDepositSku promoDepositSku = orderDetailInfo.getPromoDepositSku();
            List<OrderProduct> productList = orderDetailInfo.getProductList();
            if (productList != null) {
                for (OrderProduct orderProduct : productList) {
                    // Each product is followed by its extend items, then by its sub-order products
                    // and their extend items. All of them share the same display cap.
                    if (this.displayedCount <= this.maxDisplayedProducts) {
                        addProductView(orderProduct, promoDepositSku);
                    }
                    addExtendViews(orderProduct.getExtendLists(), promoDepositSku);
                    List<OrderProduct> subOrderProductInfos = orderProduct.getSubOrderProductInfos();
                    if (subOrderProductInfos != null) {
                        for (OrderProduct orderProduct2 : subOrderProductInfos) {
                            if (this.displayedCount <= this.maxDisplayedProducts) {
                                addProductView(orderProduct2, promoDepositSku);
                            }
                            addExtendViews(orderProduct2.getExtendLists(), promoDepositSku);
                        }
                    }
                }
            }
        }
        if (orderDetailInfo != null) {
            PromoDepositSku promoDepositSku2 = orderDetailInfo.getPromoDepositSku();
            if (promoDepositSku2 != null) {
                StringBuilder sb = new StringBuilder(getResources().getString(R.string.payment_total_price));
                // With a deposit promotion, an unpaid deposit (status not 1) shows the deposit
                // price. A paid deposit whose couldPayBalancePrice is "1" shows the balance price
                // instead. A paid deposit without that flag shows only the label.
                if (promoDepositSku2.getDepositPayStatus() != 1 && promoDepositSku2.getDepositPrice() != null) {
                    sb.append(" " + CoinUtils.getCoin(promoDepositSku2.getDepositPrice().doubleValue(), "#,##0.00"));
                }
                if (promoDepositSku2.getDepositPayStatus() == 1 && TextUtils.equals(promoDepositSku2.getCouldPayBalancePrice(), "1")) {
                    sb.append(" " + CoinUtils.getCoin(promoDepositSku2.getBalancePrice().doubleValue(), "#,##0.00"));
                    this.paidByBalance = true;
                }
                this.totalPriceText.setText(sb.toString());
            } else {
                // Without a deposit promotion, the total is the order's cash pay.
                StringBuilder sb2 = new StringBuilder(getResources().getString(R.string.payment_total_price));
                sb2.append(" " + CoinUtils.getCoin(orderDetailInfo.getCashPay(), "#,##0.00"));
                this.totalPriceText.setText(sb2.toString());
            }
        }
        // When the balance is payable, the countdown is hidden and no timer starts.
        if (this.paidByBalance) {
            this.countDownLayout.setVisibility(View.GONE);
            return;
        }
        AppLog.getInstance().info("NativePaymentActivity", "[initCountDownTimer]countdownTime = " + this.cutdownTime);
        // cutdownTime is given to the timer as milliseconds. A value of zero or less ends the
        // countdown at once.
        long string2Long = BaseUtils.string2Long(this.cutdownTime);
        if (string2Long <= 0) {
            onCountDownFinished();
        } else if (this.countDownTimer == null) {
            this.countDownTimer = new CountDownListener(this, string2Long);
            this.countDownTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPaused = false;
    }

    /**
     * Handles three views: the price question icon, the details link and the pay button.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.payment_price_question) {
            // The popup drops down under the total price text.
            this.priceQuestionPopup.showAsDropDown(this.totalPriceText);
        } else if (id == R.id.payment_view_details) {
            // Toggles the product list between VISIBLE and GONE, and swaps the link text
            // to match.
            if (this.detailsExpanded) {
                this.viewDetailsText.setText(getResources().getString(R.string.payment_view_details));
                this.orderInfoLayout.setVisibility(View.GONE);
            } else {
                this.viewDetailsText.setText(getResources().getString(R.string.payment_hide_details));
                this.orderInfoLayout.setVisibility(View.VISIBLE);
            }
            this.detailsExpanded = !this.detailsExpanded;
        } else if (id == R.id.payment_button) {
            // A new request is built on each tap. It carries the current bankCode and payTools,
            // and the currency looked up from the device country.
            this.paymentRequest = new PaymentRequest();
            this.paymentRequest.setOrderCode(this.orderCode);
            this.paymentRequest.setReturnUrl(String.valueOf(new StringBuilder().append(CALLBACK_URL_PREFIX).append("TRADE_SUCCESS")));
            this.paymentRequest.setErrorReturnUrl(String.valueOf(new StringBuilder().append(CALLBACK_URL_PREFIX).append("TRADE_FAIL")));
            this.paymentRequest.setCurrency(Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
            this.paymentRequest.setBankCode(this.bankCode);
            this.paymentRequest.setPayTools(this.payTools);
            HttpClient.execute(new PaymentProcessTask(this.presenter.context, this.paymentRequest));
        }
    }

    /**
     * Opens PaymentActivity with the payment response, the order code and totalCashPay, and leaves
     * this activity open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentRespInfo paymentRespInfo) {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("fromNative", true);
        intent.putExtra("orderCode", this.orderCode);
        intent.putExtra("redirectInfo", paymentRespInfo);
        intent.putExtra("totalCashPay", this.totalCashPay);
        startActivity(intent);
    }

    /**
     * On back, a checkout entry opens the order list on its unpaid tab before finishing, and any
     * other entry just finishes. Every branch returns false.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Keys other than back return false without handling.
        if (i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (this.fromOrderCheckout) {
            Intent intent = new Intent(this.context, OrderListActivity.class);
            intent.putExtra("orderType", OrderConstants.ORDER_LIST_UNPAID);
            startActivity(intent);
            finish();
            return false;
        }
        finish();
        return false;
    }

    /**
     * Adds a row for each extend item while displayedCount is within the cap.
     */
    private void addExtendViews(List<ExtendDetailInfo> list, PromoDepositSku promoDepositSku) {
        if (!BaseUtils.isListEmpty(list)) {
            for (ExtendDetailInfo extendDetailInfo : list) {
                if (this.displayedCount <= this.maxDisplayedProducts) {
                    addProductView(extendDetailInfo, promoDepositSku);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from opening the order detail screen after the
        // activity is destroyed.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes only when the notification is non-null and asks for payment to finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentNotification paymentNotification) {
        if (paymentNotification != null && paymentNotification.isShouldFinishPayment()) {
            finish();
        }
    }
}
