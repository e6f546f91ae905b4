package app.shop;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * A channel entry handled by DetailAdapter. Nothing reads its fields.
 */
public class ChannelInfo {
    /**
     * The class carries no generated field mapping, so the index path skips the value. Plain
     * Gson (reflection) reads the fields by name.
     */
    public void readFrom(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.skipValue();
    }

    /** No generated field mapping: an empty object is written. */
    public void writeTo(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        writer.endObject();
    }
}
