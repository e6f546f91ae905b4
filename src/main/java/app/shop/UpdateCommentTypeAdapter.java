/*
 * Gson type adapter that hands reading and writing of UpdateCommentEntity objects to the entity's
 * own readJson and writeJson methods, and handles JSON null itself. The constructor stores the
 * Gson instance and a field reader, both passed in when reading, and a writer context passed in
 * when writing.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.UpdateCommentEntity;

import java.io.IOException;

public final class UpdateCommentTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeFactory;
    private JsonWriteable adapterContext;

    public UpdateCommentTypeAdapter(Gson gson, FieldIndexReader typeFactory, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.typeFactory = typeFactory;
        adapterContext = jsonWriteable;
    }

    /**
     * class write method.
     *
     * @param outJsonWriter JsonWriter
     * @param object        Object
     * @throws IOException IOException
     */
    @Override
    public final void write(JsonWriter outJsonWriter, Object object) throws IOException {
        // A null object is written as JSON null and returns early, so writeJson only runs on a
        // real entity.
        final Boolean name = object == null;

        if (name) {
            outJsonWriter.nullValue();
            return;
        }
        // The cast throws ClassCastException if another type reaches this adapter.
        UpdateCommentEntity value = (UpdateCommentEntity) object;
        value.writeJson(outJsonWriter, adapterContext);
    }

    /**
     * class read method.
     *
     * @param inJsonReader JsonReader
     * @throws IOException IOException
     * @return UpdateCommentEntity
     */
    @Override
    public final Object read(JsonReader inJsonReader) throws IOException {
        // A JSON null is consumed with skipValue to advance the reader, and null is returned
        // rather than an empty entity.
        if (inJsonReader.peek() == JsonToken.NULL) {
            inJsonReader.skipValue();
            return null;
        }

        UpdateCommentEntity value = new UpdateCommentEntity();
        // The entity reads itself and also gets the Gson instance, unlike the Tag adapter, which
        // passes only the reader and typeFactory.
        value.readJson(gson, inJsonReader, typeFactory);

        return value;
    }

}
