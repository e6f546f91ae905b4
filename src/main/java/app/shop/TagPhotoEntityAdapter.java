/*
 * Gson TypeAdapter for TagPhotoEntity. It serializes through the entity's toJson with the stored
 * options, and it deserializes by creating an empty entity and calling fromJson with the stored
 * scope.
 */
package app.shop;

import com.google.gson.TypeAdapter;
import com.dorbebex.global.home.entities.TagPhotoEntity;

import java.io.IOException;

public final class TagPhotoEntityAdapter
    extends TypeAdapter<TagPhotoEntity>
    implements ContextualAdapter {
    private com.google.gson.Gson gson;
    private FieldIndexReader scope;
    private JsonWriteable options;
    
    public TagPhotoEntityAdapter(final com.google.gson.Gson gson, FieldIndexReader scope, JsonWriteable options) {
        this.gson = gson;
        this.scope = scope;
        this.options = options;
    }

    public final void write(com.google.gson.stream.JsonWriter out, TagPhotoEntity value)
        throws IOException
    {
        if (value == null) {
            out.nullValue();
            return;
        }
        value.toJson(this.gson, out, this.options);
    }

    public final TagPhotoEntity read(com.google.gson.stream.JsonReader in)
        throws IOException
    {
        // The null token is consumed so the reader does not stall on it, and read returns null, so
        // null values round-trip with write.
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        TagPhotoEntity entity = new TagPhotoEntity();
        entity.fromJson(this.gson, in, this.scope);
        return entity;
    }
}
