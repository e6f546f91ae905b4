package app.shop;

/**
 * The checkout page's side of the coupon selector (CouponSelector.couponPopup): a coupon chosen or
 * dropped in the popup, and the popup shown or dismissed (the page dims behind it).
 */
public interface CouponPopup {
    void onCouponStateChanged(boolean noCoupon);

    void onPopupShown();

    void onPopupDismissed();
}
