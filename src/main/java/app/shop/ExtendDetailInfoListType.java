/*
 * Gson type token that captures List<ExtendDetailInfo> for deserializing JSON arrays.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.ExtendDetailInfo;

import java.util.List;

public final class ExtendDetailInfoListType extends TypeToken<List<ExtendDetailInfo>> {
}
