/*
 * Gson type adapter for RequestBuilder.ContentTypeOverridingRequestBody, mapping JSON null to Java
 * null in both directions. Serialization is handed to the body's writeJson with the stored Gson
 * and contentFormat. Deserialization creates an empty body and lets its readJson fill it from the
 * reader, using the stored Gson and contentType.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hms.framework.network.restclient.RequestBuilder;

import java.io.IOException;

public final class RequestBodyAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader contentType;
    private JsonWriteable contentFormat;

    public RequestBodyAdapter(Gson gson, FieldIndexReader contentType, JsonWriteable contentFormat) {
        this.gson = gson;
        this.contentType = contentType;
        this.contentFormat = contentFormat;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object requestBody) throws IOException {
        if (requestBody == null) {
            jsonWriter.nullValue();
        } else {
            // The cast throws ClassCastException if Gson hands this adapter a value of any other
            // type.
            RequestBuilder.ContentTypeOverridingRequestBody body = (RequestBuilder.ContentTypeOverridingRequestBody) requestBody;
            body.writeJson(this.gson, jsonWriter, this.contentFormat);
        }

    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            RequestBuilder.ContentTypeOverridingRequestBody body = new RequestBuilder.ContentTypeOverridingRequestBody();
            body.readJson(this.gson, reader, this.contentType);
            return body;
        }
    }
}
