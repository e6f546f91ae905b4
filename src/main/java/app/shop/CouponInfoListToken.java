/*
 * Carries the generic type List of CouponInfo for Gson through getType().
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.CouponInfo;

import java.util.List;

public final class CouponInfoListToken extends TypeToken<List<CouponInfo>> {
}
