/*
 * Lets Gson convert FormBody values and maps JSON null to and from a Java null in both directions.
 * The Gson instance and the helpers given at construction are passed into every conversion. The
 * index reader goes only to reading and the JSON writer only to writing.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hms.framework.network.restclient.hwhttp.FormBody;

import java.io.IOException;

/**
 * Gson adapter for FormBody that hands both reading and writing to FormBody's own readJson and
 * writeJson.
 */
public final class FormBodyTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private FieldIndexReader formType;
    private JsonWriteable formSerializer;
    private Gson gson;

    public FormBodyTypeAdapter(Gson gson2, FieldIndexReader indexReader, JsonWriteable jsonWriteable) {
        this.gson = gson2;
        this.formType = indexReader;
        this.formSerializer = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object formBody) throws IOException {
        if (formBody == null) {
            jsonWriter.nullValue();
        } else {
            ((FormBody) formBody).writeJson(this.gson, jsonWriter, this.formSerializer);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes the JSON null so the reader moves past it before null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Each non-null value gets a fresh FormBody, which readJson fills from the reader's
        // current position.
        FormBody formBody = new FormBody();
        formBody.readJson(this.gson, jsonReader, this.formType);
        return formBody;
    }
}
