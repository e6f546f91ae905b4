/*
 * Gson TypeAdapter for RmaPickUpOptLogInfo that hands the field-level work to the entity itself.
 * write emits a JSON null for a null value; otherwise it casts the value and calls writeJsonFields
 * with the write context, so any other type throws ClassCastException. read consumes a JSON null
 * and returns null; otherwise it creates an empty entity and lets readJsonFields fill it using the
 * read context.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.rma.entities.RmaPickUpOptLogInfo;

import java.io.IOException;

public final class RmaPickUpOptLogAdapter extends TypeAdapter implements ContextualAdapter {
    private FieldIndexReader readContext;
    private JsonWriteable writeContext;
    private Gson gson;

    public RmaPickUpOptLogAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable adapterContext) {
        this.gson = gson;
        this.readContext = fieldFilter;
        this.writeContext = adapterContext;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            ((RmaPickUpOptLogInfo) value).writeJsonFields(writer, this.writeContext);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            RmaPickUpOptLogInfo info = new RmaPickUpOptLogInfo();
            info.readJsonFields(reader, this.readContext);
            return info;
        }
    }
}
