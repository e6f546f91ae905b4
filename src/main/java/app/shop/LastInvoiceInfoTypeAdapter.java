/*
 * Gson adapter for LastInvoiceInfo that delegates to the object's writeLastInvoiceInfo and
 * readLastInvoiceInfo, passing the Gson instance with the registry when writing and the factory
 * when reading.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.LastInvoiceInfo;

import java.io.IOException;

public final class LastInvoiceInfoTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader factory;
    private JsonWriteable registry;

    public LastInvoiceInfoTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable registry) {
        this.gson = gson;
        this.factory = factory;
        this.registry = registry;
    }
    
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        ((LastInvoiceInfo) value).writeLastInvoiceInfo(gson, out, registry);
    }
    
    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null token is skipped so the reader advances past it, and null is returned
        // instead of a new object; writing null likewise emits a JSON null.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        LastInvoiceInfo lastInvoiceInfo = new LastInvoiceInfo();
        lastInvoiceInfo.readLastInvoiceInfo(gson, in, factory);
        return lastInvoiceInfo;
    }
}
