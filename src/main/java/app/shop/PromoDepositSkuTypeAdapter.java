/*
 * Gson type adapter for PromoDepositSku whose serialization goes through the entity's own toJson
 * and fromJson methods. The constructor's Gson and helper objects are stored and passed into those
 * calls. JSON null is written for a null value and read back as null after the null token is
 * skipped.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.PromoDepositSku;

import java.io.IOException;

public final class PromoDepositSkuTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldBinder;
    private JsonWriteable typeAdapterFactory;

    public PromoDepositSkuTypeAdapter(Gson gson, FieldIndexReader fieldBinder, JsonWriteable typeAdapterFactory) {
        this.gson = gson;
        this.fieldBinder = fieldBinder;
        this.typeAdapterFactory = typeAdapterFactory;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        PromoDepositSku obj = (PromoDepositSku) value;
        obj.toJson(gson, out, typeAdapterFactory);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // A fresh entity is created for each read and fills itself from the stream through
        // fromJson.
        PromoDepositSku obj = new PromoDepositSku();
        obj.fromJson(gson, in, fieldBinder);
        return obj;
    }
}
