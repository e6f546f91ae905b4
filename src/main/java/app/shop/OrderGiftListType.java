package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderGift;

import java.util.List;

/**
 * OrderGift List Type .
 *
 */

public final class OrderGiftListType extends TypeToken<List<OrderGift>> {
}
