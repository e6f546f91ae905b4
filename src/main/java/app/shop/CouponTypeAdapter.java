/*
 * Gson TypeAdapter for CouponInfo objects that maps a JSON null to a Java null and back. Any other
 * value is handled by CouponInfo's own readJson and writeJson, which receive the shared Gson plus
 * either the reader helper or the writer helper given at construction. The adapter is raw, so
 * write casts its argument to CouponInfo.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.CouponInfo;

import java.io.IOException;

public final class CouponTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private FieldIndexReader typeToken;
    private JsonWriteable fieldFactory;
    private Gson gson;

    public CouponTypeAdapter(Gson gson, FieldIndexReader typeToken, JsonWriteable fieldFactory) {
        this.gson = gson;
        this.typeToken = typeToken;
        this.fieldFactory = fieldFactory;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        ((CouponInfo) value).writeJson(this.gson, writer, this.fieldFactory);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token has to be consumed so the reader moves past it before null is
            // returned.
            reader.skipValue();
            return null;
        }

        CouponInfo info = new CouponInfo();
        info.readJson(this.gson, reader, this.typeToken);
        return info;
    }
}
