package app.shop;

import com.google.gson.reflect.TypeToken;
import com.android.vmalldata.bean.CouponCodeData;

import java.util.List;

/**
 * Keeps List<CouponCodeData> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class CouponCodeDataListType extends TypeToken<List<CouponCodeData>> {
}
