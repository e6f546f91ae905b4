/*
 * A Gson TypeAdapter for ShipmentModeInfo that hands the JSON stream to the object's own writeJson
 * and readJson. Writing passes Gson and typeInfo; reading passes Gson and delegateAdapter. A JSON
 * null maps to a Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.ShipmentModeInfo;

import java.io.IOException;

public final class ShipmentModeInfoTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader delegateAdapter;
    private JsonWriteable typeInfo;
    public ShipmentModeInfoTypeAdapter(Gson gson, FieldIndexReader delegateAdapter, JsonWriteable typeInfo) {
        this.gson = gson;
        this.delegateAdapter = delegateAdapter;
        this.typeInfo = typeInfo;
    }

    @Override
    public void write(JsonWriter writer, Object obj) throws IOException {
        if(obj == null){
            writer.nullValue();
            return;
        }
        ((ShipmentModeInfo)obj).writeJson(gson,writer,typeInfo);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader moves past it before returning.
            reader.skipValue();
            return null;
        }
        // Starts from the no-arg constructor's defaults; readJson fills fields through
        // delegateAdapter.
        ShipmentModeInfo pojo = new ShipmentModeInfo();
        pojo.readJson(gson,reader,delegateAdapter);
        return pojo;
    }

}
