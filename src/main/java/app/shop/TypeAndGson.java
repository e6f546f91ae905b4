/*
 * Writes and reads an object with two fields, a Type and a Gson, as a JSON object whose names are
 * numeric indices translated by the supplied writer and reader; each field's value goes through
 * the Gson adapter for its class.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class TypeAndGson<T> {
    private Type type;
    private Gson gson;

    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        // Header 74 tags the type field and 685 the gson field.
        if (this != this.type) {
            writeable.writeHeader(writer, 74);
            Class<Type> type = Type.class;
            GsonAdapterHelper.adapterFor(gson, type, this.type).write(writer, this.type);
        }
        if ((Object) this != this.gson) {
            writeable.writeHeader(writer, 685);
            Class<Gson> gsonClass = Gson.class;
            GsonAdapterHelper.adapterFor(gson, gsonClass, this.gson).write(writer, this.gson);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(reader);
            // The inner loop runs once per name, since every path ends in break; it only lets the
            // two null cases share the nextNull call below.
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                // Index 526 fills type and 1109 fills gson; 1016 and any other index have their
                // values skipped.
                if (readIndex != 526) {
                    if (readIndex == 1016) {
                        reader.skipValue();
                        break;
                    }
                    if (readIndex != 1109) {
                        reader.skipValue();
                        break;
                    }
                    if (notNull) {
                        this.gson = gson.getAdapter(Gson.class).read(reader);
                        break;
                    }
                    // A JSON null clears the field, then falls through to consume the null token.
                    this.gson = null;
                } else {
                    if (notNull) {
                        this.type = gson.getAdapter(Type.class).read(reader);
                        break;
                    }
                    this.type = null;
                }
                // 值为 null 时消费掉该 null
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }
}
