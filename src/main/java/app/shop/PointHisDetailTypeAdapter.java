/*
 * Gson TypeAdapter for PointHisDetail that leaves field handling to the bean. write emits JSON
 * null for a null value and otherwise calls writeJson with the stored Gson and serialization
 * context. read returns null for a JSON null and otherwise fills a new bean through readJson with
 * the stored field index reader. All three collaborators are fixed at construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.points.entities.PointHisDetail;

import java.io.IOException;

/**
 * 积分明细接口的适配器
 */
public final class PointHisDetailTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;

    private FieldIndexReader typeInfo;

    private JsonWriteable serializationContext;

    public PointHisDetailTypeAdapter(Gson typeInfoMap,
                            FieldIndexReader classFieldIndexReader,
                            JsonWriteable ctx) {
        gson = typeInfoMap;
        typeInfo = classFieldIndexReader;
        serializationContext = ctx;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any value that is not a PointHisDetail fails this cast with a ClassCastException.
        PointHisDetail bean = (PointHisDetail) o;
        bean.writeJson(gson, jsonWriter, serializationContext);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader is past it when null is returned.
            jsonReader.skipValue();
            return null;
        }
        PointHisDetail bean = new PointHisDetail();
        bean.readJson(gson, jsonReader, typeInfo);
        return bean;
    }
}
