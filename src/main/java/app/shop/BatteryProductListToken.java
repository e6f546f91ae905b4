/*
 * Gson TypeToken that keeps List<TcsExtendInfo> at runtime for deserializing JSON arrays.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.personalCenter.entities.TcsExtendInfo;

import java.util.List;

public final class BatteryProductListToken extends TypeToken<List<TcsExtendInfo>> {
}
