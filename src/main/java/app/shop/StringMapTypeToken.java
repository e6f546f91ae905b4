package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Carries HashMap<String, String> to Gson, since erasure drops the type arguments.
 */
public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
