/*
 * Converts OrderProduct to and from JSON for Gson. The entity's writeFields and readFields do the
 * work and receive the Gson instance along with typeFactory or factory. A JSON null maps to a Java
 * null in both directions. Every other read creates a fresh OrderProduct and fills it.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.OrderProduct;

import java.io.IOException;

public final class OrderProductTypeAdapter extends TypeAdapter implements ContextualAdapter {

    public OrderProductTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable typeFactory) {
        this.gson = gson;
        this.factory = factory;
        this.typeFactory = typeFactory;
    }

    private Gson gson;

    private FieldIndexReader factory;

    private JsonWriteable typeFactory;

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        ((OrderProduct) o).writeFields(gson, jsonWriter, typeFactory);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes the null token that peek only inspected, so the stream is left
        // positioned after it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        OrderProduct obj = new OrderProduct();
        obj.readFields(gson, jsonReader, factory);
        return obj;
    }
}
