/*
 * Every public method has the same body, so the names are interchangeable and the result depends
 * only on the Gson instance and the declared type. The value argument is never read, so a written
 * value whose runtime class differs from the declared type still gets the declared type's adapter.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The adapter lookup of the generated read/write code: each method takes the Gson in use, the
 * declared type (a Class, a Type or a TypeToken) and the value about to be written, and returns the
 * adapter that Gson gives for the declared type. The generated code calls it by many names.
 */
public final class GsonAdapterHelper {
    /**
     * Only the static methods are used; the class is never instantiated.
     */
    private GsonAdapterHelper() {
    }

    /**
     * Returns a raw TypeAdapter, so callers cast it to the type they write; Gson caches adapters
     * itself, so looking up the same type again is cheap.
     */
    private static TypeAdapter lookup(Gson gson, Object type) {
        // A TypeToken is used as is, which keeps its generic arguments: passing new
        // GiftInfoMapType() yields the adapter for LinkedHashMap<String, GiftInfo>, not for a raw
        // map.
        if (type instanceof TypeToken) {
            return gson.getAdapter((TypeToken<?>) type);
        }
        // Everything else must be a Type; a Class such as GiftInfo.class is one, while any other
        // object fails this cast with ClassCastException.
        return gson.getAdapter(TypeToken.get((Type) type));
    }

    /**
     * The first of the aliases; the declared type alone picks the adapter.
     */
    public static TypeAdapter adapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter adapterFor(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter adapterForClass(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter adapterForToken(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter adapterForType(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter adapterOf(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter adapterOfType(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter classAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter classAdapterOf(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter createAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    /**
     * No list handling is added here: a list adapter comes only from passing a list type, such as
     * new GAProductListType().
     */
    public static TypeAdapter createListAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter createValueAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter getAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter getAdapterFor(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter getAdapterForClass(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter getAdapterForType(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter getClassAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter getListAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter getTypeAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter getTypeTokenAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter listAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter listAdapterFor(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    /**
     * As with the other aliases, map handling depends on passing a map type such as new
     * GbomAttrMappingsType().
     */
    public static TypeAdapter mapAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    /**
     * A primitive Class such as int.class is also a Type and passes the cast in lookup.
     */
    public static TypeAdapter primitiveAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter tokenAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter typeAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter typeAdapterFor(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter typeAdapterForList(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    public static TypeAdapter typeAdapterOf(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }

    /**
     * The last alias, identical to the rest; a new name needs only this one-line body calling
     * lookup.
     */
    public static TypeAdapter typedAdapter(Gson gson, Object type, Object value) {
        return lookup(gson, type);
    }
}
