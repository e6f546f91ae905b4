package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.reviews.entities.Product;

import java.util.List;

/**
 * Keeps List<Product> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class AddCommentProductListTypeToken extends TypeToken<List<Product>> {
}
