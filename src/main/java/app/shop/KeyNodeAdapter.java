/*
 * Gson TypeAdapter for HttpRequest.KeyNode that hands serialization to the node itself. It passes
 * the node its Gson instance plus either the writer options or the type registry given at
 * construction. JSON null maps to a null node in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.network.HttpRequest;

import java.io.IOException;

public final class KeyNodeAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader typeRegistry;
    private JsonWriteable options;

    public KeyNodeAdapter(Gson gson, FieldIndexReader typeRegistry, JsonWriteable options) {
        this.gson = gson;
        this.typeRegistry = typeRegistry;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) { out.nullValue(); return; }
        HttpRequest.KeyNode data = (HttpRequest.KeyNode) value;
        data.toJson(gson, out, options);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is consumed so the reader moves past it; otherwise a new node fills
        // itself from the stream.
        if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
        HttpRequest.KeyNode data = new HttpRequest.KeyNode();
        data.fromJson(gson, in, typeRegistry);
        return data;
    }
}
