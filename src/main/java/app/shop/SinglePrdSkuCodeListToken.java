/*
 * Gson type token keeping List<String> as the target type at runtime.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SinglePrdSkuCodeListToken
extends TypeToken<List<String>> {}
