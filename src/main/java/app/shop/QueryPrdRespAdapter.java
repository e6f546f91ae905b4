/*
 * Gson TypeAdapter for QueryPrdResp that hands field reading and writing to the response object.
 * It passes the Gson instance, so nested values can use the same adapters, along with the writer
 * options or type registry. JSON null maps to null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.search.entities.QueryPrdResp;

import java.io.IOException;

public final class QueryPrdRespAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader typeRegistry;
    private JsonWriteable options;

    public QueryPrdRespAdapter(Gson gson, FieldIndexReader typeRegistry, JsonWriteable options) {
        this.gson = gson;
        this.typeRegistry = typeRegistry;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) { out.nullValue(); return; }
        QueryPrdResp data = (QueryPrdResp) value;
        data.writeJsonFields(gson, out, options);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is skipped so the reader stays aligned; otherwise a new QueryPrdResp is
        // filled from the stream.
        if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
        QueryPrdResp data = new QueryPrdResp();
        data.readJsonFields(gson, in, typeRegistry);
        return data;
    }
}
