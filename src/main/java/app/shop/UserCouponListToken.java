/*
 * Gson type token that keeps the generic List<CouponInfo> type available for deserialising a JSON
 * array.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.CouponInfo;

import java.util.List;

public final class UserCouponListToken extends TypeToken<List<CouponInfo>> {
}
