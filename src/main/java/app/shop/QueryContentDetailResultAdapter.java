/*
 * Gson TypeAdapter for QueryContentDetailResp that hands the actual reading and writing to the
 * object's own readJson and writeJson methods. It passes along the Gson instance and the helper
 * objects it received at construction. A JSON null maps to a Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.exploration.entities.QueryContentDetailResp;

import java.io.IOException;

public final class QueryContentDetailResultAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private JsonWriteable typeInfo;
    private FieldIndexReader elementFactory;

    public QueryContentDetailResultAdapter(Gson gson, FieldIndexReader elementFactory, JsonWriteable typeInfo) {
        this.gson = gson;
        this.elementFactory = elementFactory;
        this.typeInfo = typeInfo;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((QueryContentDetailResp) obj).writeJson(this.gson, jsonWriter, this.typeInfo);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A null token is consumed rather than just peeked, so the reader moves past it before
        // null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh, empty object is filled by readJson, which reads the fields from the stream
        // through elementFactory.
        QueryContentDetailResp object = new QueryContentDetailResp();
        object.readJson(this.gson, jsonReader, this.elementFactory);
        return object;
    }
}
