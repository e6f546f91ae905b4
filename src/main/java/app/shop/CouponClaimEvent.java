package app.shop;

/**
 * Posted by a coupon card when a coupon is claimed; the "me" tab refreshes its counts on it.
 */
public final class CouponClaimEvent {
}
