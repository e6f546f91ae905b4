/*
 * Gson TypeAdapter for GbomAttrBase that delegates field handling to the entity: writeJson for
 * output and readJson for input, with the stored Gson, FieldIndexReader and JsonWriteable passed
 * along.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.GbomAttrBase;

import java.io.IOException;

public final class GbomAttrBaseAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable jsonWriteable;

    /**
     * The collaborators are kept as given; reads use the FieldIndexReader and writes use the
     * JsonWriteable.
     */
    public GbomAttrBaseAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.jsonWriteable = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null value is written as JSON null and the method returns before the cast.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        GbomAttrBase gbomAttrBase = (GbomAttrBase)obj;
        gbomAttrBase.writeJson(this.gson, jsonWriter, this.jsonWriteable);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is skipped so the reader moves past it, and null is returned instead of an
        // empty entity.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        // readJson fills this fresh instance in place.
        GbomAttrBase gbomAttrBase = new GbomAttrBase();
        gbomAttrBase.readJson(this.gson, jsonReader, this.fieldIndexReader);
        return gbomAttrBase;
    }
}
