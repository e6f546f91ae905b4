package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderOperateLog;

import java.util.List;

/**
 * Keeps List<OrderOperateLog> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class OrderOperateLogListType extends TypeToken<List<OrderOperateLog>> {
}
