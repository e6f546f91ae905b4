package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.Photo;

import java.util.List;

/**
 * Keeps List<Photo> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class PhotoListType extends TypeToken<List<Photo>> {
}
