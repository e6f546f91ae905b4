/*
 * Converts GridIconViewData to and from JSON for Gson. Writing hands the object and contextInfo to
 * its own writeFields. Reading creates an empty instance and fills it through readFields with gson
 * and viewMeta. A JSON null reads as a Java null, and a null value writes a JSON null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.GridIconViewData;

import java.io.IOException;

public final class GridIconViewTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;

    private FieldIndexReader viewMeta;

    private JsonWriteable contextInfo;

    public GridIconViewTypeAdapter(Gson gson, FieldIndexReader viewMeta, JsonWriteable contextInfo) {
        this.gson = gson;
        this.viewMeta = viewMeta;
        this.contextInfo = contextInfo;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any non-null value that is not a GridIconViewData fails here with a ClassCastException.
        GridIconViewData gridIconViewData = (GridIconViewData) value;
        gridIconViewData.writeFields(out, contextInfo);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        GridIconViewData data = new GridIconViewData();
        data.readFields(gson, in, viewMeta);
        return data;
    }
}
