/*
 * Gson type adapter for VatInvoiceDeliveryAddress that lets the bean serialize itself. write
 * passes the writer and the naming strategy to writeJson. read creates an empty address and fills
 * it through readJson with the field filter. A Java null becomes JSON null on output, and a JSON
 * null token is skipped and returned as null on input.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.VatInvoiceDeliveryAddress;

import java.io.IOException;

/**
 * type adapter for VatInvoiceDeliveryAddress
 *
 */
public final class VatInvoiceAddressAdapter extends TypeAdapter implements ContextualAdapter {
    private FieldIndexReader fieldFilter;

    private JsonWriteable namingStrategy;

    private Gson gson;

    /**
     * constructor args for parser
     * @param gson Gson
     * @param fieldFilter FieldIndexReader
     * @param namingStrategy JsonWriteable
     */
    public VatInvoiceAddressAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable namingStrategy) {
        this.gson = gson;
        this.fieldFilter = fieldFilter;
        this.namingStrategy = namingStrategy;
    }

    @Override
    public void write(JsonWriter writer, Object bean) throws IOException {
        if (bean == null) {
            writer.nullValue();
        } else {
            // The cast assumes the adapter is registered only for VatInvoiceDeliveryAddress; any
            // other non-null object throws ClassCastException.
            VatInvoiceDeliveryAddress vatInvoiceDeliveryAddress = (VatInvoiceDeliveryAddress) bean;
            vatInvoiceDeliveryAddress.writeJson(writer, namingStrategy);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        VatInvoiceDeliveryAddress vatInvoiceDeliveryAddress = new VatInvoiceDeliveryAddress();
        // readJson must consume the whole object value, because the enclosing parse continues from
        // wherever it leaves the reader.
        vatInvoiceDeliveryAddress.readJson(reader, fieldFilter);
        return vatInvoiceDeliveryAddress;
    }
}
