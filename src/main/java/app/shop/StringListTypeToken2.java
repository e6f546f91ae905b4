package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries List<String> to Gson, since erasure drops the type argument.
 */
public final class StringListTypeToken2 extends TypeToken<List<String>> {
}
