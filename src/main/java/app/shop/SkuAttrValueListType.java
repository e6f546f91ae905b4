/*
 * Captures List<SkuAttrValue> as a runtime type for Gson deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.SkuAttrValue;

import java.util.List;

public final class SkuAttrValueListType extends TypeToken<List<SkuAttrValue>> {
}
