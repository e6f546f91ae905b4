/*
 * Captures List<CommentProduct> as a Gson TypeToken, so Gson sees the full generic list type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.reviews.entities.CommentProduct;

import java.util.List;

public final class CommentProductListType extends TypeToken<List<CommentProduct>> {
}
