/*
 * Carries the generic type list of String so Gson can rebuild it from JSON despite type erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CombSkuSalePortalListTypeToken extends TypeToken<List<String>> {
}
