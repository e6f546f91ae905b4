/*
 * Gson type token that keeps the generic List<TcsExtendInfo> type available for deserialising a
 * JSON array.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.personalCenter.entities.TcsExtendInfo;

import java.util.List;

public final class TcsExtendInfoListToken extends TypeToken<List<TcsExtendInfo>> {
}
