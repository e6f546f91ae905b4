/*
 * Shows the result page after a payment, choosing the success or failure layout from the
 * payment_result_info map passed in the intent. On success it shows the order id and requests the
 * order detail, tagged "FireBaseManager". The reply comes back as an OrderDetail event to onEvent,
 * which logs a purchase built from the order's products and bundles. For guest buyers it also
 * binds summary, price and address sections from the first ConfirmVO in the buildOrderInfo JSON
 * extra, and logs a purchase from that data. On failure it shows the amount highlighted in the
 * message and a retry button. The activity is registered on EventBus in onCreate and unregistered
 * in onDestroy, so order-detail replies are only received while it is alive.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.SingleProductVO;
import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.TabShowEventEntity;
import com.dorbebex.global.order.entities.BuildOrderInfo;
import com.dorbebex.global.order.entities.ConfirmVO;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.order.entities.OrderBundle;
import com.dorbebex.global.order.entities.OrderDetail;
import com.dorbebex.global.order.entities.OrderDetailInfo;
import com.dorbebex.global.order.entities.QueryOrderDetailsResp;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Payment success and payment failure page
 */
public class PaymentResultActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Button orderDetailButton;

    private Button continueShoppingButton;

    private Button payNowButton;

    /**
     * String map from the intent extra, read by key: payment_result_status, iscod, out_trade_no,
     * order_code, totalCashPay and trade_amount.
     */
    private HashMap<String, String> paymentResultInfo;

    /**
     * Stays false unless the map's status is exactly "true", so a missing map or status shows the
     * failure layout.
     */
    private boolean paymentSuccess;

    private boolean isGuestBuy = false;

    /**
     * Amount shown in the failure message; the pay-now button passes it on to PaymentActivity.
     */
    private String amountText = "";

    private CustomFontTextView successTextView;

    private LinearLayout parentLayout;

    private ImageView firstLineView;

    private ImageView secLineView;

    private ScrollView scrollView;

    private BuildOrderInfo buildOrderInfo;

    private int productType;

    /**
     * The three section helpers are also cached as tags on parentLayout, keyed by resource id.
     */
    private OrderSummaryEvent summaryEvent;

    private OrderPriceSection priceEvent;

    private AddressSectionView addressEvent;

    /**
     * Value "1" selects the cash-on-delivery success text.
     */
    private String isCod;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        Intent intent = new SafeIntentEx(getIntent());
        isGuestBuy = intent.getBooleanExtra("isGuestBuy", false);
        productType = intent.getIntExtra("productType", -1);
        try {
            // A malformed buildOrderInfo extra is logged and leaves the field null, which skips
            // the guest sections below.
            buildOrderInfo = new Gson().fromJson(intent.getStringExtra("buildOrderInfo"), BuildOrderInfo.class);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("PaymentResultActivity", "JsonSyntaxException");
        }
        paymentResultInfo = (HashMap<String, String>) intent.getSerializableExtra("payment_result_info");
        if (paymentResultInfo != null) {
            if (paymentResultInfo.get("payment_result_status") != null) {
                paymentSuccess = "true".equals(paymentResultInfo.get("payment_result_status"));
            }
            isCod = paymentResultInfo.get("iscod");
        }
        // The layout is chosen before any view lookup, so the ids found later belong to whichever
        // layout was inflated.
        setContentView(paymentSuccess ? R.layout.content_payment_success : R.layout.content_payment_failure);
        successTextView = findViewById(R.id.payment_success_tv);
        firstLineView = findViewById(R.id.fst_line_iv);
        secLineView = findViewById(R.id.sec_line_iv);
        parentLayout = findViewById(R.id.parent_layout);
        scrollView = findViewById(R.id.payment_result_sv);
        if (paymentSuccess) {
            if (TextUtils.equals(isCod, "1")) {
                successTextView.setText(getResources().getString(com.jallevio.login.R.string.payment_cod_success_text));
            } else {
                successTextView.setText(getResources().getString(com.jallevio.login.R.string.payment_success_text));
            }
            orderDetailButton = findView(R.id.order_detail_btn);
            continueShoppingButton = findView(R.id.continue_shopping_btn);
            // The map is non-null here, because paymentSuccess can only be true when the map was
            // present. An empty out_trade_no falls back to order_code.
            String tradeNo = paymentResultInfo.get("out_trade_no");
            if (TextUtils.isEmpty(tradeNo)) {
                tradeNo = paymentResultInfo.get("order_code");
            }
            String orderId = String.format(getString(com.jallevio.login.R.string.order_id_text), tradeNo);
            TextView orderIdText = findView(R.id.order_id_text);
            orderIdText.setText(orderId);
            // "FireBaseManager" is the origin marker that onEvent matches, so only replies to this
            // query are logged as purchases.
            new PriceHelper(this).queryOrderDetail(tradeNo, "FireBaseManager");
            // Guests get no order-detail button; instead, the order summary is rebuilt on this
            // page.
            if (isGuestBuy) {
                orderDetailButton.setVisibility(View.GONE);
                if (buildOrderInfo != null && !BaseUtils.isListEmpty(buildOrderInfo.getConfirmVOLists())) {
                    ConfirmVO confirmVO = buildOrderInfo.getConfirmVOLists().get(0);
                    if (confirmVO != null) {
                        firstLineView.setVisibility(View.VISIBLE);
                        secLineView.setVisibility(View.VISIBLE);
                        // Each section is created and bound only when no helper is already stored
                        // under its tag. This keeps a layout from being bound twice.
                        summaryEvent = (OrderSummaryEvent) parentLayout.getTag(R.id.order_summary_event);
                        if (summaryEvent == null) {
                            summaryEvent = new OrderSummaryEvent(this);
                            parentLayout.setTag(R.id.order_summary_event, summaryEvent);
                            summaryEvent.bind(parentLayout, confirmVO, productType, true);
                        }
                        priceEvent = (OrderPriceSection) parentLayout.getTag(R.id.order_price_calculation_event);
                        if (priceEvent == null) {
                            priceEvent = new OrderPriceSection(this, productType);
                            parentLayout.setTag(R.id.order_price_calculation_event, priceEvent);
                            priceEvent.bind(parentLayout, confirmVO, true);
                        }
                        addressEvent = (AddressSectionView) parentLayout.getTag(R.id.order_address_event);
                        if (addressEvent == null) {
                            addressEvent = new AddressSectionView(this);
                            parentLayout.setTag(R.id.order_address_event, addressEvent);
                            // The guest delivery and billing addresses are bound, and then most of
                            // the address sub-views are hidden.
                            addressEvent.inflateAndBind(parentLayout, buildOrderInfo.getGuestDeliveryAddress(),
                                buildOrderInfo.getGuestBillingAddress(), null);
                            addressEvent.billingLayout.setVisibility(View.GONE);
                            addressEvent.shippingLayout.view.setVisibility(View.GONE);
                            addressEvent.lineImage.setVisibility(View.GONE);
                            addressEvent.addNewLayout.setVisibility(View.GONE);
                        }
                        // Scroll back to the top after the sections are added.
                        scrollView.smoothScrollTo(0, 0);
                        if (paymentSuccess) {
                            String couponCode = null;
                            CouponInfo couponInfo = confirmVO.getUsedCouponInfo();
                            if (couponInfo != null && !TextUtils.isEmpty(couponInfo.getCouponCode())) {
                                couponCode = couponInfo.getCouponCode();
                            }

                            // All three amounts are required by logPurchase's doubleValue calls.
                            // If any is null, only an error is logged and no purchase is recorded
                            // from this data.
                            if (confirmVO.getCashPay() == null || confirmVO.getDeliveryFee() == null
                                || confirmVO.getTotalTaxAmount() == null) {
                                AppLog.getInstance().error("PaymentResultActivity", "got data error");
                            } else {
                                // Single and package products are flattened into one bundle list,
                                // in that order.
                                ArrayList<Bundle> bundles =
                                    AnalyticsBundleUtils.singleProductBundles(confirmVO.getSinglePrdList());
                                List<SingleProductVO> packages = confirmVO.getPackagePrdList();
                                if (!BaseUtils.isListEmpty(packages)) {
                                    bundles.addAll(AnalyticsBundleUtils.singleProductBundles(packages));
                                }
                                String cid = SharedPerformanceManager.newInstance()
                                    .getString("order.orderid.anonymization", "");
                                // The anonymization flag is true only when the stored preference
                                // is the string "true"; the default "" gives false.
                                boolean hasCid = TextUtils.equals(cid, "true");
                                FireBaseManager.getInstance().logPurchase(hasCid, tradeNo,
                                    confirmVO.getCashPay().doubleValue(), confirmVO.getDeliveryFee().doubleValue(),
                                    confirmVO.getTotalTaxAmount().doubleValue(), couponCode, bundles);
                            }
                        }
                    }
                }
            } else {
                orderDetailButton.setVisibility(View.VISIBLE);
            }
        } else {
            payNowButton = findView(R.id.pay_now_btn);
            if (paymentResultInfo != null) {
                // totalCashPay is preferred. If it is empty, trade_amount is parsed, and a missing
                // or non-numeric value gives 0. Either way the number is formatted with pattern
                // "#,##0.00".
                amountText = paymentResultInfo.get("totalCashPay");
                if (TextUtils.isEmpty(amountText)) {
                    double tempPay = 0;
                    if (paymentResultInfo.get("trade_amount") != null) {
                        try {
                            tempPay = Double.parseDouble(paymentResultInfo.get("trade_amount"));
                        } catch (NumberFormatException e) {
                            AppLog.getInstance().error("PaymentResultActivity", "NumberFormatException");
                        }
                    }
                    amountText = CoinUtils.getCoin(tempPay, "#,##0.00");
                }
                String paymentFailureText = String.format(getString(R.string.payment_amount_failure_text), amountText);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(paymentFailureText);
                // The colour span covers the first occurrence of amountText within the formatted
                // message.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources()
                    .getColor(com.jallevio.login.R.color.payment_failure_amount_text_color)),
                    paymentFailureText.indexOf(amountText),
                    paymentFailureText.indexOf(amountText) + amountText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView paymentFailureTextView = findView(R.id.payment_failure_text);
                paymentFailureTextView.setText(spannableStringBuilder);
                TextView failedConnText = findViewById(R.id.payment_failed_conf_text);
                // The support text is shown only when the OAPK_PAY_SUPPORT template has content.
                String failedConnTextInfo = TemplateShared.newInstance(this).getTemplateContent("OAPK_PAY_SUPPORT");
                if (!TextUtils.isEmpty(failedConnTextInfo)) {
                    failedConnText.setVisibility(View.VISIBLE);
                    failedConnText.setText(failedConnTextInfo);
                }
            }
        }
        // Success pages wire the order-detail and continue-shopping buttons; failure pages wire
        // only pay-now.
        if (paymentSuccess) {
            orderDetailButton.setOnClickListener(this);
            continueShoppingButton.setOnClickListener(this);
        } else {
            payNowButton.setOnClickListener(this);
        }
        // This screen view name is logged for both outcomes.
        FireBaseManager.getInstance().logScreenView("PaymentSuccessPage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetail event) {
        // Ignores failed replies and replies requested from elsewhere. Missing details or info end
        // the handler silently.
        if (event != null && event.isSuccess() && TextUtils.equals("FireBaseManager", event.getFrom())) {
            QueryOrderDetailsResp queryOrderDetailsResp = event.getOrderDetails();
            if (queryOrderDetailsResp == null) {
                return;
            }
            OrderDetailInfo info = queryOrderDetailsResp.getOrderDetailInfo();
            if (info == null) {
                return;
            }
            String cid = SharedPerformanceManager.newInstance().getString("order.orderid.anonymization", "");
            boolean hasCid = TextUtils.equals(cid, "true");
            // Top-level order products come first, then each bundle's product list appended in
            // order.
            ArrayList<Bundle> bundles = AnalyticsBundleUtils.orderProductBundles(info.getProductList());
            List<OrderBundle> orderBundles = info.getBundleList();
            if (!BaseUtils.isListEmpty(orderBundles)) {
                for (OrderBundle bundle : orderBundles) {
                    bundles.addAll(AnalyticsBundleUtils.orderProductBundles(bundle.getPrdList()));
                }
            }

            // Amounts and the coupon come straight from the order detail, not from the confirm
            // data used on the guest path.
            FireBaseManager.getInstance().logPurchase(hasCid, info.getOrderCode(), info.getCashPay(),
                info.getDeliveryFee(), info.getTaxAmount(), info.getCouponCode(), bundles);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_btn:
                // Both button actions need the result map. They send out_trade_no and then finish
                // this page.
                if (paymentResultInfo == null) {
                    return;
                }
                Intent intent = new Intent(PaymentResultActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_code", paymentResultInfo.get("out_trade_no"));
                startActivity(intent);
                finish();
                break;
            case R.id.pay_now_btn:
                if (paymentResultInfo == null) {
                    return;
                }
                PaymentActivity.startPayment(PaymentResultActivity.this, paymentResultInfo.get("out_trade_no"),
                    amountText);
                finish();
                break;
            case R.id.continue_shopping_btn:
                // Continue shopping jumps to the home fragment and posts a tab-show event, without
                // finishing this activity.
                JumpActivityUtils.jump2HomeFragment(PaymentResultActivity.this, true, true);
                TabShowEventEntity entity = new TabShowEventEntity(EventConstants.TAB_INDEX);
                entity.sendToTarget();
                break;
            default:
                break;
        }
    }
}
