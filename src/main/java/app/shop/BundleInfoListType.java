/*
 * Captures List<BundleInfo> as a runtime type for Gson deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.BundleInfo;

import java.util.List;

public final class BundleInfoListType extends TypeToken<List<BundleInfo>> {
}
