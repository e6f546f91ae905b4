/*
 * Gson adapter for OrderDeliveryModeResponse. It handles JSON null itself and passes every other
 * value to the response's own read or write method, together with the Gson instance and the
 * field-index reader or writer given at construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.OrderDeliveryModeResponse;

import java.io.IOException;

public final class OrderDeliveryModeTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader parser;
    private JsonWriteable writer;

    public OrderDeliveryModeTypeAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.parser = fieldIndexReader;
        this.writer = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // The cast throws ClassCastException for any value that is not an
        // OrderDeliveryModeResponse; null passes through and is written as JSON null.
        OrderDeliveryModeResponse orderDeliveryModeResponse = (OrderDeliveryModeResponse) obj;
        if (orderDeliveryModeResponse == null) {
            jsonWriter.nullValue();
            return;
        }
        orderDeliveryModeResponse.writeModeResponseJson(this.gson, jsonWriter, this.writer);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed with skipValue, which leaves the reader after it, and is read as
        // null; any other value fills a new response from the stream.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        OrderDeliveryModeResponse orderDeliveryModeResponse = new OrderDeliveryModeResponse();
        orderDeliveryModeResponse.readModeResponseJson(this.gson, jsonReader, this.parser);
        return orderDeliveryModeResponse;
    }
}
