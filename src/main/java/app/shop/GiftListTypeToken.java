/*
 * Captures the generic type List<GiftReqArg> so Gson can deserialize a JSON array into that list
 * type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.order.GiftReqArg;

import java.util.List;

public final class GiftListTypeToken extends TypeToken<List<GiftReqArg>> {
}
