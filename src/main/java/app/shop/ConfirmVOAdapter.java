/*
 * Gson TypeAdapter for ConfirmVO that delegates the actual field work to the entity's writeFields
 * and readFields. It supplies the Gson instance, and either the write strategy or the field
 * registry received in the constructor.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.ConfirmVO;

import java.io.IOException;

/**
 * ConfirmVO 的 Gson 类型适配器
 *
 */
public final class ConfirmVOAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;

    private FieldIndexReader registry;

    private JsonWriteable strategy;

    public ConfirmVOAdapter(Gson gson, FieldIndexReader registry, JsonWriteable strategy) {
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

        ConfirmVO obj = (ConfirmVO) rec;
        obj.writeFields(gson, out, strategy);
    }

    @Override
    public Object read(JsonReader in1) throws IOException {

        // A JSON null token is skipped so the stream advances past it, and null is returned rather
        // than an empty ConfirmVO.
        if (JsonToken.NULL == in1.peek()) {
            in1.skipValue();
            return null;
        }

        ConfirmVO obj = new ConfirmVO();
        obj.readFields(gson, in1, registry);

        return obj;
    }
}
