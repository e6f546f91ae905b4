package app.shop;

import com.google.gson.reflect.TypeToken;
import com.android.vmalldata.bean.report.GAProduct;

import java.util.List;

/**
 * Keeps List<GAProduct> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class GAProductListType extends TypeToken<List<GAProduct>> {
}
