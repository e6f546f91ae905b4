/*
 * Subclass that captures the generic type List<GbomAttr> so Gson can deserialize such lists.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.entities.GbomAttr;

import java.util.List;

public final class GbomAttrListToken extends TypeToken<List<GbomAttr>> {
    public GbomAttrListToken() {
    }
}
