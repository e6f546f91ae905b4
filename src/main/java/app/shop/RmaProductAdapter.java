/*
 * Gson type adapter that turns RmaProduct objects into JSON and back through the bean's own
 * writeFields and readFields. Writing passes the shared Gson instance and the JsonWriteable.
 * Reading passes the Gson instance and the FieldIndexReader given to the constructor. A null value
 * becomes a JSON null, and a JSON null becomes null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.rma.entities.RmaProduct;

import java.io.IOException;

public final class RmaProductAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable writable;

    public RmaProductAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.writable = jsonWriteable;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((RmaProduct) obj).writeFields(this.gson, jsonWriter, this.writable);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes the null token so the reader moves on to the next value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        RmaProduct rmaProduct = new RmaProduct();
        rmaProduct.readFields(this.gson, jsonReader, this.fieldIndexReader);
        return rmaProduct;
    }
}
