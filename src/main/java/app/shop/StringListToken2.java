package app.shop;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken subclass keeps List<String> past erasure for Gson deserialization.
 */
public final class StringListToken2
extends TypeToken<List<String>> {}
