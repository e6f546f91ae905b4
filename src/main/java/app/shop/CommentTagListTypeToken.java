/*
 * Gson type token that captures the generic type List<String> for runtime use.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CommentTagListTypeToken extends TypeToken<List<String>> {
}
