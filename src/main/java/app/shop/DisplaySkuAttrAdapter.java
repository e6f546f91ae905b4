/*
 * Gson TypeAdapter for DisplaySkuAttr that handles JSON null itself and passes everything else to
 * the entity's own writeJson and readJson. Those calls receive the Gson instance plus the writer
 * or reader context given at construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.DisplaySkuAttr;

import java.io.IOException;

public final class DisplaySkuAttrAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeContext;
    private JsonWriteable fieldContext;

    public DisplaySkuAttrAdapter(Gson gson, FieldIndexReader ctx, JsonWriteable fc) {
        this.gson = gson;
        this.typeContext = ctx;
        this.fieldContext = fc;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        ((DisplaySkuAttr) obj).writeJson(this.gson, out, this.fieldContext);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A null token is consumed so the reader moves past it, and null is returned instead of an
        // empty object.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        DisplaySkuAttr obj = new DisplaySkuAttr();
        obj.readJson(this.gson, in, this.typeContext);
        return obj;
    }
}
