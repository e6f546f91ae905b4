/*
 * Gson TypeAdapter for TagPhoto that delegates to the entity. Writing goes through toJson with the
 * stored options, and reading builds a new TagPhoto that fromJson fills with the stored scope.
 */
package app.shop;

import com.google.gson.TypeAdapter;
import com.dorbebex.global.home.entities.TagPhoto;

import java.io.IOException;

public final class TagPhotoAdapter
    extends TypeAdapter<TagPhoto>
    implements ContextualAdapter {
    private com.google.gson.Gson gson;
    private FieldIndexReader scope;
    private JsonWriteable options;
    
    public TagPhotoAdapter(final com.google.gson.Gson gson, FieldIndexReader scope, JsonWriteable options) {
        this.gson = gson;
        this.scope = scope;
        this.options = options;
    }

    public final void write(com.google.gson.stream.JsonWriter out, TagPhoto value)
        throws IOException
    {
        if (value == null) {
            out.nullValue();
            return;
        }
        value.toJson(this.gson, out, this.options);
    }

    public final TagPhoto read(com.google.gson.stream.JsonReader in)
        throws IOException
    {
        // A JSON null is skipped so the reader moves past it, and it gives a null TagPhoto,
        // matching the nullValue that write emits.
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        TagPhoto entity = new TagPhoto();
        entity.fromJson(this.gson, in, this.scope);
        return entity;
    }
}
