/*
 * Gson adapter that reads and writes HeaderStyle values, passing the work to the bean's own
 * readJson and writeJson methods. Writing goes through the JsonWriteable context and reading goes
 * through the FieldIndexReader, both given to the constructor along with the Gson instance. The
 * adapter is raw, so values are cast to HeaderStyle.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.HeaderStyle;

import java.io.IOException;

public final class HeaderStyleTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader styleAdapter;
    private JsonWriteable styleContext;

    public HeaderStyleTypeAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable copyLink) {
        this.gson = gson;
        this.styleAdapter = fieldIndexReader;
        this.styleContext = copyLink;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null value becomes a JSON null, so writeJson is only called on a real object.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((HeaderStyle) obj).writeJson(this.gson, jsonWriter, this.styleContext);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed with skipValue so the reader moves past it, and the result is
        // null instead of an empty HeaderStyle.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        HeaderStyle headerStyle = new HeaderStyle();
        headerStyle.readJson(this.gson, jsonReader, this.styleAdapter);
        return headerStyle;
    }
}
