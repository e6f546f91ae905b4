/*
 * Gson type adapter that turns CardAttr objects into JSON and back by handing the field-by-field
 * work to the bean's own writeFields and readFields. A null value becomes a JSON null, and a JSON
 * null becomes null. Writing uses only the JsonWriteable. Reading uses the Gson instance and the
 * FieldIndexReader given to the constructor.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.CardAttr;

import java.io.IOException;

public final class CardAttrAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable writable;

    public CardAttrAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.writable = jsonWriteable;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((CardAttr) obj).writeFields(jsonWriter, this.writable);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token must be consumed with skipValue so the reader moves past it; otherwise
        // the next read would see the same token again.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh bean is created for each value, so readFields fills an empty object.
        CardAttr cardAttr = new CardAttr();
        cardAttr.readFields(this.gson, jsonReader, this.fieldIndexReader);
        return cardAttr;
    }
}
