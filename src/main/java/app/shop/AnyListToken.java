/*
 * Captures List<?> as a Gson TypeToken so the generic type survives erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AnyListToken extends TypeToken<List<?>> {
}
