/*
 * Binds a list of coupons into RecyclerView rows and tracks one selected row. The selection moves
 * through two fields. updateCoupons sets selectedCode and clears selectedPosition,
 * onBindViewHolder turns a code match into a position, and a tap toggles the position and rebinds
 * every row with notifyDataSetChanged. Selections made during binding and each tap are reported to
 * selectListener, so the owner must set it before the first bind, because it is called without a
 * null check. discountType, also set by updateCoupons, chooses between active colors and drawables
 * (0) and greyed styling with the invalid background (any other value).
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.CouponInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CouponAdapter extends RecyclerView.Adapter {
    /**
     * Overwritten from the bound coupon on every bind; a parse error leaves the value from an
     * earlier row.
     */
    private Date beginDate;
    /**
     * Code still waiting to be matched against a bound row; the empty string means nothing is
     * pending.
     */
    private String selectedCode = "";
    /**
     * Row of the current selection, or -1 for none. It starts at 0, so row 0 binds as selected
     * until updateCoupons is called.
     */
    int selectedPosition;
    private Context context;
    private Date endDate;
    /**
     * Assigned by the owner after construction; both binding and the tap handler call it directly.
     */
    CouponSelectListener selectListener = null;
    /**
     * 0 binds rows with active colors and drawables; any other value binds greyed text and the
     * invalid background.
     */
    private int discountType = 0;
    /**
     * Replaced in the constructor by the caller's list, which is held as is, so updateCoupons
     * clears and refills that same list object.
     */
    private List<CouponInfo> coupons = new ArrayList();


    CouponAdapter(Context context2, List<CouponInfo> list) {
        this.context = context2;
        this.coupons = list;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as no rows.
        return this.coupons != null ? this.coupons.size() : 0;
    }

    /**
     * The selection is cleared. With a coupon, the row with that code becomes the selection when
     * it binds.
     */
    public final void updateCoupons(List<CouponInfo> newCoupons, int type, CouponInfo couponInfo) {
        // type becomes discountType and restyles every row on the next bind.
        this.discountType = type;
        // Both branches clear the current position, so afterwards only a pending code match or a
        // tap can select a row.
        if (couponInfo != null) {
            this.selectedCode = couponInfo.getCouponCode();
            this.selectedPosition = -1;
        } else {
            this.selectedCode = "";
            this.selectedPosition = -1;
        }
        // If newCoupons is the same object as coupons, clear() empties both and the adapter ends up
        // empty.
        this.coupons.clear();
        this.coupons.addAll(newCoupons);
        // The full rebind is what turns selectedCode into a position, when the matching row binds.
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_ordercheck_coupon_list, viewGroup, false);
        return new CouponViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CouponViewHolder couponViewHolder = (CouponViewHolder) viewHolder;
        // Every bind of the selected row reports true again, so the listener can hear the same
        // position many times, for example each time the row scrolls back into view.
        if (this.selectedPosition == position) {
            this.selectListener.onSelectionChanged(true, position);
            couponViewHolder.selectIcon.setImageResource(R.drawable.ordercheck_coupon_checkbox_true);
            AppLog.Companion.debug("OrderCheckoutCouponListAdapater", "selectPosition ====" + this.selectedPosition);
            AppLog.Companion.debug("OrderCheckoutCouponListAdapater", "position ====" + position);
        } else {
            // Holders are recycled, so the unchecked icon has to be set again, or a reused holder
            // would keep the previous row's check.
            couponViewHolder.selectIcon.setImageResource(R.drawable.ordercheck_coupon_checkbox_false);
            AppLog.Companion.debug("OrderCheckoutCouponListAdapater", "selectPositionnot ====" + this.selectedPosition);
            AppLog.Companion.debug("OrderCheckoutCouponListAdapater", "positionot ====" + position);
        }
        // The coupon and its code must be non-null here, because this runs before the range and
        // null checks below. A match marks this row selected, reports it and consumes selectedCode.
        if (this.coupons.get(position).getCouponCode().equals(this.selectedCode)) {
            this.selectListener.onSelectionChanged(true, position);
            couponViewHolder.selectIcon.setImageResource(R.drawable.ordercheck_coupon_checkbox_true);
            this.selectedCode = "";
            this.selectedPosition = position;
        }
        // The text, dates, styling and click handler below are applied only for an in-range,
        // non-null coupon.
        if (BaseUtils.checkListPositionExistence(this.coupons, position)) {
            CouponInfo couponInfo = this.coupons.get(position);
            if (couponInfo != null) {
                couponViewHolder.descriptionText.setText(couponInfo.getCouponDes());
                if (this.discountType == 0) {
                    couponViewHolder.descriptionText.setTextColor(this.context.getResources().getColor(com.jallevio.login.R.color.black_sixty));
                } else {
                    couponViewHolder.descriptionText.setTextColor(this.context.getResources().getColor(com.jallevio.login.R.color.share_card_text_top));
                }
                // Only strings in year-month-day form parse. Any other form throws ParseException,
                // which is logged, and if the begin date fails, the end date is not parsed either.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    this.beginDate = simpleDateFormat.parse(couponInfo.getBeginDate());
                    this.endDate = simpleDateFormat.parse(couponInfo.getEndDate());
                } catch (ParseException unused) {
                    AppLog.getInstance().error("BaseContent", "BaseContent ParseException");
                }
                TextView textView = couponViewHolder.dateText;
                // The label joins the raw begin and end strings, each formatted by CommonUtils,
                // with " to "; the parsed Date fields play no part in it.
                StringBuilder sb = new StringBuilder();
                sb.append(String.format(CommonUtils.getCustomizedExploreTimeText(this.context, couponInfo.getBeginDate())));
                sb.append(" to ");
                sb.append(String.format(CommonUtils.getCustomizedExploreTimeText(this.context, couponInfo.getEndDate())));
                textView.setText(sb.toString());
                // With a null delivery-free flag none of the styling below runs, and the holder
                // keeps the background, visibility and colors it had for the row it last showed.
                if (couponInfo.getDeliveryFree() != null) {
                    // A "1" flag takes precedence over the rule type: the free-delivery label is
                    // shown and the amount is hidden, whatever getRuleType returns.
                    if (TextUtils.equals(couponInfo.getDeliveryFree(), "1")) {
                        couponViewHolder.freeDeliveryText.setVisibility(View.VISIBLE);
                        couponViewHolder.discountText.setVisibility(View.GONE);
                        if (this.discountType == 0) {
                            couponViewHolder.couponLayout.setBackground(this.context.getResources().getDrawable(R.drawable.coupons_ordercheck_free_delivery));
                            couponViewHolder.selectIcon.setVisibility(View.VISIBLE);
                            couponViewHolder.freeDeliveryText.setTextColor(this.context.getResources().getColor(R.color.coupon_color1));
                        } else {
                            couponViewHolder.couponLayout.setBackground(this.context.getResources().getDrawable(R.drawable.coupon_invalide));
                            couponViewHolder.selectIcon.setVisibility(View.GONE);
                            couponViewHolder.freeDeliveryText.setTextColor(this.context.getResources().getColor(com.jallevio.login.R.color.share_card_text_top));
                        }
                    } else if (TextUtils.equals(couponInfo.getRuleType(), "1")) {
                        // Rule type "1" shows a fixed amount after the currency symbol from
                        // CoinUtils.getPayIcon.
                        couponViewHolder.freeDeliveryText.setVisibility(View.GONE);
                        couponViewHolder.discountText.setVisibility(View.VISIBLE);
                        CustomFontTextView customFontTextView = couponViewHolder.discountText;
                        customFontTextView.setText(CoinUtils.getPayIcon() + couponInfo.getAmount());
                        if (this.discountType == 0) {
                            couponViewHolder.couponLayout.setBackground(this.context.getResources().getDrawable(R.drawable.coupons_ordercheck_red));
                            couponViewHolder.discountText.setTextColor(this.context.getResources().getColor(com.jallevio.login.R.color.huawei_red));
                            couponViewHolder.selectIcon.setVisibility(View.VISIBLE);
                        } else {
                            couponViewHolder.couponLayout.setBackground(this.context.getResources().getDrawable(R.drawable.coupon_invalide));
                            couponViewHolder.discountText.setTextColor(this.context.getResources().getColor(com.jallevio.login.R.color.share_card_text_top));
                            couponViewHolder.selectIcon.setVisibility(View.GONE);
                        }
                    } else if (TextUtils.equals(couponInfo.getRuleType(), "2")) {
                        // Rule type "2" shows a percentage; a rule type other than "1" or "2"
                        // changes none of the views.
                        couponViewHolder.freeDeliveryText.setVisibility(View.GONE);
                        couponViewHolder.discountText.setVisibility(View.VISIBLE);
                        // The percentage is 100 minus the discount times 100, truncated by
                        // intValue. A discount of 0.85 gives 100 - 85 = 15, shown as 15% in the
                        // word_off template, and 0.855 gives 85.5, truncated to 85, so also 15%.
                        String format = String.format(this.context.getResources().getString(R.string.word_off), new StringBuilder().append(100 - couponInfo.getDiscount().multiply(BigDecimal.valueOf(100)).intValue()).append("%").toString());
                        couponViewHolder.discountText.setText(format);
                        if (this.discountType == 0) {
                            couponViewHolder.couponLayout.setBackground(this.context.getResources().getDrawable(R.drawable.coupons_ordercheck_red));
                            couponViewHolder.selectIcon.setVisibility(View.VISIBLE);
                            couponViewHolder.discountText.setTextColor(this.context.getResources().getColor(com.jallevio.login.R.color.huawei_red));
                        } else {
                            couponViewHolder.couponLayout.setBackground(this.context.getResources().getDrawable(R.drawable.coupon_invalide));
                            couponViewHolder.selectIcon.setVisibility(View.GONE);
                            couponViewHolder.discountText.setTextColor(this.context.getResources().getColor(com.jallevio.login.R.color.share_card_text_top));
                        }
                    }
                }
                // The handler keeps this bind's position; the notifyDataSetChanged after each tap
                // rebinds every row and installs fresh handlers.
                final int boundPosition = position;
                // Tapping a coupon toggles its selection.
                couponViewHolder.couponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // A tap on the selected row deselects it and reports false. A tap on any
                        // other row reports true and moves the selection, and the rebind then
                        // clears the old row's icon.
                        if (selectedPosition == boundPosition) {
                            couponViewHolder.selectIcon.setImageResource(R.drawable.ordercheck_coupon_checkbox_false);
                            selectListener.onSelectionChanged(false, boundPosition);
                            selectedPosition = -1;
                        } else {
                            couponViewHolder.selectIcon.setImageResource(R.drawable.ordercheck_coupon_checkbox_true);
                            selectListener.onSelectionChanged(true, boundPosition);
                            selectedPosition = boundPosition;
                        }
                        CouponAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Receives true with the row position when a row is selected, and false when the selected row
     * is tapped again.
     */
    public interface CouponSelectListener {
        void onSelectionChanged(boolean selected, int position);
    }

    /**
     * Looks up the row's child views once, so each bind only updates them.
     */
    public final class CouponViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView discountText;
        TextView dateText;
        RelativeLayout couponLayout;
        CustomFontTextView freeDeliveryText;
        CustomFontTextView descriptionText;
        TextView useButton;
        ImageView selectIcon;

        public CouponViewHolder(View view) {
            super(view);
            this.discountText = view.findViewById(R.id.coupon_discount_tv);
            this.selectIcon = view.findViewById(R.id.order_coupon_select);
            this.dateText = view.findViewById(R.id.coupon_date_tv);
            this.couponLayout = view.findViewById(R.id.coupon_layout);
            this.freeDeliveryText = view.findViewById(R.id.coupon_free_delivery_tv);
            this.descriptionText = view.findViewById(R.id.coupon_des_layout);
            this.useButton = view.findViewById(R.id.coupo_use);
        }
    }
}
