package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.Page;

import java.io.IOException;

/**
 * Gson adapter that hands Page reading and writing to Page's own readJson and writeJson instead of
 * Gson reflection.
 */
public final class PageTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader adapterFactory;
    private JsonWriteable options;

    public PageTypeAdapter(Gson gson, FieldIndexReader adapterFactory, JsonWriteable options) {
        this.gson = gson;
        this.adapterFactory = adapterFactory;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object obj)
            throws IOException {
        // A null Page is written as a JSON null.
        if (obj == null) {
            jsonwriter.nullValue();
            return;
        } else {
            ((Page) obj).writeJson(jsonwriter, options);
            return;
        }
    }

    @Override
    public final Object read(JsonReader jsonreader)
            throws IOException {
        Object obj = null;
        // A JSON null is consumed with skipValue so the reader moves past it, and read returns
        // null.
        if (com.google.gson.stream.JsonToken.NULL == jsonreader.peek()) {
            jsonreader.skipValue();
        } else {
            obj = new Page();
            ((Page) obj).readJson(jsonreader, adapterFactory);
        }
        return obj;
    }
}
