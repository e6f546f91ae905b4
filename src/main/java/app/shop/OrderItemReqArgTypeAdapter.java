/*
 * Converts OrderItemReqArgg to and from JSON for Gson by delegating to the object's own writeJson
 * and readJson methods. It passes the Gson instance plus one helper for each direction. A null
 * object is written as JSON null, and a JSON null is read back as null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;

import java.io.IOException;

public final class OrderItemReqArgTypeAdapter extends TypeAdapter<OrderItemReqArgg> implements ContextualAdapter {
    private Gson gson;
    /**
     * typeFactory is used only when writing, and fieldAdapterFactory only when reading.
     */
    private JsonWriteable typeFactory;
    private FieldIndexReader fieldAdapterFactory;

    public OrderItemReqArgTypeAdapter(Gson paramGson, FieldIndexReader paramFieldIndexReader,
            JsonWriteable paramTypeFactory) {
        gson = paramGson;
        fieldAdapterFactory = paramFieldIndexReader;
        typeFactory = paramTypeFactory;
    }


    @Override
    public final void write(JsonWriter paramJsonWriter, OrderItemReqArgg paramOrderItemReqArgg)
            throws IOException {
        if (paramOrderItemReqArgg == null) {
            paramJsonWriter.nullValue();
            return;
        }

        paramOrderItemReqArgg
                .writeJson(gson, paramJsonWriter, typeFactory);
    }


    @Override
    public final OrderItemReqArgg read(JsonReader paramJsonReader) throws IOException {
        if (paramJsonReader.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader moves past it before null is returned.
            paramJsonReader.skipValue();
            return null;
        }

        // A fresh instance is filled in place by readJson from the reader's current value.
        OrderItemReqArgg orderItemReqArgg = new OrderItemReqArgg();
        orderItemReqArgg.readJson(gson, paramJsonReader, fieldAdapterFactory);
        return orderItemReqArgg;
    }
}
