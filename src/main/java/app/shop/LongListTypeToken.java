/*
 * Captures the generic type List<Long> so Gson can deserialize JSON number arrays.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LongListTypeToken extends TypeToken<List<Long>> {
}
