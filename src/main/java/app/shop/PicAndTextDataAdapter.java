/*
 * Gson TypeAdapter for PicAndTextData that lets the object read and write its own JSON. Writing
 * passes the writer options given at construction, and reading passes the type registry. JSON null
 * maps to null in both directions, so a null field survives a round trip.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.PicAndTextData;

import java.io.IOException;

/**
 * PicAndTextData 的 Gson TypeAdapter，读写委托给 PicAndTextData 自身。
 */
public final class PicAndTextDataAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader typeRegistry;
    private JsonWriteable options;

    public PicAndTextDataAdapter(Gson gson, FieldIndexReader typeRegistry, JsonWriteable options) {
        this.gson = gson;
        this.typeRegistry = typeRegistry;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        PicAndTextData data = (PicAndTextData) value;
        data.writeJson(out, options);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is skipped so the reader stays aligned with the next value; otherwise a
        // fresh PicAndTextData reads its own fields.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        PicAndTextData data = new PicAndTextData();
        data.readJson(in, typeRegistry);
        return data;
    }
}
