/*
 * Binds one coupon cell from a Tangram page to a reusable coupon card and handles its use button.
 * On each bind, postBindView first restores the text colours captured in initView. It then picks
 * the card background, the value label (amount, percentage or free delivery), the date range and
 * the button label from the cell's deliveryFree, amount, discount and couponType params. Only type
 * "1" gets a click listener: a logged-in user is routed to the coupon detail page, and otherwise
 * the cell's ActionHandler service is asked to act, reporting back through onLoginSuccess and
 * onLoginFailed.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.router.model.VMPostcard;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.jallevio.login.LoginManager;
import com.jallevio.uikit.R;

import java.text.DecimalFormat;

import app.shop.ActionHandler;
import app.shop.ActionParams;
import app.shop.AppLog;
import app.shop.LoginLoadingDialogUtil;
import app.shop.LoginStateChecker;
import app.shop.RouteNavigator;

/**
 * [coupons view class]
 *
 */
public class CouponsView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener, ActionParams {
    /**
     * Kept from initView so the click listener and the expired-coupon branch can reach resources
     * and navigate.
     */
    Context context;
    BaseCell baseCell;
    /**
     * Type codes compared with the cell's couponType; the click check in postBindView uses the
     * literal "1", which equals this value.
     */
    String couponTypeAvailable = "1";
    String couponTypeUsed = "2";
    String couponTypeExpired = "3";
    /**
     * deliveryFree "0" means a money or percentage coupon; any other non-empty value is shown as
     * free delivery.
     */
    String deliveryFreeNo = "0";
    String deliveryFreeYes = "1";
    private TextView discountTv;
    private RelativeLayout couponLayout;
    private TextView tagTv;
    private TextView dateTv;
    private TextView desTv;
    private TextView offTv;
    private TextView freeDeliveryTv;
    private TextView useTv;
    private String couponType;
    /**
     * Colours taken from the inflated layout before any bind changes them, so a reused card can be
     * put back to its normal look after showing an expired coupon.
     */
    private ColorStateList dateDefaultColors;
    private ColorStateList discountDefaultColors;
    private ColorStateList offDefaultColors;
    private ColorStateList freeDeliveryDefaultColors;
    private ColorStateList tagDefaultColors;

    public CouponsView(Context context) {
        super(context);
        initView(context);
    }

    public CouponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child views and default colours exist before Tangram
     * binds a cell.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(this.context, R.layout.item_new_coupon, this);
        discountTv = findViewById(R.id.coupon_discount_tv);
        tagTv = findViewById(R.id.coupon_tag_tv);
        dateTv = findViewById(R.id.coupon_date_tv);
        couponLayout = findViewById(R.id.coupon_layout);
        offTv = findViewById(R.id.off_tv);
        freeDeliveryTv = findViewById(R.id.coupon_free_delivery_tv);
        desTv = findViewById(R.id.coupon_des_layout);

        useTv = findViewById(R.id.coupo_use);
        // These must be read here, before postBindView can apply the gray expired colour, or the
        // "default" would be gray.
        dateDefaultColors = dateTv.getTextColors();
        discountDefaultColors = discountTv.getTextColors();
        offDefaultColors = offTv.getTextColors();
        freeDeliveryDefaultColors = freeDeliveryTv.getTextColors();
        tagDefaultColors = tagTv.getTextColors();
    }

    @Override
    public void cellInited(BaseCell cell) {


    }

    @Override
    public void postBindView(final BaseCell cell) {
        baseCell = cell;
        tagTv.setVisibility(GONE);
        String deliveryFree = cell.optStringParam("deliveryFree");
        Number amount = cell.optDoubleParam("amount");
        Number discount = cell.optDoubleParam("discount");

        String beginDate = cell.optStringParam("beginDate");
        String endDate = cell.optStringParam("endDate");
        String couponDes = cell.optStringParam("couponDes");
        couponType = cell.optStringParam("couponType");
        // Restoring all five colours first lets only the expired branch set gray; without this, a
        // card reused after an expired coupon would stay gray.
        dateTv.setTextColor(dateDefaultColors);
        discountTv.setTextColor(discountDefaultColors);
        offTv.setTextColor(offDefaultColors);
        freeDeliveryTv.setTextColor(freeDeliveryDefaultColors);
        tagTv.setTextColor(tagDefaultColors);
        tagTv.setVisibility(GONE);
        // When deliveryFree is empty, this block is skipped, so background and value views keep
        // whatever the previous bind left.
        if (!TextUtils.isEmpty(deliveryFree)) {
            if (deliveryFree.equals(deliveryFreeNo)) {
                // Amount wins over discount: a non-zero amount is shown as a coin value and the
                // percentage is not used. If both are zero, nothing in this branch changes.
                if (amount.doubleValue() != 0) {
                    discountTv.setText(CoinUtils.getCoinWithoutBlank(amount.doubleValue()));
                    couponLayout.setBackgroundResource(R.drawable.coupon_red);
                    discountTv.setVisibility(VISIBLE);
                    offTv.setVisibility(GONE);
                    freeDeliveryTv.setVisibility(GONE);
                } else if (discount.doubleValue() != 0) {
                    couponLayout.setBackgroundResource(R.drawable.coupon_red);
                    // The discount is the fraction paid, so the label shows the part taken off;
                    // for discount 0.85, 1 - 0.85 gives about 0.15, which "0%" formats as "15%".
                    // offTv is shown next to it only in this case.
                    DecimalFormat myformat = new DecimalFormat("0%");
                    discountTv.setText(myformat.format(1 - discount.doubleValue()));
                    discountTv.setVisibility(VISIBLE);
                    offTv.setVisibility(VISIBLE);

                    freeDeliveryTv.setVisibility(GONE);
                }
            } else {
                // A used free-delivery coupon gets the lighter blue; the used branch below sets
                // the same background again.
                if (couponType.equals(couponTypeUsed)) {
                    couponLayout.setBackgroundResource(R.drawable.coupon_babyblue);
                } else {
                    couponLayout.setBackgroundResource(R.drawable.coupon_blue);
                }
                discountTv.setVisibility(GONE);
                offTv.setVisibility(GONE);

                freeDeliveryTv.setVisibility(VISIBLE);
            }
        }
        // The three branches differ in background and button label; each writes the same "begin to
        // end" date text, built from the two dates formatted by CommonUtils.
        if (!TextUtils.isEmpty(couponType)) {
            // The expired case overrides the background chosen above with gray and greys all five
            // text views, so it wins over the delivery-type colouring.
            if (couponType.equals(couponTypeExpired)) {
                dateTv.setText(String.format(CommonUtils.getCustomizedExploreTimeText(context, beginDate)) + " to " +
                        String.format(CommonUtils.getCustomizedExploreTimeText(context, endDate)));
                couponLayout.setBackgroundResource(R.drawable.coupon_gray);
                // Gray text colours are set only in the expired branch; the other branches keep
                // the default colours restored above.
                dateTv.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
                discountTv.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
                offTv.setTextColor(context.getResources().getColor(R.color.coupon_date_color));

                freeDeliveryTv.setTextColor(context.getResources().getColor(R.color.coupon_date_color));

                tagTv.setTextColor(context.getResources().getColor(R.color.coupon_date_color));
                useTv.setText(context.getResources().getString(R.string.personal_center_coupons_expired));
            } else if (couponType.equals(couponTypeUsed)) {
                // The used branch replaces the red background set for money coupons with pink,
                // while free-delivery coupons stay light blue.
                if (deliveryFree.equals(deliveryFreeYes)) {
                    couponLayout.setBackgroundResource(R.drawable.coupon_babyblue);
                } else {
                    couponLayout.setBackgroundResource(R.drawable.coupon_pink);
                }
                dateTv.setText(String.format(CommonUtils.getCustomizedExploreTimeText(context, beginDate)) + " to " +
                        String.format(CommonUtils.getCustomizedExploreTimeText(context, endDate)));
                useTv.setText(context.getResources().getString(R.string.personal_center_coupons_used));
            } else {
                // Any other non-empty type, including "1", keeps the background picked from
                // deliveryFree and labels the button with the plain use text.
                dateTv.setText(String.format(CommonUtils.getCustomizedExploreTimeText(context, beginDate)) + " to " +
                        String.format(CommonUtils.getCustomizedExploreTimeText(context, endDate)));

                useTv.setText(context.getResources().getString(R.string.word_use));

            }
        }
        tagTv.setVisibility(GONE);
        // The description is set on every bind, even when couponType is empty.
        desTv.setText(couponDes);
        // Only available coupons get a listener on the use button. Other types clear it.
        if (couponType.equals("1")) {
            useTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The login state is checked at click time, not at bind time, so a user who
                    // logs in after the card was bound goes straight to the detail page.
                    if (LoginStateChecker.getLoginState(LoginManager.getInstance().context,
                            LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
                        // 执行业务逻辑
                        VMPostcard routerPostcard = new VMPostcard("/page/CouponsInfo");
                        // batchCode and couponCode are read from the bound cell when the click
                        // happens; the detail page receives them with FLAG set to false.
                        routerPostcard.bundle.putBoolean("FLAG", false);
                        routerPostcard.bundle.putString("batchCode", cell.optStringParam("batchCode"));
                        routerPostcard.bundle.putString("couponCode", cell.optStringParam("couponCode"));
                        RouteNavigator.navigate(context, routerPostcard);
                        return;
                    }
                    // This view is passed as the ActionParams, so onLoginSuccess and
                    // onLoginFailed below receive the result. If no ActionHandler service is
                    // registered, a logged-out click does nothing.
                    ActionHandler actionHandler = baseCell.serviceManager.getService(ActionHandler.class);
                    if (null != actionHandler) {
                        actionHandler.handle(context, null, CouponsView.this);
                    }
                }
            });
        } else {
            // Clearing the listener matters for reused cards: without it, a used or expired coupon
            // would keep the listener of an earlier available one.
            useTv.setOnClickListener(null);
        }


    }

    @Override
    public void onClick(View v) {
        // The use button gets its own listener in postBindView.
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public final void onLoginSuccess(String url) {
        // A successful login only logs; the user has to tap the button again to reach the detail
        // page.
        AppLog.Companion.getInstance().error("loginSuccess", "success");
    }

    @Override
    public final void onLoginFailed(String msg) {
        // On a failed login the loading dialog is closed and nothing else happens.
        LoginLoadingDialogUtil.dismiss();
    }


}
