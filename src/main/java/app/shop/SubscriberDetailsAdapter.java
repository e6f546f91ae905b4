/*
 * Lets Gson turn GetSubscriberDetailsResp into JSON and back by passing the stream and a
 * per-direction config to the entity's own read and write. JSON null is handled here, so the
 * entity never sees it.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.common.entities.GetSubscriberDetailsResp;

import java.io.IOException;

/**
 * Gson adapter for GetSubscriberDetailsResp. The JSON work is handed to the entity: write gets
 * typeConfig and read gets bindingConfig.
 */
public final class SubscriberDetailsAdapter extends TypeAdapter implements ContextualAdapter {
    /**
     * Passed on to the entity so it can serialize nested values.
     */
    private Gson gson;
    private FieldIndexReader bindingConfig;
    private JsonWriteable typeConfig;

    public SubscriberDetailsAdapter(Gson gson, FieldIndexReader bindingConfig, JsonWriteable typeConfig) {
        this.gson = gson;
        this.bindingConfig = bindingConfig;
        this.typeConfig = typeConfig;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null value writes a JSON null and never reaches the cast.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((GetSubscriberDetailsResp) value).write(gson, out, typeConfig);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed so the reader moves past it, and it reads back as Java null.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // A new entity is filled in place from the stream on each read.
        GetSubscriberDetailsResp getSubscriberDetailsResp = new GetSubscriberDetailsResp();
        getSubscriberDetailsResp.read(gson, in, bindingConfig);
        return getSubscriberDetailsResp;
    }
}
