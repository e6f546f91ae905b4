/*
 * Gson type adapter for OkRequestBody that leaves the field-level mapping to the body's own
 * readJson and writeJson methods. Reading creates a fresh OkRequestBody and fills it using the
 * Gson instance and the FieldIndexReader; writing hands the Gson instance and the JsonWriteable to
 * writeJson.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hms.framework.network.restclient.hwhttp.trans.OkRequestBody;

import java.io.IOException;

public final class OkRequestBodyAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;

    private FieldIndexReader fieldInfo;

    private JsonWriteable typeInfo;

    public OkRequestBodyAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldInfo = fieldIndexReader;
        this.typeInfo = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A null object becomes a JSON null and never reaches writeJson.
        if (o == null) {
            jsonWriter.nullValue();
        } else {
            ((OkRequestBody) o).writeJson(gson, jsonWriter, typeInfo);
        }

    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null token is skipped so the reader advances, and null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        OkRequestBody okRequestBody = new OkRequestBody();
        okRequestBody.readJson(gson, jsonReader, fieldInfo);
        return okRequestBody;
    }
}
