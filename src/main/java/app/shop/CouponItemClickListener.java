/*
 * Handles taps on coupon list rows. The row's position is stored as the view's Integer tag and
 * picks a coupon from the activity's shared coupons list; a usable coupon ends the activity with
 * its code as the result.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.android.vmalldata.constant.OrderConstants;


final class CouponItemClickListener implements View.OnClickListener
{
    final DiscountCouponActivity activity;
    
    CouponItemClickListener(DiscountCouponActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        int position = ((Integer)v.getTag()).intValue();
        AppLog.companion.debug("DiscountCouPonActivity", "优惠券按钮有点击返回为空: ==position" + position);
        // Only the first effectiveCouponCount entries are usable coupons
        if (position < activity.effectiveCouponCount)
        {
            Intent intent = new Intent();
            // Returns the code under the same extra key and result code that the apply-by-code
            // path uses after a successful check.
            intent.putExtra("selectcouponCode", activity.coupons.get(position).getCouponCode());
            activity.setResult(OrderConstants.RESULT_SELECT_COUPON, intent);
            activity.finish();
        }
        else
        {
            AppLog.companion.debug("DiscountCouPonActivity", "点击不可用的优惠券: ==position" + position);
        }
    }
}
