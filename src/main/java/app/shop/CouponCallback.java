/*
 * Receives the AddCouponResp once a coupon has been added.
 */
package app.shop;

import com.android.vmalldata.bean.AddCouponResp;

public interface CouponCallback {
    void onCouponAdded(AddCouponResp coupon);
}
