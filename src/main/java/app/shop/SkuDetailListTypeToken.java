/*
 * Gson type token that keeps the element type of List<SkuDetailDispInfo> for deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.SkuDetailDispInfo;

import java.util.List;

public final class SkuDetailListTypeToken extends TypeToken<List<SkuDetailDispInfo>> {
}
