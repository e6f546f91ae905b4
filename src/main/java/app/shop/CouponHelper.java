package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.vmalldata.bean.CouponCodeData;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.SingleLineLabelLayout;
import com.dorbebex.global.product.entities.QueryCouponBySbomResp;
import com.dorbebex.global.product.entities.RefreshCouponListEvent;
import com.dorbebex.global.product.entities.ShowCouponPopupWindowEvent;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The product page's coupon row: one label per coupon of the SKU (the row shows one and counts the
 * rest in its footer), and the page's coupon list gets them too; a tap asks the page to open its
 * coupon list.
 */
public final class CouponHelper implements Performable {
    Context context;
    View rootView;
    SingleLineLabelLayout labelLayout;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowCouponPopupWindowEvent event = new ShowCouponPopupWindowEvent();
            event.setActivityHashcode(context.hashCode());
            EventBus.getDefault().post(event);
        }
    };

    CouponHelper(Context context) {
        this.context = context;
    }

    /** Shows the SKU's coupons as labels and hands them to the page's list; with none the row is hidden. */
    public void bindCoupon(QueryCouponBySbomResp resp) {
        if (rootView == null || labelLayout == null) {
            return;
        }
        List<CouponCodeData> coupons = resp == null ? null : resp.getCouponCodeData();
        RefreshCouponListEvent refresh = new RefreshCouponListEvent();
        refresh.setActivityHashcode(context.hashCode());
        refresh.setList(coupons);
        EventBus.getDefault().post(refresh);
        labelLayout.removeAllViews();
        if (BaseUtils.isListEmpty(coupons)) {
            rootView.setVisibility(View.GONE);
            return;
        }
        for (CouponCodeData coupon : coupons) {
            TextView label = (TextView) LayoutInflater.from(context).inflate(R.layout.prd_package_button_item, labelLayout, false);
            label.setText(coupon.getBatchName());
            labelLayout.addView(label);
        }
        labelLayout.setTotalNum(coupons.size());
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void perform() {
        if (labelLayout != null) {
            labelLayout.setOnClickListener(null);
        }
        clickListener = null;
    }

    /** Shows in the footer how many coupons the row could not show ("+2"), or hides the count. */
    static final class ShowNumListener implements SingleLineLabelLayout.OnShowNumListener {
        private final CouponHelper helper;
        private final TextView numText;
        private final TextView couponsText;

        ShowNumListener(CouponHelper helper, TextView numText, TextView couponsText) {
            this.helper = helper;
            this.numText = numText;
            this.couponsText = couponsText;
        }

        @Override
        public void onHiddenNumChanged(int num) {
            numText.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            numText.setText("+" + num);
            couponsText.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
