/*
 * Gson type token carrying the same List<OrderProduct> type as OrderProductListToken.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.OrderProduct;

import java.util.List;

public final class OrderProductListTokenCopy extends TypeToken<List<OrderProduct>> {
}
