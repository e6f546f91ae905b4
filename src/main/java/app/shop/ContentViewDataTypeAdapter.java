/*
 * Converts ContentViewData to and from JSON for Gson by handing the field work to the object's own
 * writeFields and readFields, with typeFactory used when writing and factory used when reading. A
 * JSON null maps to a Java null in both directions. Every other read builds a new instance and
 * fills it from the stream.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.ContentViewData;

import java.io.IOException;

public final class ContentViewDataTypeAdapter extends TypeAdapter implements ContextualAdapter {

    public ContentViewDataTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable typeFactory) {
        this.gson = gson;
        this.factory = factory;
        this.typeFactory = typeFactory;
    }

    private Gson gson;

    private FieldIndexReader factory;

    private JsonWriteable typeFactory;

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        ((ContentViewData) o).writeFields(jsonWriter, typeFactory);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // peek only looks at the next token. skipValue then consumes the null so the reader moves
        // past it before null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A new object is made for each read, so no state carries over between reads.
        ContentViewData obj = new ContentViewData();
        obj.readFields(jsonReader, factory);
        return obj;
    }
}
