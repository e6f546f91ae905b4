/*
 * Gson type token for the wildcard list type List<?>, kept at runtime.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AnyListToken2
extends TypeToken<List<?>> {}
