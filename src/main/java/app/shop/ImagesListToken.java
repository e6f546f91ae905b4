/*
 * Gson TypeToken capturing List<ImagesEntity> so the element type survives erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.reviews.entities.ImagesEntity;

import java.util.List;

public final class ImagesListToken extends TypeToken<List<ImagesEntity>> {
}
