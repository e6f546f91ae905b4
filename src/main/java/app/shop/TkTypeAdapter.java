/*
 * Serializes and deserializes AdapterBean objects for Gson by delegating field handling to the
 * bean itself. Writing passes the JsonWriteable field info to writeFields, and reading creates a
 * fresh AdapterBean and passes the FieldIndexReader type info to readFields. JSON null maps to
 * Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TkTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private JsonWriteable fieldInfo;
    private FieldIndexReader typeInfo;

    public TkTypeAdapter(Gson gson, FieldIndexReader typeInfo, JsonWriteable fieldInfo) {
        this.gson = gson;
        this.typeInfo = typeInfo;
        this.fieldInfo = fieldInfo;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null object is written as JSON null; any other object must be an AdapterBean, or the
        // cast fails.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((AdapterBean) obj).writeFields(gson, writer, fieldInfo);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // skipValue consumes the null token, so the reader is positioned after it for the
            // enclosing parse.
            in.skipValue();
            return null;
        }
        AdapterBean bean = new AdapterBean();
        bean.readFields(gson, in, typeInfo);
        return bean;
    }
}
