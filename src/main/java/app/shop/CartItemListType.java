/*
 * Gson type token for List<CartItemInfo>, so array elements deserialize as CartItemInfo.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.cart.entities.CartItemInfo;

import java.util.List;

public final class CartItemListType extends TypeToken<List<CartItemInfo>> {
}
