/*
 * Captures List<CouponPrdInfo> as a Gson TypeToken so its generic type survives erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.personalCenter.entities.CouponPrdInfo;

import java.util.List;

public final class CouponPrdListToken extends TypeToken<List<CouponPrdInfo>> {
}
