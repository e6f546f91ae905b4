package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.Site;

import java.util.List;

/**
 * Keeps List<Site> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class SiteListToken extends TypeToken<List<Site>> {
}
