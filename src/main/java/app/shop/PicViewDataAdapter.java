/*
 * Gson adapter that hands PicViewData's field reading and writing to its own readJson and
 * writeJson methods. It passes along the read and write contexts given at construction. A JSON
 * null maps to a Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.PicViewData;

import java.io.IOException;

public final class PicViewDataAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader readContext;
    private JsonWriteable writeContext;

    public PicViewDataAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.readContext = fieldIndexReader;
        this.writeContext = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((PicViewData) obj).writeJson(jsonWriter, this.writeContext);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes the null token, so the reader stays positioned for the next value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A new instance fills its fields from the reader, using the field index context.
        PicViewData picViewData = new PicViewData();
        picViewData.readJson(jsonReader, this.readContext);
        return picViewData;
    }
}
