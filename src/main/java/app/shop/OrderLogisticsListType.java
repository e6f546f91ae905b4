package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderLogistics;

import java.util.List;

/**
 * Keeps List<OrderLogistics> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class OrderLogisticsListType extends TypeToken<List<OrderLogistics>> {
}
