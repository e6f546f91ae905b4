/*
 * Bridges the inner class DetailHolder.Detail and Gson: null maps to JSON null in both directions.
 * Other values are written by Detail.writeTo and read by Detail.readFrom, which receive only the
 * stream and the key writer or reader, not the stored Gson.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ItemNestedAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader fieldReader;
    private JsonWriteable fieldWriter;

    public ItemNestedAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
        this.gson = gson;
        this.fieldReader = reader;
        this.fieldWriter = writer;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        DetailHolder.Detail detail = (DetailHolder.Detail) obj;
        detail.writeTo(out, fieldWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Detail is an inner class, so a fresh DetailHolder is built only to serve as its
        // enclosing instance.
        DetailHolder.Detail detail = new DetailHolder().new Detail();
        detail.readFrom(in, fieldReader);
        return detail;
    }
}
