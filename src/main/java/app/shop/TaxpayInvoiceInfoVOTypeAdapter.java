/*
 * Gson TypeAdapter for TaxpayInvoiceInfoVO that hands field-level reading and writing to the
 * bean's own readJson and writeJson. Both calls take only the stream and the field-adapter tables.
 * The stored Gson instance is not passed to them. JSON null maps to a Java null in both
 * directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.TaxpayInvoiceInfoVO;

import java.io.IOException;

public final class TaxpayInvoiceInfoVOTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private FieldIndexReader readAdapters;

    private Gson gson;

    private JsonWriteable writeAdapters;

    public TaxpayInvoiceInfoVOTypeAdapter(Gson gson, FieldIndexReader readAdapters, JsonWriteable writeAdapters) {
        this.gson = gson;
        this.readAdapters = readAdapters;
        this.writeAdapters = writeAdapters;
    }

    /**
     * A null value is written as JSON null, so writeJson is only called on real instances.
     */
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((TaxpayInvoiceInfoVO) value).writeJson(out, writeAdapters);
    }

    @Override
    public final Object read(JsonReader json) throws IOException {
        // The null token is consumed so the reader stays positioned for the next value.
        if (json.peek() == JsonToken.NULL) {
            json.skipValue();
            return null;
        }
        TaxpayInvoiceInfoVO result = new TaxpayInvoiceInfoVO();
        result.readJson(json, readAdapters);
        return result;
    }
}
