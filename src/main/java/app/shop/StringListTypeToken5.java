/*
 * Captures the generic type List<String> so Gson can deserialise string lists.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken5 extends TypeToken<List<String>> {
}
