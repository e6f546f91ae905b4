/*
 * Gives Gson the full List<CartRecProduct> type for deserializing JSON arrays.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.cart.entities.CartRecProduct;

import java.util.List;

public final class CartRecProductListToken extends TypeToken<List<CartRecProduct>> {
}
