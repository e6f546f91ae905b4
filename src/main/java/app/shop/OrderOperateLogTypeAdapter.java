/*
 * Converts OrderOperateLog to and from JSON for Gson. The entity's own writeJson and readJson do
 * the field work and receive the Gson instance along with the matching factory. A JSON null maps
 * to a Java null in both directions. Every other read builds a new instance and fills it from the
 * stream.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.OrderOperateLog;

import java.io.IOException;

public final class OrderOperateLogTypeAdapter extends TypeAdapter implements ContextualAdapter {

    public OrderOperateLogTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable typeFactory) {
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
        ((OrderOperateLog) o).writeJson(gson, jsonWriter, typeFactory);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // peek does not consume the token, so skipValue is needed to move past the null before
        // returning.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        OrderOperateLog obj = new OrderOperateLog();
        // The Gson instance is passed through so readJson can use it alongside factory.
        obj.readJson(gson, jsonReader, factory);
        return obj;
    }
}
