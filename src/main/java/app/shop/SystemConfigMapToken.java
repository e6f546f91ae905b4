/*
 * Gson type token that keeps the type Map<String, SystemConfigInfo> for deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.common.entities.SystemConfigInfo;

import java.util.Map;

public final class SystemConfigMapToken extends TypeToken<Map<String, SystemConfigInfo>> {
}
