/*
 * Gson adapter for InvoiceInfoVO that delegates to the entity. It calls writeJson with the shared
 * Gson and adapterContext when serializing, and readJsonFields with the shared Gson and binder
 * when parsing. A null value and a JSON null token map to each other.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.InvoiceInfoVO;

import java.io.IOException;

/**
 * Raw TypeAdapter: write casts to InvoiceInfoVO, and any other type throws ClassCastException.
 */
public final class InvoiceInfoTypeAdapter extends TypeAdapter implements app.shop.ContextualAdapter {
    private FieldIndexReader binder;

    private JsonWriteable adapterContext;

    private Gson gson;

    public InvoiceInfoTypeAdapter(Gson gson, FieldIndexReader binder, JsonWriteable adapterContext) {
        this.gson = gson;
        this.binder = binder;
        this.adapterContext=adapterContext;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // Null is written as JSON null before the cast.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((InvoiceInfoVO)value).writeJson(this.gson, writer, adapterContext);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null token is consumed and returns null, so readJsonFields only sees non-null input.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // A fresh instance per read, populated by readJsonFields from the reader.
        InvoiceInfoVO invoiceInfoBean = new InvoiceInfoVO();
        invoiceInfoBean.readJsonFields(this.gson, reader, this.binder);
        return invoiceInfoBean;
    }
}
