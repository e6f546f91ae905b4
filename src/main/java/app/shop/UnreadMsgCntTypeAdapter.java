/*
 * A Gson TypeAdapter for UnreadMsgCntEntity that leaves the field-by-field work to the entity's
 * own readJsonFields and writeJsonFields, passing them the Gson instance and helper objects given
 * to the constructor. JSON null and Java null map to each other in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.messageCenter.entities.UnreadMsgCntEntity;

import java.io.IOException;

public final class UnreadMsgCntTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gsonInstance;

    private FieldIndexReader elementFactory;

    private JsonWriteable typeAdapterFactory;

    public UnreadMsgCntTypeAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable adapterContext) {
        this.gsonInstance = gson;
        this.elementFactory = fieldFilter;
        this.typeAdapterFactory = adapterContext;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((UnreadMsgCntEntity) value).writeJsonFields(out, this.typeAdapterFactory);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader moves past it before returning.
            in.skipValue();
            return null;
        }
        UnreadMsgCntEntity value = new UnreadMsgCntEntity();
        // A fresh entity is filled in place from the reader.
        value.readJsonFields(this.gsonInstance, in, this.elementFactory);
        return value;
    }
}
