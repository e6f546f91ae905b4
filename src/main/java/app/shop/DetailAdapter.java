/*
 * Bridges ChannelInfo and Gson streaming: write emits a JSON null for a null object and otherwise
 * lets the ChannelInfo serialize itself with the stored Gson and key writer, while read returns
 * null for a JSON null and otherwise fills a new ChannelInfo from the stream through the key
 * reader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DetailAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader fieldReader;
    private JsonWriteable fieldWriter;

    public DetailAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
        this.gson = gson;
        this.fieldReader = reader;
        this.fieldWriter = writer;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        ChannelInfo channel = (ChannelInfo) obj;
        channel.writeTo(gson, out, fieldWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // Consuming the null token leaves the reader positioned on whatever follows it.
            in.skipValue();
            return null;
        }
        ChannelInfo channel = new ChannelInfo();
        channel.readFrom(gson, in, fieldReader);
        return channel;
    }
}
