/*
 * Captures the generic type List<GbomAttr> so that Gson can deserialize JSON arrays into that list
 * type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.GbomAttr;

import java.util.List;

public final class CartSkuAttrValueListToken extends TypeToken<List<GbomAttr>> {
}
