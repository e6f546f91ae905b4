/*
 * Gson TypeAdapter for LikeCount that hands serialisation to the entity's writeJson and readJson,
 * using the writeOptions and typeMap given at construction. A JSON null becomes a Java null and
 * back, with the null token skipped on read.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.LikeCount;

import java.io.IOException;

public final class LikeCountAdapter extends TypeAdapter implements ContextualAdapter {
    private FieldIndexReader typeMap;
    private Gson gson;
    private JsonWriteable writeOptions;

    public LikeCountAdapter(Gson gson, FieldIndexReader typeMap,JsonWriteable writeOptions) {
        this.gson = gson;
        this.typeMap = typeMap;
        this.writeOptions = writeOptions;
    }

    /**
     * The cast means a value of any other type fails with ClassCastException.
     */
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((LikeCount)value).writeJson(out, writeOptions);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        LikeCount instance = new LikeCount();
        instance.readJson(in, typeMap);
        return instance;
    }
}
