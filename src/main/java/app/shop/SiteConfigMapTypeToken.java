/*
 * A Gson type token that captures Map<String, String> for generic deserialization.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class SiteConfigMapTypeToken extends TypeToken<Map<String, String>> {}
