/*
 * Gson type token capturing List<OrderProduct> for deserializing JSON arrays of order products.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderProduct;

import java.util.List;

public final class OrderProductListToken extends TypeToken<List<OrderProduct>> {
}
