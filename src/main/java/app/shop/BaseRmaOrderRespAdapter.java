/*
 * Converts BaseRmaOrderResp objects to and from JSON for Gson, while the entity's own methods do
 * the field-by-field work. The constructor keeps the three collaborators for reuse; reading
 * supplies the FieldIndexReader and writing supplies the JsonWriteable. Nulls are handled here on
 * both sides, so the entity methods are only called with a real object and a non-null token.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.rma.entities.BaseRmaOrderResp;

import java.io.IOException;

/**
 * Gson adapter for BaseRmaOrderResp; writeBaseRmaOrderResp gets no Gson, unlike readBaseRmaOrderResp, which does.
 */
public final class BaseRmaOrderRespAdapter extends TypeAdapter implements ContextualAdapter {

    public BaseRmaOrderRespAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldInfo = fieldIndexReader;
        this.typeInfo = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
        } else {
            ((BaseRmaOrderResp) o).writeBaseRmaOrderResp(jsonWriter, typeInfo);
        }

    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null must be consumed with skipValue so the reader moves past it; the result is
        // null rather than an empty entity.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        BaseRmaOrderResp baseRmaOrderResp = new BaseRmaOrderResp();
        baseRmaOrderResp.readBaseRmaOrderResp(gson, jsonReader, fieldInfo);
        return baseRmaOrderResp;
    }

    private Gson gson;

    private FieldIndexReader fieldInfo;

    private JsonWriteable typeInfo;
}
