/*
 * Captures the generic type List<ImagesEntity> so Gson can deserialize image arrays.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.reviews.entities.ImagesEntity;

import java.util.List;

public final class ImagesListTypeToken extends TypeToken<List<ImagesEntity>> {

}
