/*
 * Captures the generic type List<String> so Gson can deserialize JSON string arrays.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FitSiteListTypeToken  extends TypeToken<List<String>> {
}
