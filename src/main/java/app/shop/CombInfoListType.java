/*
 * Captures List<CombInfo> as a runtime type so Gson can deserialize generic lists.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.CombInfo;

import java.util.List;

public final class CombInfoListType extends TypeToken<List<CombInfo>>
{
}
