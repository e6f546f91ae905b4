/*
 * Captures the generic type List<RmaProduct> so Gson can deserialize JSON arrays into it.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.rma.entities.RmaProduct;

import java.util.List;

public final class RmaSubProductListToken extends TypeToken<List<RmaProduct>> {
}
