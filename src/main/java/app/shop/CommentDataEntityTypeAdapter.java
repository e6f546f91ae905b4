/*
 * Gson adapter that turns CommentDataEntity values into JSON and back by handing the stream to the
 * entity's own writeJson and readJson. The Gson instance is passed on every call, with registry
 * used only when writing and factory only when reading.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.CommentDataEntity;

import java.io.IOException;

public final class CommentDataEntityTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader factory;
    private JsonWriteable registry;

    public CommentDataEntityTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable registry) {
        this.gson = gson;
        this.factory = factory;
        this.registry = registry;
    }
    
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        ((CommentDataEntity) value).writeJson(gson, out, registry);
    }
    
    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed with skipValue so the reader moves past it, and null is returned
        // rather than an empty entity.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        CommentDataEntity commentDataEntity = new CommentDataEntity();
        commentDataEntity.readJson(gson, in, factory);
        return commentDataEntity;
    }
}
