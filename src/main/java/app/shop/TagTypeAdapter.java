/*
 * Gson type adapter that hands reading and writing of Tag objects to Tag's own readJson and
 * writeJson methods, and handles JSON null itself. The constructor stores a field reader, used
 * when reading, and a writer context, used when writing.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.Tag;

import java.io.IOException;

public final class TagTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeFactory;
    private JsonWriteable adapterContext;

    public TagTypeAdapter(Gson gson, FieldIndexReader typeFactory, JsonWriteable jsonWriteable) {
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
        // A null object is written as JSON null and returns early, so writeJson is only called on
        // a real Tag.
        final Boolean name = object == null;

        if (name) {
            outJsonWriter.nullValue();
            return;
        }
        // The cast throws ClassCastException if a non-Tag object reaches this adapter.
        Tag value = (Tag) object;
        value.writeJson(outJsonWriter, adapterContext);
    }

    /**
     * class read method.
     *
     * @param inJsonReader JsonReader
     * @throws IOException IOException
     * @return Tag
     */
    @Override
    public final Object read(JsonReader inJsonReader) throws IOException {
        // A JSON null is consumed with skipValue so the reader moves past it, and null is returned
        // instead of an empty Tag.
        if (inJsonReader.peek() == JsonToken.NULL) {
            inJsonReader.skipValue();
            return null;
        }

        Tag value = new Tag();
        // The new Tag fills itself from the reader, using typeFactory to resolve fields.
        value.readJson(inJsonReader, typeFactory);

        return value;
    }

}
