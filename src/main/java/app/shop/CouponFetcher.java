/*
 * Requests a coupon by app key and promotion code, reporting through CouponCallback.
 */
package app.shop;

import android.content.Context;

public interface CouponFetcher {
    void fetchCoupon(Context context, String appKey, String promotionCode, CouponCallback callback);
}
