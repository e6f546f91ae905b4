/*
 * Gson type adapter that turns CategoryInfo values to and from JSON by handing the stream to the
 * entity's own writeJson and readJson methods. The Gson instance and the two helper objects given
 * to the constructor are kept and passed into those calls, so the entity does the field-level
 * work. A JSON null maps to a null value in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.CategoryInfo;

import java.io.IOException;

public final class CategoryInfoTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldBinder;
    private JsonWriteable typeAdapterFactory;

    public CategoryInfoTypeAdapter(Gson gson, FieldIndexReader fieldBinder, JsonWriteable typeAdapterFactory) {
        this.gson = gson;
        this.fieldBinder = fieldBinder;
        this.typeAdapterFactory = typeAdapterFactory;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        CategoryInfo obj = (CategoryInfo) value;
        obj.writeJson(gson, out, typeAdapterFactory);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token so the reader moves past this value before null is
        // returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        CategoryInfo obj = new CategoryInfo();
        obj.readJson(gson, in, fieldBinder);
        return obj;
    }
}
