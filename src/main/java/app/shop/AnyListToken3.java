/*
 * Gson TypeToken capturing List<?> so the generic type survives erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AnyListToken3 extends TypeToken<List<?>> {
}
