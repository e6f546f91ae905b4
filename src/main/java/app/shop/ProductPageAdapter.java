/*
 * Wires ProductPage into Gson: null is written as a JSON null, and a JSON null reads back as null.
 * Otherwise ProductPage.writeTo or readFrom does the work, using the Gson and the key writer or
 * key reader captured at construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ProductPageAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader fieldReader;
    private JsonWriteable fieldWriter;

    public ProductPageAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
        this.gson = gson;
        this.fieldReader = reader;
        this.fieldWriter = writer;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        ProductPage page = (ProductPage) obj;
        page.writeTo(gson, out, fieldWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // readFrom expects the stream to be at the start of an object; an array or a primitive
        // here makes its beginObject throw.
        ProductPage page = new ProductPage();
        page.readFrom(gson, in, fieldReader);
        return page;
    }
}
