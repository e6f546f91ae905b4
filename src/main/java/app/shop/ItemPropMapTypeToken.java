package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * This has the same Map<String, String> type as SiteConfigMapTypeToken, for Gson.
 */
public final class ItemPropMapTypeToken extends TypeToken<Map<String, String>> {}
