/*
 * Drives the coupon area of an order confirmation view. bindConfirmData decides whether the coupon
 * container shows at all, replaces the effective and invalid coupon lists from a ConfirmVO, and
 * switches between the used-coupon row and the plain coupon row. The switch depends on the used
 * coupon's kind. CouponClickListener either shows a toast or posts a ShowCouponPopupWindowEvent on
 * the default EventBus, and onClick resets the rows once couponPopup exists. The constructor sets
 * none of the view fields or couponPopup, so they must be assigned before bindConfirmData or a
 * click runs. animatePopup is a static show/dismiss animation helper.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.bean.SingleProductVO;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.ConfirmVO;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.product.entities.ShowCouponPopupWindowEvent;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public final class CouponSelector implements View.OnClickListener {

    /**
     * Only the value 4 turns on the price-definiteness and coupon-disable checks in
     * bindConfirmData; any other mode always shows the container.
     */
    private int displayMode = -1;

    /**
     * Set from the used coupon when its kind is "1", and reset to empty by a click on
     * coupon_layout.
     */
    String selectedCouponCode = "";

    private List<CouponInfo> effectiveCoupons = new ArrayList<>();

    private List<CouponInfo> invalidCoupons = new ArrayList<>();

    CouponPopup couponPopup;

    private View anchorView;

    CouponInfo usedCoupon;


    Context context;

    RelativeLayout usedCouponLayout;
    TextView usedCouponText;
    LinearLayout couponContainer;

    RelativeLayout couponLayout;
    TextView congratulationsText;
    TextView couponRemoveText;

    private PriceHelper priceHelper;

    CouponClickListener clickListener = new CouponClickListener();

    public CouponSelector(Context context,
                          int displayMode,
                          List<CouponInfo> effectiveCoupons,
                          View anchorView) {
        this.context = context;
        this.displayMode = displayMode;
        this.effectiveCoupons = effectiveCoupons;
        this.anchorView = anchorView;
        priceHelper = new PriceHelper(context);
    }

    public final void bindConfirmData(ConfirmVO vo) {
        // In mode 4, an indefinite price or disabled coupons hides the container and returns
        // early. In that case the lists and used-coupon state keep whatever the previous bind
        // left.
        if (displayMode == 4) {
            SingleProductVO price = PriceHelper.forConfirm(vo);
            if (!price.isPriceDefinite()) {
                couponContainer.setVisibility(View.GONE);
                return;
            }

            if (vo.isCouponDisable()) {
                couponContainer.setVisibility(View.GONE);
                return;
            } else {
                couponContainer.setVisibility(View.VISIBLE);
            }
        } else {
            couponContainer.setVisibility(View.VISIBLE);
        }

        // Lists are cleared in place before any reassignment. If the new ConfirmVO has an empty
        // list, the field keeps the now-cleared list instead of stale coupons; for example, 3 old
        // coupons and an empty new list leave the field empty.
        if (!BaseUtils.isListEmpty(effectiveCoupons)) {
            effectiveCoupons.clear();
        }
        if (!BaseUtils.isListEmpty(invalidCoupons)) {
            invalidCoupons.clear();
        }

        if (!BaseUtils.isListEmpty(vo.getEffectiveCoupons())) {
            effectiveCoupons = vo.getEffectiveCoupons();
        }

        if (!BaseUtils.isListEmpty(vo.getInvalidCoupons())) {
            invalidCoupons = vo.getInvalidCoupons();
        }

        // A null coupon or null kind shows the plain row and logs. Kind "1" shows the used row
        // with its description and records its code. Any other kind shows the plain row.
        // selectedCouponCode changes only in the "1" case.
        usedCoupon = vo.getUsedCouponInfo();
        if (usedCoupon == null || usedCoupon.getKind() == null) {
            couponLayout.setVisibility(View.VISIBLE);
            usedCouponLayout.setVisibility(View.GONE);
            AppLog.getInstance().info("OrderCouponSelectEvent", "优惠券返回为空: ");
        } else {
            if (vo.getUsedCouponInfo().getKind().equals("1")) {
                couponLayout.setVisibility(View.GONE);
                selectedCouponCode = usedCoupon.getCouponCode();
                usedCouponText.setText(usedCoupon.getCouponDes());
                usedCouponLayout.setVisibility(View.VISIBLE);
                // This boolean flag is what CouponClickListener later reads through isCouponCode.
                usedCoupon.setCouponCode(true);
            } else {
                couponLayout.setVisibility(View.VISIBLE);
                usedCouponLayout.setVisibility(View.GONE);
                usedCoupon.setCouponCode(false);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored until couponPopup is assigned, since nothing in this class sets it.
        if (couponPopup == null) {
            return;
        }

        if (v.getId() == R.id.coupon_layout) {
            couponLayout.setVisibility(View.VISIBLE);
            usedCouponLayout.setVisibility(View.GONE);
            selectedCouponCode = "";
        }
    }

    /**
     * A mark of 0 makes the view visible before the show animation. Any other mark plays the
     * dismiss animation and hides the view only in onAnimationEnd, so it stays on screen while the
     * animation runs.
     */
    public static void animatePopup(int mark, View targetView, Context context) {
        if (mark == 0) {
            targetView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context.getApplicationContext(),
                    R.anim.prd_show_pop
            );
            targetView.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    targetView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            Animation anim = AnimationUtils.loadAnimation(context.getApplicationContext(),
                    R.anim.prd_dismiss_pop
            );
            targetView.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    targetView.clearAnimation();
                    targetView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Shows the coupon_apply05 toast only when the used coupon has a non-null kind other than "1"
     * and its flag is true. For example, kind "2" with the flag true gives the toast, while kind
     * "1" or no coupon posts the popup event.
     */
    final class CouponClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // The soft keyboard is hidden first in every branch.
            CommonUtils.hiddenSoft(context);

            if (usedCoupon != null && usedCoupon.getKind() != null) {
                if (!usedCoupon.getKind().equals("1") && usedCoupon.isCouponCode()) {
                    ToastUtils.getInstance()
                            .showImageToastSingle(context,
                                    context.getResources().getString(R.string.coupon_apply05),
                                    null,
                                    0
                            );
                } else {
                    ShowCouponPopupWindowEvent event = new ShowCouponPopupWindowEvent();
                    if (v.getContext() != null) {
                        // The context's hash code lets receivers of the event tell which activity
                        // posted it; it is left unset when the view has no context.
                        event.setActivityHashcode(v.getContext().hashCode());
                    }
                    EventBus.getDefault().post(event);
                }
            } else {
                ShowCouponPopupWindowEvent event = new ShowCouponPopupWindowEvent();
                if (v.getContext() != null) {
                    event.setActivityHashcode(v.getContext().hashCode());
                }
                EventBus.getDefault().post(event);
            }
        }
    }

}
