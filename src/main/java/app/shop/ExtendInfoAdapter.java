/*
 * Gson TypeAdapter for ExtendInfo that hands serialization to the entity: write calls writeJson
 * with the Gson instance and the JsonWriteable, and read builds an empty ExtendInfo and fills it
 * through readJson with the FieldIndexReader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.ExtendInfo;

import java.io.IOException;

public final class ExtendInfoAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable jsonWriteable;

    /**
     * The three collaborators are kept for the life of the adapter and passed on to every entity
     * call.
     */
    public ExtendInfoAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.jsonWriteable = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null value becomes JSON null without reaching ExtendInfo.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ExtendInfo extendInfo = (ExtendInfo)obj;
        extendInfo.writeJson(this.gson, jsonWriter, this.jsonWriteable);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed first so the reader moves past it. Otherwise readJson would
        // start on a null token instead of an object.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        // Each non-null read yields a new instance; nothing is cached between calls.
        ExtendInfo extendInfo = new ExtendInfo();
        extendInfo.readJson(this.gson, jsonReader, this.fieldIndexReader);
        return extendInfo;
    }
}
