/*
 * Gson TypeToken capturing List<HotTags> so the element type survives erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.HotTags;

import java.util.List;

public final class HotTagsListToken extends TypeToken<List<HotTags>> {
}
