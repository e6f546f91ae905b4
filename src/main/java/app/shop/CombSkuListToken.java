/*
 * Captures List<CombSkuInfo> as a Gson TypeToken so Gson can deserialize JSON arrays into that
 * element type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.CombSkuInfo;

import java.util.List;

public final class CombSkuListToken extends TypeToken<List<CombSkuInfo>> {
    public CombSkuListToken() {
    }
}
