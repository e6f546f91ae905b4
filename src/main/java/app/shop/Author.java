/*
 * Holds an author's name and converts it to and from a JSON object with Gson's streaming API.
 * Field ids come from a FieldIndexReader when reading, and a header goes out through a
 * JsonWriteable before the value when writing.
 */
package app.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Author {
    @Expose
    private String name;

    @Override
    public String toString() {
        return "Author{name='" + this.name + '\'' + '}';
    }

    public final void writeJson(JsonWriter writer, JsonWriteable fieldWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.name) {
            fieldWriter.writeHeader(writer, 205);
            writer.value(this.name);
        }
        writer.endObject();
    }

    public final void readJson(JsonReader reader, FieldIndexReader fieldReader) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            int fieldId = fieldReader.readFieldId(reader);
            boolean valueIsNotNull = reader.peek() != JsonToken.NULL;
            switch(fieldId) {
                case 1020:
                    if (valueIsNotNull) {
                        // A JSON boolean is kept as its text, so true is stored as "true". Any
                        // other non-null token goes through nextString, which in Gson also accepts
                        // numbers.
                        this.name = reader.peek() == JsonToken.BOOLEAN ? Boolean.toString(reader.nextBoolean()) : reader.nextString();
                    } else {
                        this.name = null;
                        // The null token has to be consumed here, or the next readFieldId would
                        // meet the null instead of a field name.
                        reader.nextNull();
                    }
                    break;
                default:
                    // Unknown field ids have their whole value skipped, so extra JSON fields never
                    // stop the read.
                    reader.skipValue();
            }
        }

        reader.endObject();
    }
}
