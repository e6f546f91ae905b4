package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Converts TypeAndGson values to and from JSON for Gson. The value's own writeJson and readJson do
 * the work and receive the Gson instance along with typeFactory or factory. A JSON null maps to a
 * Java null in both directions. Every other read creates an empty TypeAndGson and fills it from
 * the stream.
 */
public final class ResultDataTypeAdapter extends TypeAdapter implements ContextualAdapter {

    public ResultDataTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable typeFactory) {
        this.gson = gson;
        this.factory = factory;
        this.typeFactory = typeFactory;
    }

    private Gson gson;

    private FieldIndexReader factory;

    private JsonWriteable typeFactory;

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A null value is written as JSON null. Any other value is cast to TypeAndGson, so any
        // other type fails the cast.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        ((TypeAndGson) o).writeJson(gson, jsonWriter, typeFactory);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The type argument is not known here, so whatever type it has is left to readJson and
        // factory.
        TypeAndGson obj = new TypeAndGson<>();
        obj.readJson(gson, jsonReader, factory);
        return obj;
    }
}
