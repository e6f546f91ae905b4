/*
 * Gson type token for List<HotWord>, used to parse JSON arrays into that list.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.search.entities.HotWord;

import java.util.List;

public final class HotWordListType extends TypeToken<List<HotWord>> {
}
