package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.CreateOrderInfo;

import java.util.List;

/**
 * 确认订单列表类型
 */
public final class ConfirmVOListToken extends TypeToken<List<CreateOrderInfo.ConfirmVOListsBean>> {
}
