package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderLogisticsLog;

import java.util.List;

/**
 * Gson类型：List<OrderLogisticsLog>
 */
public final class OrderLogisticsLogListType extends TypeToken<List<OrderLogisticsLog>> {
}
