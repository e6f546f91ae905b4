package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.RegionsInfo;

import java.util.List;

/**
 * Keeps List<RegionsInfo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class RegionsInfoListToken extends TypeToken<List<RegionsInfo>> {
}
