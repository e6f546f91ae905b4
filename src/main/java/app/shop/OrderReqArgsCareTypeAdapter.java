/*
 * Gson TypeAdapter for OrderReqArgsCare that hands field-level reading and writing to the bean's
 * own readJson and writeJson. It passes along the Gson instance and the field-adapter tables given
 * to the constructor. JSON null maps to a Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.order.OrderReqArgsCare;

import java.io.IOException;

public final class OrderReqArgsCareTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private FieldIndexReader readAdapters;

    private Gson gson;

    private JsonWriteable writeAdapters;

    public OrderReqArgsCareTypeAdapter(Gson gson, FieldIndexReader readAdapters, JsonWriteable writeAdapters) {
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
        ((OrderReqArgsCare) value).writeJson(gson, out, writeAdapters);
    }

    @Override
    public final Object read(JsonReader json) throws IOException {
        // The null token is consumed so the reader stays positioned for the next value.
        if (json.peek() == JsonToken.NULL) {
            json.skipValue();
            return null;
        }
        OrderReqArgsCare result = new OrderReqArgsCare();
        result.readJson(gson, json, readAdapters);
        return result;
    }
}
