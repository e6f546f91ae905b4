/*
 * Gson TypeAdapter that lets Photo serialize itself. A null value is written as JSON null;
 * otherwise writeJson receives the writer and fieldFilter. Reading consumes a JSON null as null;
 * otherwise readJson fills a new Photo using elementAdapter.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.Photo;

import java.io.IOException;

public final class PhotoAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader elementAdapter;
    private JsonWriteable fieldFilter;

    public PhotoAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
        this.gson = gson;
        this.elementAdapter = reader;
        this.fieldFilter = writer;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        final Photo data = (Photo) value;
        data.writeJson(writer, fieldFilter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Skipping the NULL token is required because peek does not advance the reader.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        final Photo data = new Photo();
        data.readJson(reader, elementAdapter);
        return data;
    }
}
