/*
 * Gson type token for List<String>, keeping the element type for deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListToken extends TypeToken<List<String>> {}
