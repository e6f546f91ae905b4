/*
 * Gson TypeAdapter for VCodeRequest: nulls become JSON null both ways, and other values go through
 * the entity's writeFields and readFields, which are given the JsonWriteable or FieldIndexReader
 * but not the Gson instance.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.personalCenter.entities.VCodeRequest;

import java.io.IOException;

public final class VCodeRequestAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable jsonWriteable;

    /**
     * The three collaborators are stored as given for the calls below.
     */
    public VCodeRequestAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.jsonWriteable = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null request is written as JSON null and returns before the cast.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        VCodeRequest vCodeRequest = (VCodeRequest)obj;
        vCodeRequest.writeFields(jsonWriter, this.jsonWriteable);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is skipped and read back as null, so readFields only sees a real value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        VCodeRequest vCodeRequest = new VCodeRequest();
        vCodeRequest.readFields(jsonReader, this.fieldIndexReader);
        return vCodeRequest;
    }
}
