/*
 * Holds the runtime type List<OrderItemReqArgg> for Gson list deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;

import java.util.List;

public final class OrderItemReqListToken
extends TypeToken<List<OrderItemReqArgg>> {}
