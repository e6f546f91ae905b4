/*
 * Connects MessageGroup to Gson: write turns null into a JSON null and otherwise calls
 * MessageGroup.writeTo. read returns null on a JSON null token and otherwise builds an empty
 * MessageGroup and lets readFrom fill it from the open object.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class MessageGroupAdapter extends TypeAdapter implements ContextualAdapter {

    /**
     * The Gson, key reader and key writer are set by the constructor and passed on unchanged to
     * every writeTo and readFrom call.
     */
    private Gson gson;
    private FieldIndexReader fieldReader;
    private JsonWriteable fieldWriter;

    public MessageGroupAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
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
        MessageGroup group = (MessageGroup) obj;
        group.writeTo(gson, out, fieldWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        MessageGroup group = new MessageGroup();
        group.readFrom(gson, in, fieldReader);
        return group;
    }
}
