/*
 * Serializes ValidateMessageCodeReq for Gson by delegating to the bean, using the Gson instance
 * and field-adapter tables passed to the constructor. The two directions differ: write passes only
 * the stream and write adapters, while read also passes the Gson instance. JSON null becomes a
 * Java null on read, and a null value is written as JSON null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.ValidateMessageCodeReq;

import java.io.IOException;

/**
 * Gson adapter for ValidateMessageCodeReq. Writing goes through writeJson and reading through
 * readJson, which also takes the Gson instance.
 */
public final class ValidateMessageCodeReqTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private FieldIndexReader readAdapters;

    private Gson gson;

    private JsonWriteable writeAdapters;

    public ValidateMessageCodeReqTypeAdapter(Gson gson, FieldIndexReader readAdapters, JsonWriteable writeAdapters) {
        this.gson = gson;
        this.readAdapters = readAdapters;
        this.writeAdapters = writeAdapters;
    }

    /**
     * A null value is written as JSON null, so writeJson is only called on real instances.
     */
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((ValidateMessageCodeReq) value).writeJson(out, writeAdapters);
    }

    @Override
    public final Object read(JsonReader json) throws IOException {
        // The null token is consumed so the reader stays positioned for the next value.
        if (json.peek() == JsonToken.NULL) {
            json.skipValue();
            return null;
        }
        ValidateMessageCodeReq result = new ValidateMessageCodeReq();
        result.readJson(gson, json, readAdapters);
        return result;
    }
}
