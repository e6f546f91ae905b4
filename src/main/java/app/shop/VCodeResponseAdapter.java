/*
 * Gson TypeAdapter for VCodeResponse that maps nulls to JSON null and otherwise lets the entity
 * write itself through writeJson and fill a new instance through readFields.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.personalCenter.entities.VCodeResponse;

import java.io.IOException;

public final class VCodeResponseAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable jsonWriteable;

    /**
     * The Gson, FieldIndexReader and JsonWriteable are kept unchanged for the entity calls below.
     */
    public VCodeResponseAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.jsonWriteable = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null response is written as JSON null without calling the entity.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        VCodeResponse vCodeResponse = (VCodeResponse)obj;
        // Writing uses writeJson without the Gson instance, while reading below passes it to
        // readFields.
        vCodeResponse.writeJson(jsonWriter, this.jsonWriteable);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null token is consumed and mapped to a null result.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        // Each non-null read creates a new instance, which readFields fills from the current
        // reader position.
        VCodeResponse vCodeResponse = new VCodeResponse();
        vCodeResponse.readFields(this.gson, jsonReader, this.fieldIndexReader);
        return vCodeResponse;
    }
}
