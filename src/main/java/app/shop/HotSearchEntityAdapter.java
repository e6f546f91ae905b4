/*
 * Converts HotSearchEntity to and from JSON for Gson, writing JSON null for a null object and
 * returning null for a JSON null. Reading builds a fresh entity and lets readJson fill it using
 * fieldFilter. Writing passes adapterContext to writeJson. All three collaborators are fixed at
 * construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.search.entities.HotSearchEntity;

import java.io.IOException;

/**
 * A Gson adapter that delegates HotSearchEntity to the entity's own readJson and writeJson
 * methods.
 */
public final class HotSearchEntityAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldFilter;
    private JsonWriteable adapterContext;

    public HotSearchEntityAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable adapterContext) {
        this.gson = gson;
        this.fieldFilter = fieldFilter;
        this.adapterContext = adapterContext;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            ((HotSearchEntity) obj).writeJson(this.gson, writer, this.adapterContext);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader would still be on it when the next
            // value is read.
            reader.skipValue();
            return null;
        }
        HotSearchEntity instance = new HotSearchEntity();
        instance.readJson(this.gson, reader, this.fieldFilter);
        return instance;
    }
}
