/*
 * Gson TypeAdapter for the product Package entity, which is fully qualified to avoid confusion
 * with java.lang.Package. It delegates to the entity's writeJson and readJson, passing the Gson
 * instance and writeOptions or typeMap. A JSON null maps to a Java null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PackageAdapter extends TypeAdapter implements ContextualAdapter {
    private FieldIndexReader typeMap;
    private Gson gson;
    private JsonWriteable writeOptions;

    public PackageAdapter(Gson gson, FieldIndexReader typeMap,JsonWriteable writeOptions) {
        this.gson = gson;
        this.typeMap = typeMap;
        this.writeOptions = writeOptions;
    }

    /**
     * Any value of another type fails the cast with ClassCastException.
     */
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((com.dorbebex.global.product.entities.Package)value).writeJson(gson, out, writeOptions);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        com.dorbebex.global.product.entities.Package instance = new com.dorbebex.global.product.entities.Package();
        instance.readJson(gson, in, typeMap);
        return instance;
    }
}
