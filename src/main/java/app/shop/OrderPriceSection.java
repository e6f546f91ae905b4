/*
 * Fills the price summary of an order confirmation screen from a ConfirmVO. bind inflates the
 * price layout from its ViewStub when the stub is still present, looks up the views, wires the
 * discount toggle and the tax question mark, then calls render. render derives a SingleProductVO
 * through PriceHelper and writes discounts, totals, tax, shipping and subtotal, switching to a
 * deposit-plus-balance layout when the order type is 4. setPointPay can be called separately after
 * bind to show a points deduction.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.SingleProductVO;
import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.ConfirmVO;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * <p>description：Price section</p>
 *
 */
public final class OrderPriceSection implements View.OnClickListener {

    /**
     * Grouping pattern with two decimals, used for every amount formatted here; amounts are first
     * rounded half-up to scale 2.
     */
    private static final String PRICE_FORMAT = "#,##0.00";

    /**
     * order type with deposit and balance payment
     */
    private static final int ORDER_TYPE_PRESELL = 4;

    /**
     * context
     */
    Context context;

    private TextView subtotalText;
    private TextView shippingChargesText;
    private LinearLayout totalDiscountIconLayout;
    private ImageView totalDiscountIcon;
    private LinearLayout totalDiscountPriceLayout;
    private TextView productDiscountText;
    private RelativeLayout totalLayout;
    private TextView totalDiscountText;
    private TextView couponDiscountText;
    private TextView totalPriceText;
    ViewGroup codTotalContainer;
    TextView codPriceText;
    RelativeLayout pointPayLayout;
    private TextView pointPayText;
    private RelativeLayout taxAmountLayout;
    private TextView taxAmountText;
    private TextView productShippingText;
    private TextView taxAmountLabel;
    private TextView balanceAmountText;
    private TextView depositAmountText;
    private TextView balanceTimeLimitText;
    private TextView cartDiscountText;
    private TextView depositDiscountText;
    private RelativeLayout cartDiscountLayout;
    private RelativeLayout depositDiscountLayout;
    private LinearLayout depositLayout;
    /**
     * Whether the discount breakdown is currently shown; starts collapsed and flips on each click
     * of the discount icon layout.
     */
    private boolean isExpand = false;
    /**
     * Stays null until render handles a presell order whose price is not definite; showTaxPopup
     * does nothing while it is null.
     */
    PopupWindow taxPopup;
    /**
     * Set on ACTION_DOWN so the matching ACTION_UP opens the popup only if it was closed when the
     * touch began.
     */
    boolean popupWasShown = false;
    /**
     * -1 until the constructor sets it; only the value ORDER_TYPE_PRESELL changes what is shown.
     */
    private int orderType = -1;

    private ImageView taxQuestionIcon;
    TextView taxLawTipText;

    /**
     * init
     *
     * @param context   context
     * @param orderType order type; 4 is the deposit presell order
     */
    public OrderPriceSection(Context context, int orderType) {
        this.context = context;
        this.orderType = orderType;
    }

    /**
     * bind
     *
     * @param mainView            mainView
     * @param confirmVO           confirmVO
     * @param isExpressShipmentId isExpressShipmentId
     */
    public void bind(View mainView, ConfirmVO confirmVO, boolean isExpressShipmentId) {
        // Once inflated, a ViewStub replaces itself in the hierarchy, so a later bind on the same
        // view finds no stub and reuses the already inflated views.
        ViewStub order_price_caculation_view_stub = mainView
                .findViewById(R.id.order_price_caculation_view_stub);
        if (order_price_caculation_view_stub != null) {
            order_price_caculation_view_stub
                    .setLayoutResource(R.layout.layout_order_price_calculation);
            order_price_caculation_view_stub.inflate();
        }
        subtotalText = mainView.findViewById(R.id.order_subtotal_tv);
        shippingChargesText = mainView.findViewById(R.id.order_shipping_charges_tv);
        totalDiscountIconLayout = mainView.findViewById(R.id.order_total_discount_icon_layout);
        totalDiscountIcon = mainView.findViewById(R.id.order_total_discount_iv);
        totalDiscountPriceLayout = mainView.findViewById(R.id.order_total_discount_price_ll);
        productDiscountText = mainView.findViewById(R.id.order_product_discount_tv);
        totalDiscountText = mainView.findViewById(R.id.order_total_discount_tv);
        couponDiscountText = mainView.findViewById(R.id.order_coupon_discount_tv);
        totalPriceText = mainView.findViewById(R.id.order_total_tv);
        codTotalContainer = mainView.findViewById(R.id.rl_total_price_cod);
        codPriceText = mainView.findViewById(R.id.tv_cod_price);
        pointPayLayout = mainView.findViewById(R.id.point_pay_layout);
        pointPayText = mainView.findViewById(R.id.point_pay_tv);
        taxAmountText = mainView.findViewById(R.id.tax_amount_num_tv);
        taxAmountLayout = mainView.findViewById(R.id.tax_amount_layout);
        productShippingText = mainView.findViewById(R.id.product_shipping_tv);
        taxAmountLabel = mainView.findViewById(R.id.tax_amount_tv);
        balanceAmountText = mainView.findViewById(R.id.pay_balance_num_tv);
        depositAmountText = mainView.findViewById(R.id.pay_deposit_num_tv);
        balanceTimeLimitText = mainView.findViewById(R.id.pay_balance_time_limit_tv);
        cartDiscountText = mainView.findViewById(R.id.order_cart_discount_tv);
        depositDiscountText = mainView.findViewById(R.id.discount_from_deposit_tv);
        cartDiscountLayout = mainView.findViewById(R.id.cart_discount_layout);
        depositDiscountLayout = mainView.findViewById(R.id.discount_from_deposit_layout);
        depositLayout = mainView.findViewById(R.id.deposit_layout);
        totalLayout = mainView.findViewById(R.id.order_total_layout);

        taxQuestionIcon = mainView.findViewById(R.id.tax_question_mark_iv);
        taxLawTipText = mainView.findViewById(R.id.copy_tax_law_tip);

        // This class is the listener for both the discount layout and the question mark, and
        // onClick tells them apart by view id.
        totalDiscountIconLayout.setOnClickListener(this);

        taxQuestionIcon.setOnClickListener(this);
        // Returning true consumes every touch, so the icon's click listener is not fired by
        // touches; showing happens on ACTION_UP here instead.
        taxQuestionIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWasShown = taxPopup.isShowing();
                }
                if (event.getAction() == MotionEvent.ACTION_UP && !popupWasShown) {
                    showTaxPopup();
                }
                return true;
            }
        });

        // render writes into the fields looked up above, so it depends on bind having run first.
        render(confirmVO, isExpressShipmentId);
    }

    /**
     * 渲染
     * @param confirmVO
     * @param isExpressShipmentId
     */
    void render(ConfirmVO confirmVO, boolean isExpressShipmentId) {

        // The single-product model supplies deposit prices, quantity, balance start time and
        // whether the price is already fixed.
        PriceHelper priceHelper = new PriceHelper(context);
        SingleProductVO singleProductVO = priceHelper.toSingleProduct(confirmVO);
        if (hasAnyDiscount(confirmVO)) {
            totalDiscountIconLayout.setVisibility(View.VISIBLE);
            // Headline discount is the discount plus the coupon deduction, with missing values
            // counted as zero; e.g. 12.50 and 5.00 show as 15.00 with a minus sign.
            BigDecimal total = zeroIfNull(confirmVO.getDiscount()).add(zeroIfNull(confirmVO.getCouponDeduct()));
            BigDecimal depositDecuctionAmount = new BigDecimal(0);
            // Deposit deduction is the deduct amount minus the deposit price, times quantity. For
            // example, 30 minus 10 for 2 units gives 40. It stays 0 when either price is missing.
            if (singleProductVO.getDepositDeductAmount() != null && singleProductVO.getDepositPrice() != null) {
                depositDecuctionAmount = singleProductVO.getDepositDeductAmount().subtract(singleProductVO.getDepositPrice()).multiply(new BigDecimal(singleProductVO.getQuantity()));
            }
            // The deposit row is shown only for presell orders; for other types it is hidden
            // whatever the value.
            setDepositDiscount(depositDecuctionAmount);
            setTotalDiscount(total);
            totalDiscountText.setTextColor(context.getResources().getColorStateList(com.jallevio.login.R.color.huawei_red));
            // The product line is the discount minus the order-level discount, and for presell
            // orders minus the deposit deduction too. For example, discount 50, order discount 10
            // and deduction 40 give 0.
            BigDecimal productDiscount = zeroIfNull(confirmVO.getDiscount()).subtract(zeroIfNull(confirmVO.getOrderDiscount()));
            boolean isSubDepositDecuctionAmount = (orderType == ORDER_TYPE_PRESELL);
            if (isSubDepositDecuctionAmount && depositDecuctionAmount != null) {
                productDiscount = productDiscount.subtract(depositDecuctionAmount);
            }
            productDiscountText.setText(CoinUtils.getCoin(productDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));

            // Cart and coupon rows show their own amounts, each 0.00 when missing.
            cartDiscountText.setText(CoinUtils.getCoin(zeroIfNull(confirmVO.getOrderDiscount()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
            couponDiscountText.setText(CoinUtils.getCoin(zeroIfNull(confirmVO.getCouponDeduct()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
        } else {
            // Without any discount, the icon and breakdown are hidden and the total discount shows
            // 0.00 in the neutral colour instead of red.
            totalDiscountIconLayout.setVisibility(View.GONE);
            totalDiscountText.setText(CoinUtils.getCoin(new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
            totalDiscountText.setTextColor(context.getResources().getColorStateList(com.jallevio.login.R.color.font_color_6));
            totalDiscountPriceLayout.setVisibility(View.GONE);
        }

        // Presell orders show the deposit section and give the total row a 20dp top and 16dp
        // bottom margin, converted to pixels.
        if (orderType == ORDER_TYPE_PRESELL) {
            depositLayout.setVisibility(View.VISIBLE);

            // New LinearLayout params are built from the current ones, so only the margins change.
            LinearLayout.LayoutParams totalLayoutLp =
                    new LinearLayout.LayoutParams(totalLayout.getLayoutParams());
            totalLayoutLp.setMargins(0, UIUtils.dpToPx(context, 20.0F), 0,
                    UIUtils.dpToPx(context, 16.0F));
            totalLayout.setLayoutParams(totalLayoutLp);
            // A missing deposit amount leaves whatever text the deposit view already had.
            if (confirmVO.getDepositAmount() != null) {
                depositAmountText
                        .setText(CoinUtils.getCoin(confirmVO.getDepositAmount().setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
            }

            // The balance time text fills the format string's placeholder with the start time as
            // formatted by CommonUtils.
            if (singleProductVO.getBalanceStartTime() != null) {
                balanceTimeLimitText.setText(String.format(
                        context.getResources()
                                .getString(com.jallevio.login.R.string.order_confirm_pay_balance_time_limit),
                        CommonUtils.getCustomizedTimeText(context,
                                singleProductVO.getBalanceStartTime())));
            }

            // When the price is not yet fixed, the tax figure gives way to the question mark, and
            // both balance and total read as pending.
            if (!singleProductVO.isPriceDefinite()) {
                taxAmountText.setVisibility(View.GONE);
                taxQuestionIcon.setVisibility(View.VISIBLE);
                View contentView =
                        LayoutInflater.from(context).inflate(R.layout.popwindow_tax_calculated, null, false);
                if (taxPopup == null) {
                    // A focusable popup sized to its content; the empty ColorDrawable gives it a
                    // transparent background.
                    taxPopup = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            true);

                    taxPopup.setBackgroundDrawable(new ColorDrawable());
                    taxPopup.setOutsideTouchable(false);
                    taxPopup.setTouchable(false);
                    // showTaxPopup dims the activity, and dismissal restores full opacity. The
                    // cast requires the constructor's context to be an Activity.
                    taxPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            UIUtils.setBackgroundAlpha((Activity) context, 1);
                        }
                    });
                }

                balanceAmountText
                        .setText(context.getResources().getString(com.jallevio.login.R.string.order_confirm_price_pending));
                totalPriceText
                        .setText(context.getResources().getString(com.jallevio.login.R.string.order_confirm_price_pending));

            } else {
                taxAmountText.setVisibility(View.VISIBLE);
                taxQuestionIcon.setVisibility(View.GONE);

                // The total is balance plus deposit, each added only when present; e.g. deposit
                // 10.00 and balance 89.90 show 99.90.
                BigDecimal total = new BigDecimal(0);
                if (confirmVO.getBalanceAmount() != null) {
                    balanceAmountText.setText(
                            CoinUtils.getCoin(confirmVO.getBalanceAmount().setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
                    total = total.add(confirmVO.getBalanceAmount());
                }
                if (confirmVO.getDepositAmount() != null) {
                    total = total.add(confirmVO.getDepositAmount());
                }
                totalPriceText.setText(
                        CoinUtils.getCoin(total.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
            }
        } else {
            // Other order types show cash pay as the total. setScale is called on it directly, so
            // getCashPay must return a value here.
            BigDecimal orderPrice = confirmVO.getCashPay();
            totalPriceText
                    .setText(CoinUtils.getCoin(orderPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));

            // In European countries the total row gets a 20dp top margin and no bottom margin.
            if (CommonUtils.isEuropeCountry()){
                LinearLayout.LayoutParams totalLayoutLp =
                        new LinearLayout.LayoutParams(totalLayout.getLayoutParams());
                totalLayoutLp
                        .setMargins(0,UIUtils.dpToPx(context, 20.0F), 0, 0);
                totalLayout.setLayoutParams(totalLayoutLp);
            }
        }

        // Tax, shipping and subtotal are set for every order type, after the type-specific part.
        setTaxAmount(confirmVO.getTotalTaxAmount());

        setShippingCharges(isExpressShipmentId, confirmVO.getDeliveryFee());
        setSubtotal(confirmVO.getOriginalPrice(), singleProductVO.isPriceDefinite());
    }

    /**
     * Rounds half-up to two places (15.005 becomes 15.01) and then places the minus sign according
     * to the default locale's layout direction.
     */
    private void setTotalDiscount(BigDecimal totalDiscount) {
        // language type 1: the minus sign goes after the amount
        if (android.text.TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            totalDiscountText.setText(CoinUtils.getCoin(
                    totalDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    PRICE_FORMAT) + " -");
        } else {
            totalDiscountText.setText("- " + CoinUtils.getCoin(
                    totalDiscount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                    PRICE_FORMAT));
        }
    }

    /**
     * True when any of discount, coupon deduction or order discount is strictly positive; null,
     * zero or negative values all count as no discount.
     */
    private static boolean hasAnyDiscount(ConfirmVO confirmVO) {
        return (confirmVO.getDiscount() != null && confirmVO.getDiscount().compareTo(BigDecimal.ZERO) > 0) ||
                (confirmVO.getCouponDeduct() != null && confirmVO.getCouponDeduct().compareTo(BigDecimal.ZERO) > 0) ||
                (confirmVO.getOrderDiscount() != null && confirmVO.getOrderDiscount().compareTo(BigDecimal.ZERO) > 0);
    }

    private static BigDecimal zeroIfNull(BigDecimal value) {
        return value != null ? value : BigDecimal.ZERO;
    }

    private void setDepositDiscount(BigDecimal discount) {

        boolean isDeposit = (orderType == ORDER_TYPE_PRESELL);
        if (isDeposit) {
            depositDiscountLayout.setVisibility(View.VISIBLE);
            depositDiscountText.setText(CoinUtils.getCoin(discount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
        } else {
            depositDiscountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null tax shows 0.00. India gets the GST label and every other country the generic tax
     * label; the product shipping row is hidden in both branches.
     */
    private void setTaxAmount(BigDecimal taxAmount) {
        if (taxAmount != null) {
            taxAmountText.setText(
                    CoinUtils.getCoin(taxAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
        } else {
            taxAmountText
                    .setText(CoinUtils.getCoin((float) 0.00, PRICE_FORMAT));
        }
        if (CommonUtils.isIndia()) {
            taxAmountLabel
                    .setText(context.getResources().getString(com.jallevio.login.R.string.order_confirm_gst));
            productShippingText.setVisibility(View.GONE);
        } else {
            taxAmountLabel.setText(
                    context.getResources().getString(com.jallevio.login.R.string.order_confirm_tax_amount));
            productShippingText.setVisibility(View.GONE);
        }
    }

    /**
     * Only an express shipment with a known charge shows a value: above zero prints the amount,
     * and zero or below prints the free-shipping text. Any other case shows "- -".
     */
    private void setShippingCharges(boolean isExpressShipmentId, BigDecimal shippingCharge) {
        if (isExpressShipmentId && shippingCharge != null) {
            if (shippingCharge.compareTo(BigDecimal.ZERO) == 1) {
                shippingChargesText.setText(CoinUtils.getCoin(shippingCharge.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
            } else {
                shippingChargesText
                        .setText(context.getResources().getString(com.jallevio.login.R.string.shipping_charges_free));
            }
        } else {
            shippingChargesText.setText("- -");
        }

    }

    /**
     * A presell order with an undefined price shows pending. Otherwise the original price is
     * shown, and a null price leaves the previous text unchanged.
     */
    private void setSubtotal(BigDecimal originPrice, boolean
            isPriceDefinite) {
        boolean isPreOrder = (orderType == ORDER_TYPE_PRESELL);
        if (isPreOrder && !isPriceDefinite) {
            subtotalText
                    .setText(context.getResources().getString(com.jallevio.login.R.string.order_confirm_price_pending));
        } else {
            if (originPrice != null) {
                subtotalText.setText(
                        CoinUtils.getCoin(originPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps the plus and minus icon with the breakdown's visibility, then flips isExpand
            // so the next click reverses it.
            case R.id.order_total_discount_icon_layout:
                if (isExpand) {
                    totalDiscountIcon.setImageResource(R.drawable.payment_summry_plus_icon);
                    totalDiscountPriceLayout.setVisibility(View.GONE);
                } else {
                    totalDiscountIcon.setImageResource(R.drawable.payment_summry_minus_icon);
                    totalDiscountPriceLayout.setVisibility(View.VISIBLE);
                }
                isExpand = !isExpand;
                break;
            case R.id.tax_question_mark_iv:
                showTaxPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Opens only if the popup exists and is closed. It dims the activity to 0.9 alpha and drops
     * the popup below the tax label, offset right by the label's x position.
     */
    void showTaxPopup() {
        if (taxPopup != null && !taxPopup.isShowing()) {
            UIUtils.setBackgroundAlpha((Activity) context, 0.9f);
            taxPopup.showAsDropDown(taxAmountLabel, (int) taxAmountLabel.getX(), 0);
        }
    }

    /**
     * set shiped point pay info
     *
     * @param isPayPoint  isPayPoint
     * @param priceAmount priceAmount
     */
    public void setPointPay(boolean isPayPoint, float priceAmount) {
        // Shows the points row only when points are used; e.g. 3.5 becomes "- 3.50" after half-up
        // rounding to two places.
        if (isPayPoint) {
            pointPayLayout.setVisibility(View.VISIBLE);
            BigDecimal usePointPrice = BigDecimal.valueOf(priceAmount);
            pointPayText.setText(
                    "- " + CoinUtils.getCoin(usePointPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), PRICE_FORMAT));
        } else {
            pointPayLayout.setVisibility(View.GONE);
        }

    }
}
