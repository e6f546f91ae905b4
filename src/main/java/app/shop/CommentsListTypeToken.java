/*
 * Carries the generic type list of CommentsEntity so Gson can deserialize JSON arrays into it.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.CommentsEntity;

import java.util.List;

public final class CommentsListTypeToken extends TypeToken<List<CommentsEntity>> {
}
