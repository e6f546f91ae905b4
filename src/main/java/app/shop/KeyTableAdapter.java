package app.shop;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The writer's index-to-name table that EntityTypeAdapterFactory hands to every adapter: index i
 * goes out as names[i], as a property name (writeHeader) or as a string value (writeBody). The
 * app's key table is kept hidden, so this one holds no names.
 */
public final class KeyTableAdapter implements JsonWriteable {
    private final String[] names = {};

    @Override
    public void writeBody(JsonWriter jsonWriter, int i) throws IOException {
        jsonWriter.value(names[i]);
    }

    @Override
    public void writeHeader(JsonWriter jsonWriter, int i) throws IOException {
        jsonWriter.name(names[i]);
    }
}
