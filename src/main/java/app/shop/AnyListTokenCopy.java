/*
 * Captures the generic type List<?> as a Gson TypeToken for runtime lookups.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AnyListTokenCopy extends TypeToken<List<?>> {
}
