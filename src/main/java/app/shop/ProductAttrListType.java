package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.reviews.entities.ProductAttr;

import java.util.List;

/**
 * Keeps List<ProductAttr> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class ProductAttrListType extends TypeToken<List<ProductAttr>> {
}
