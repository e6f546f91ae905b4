package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.SkuInfo;

import java.util.List;

/**
 * Keeps the List<SkuInfo> element type at runtime for Gson deserialization.
 */
public final class SkuInfoListType extends TypeToken<List<SkuInfo>> {
}
