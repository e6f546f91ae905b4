package app.shop;

import android.content.Context;

/**
 * The engine's CouponFetcher: claims a coupon card's coupon (its activity and batch codes) on the
 * server; the card hears the reply as the CouponCallback. Each claim runs on a thread of its own,
 * not HttpClient's pool.
 */
public final class AnalyticsServiceImpl implements CouponFetcher {

    private static final AnalyticsServiceImpl INSTANCE = new AnalyticsServiceImpl();

    private AnalyticsServiceImpl() {
    }

    public static AnalyticsServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void fetchCoupon(Context context, String appKey, String promotionCode, CouponCallback callback) {
        new Thread(new ReceiveCouponTask(context, appKey, promotionCode, callback)).start();
    }
}
