package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.GiftInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps LinkedHashMap<String, GiftInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class GiftInfoMapType extends TypeToken<LinkedHashMap<String, GiftInfo>> {
}
