/*
 * Gson type token capturing List<OrderBundle> for deserializing generic JSON lists.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderBundle;

import java.util.List;

public final class OrderBundleListToken extends TypeToken<List<OrderBundle>> {
}
