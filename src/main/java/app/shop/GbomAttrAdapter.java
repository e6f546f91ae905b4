/*
 * Gson TypeAdapter for GbomAttr: nulls map to JSON null both ways, and every other value is
 * written and read by the entity's own writeJson and readJson with the collaborators given to the
 * constructor.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.GbomAttr;

import java.io.IOException;

public final class GbomAttrAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable jsonWriteable;

    /**
     * The Gson, FieldIndexReader and JsonWriteable are stored unchanged for the entity calls
     * below.
     */
    public GbomAttrAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.jsonWriteable = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // Null is written as JSON null without calling the entity.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        // A non-null value that is not a GbomAttr throws ClassCastException here.
        GbomAttr gbomAttr = (GbomAttr)object;
        gbomAttr.writeJson(this.gson, jsonWriter, this.jsonWriteable);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null token is skipped and read back as null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        GbomAttr gbomAttr = new GbomAttr();
        gbomAttr.readJson(this.gson, jsonReader, this.fieldIndexReader);
        return gbomAttr;
    }
}
