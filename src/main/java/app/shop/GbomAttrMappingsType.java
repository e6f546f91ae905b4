package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.SimpleGbomAttr;

import java.util.List;
import java.util.Map;

/**
 * Keeps Map<String, List<SimpleGbomAttr>> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class GbomAttrMappingsType extends TypeToken<Map<String, List<SimpleGbomAttr>>> {
}
