/*
 * Gson type adapter that converts OrderItemInfo objects to and from JSON by calling the entity's
 * own readFields and writeFields. It passes along the Gson instance and the helpers given at
 * construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.OrderItemInfo;

import java.io.IOException;

/**
 * Gson adapter that hands field work to OrderItemInfo. Writing uses the JsonWriteable and reading
 * uses the FieldIndexReader.
 */
public final class OrderItemInfoAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader adapterFactory;
    private JsonWriteable serializer;

    public OrderItemInfoAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable adapterContext) {
        this.gson = gson;
        this.adapterFactory = fieldFilter;
        this.serializer = adapterContext;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null object becomes JSON null; a non-null object that is not an OrderItemInfo fails
        // the cast.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((OrderItemInfo) obj).writeFields(this.gson, jsonWriter, this.serializer);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed so the reader moves past it, and null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A new instance is created for each read and filled in place by readFields.
        OrderItemInfo orderItemInfo = new OrderItemInfo();
        orderItemInfo.readFields(this.gson, jsonReader, this.adapterFactory);
        return orderItemInfo;
    }
}
