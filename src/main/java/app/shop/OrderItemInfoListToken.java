package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderItemInfo;

import java.util.List;

/**
 * Keeps List<OrderItemInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class OrderItemInfoListToken extends TypeToken<List<OrderItemInfo>> {
}
