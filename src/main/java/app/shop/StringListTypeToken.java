/*
 * Subclassing TypeToken keeps the List<String> type argument available to Gson at runtime.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}
