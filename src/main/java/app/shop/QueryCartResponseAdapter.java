/*
 * Converts QueryCartResp to and from JSON for Gson, mapping a null object to JSON null in both
 * directions. Reading builds a new response and lets its fromJson fill it using fieldFilter.
 * Writing calls toJson with adapterContext. The collaborators are set once in the constructor.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.cart.entities.QueryCartResp;

import java.io.IOException;

/**
 * A Gson adapter that hands QueryCartResp to the entity's own fromJson and toJson
 * methods.
 */
public final class QueryCartResponseAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldFilter;
    private JsonWriteable adapterContext;

    public QueryCartResponseAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable adapterContext) {
        this.gson = gson;
        this.fieldFilter = fieldFilter;
        this.adapterContext = adapterContext;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            ((QueryCartResp) obj).toJson(this.gson, writer, this.adapterContext);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token has to be consumed, or the reader would still be on it when the next
            // value is read.
            reader.skipValue();
            return null;
        }
        QueryCartResp instance = new QueryCartResp();
        instance.fromJson(this.gson, reader, this.fieldFilter);
        return instance;
    }
}
