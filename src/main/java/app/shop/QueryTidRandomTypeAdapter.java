/*
 * Gson type adapter for QueryTidRandomResp that hands JSON handling to the entity itself. Writing
 * calls writeJson with the writer and the stored JsonWriteable, and reading calls readJson with
 * the Gson instance, the reader and the FieldIndexReader. A null value is written as JSON null,
 * and a JSON null token reads back as null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.QueryTidRandomResp;

import java.io.IOException;

public final class QueryTidRandomTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldBinder;
    private JsonWriteable typeAdapterFactory;

    public QueryTidRandomTypeAdapter(Gson gson, FieldIndexReader fieldBinder, JsonWriteable typeAdapterFactory) {
        this.gson = gson;
        this.fieldBinder = fieldBinder;
        this.typeAdapterFactory = typeAdapterFactory;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        QueryTidRandomResp obj = (QueryTidRandomResp) value;
        // The Gson instance is not passed when writing, only the writer and the JsonWriteable.
        obj.writeJson(out, typeAdapterFactory);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        QueryTidRandomResp obj = new QueryTidRandomResp();
        obj.readJson(gson, in, fieldBinder);
        return obj;
    }
}
