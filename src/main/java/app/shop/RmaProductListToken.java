/*
 * Gson TypeToken capturing List<RmaProduct> so the element type survives erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.rma.entities.RmaProduct;

import java.util.List;

public final class RmaProductListToken extends TypeToken<List<RmaProduct>> {
}
