/*
 * Turns one list holding either CouponInfo or CouponCodeData items into item_coupons rows; getView
 * checks each item's runtime class to choose how to fill the row. Both kinds show a percent-off
 * text when a discount is set, and otherwise the pay currency icon with the amount. Order coupons
 * tag the row with their position. Product coupons tag the row with the coupon itself, which
 * ReceiveClickListener reads back to post an AddCouponEvent.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.vmalldata.bean.CouponCodeData;
import com.android.vmalldata.utils.CoinUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.product.entities.AddCouponEvent;
import com.ixlavik.framework.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The coupons of DiscountCouponActivity's list. The first effectiveCount rows are coupons the order
 * can use; the rest are drawn as invalid. Each row carries its position as its tag and goes to the
 * click listener, which decides what a tap does.
 * The product page's form lists the SKU's coupons (CouponCodeData); a tap on one asks its page
 * (AddCouponEvent, tagged with the page's hash code) to receive it.
 */
public final class CouponListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as List<Object> so that both constructors can share it; each element's class, not the
     * constructor used, decides how it is drawn.
     */
    public final List<Object> couponList;
    private final View.OnClickListener clickListener;
    private final int effectiveCount;

    public CouponListAdapter(Context context, List<CouponInfo> couponList, View.OnClickListener clickListener,
                             int effectiveCount) {
        this.context = context;
        this.couponList = (List) couponList;
        this.clickListener = clickListener;
        this.effectiveCount = effectiveCount;
    }

    public CouponListAdapter(Context context, List<CouponCodeData> couponList) {
        // effectiveCount 0 is passed because product coupon rows never read it.
        this(context, (List) couponList, new ReceiveClickListener(context), 0);
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused, so each bind below sets its texts again for the new item.
        if (view == null) {
            view = View.inflate(context, R.layout.item_coupons, null);
        }
        if (couponList.get(position) instanceof CouponCodeData) {
            return bindProductCoupon(view, (CouponCodeData) couponList.get(position));
        }
        CouponInfo coupon = (CouponInfo) couponList.get(position);
        TextView discountText = view.findViewById(R.id.coupon_discount_tv);
        TextView freeDeliveryText = view.findViewById(R.id.coupon_free_delivery_tv);
        // Free delivery is the string "1"; when it is set, the free-delivery text shows in place
        // of the discount text.
        boolean freeDelivery = TextUtils.equals(coupon.getDeliveryFree(), "1");
        freeDeliveryText.setVisibility(freeDelivery ? View.VISIBLE : View.GONE);
        discountText.setVisibility(freeDelivery ? View.GONE : View.VISIBLE);
        // Rule type "2" reads discount as the fraction paid. A discount of 0.85 gives 100 - 85 =
        // 15, shown as "15%" in the word_off string. intValue() drops any fraction, so 0.855 gives
        // 85 and also shows 15%.
        if (TextUtils.equals(coupon.getRuleType(), "2") && coupon.getDiscount() != null) {
            discountText.setText(String.format(context.getString(R.string.word_off),
                    (100 - coupon.getDiscount().multiply(BigDecimal.valueOf(100)).intValue()) + "%"));
        } else {
            discountText.setText(CoinUtils.getPayIcon() + coupon.getAmount());
        }
        ((TextView) view.findViewById(R.id.coupon_des_tv)).setText(coupon.getCouponDes());
        ((TextView) view.findViewById(R.id.coupon_date_tv)).setText(
                CommonUtils.getCustomizedExploreTimeText(context, coupon.getBeginDate()) + " to "
                        + CommonUtils.getCustomizedExploreTimeText(context, coupon.getEndDate()));
        // With effectiveCount 2, rows 0 and 1 get the red background and every row from 2 on is
        // drawn invalid.
        view.findViewById(R.id.coupon_layout).setBackgroundResource(
                position < effectiveCount ? R.drawable.coupons_ordercheck_red : R.drawable.coupon_invalide);
        // The position tag lets the one shared click listener tell which coupon was tapped.
        view.setTag(position);
        view.setOnClickListener(clickListener);
        return view;
    }

    private View bindProductCoupon(View view, CouponCodeData coupon) {
        TextView discountText = view.findViewById(R.id.coupon_discount_tv);
        // Product coupons use the percent-off form whenever a discount is present, with no rule
        // type check.
        if (coupon.getDiscount() != null) {
            discountText.setText(String.format(context.getString(R.string.word_off),
                    (100 - coupon.getDiscount().multiply(BigDecimal.valueOf(100)).intValue()) + "%"));
        } else {
            discountText.setText(CoinUtils.getPayIcon() + coupon.getAmount());
        }
        ((TextView) view.findViewById(R.id.coupon_des_tv)).setText(coupon.getBatchName());
        ((TextView) view.findViewById(R.id.coupon_date_tv)).setText(coupon.getBeginDate() + " to " + coupon.getEndDate());
        // ReceiveClickListener casts this tag to CouponCodeData, so the tag must stay the coupon
        // object.
        view.setTag(coupon);
        view.setOnClickListener(clickListener);
        return view;
    }

    /** The product page's tap: receive the tapped coupon for the page the list belongs to. */
    static final class ReceiveClickListener implements View.OnClickListener {
        private final Context page;

        ReceiveClickListener(Context page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            CouponCodeData coupon = (CouponCodeData) v.getTag();
            AddCouponEvent event = new AddCouponEvent();
            // The page's hash code goes on the event so that it names the page this list belongs
            // to.
            event.setActivityHashcode(page.hashCode());
            event.setActivityCode(coupon.getActivityCode());
            event.setBatchCode(coupon.getBatchCode());
            EventBus.getDefault().post(event);
        }
    }
}
