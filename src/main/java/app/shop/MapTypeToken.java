/*
 * Gson type token that captures Map<String, Object> for deserializing generic JSON.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<String, Object>> {
}
