/*
 * Captures List<ProductItem> as a runtime Type, so Gson can build list adapters.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProductItemListType extends TypeToken<List<ProductItem>> {
}
