/*
 * Gson type token carrying the generic type List of OrderProduct.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderProduct;

import java.util.List;

public final class OrderProductListType extends TypeToken<List<OrderProduct>> {
}
