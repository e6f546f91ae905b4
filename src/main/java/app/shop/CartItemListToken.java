/*
 * Gson type token for List<CartItem>, keeping the element type for deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.CartItem;

import java.util.List;

public final class CartItemListToken extends TypeToken<List<CartItem>> {}
