/*
 * Captures List<ProductRecord> as a runtime Type, so Gson can build list adapters.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProductRecordListType extends TypeToken<List<ProductRecord>> {
}
