/*
 * Gson adapter for PaymentRequest that delegates to the request's own writeJson and readJson.
 * These calls take adapterContext or binder but not the stored Gson.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.pay.entities.PaymentRequest;

import java.io.IOException;

/**
 * Raw TypeAdapter, so write casts to PaymentRequest, and any other type throws ClassCastException.
 */
public final class PaymentRequestTypeAdapter extends TypeAdapter implements app.shop.ContextualAdapter {
    private FieldIndexReader binder;

    private JsonWriteable adapterContext;

    private Gson gson;

    public PaymentRequestTypeAdapter(Gson gson, FieldIndexReader binder, JsonWriteable adapterContext) {
        this.gson = gson;
        this.binder = binder;
        this.adapterContext=adapterContext;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null value becomes JSON null instead of reaching the cast.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((PaymentRequest)value).writeJson(writer, adapterContext);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null token is consumed and returns null, so readJson only sees non-null input.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.readJson(reader, this.binder);
        return paymentRequest;
    }
}
