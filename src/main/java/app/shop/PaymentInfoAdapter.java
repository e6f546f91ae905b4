/*
 * Gson TypeAdapter that lets PaymentInfo serialize itself and passes the stored Gson along. write
 * emits JSON null for null and otherwise calls toJson with fieldFilter. read maps a JSON null to
 * null and otherwise fills a new PaymentInfo through fromJson with elementAdapter.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.PaymentInfo;

import java.io.IOException;

public final class PaymentInfoAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader elementAdapter;
    private JsonWriteable fieldFilter;

    public PaymentInfoAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
        this.gson = gson;
        this.elementAdapter = reader;
        this.fieldFilter = writer;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        // Gson must route only PaymentInfo values here; any other type makes this cast throw
        // ClassCastException.
        final PaymentInfo data = (PaymentInfo) value;
        data.toJson(gson, writer, fieldFilter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        final PaymentInfo data = new PaymentInfo();
        data.fromJson(gson, reader, elementAdapter);
        return data;
    }
}
