/*
 * Gson TypeAdapter for OrderList that passes the shared Gson instance to the entity's own toJson
 * and fromJson, together with writeOptions or typeMap. A JSON null maps to a Java null, and read
 * skips the null token.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.OrderList;

import java.io.IOException;

public final class OrderListTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private FieldIndexReader typeMap;
    private Gson gson;
    private JsonWriteable writeOptions;

    public OrderListTypeAdapter(Gson gson, FieldIndexReader typeMap,JsonWriteable writeOptions) {
        this.gson = gson;
        this.typeMap = typeMap;
        this.writeOptions = writeOptions;
    }

    /**
     * Casts without checking, so any non-OrderList value throws ClassCastException.
     */
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((OrderList)value).toJson(gson, out, writeOptions);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        OrderList instance = new OrderList();
        instance.fromJson(gson, in, typeMap);
        return instance;
    }
}
