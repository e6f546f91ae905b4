/*
 * Gson adapter for QueryUserOrderLogisticsResp that lets the entity do the work. write hands the
 * entity the Gson instance and the JsonWriteable options. read builds an empty instance and lets
 * it fill itself from the reader with the FieldIndexReader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.QueryUserOrderLogisticsResp;

import java.io.IOException;

public final class OrderLogisticsRespAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable writtable;

    public OrderLogisticsRespAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable writtable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.writtable = writtable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null value becomes JSON null and is never handed to the entity.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((QueryUserOrderLogisticsResp)obj).writeJson(this.gson, jsonWriter, this.writtable);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed so the reader moves past it, and null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        QueryUserOrderLogisticsResp queryUserOrderLogisticsResp = new QueryUserOrderLogisticsResp();
        // The entity reads its own fields; gson is passed for its nested values.
        queryUserOrderLogisticsResp.readJson(this.gson, jsonReader, this.fieldIndexReader);
        return queryUserOrderLogisticsResp;
    }
}
