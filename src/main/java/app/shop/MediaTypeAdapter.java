/*
 * Gson TypeAdapter that hands MediaType serialization to the type's own writeJson and readJson,
 * and handles JSON null itself.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hms.framework.network.restclient.hwhttp.MediaType;

import java.io.IOException;

public final class MediaTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader factory;
    private JsonWriteable serializer;

    /**
     * factory is used only when reading, and serializer only when writing.
     */
    public MediaTypeAdapter(Gson gson, FieldIndexReader factory, JsonWriteable serializer) {
        this.gson = gson;
        this.factory = factory;
        this.serializer = serializer;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            MediaType mediaType = (MediaType) value;
            mediaType.writeJson(writer, serializer);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed so that the reader moves past it before null is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // readJson fills a fresh instance from the stream in place.
        MediaType mediaType = new MediaType();
        mediaType.readJson(reader, factory);
        return mediaType;
    }
}
