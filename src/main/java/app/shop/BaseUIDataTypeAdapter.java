/*
 * Gson TypeAdapter for BaseUIData that lets the object handle its own JSON. Writing calls
 * writeJson with the stored JsonWriteable. Reading builds an empty instance and fills it through
 * readJson with the FieldIndexReader. A JSON null maps to Java null in both directions, and the
 * Gson field is kept but not passed on.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;

import java.io.IOException;

public final class BaseUIDataTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeContext;
    private JsonWriteable typeRegistry;

    public BaseUIDataTypeAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable adapterContext) {
        this.gson = gson;
        this.typeContext = fieldFilter;
        this.typeRegistry = adapterContext;
    }

    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((BaseUIData) obj).writeJson(jsonWriter, this.typeRegistry);
    }

    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed so that the reader moves past this value before null is
        // returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        BaseUIData baseUIData = new BaseUIData();
        baseUIData.readJson(jsonReader, this.typeContext);
        return baseUIData;
    }
}
