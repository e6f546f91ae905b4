/*
 * Gson adapter that maps HotWord to and from JSON by handing the stream to the entity's own
 * writeJson and readJson methods. The Gson instance and both contexts are fixed at construction
 * and passed on each call. A Java null is written as a JSON null, and a JSON null is read back as
 * null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.search.entities.HotWord;

import java.io.IOException;

public final class HotWordTypeAdapter extends TypeAdapter implements ContextualAdapter {
    //~ Instance fields of class HotWordTypeAdapter
    private Gson gson;
    private FieldIndexReader bindingContext;
    private JsonWriteable serializationContext;

    public HotWordTypeAdapter(Gson gson, FieldIndexReader bindingContext, JsonWriteable serializationContext) {
        this.gson = gson;
        this.bindingContext = bindingContext;
        this.serializationContext = serializationContext;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        // Any non-null object of another type fails here with a ClassCastException.
        HotWord objres = (HotWord) obj;
        objres.writeJson(gson, out, serializationContext);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed and yields null rather than an empty HotWord. Any other token is
        // read by readJson.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // A new HotWord is created for each read and filled from the stream using the binding
        // context.
        HotWord obj = new HotWord();
        obj.readJson(gson, in, bindingContext);
        return obj;
    }
}
