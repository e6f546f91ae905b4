package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.RelatedProductNew;

import java.util.List;

/**
 * Keeps List<RelatedProductNew> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class RelatedProductNewListType extends TypeToken<List<RelatedProductNew>> {
}
