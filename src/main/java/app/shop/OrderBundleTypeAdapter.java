/*
 * Gson adapter for OrderBundle that hands the stream to the object's own writeJson and readJson,
 * along with the Gson instance and the registry or factory it was built with.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.OrderBundle;

import java.io.IOException;

public final class OrderBundleTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader factory;
    private JsonWriteable registry;

    public OrderBundleTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable registry) {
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

        ((OrderBundle) value).writeJson(gson, out, registry);
    }
    
    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is skipped and read back as null; a null value is written as JSON null, so
        // nulls survive a round trip.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        OrderBundle orderBundle = new OrderBundle();
        orderBundle.readJson(gson, in, factory);
        return orderBundle;
    }
}
