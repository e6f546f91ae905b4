/*
 * Gson TypeAdapter that lets GiftReqArg serialize itself. write emits JSON null for a null value
 * and otherwise passes the writer and fieldFilter to writeJson. read turns a JSON null into null
 * and otherwise fills a new GiftReqArg through readJson with elementAdapter.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.order.GiftReqArg;

import java.io.IOException;

public final class GiftReqArgAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader elementAdapter;
    private JsonWriteable fieldFilter;

    public GiftReqArgAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
        this.gson = gson;
        this.elementAdapter = reader;
        this.fieldFilter = writer;
    }

    @Override
    public final void write(JsonWriter writer, Object data) throws IOException {
        if (data == null) {
            writer.nullValue();
        } else {
            ((GiftReqArg) data).writeJson(writer, this.fieldFilter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // peek only looks at the next token, so a JSON null must still be consumed by skipValue to
        // leave the reader past it.
        if (reader.peek() != JsonToken.NULL) {
            GiftReqArg data = new GiftReqArg();
            data.readJson(reader, this.elementAdapter);
            return data;
        } else {
            reader.skipValue();
            return null;
        }
    }
}
