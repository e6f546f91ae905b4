/*
 * Gson adapter that converts OpenScreenInfos to and from JSON, handling nulls itself and leaving
 * the object's fields to its readJson and writeJson methods. The Gson instance, FieldIndexReader
 * and JsonWriteable given to the constructor are reused on every call: reading uses the Gson and
 * the FieldIndexReader, writing the Gson and the JsonWriteable.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.splash.entities.OpenScreenInfos;

import java.io.IOException;

public final class OpenScreenInfosAdapter extends TypeAdapter implements ContextualAdapter {
    public OpenScreenInfosAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldInfo = fieldIndexReader;
        this.typeInfo = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
        } else {
            ((OpenScreenInfos) o).writeJson(gson, jsonWriter, typeInfo);
        }

    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Each read builds a new instance, so returned objects never share state.
        final OpenScreenInfos openScreenInfos = new OpenScreenInfos();
        openScreenInfos.readJson(gson, jsonReader, fieldInfo);
        return openScreenInfos;
    }

    private Gson gson;

    private FieldIndexReader fieldInfo;

    private JsonWriteable typeInfo;
}
