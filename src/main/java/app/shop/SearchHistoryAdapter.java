/*
 * Gson TypeAdapter for SearchHistory that lets each history object read and write its own JSON. It
 * supplies the shared Gson instance and either the writer options or the type registry. JSON null
 * maps to null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.search.entities.SearchHistory;

import java.io.IOException;

public final class SearchHistoryAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader typeRegistry;
    private JsonWriteable options;

    public SearchHistoryAdapter(Gson gson, FieldIndexReader typeRegistry, JsonWriteable options) {
        this.gson = gson;
        this.typeRegistry = typeRegistry;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) { out.nullValue(); return; }
        SearchHistory data = (SearchHistory) value;
        data.writeJson(gson, out, options);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is consumed before returning null; otherwise a fresh SearchHistory reads
        // its fields from the stream.
        if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
        SearchHistory data = new SearchHistory();
        data.readJson(gson, in, typeRegistry);
        return data;
    }
}
