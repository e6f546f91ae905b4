/*
 * Gson TypeToken capturing List<String> so the element type survives erasure.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListToken3 extends TypeToken<List<String>> {
}
