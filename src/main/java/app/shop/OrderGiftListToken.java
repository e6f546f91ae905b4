/*
 * Captures the generic type List<OrderGift> so Gson can deserialize JSON arrays into it.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderGift;

import java.util.List;

public final class OrderGiftListToken extends TypeToken<List<OrderGift>> {
}
