package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.InvoiceItemBean;

import java.io.IOException;

/**
 * Gson adapter that hands the work to InvoiceItemBean's own writeJsonFields and readJsonFields. It is raw, so
 * write casts its argument and any other type fails with ClassCastException.
 */
public final class InvoiceItemTypeAdapter extends TypeAdapter implements app.shop.ContextualAdapter {
    private FieldIndexReader binder;

    private JsonWriteable adapterContext;

    private Gson gson;
    
    public InvoiceItemTypeAdapter(Gson gson, FieldIndexReader binder, JsonWriteable adapterContext) { 
        this.gson = gson;
        this.binder = binder;
        this.adapterContext=adapterContext;
    }

    /**
     * A null value is written as JSON null.
     */
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((InvoiceItemBean)value).writeJsonFields(writer, adapterContext);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null token is consumed and returns null, so readJsonFields only sees non-null input.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        InvoiceItemBean invoiceItemBean = new InvoiceItemBean();
        invoiceItemBean.readJsonFields(gson, reader, this.binder);
        return invoiceItemBean;
    }
}
