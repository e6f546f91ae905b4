/*
 * Gson TypeAdapter for ProductAttr that lets the object serialize itself. Writing passes the
 * writer options given at construction, and reading passes the type registry. JSON null maps to
 * null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.ProductAttr;

import java.io.IOException;

public final class ProductAttrAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader typeRegistry;
    private JsonWriteable options;

    public ProductAttrAdapter(Gson gson, FieldIndexReader typeRegistry, JsonWriteable options) {
        this.gson = gson;
        this.typeRegistry = typeRegistry;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) { out.nullValue(); return; }
        ProductAttr data = (ProductAttr) value;
        data.writeJson(out, options);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is consumed so the stream moves on; otherwise a fresh ProductAttr reads
        // its fields from the reader.
        if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
        ProductAttr data = new ProductAttr();
        data.readJson(in, typeRegistry);
        return data;
    }
}
