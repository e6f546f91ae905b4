package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.reviews.entities.CommentProduct;

import java.util.List;

/**
 * Gson类型：List<CommentProduct>
 */
public final class UncommentedProductListType extends TypeToken<List<CommentProduct>> {
}
