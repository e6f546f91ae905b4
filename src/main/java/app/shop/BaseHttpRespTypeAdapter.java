/*
 * Gson adapter for BaseHttpResp with the same null handling as the AttrsInfo adapter. Non-null
 * values are written by writeJson and read into a fresh instance by readJson, which also receives
 * the Gson instance.
 */
package app.shop;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BaseHttpRespTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private JsonWriteable fieldWriter;
    private FieldIndexReader typeRegistry;

    public BaseHttpRespTypeAdapter(Gson gson, FieldIndexReader typeRegistry, JsonWriteable fieldWriter) {
        this.gson = gson;
        this.typeRegistry = typeRegistry;
        this.fieldWriter = fieldWriter;
    }

    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((BaseHttpResp) value).writeJson(out, fieldWriter);
        }
    }

    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed with skipValue and read as null, leaving the reader on the next
        // token.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        } else {
            BaseHttpResp baseHttpResp = new BaseHttpResp();
            baseHttpResp.readJson(gson, in, typeRegistry);
            return baseHttpResp;
        }
    }
}
