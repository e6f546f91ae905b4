/*
 * Gson type token that carries the generic type List<Comment> for deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.reviews.entities.Comment;

import java.util.List;

public final class CommentListType extends TypeToken<List<Comment>> {
}
