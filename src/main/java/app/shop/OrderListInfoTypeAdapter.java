package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.QueryUserOrderListInfoResp;

import java.io.IOException;

/**
 * Gson adapter that hands QueryUserOrderListInfoResp to its own readJson and writeJson. The Gson
 * instance is passed through for nested values.
 */
public final class OrderListInfoTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;

    private FieldIndexReader adapterFactory;
    private JsonWriteable options;

    public OrderListInfoTypeAdapter(Gson gson, FieldIndexReader adapterFactory, JsonWriteable options) {
        this.gson = gson;
        this.adapterFactory = adapterFactory;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null object is written as a JSON null.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((QueryUserOrderListInfoResp) obj).writeJson(gson, jsonWriter, this.options);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        Object task = null;
        // A JSON null is consumed so the reader advances, and null is returned.
        if (JsonToken.NULL == jsonReader.peek()) {
            jsonReader.skipValue();
        } else {
            task = new QueryUserOrderListInfoResp();
            ((QueryUserOrderListInfoResp) task).readJson(gson, jsonReader, adapterFactory);
        }
        return task;
    }
}
