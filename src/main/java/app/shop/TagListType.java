package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.reviews.entities.Tag;

import java.util.List;

/**
 * Keeps List<Tag> as a runtime Type for Gson, which erasure would otherwise lose.
 */
public final class TagListType extends TypeToken<List<Tag>> {
}
