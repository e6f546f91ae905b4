package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.CouponArg;

import java.util.List;

/**
 * Gson type token that keeps List<CouponArg> at runtime.
 */
public final class CouponListAdapterFactory extends TypeToken<List<CouponArg>> {
}
