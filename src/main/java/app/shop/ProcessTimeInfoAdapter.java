/*
 * Gson TypeAdapter for ProcessTimeInfo that leaves the field work to the entity. Writing calls
 * writeJson with the Gson and write strategy given at construction, and reading calls readJson on
 * a new instance with the Gson and field registry.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.rma.entities.ProcessTimeInfo;

import java.io.IOException;

/**
 * ProcessTimeInfo 的 Gson 类型适配器
 *
 */
public final class ProcessTimeInfoAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;

    private FieldIndexReader registry;

    private JsonWriteable strategy;

    public ProcessTimeInfoAdapter(Gson gson, FieldIndexReader registry, JsonWriteable strategy) {
        this.gson = gson;
        this.registry = registry;
        this.strategy = strategy;
    }

    @Override
    public void write(JsonWriter out, Object rec) throws IOException {

        if (null == rec) {
            out.nullValue();
            return;
        }

        ProcessTimeInfo obj = (ProcessTimeInfo) rec;
        obj.writeJson(gson, out, strategy);
    }

    @Override
    public Object read(JsonReader in1) throws IOException {

        // A JSON null is consumed with skipValue so the stream moves on, and null is returned
        // instead of an empty ProcessTimeInfo.
        if (JsonToken.NULL == in1.peek()) {
            in1.skipValue();
            return null;
        }

        ProcessTimeInfo obj = new ProcessTimeInfo();
        obj.readJson(gson, in1, registry);

        return obj;
    }
}
