/*
 * Captures the generic type List<OrderItemReqArgg> as a Gson TypeToken subclass for list
 * serialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;

import java.util.List;

public final class OrderItemListToken extends TypeToken<List<OrderItemReqArgg>> {
}
