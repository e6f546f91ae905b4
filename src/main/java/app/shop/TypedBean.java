/*
 * Bean holding a Type and a Gson reference, serialized through numbered field headers rather than
 * key names. writeTo opens an object and, before each value, writes a header through the field
 * writer, then uses the adapter from GsonAdapterHelper. readFrom turns each key into a field index
 * and dispatches on it. BeanTypeAdapter calls both methods.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class TypedBean<T> {
    private Type type;
    private Gson gson;

    public final void writeTo(Gson gson, JsonWriter out, JsonWriteable fieldWriter)
            throws IOException {
        out.beginObject();
        if (this != this.type) {
            fieldWriter.writeHeader(out, 74);
            GsonAdapterHelper.adapterFor(gson, Type.class, this.type).write(out, this.type);
        }
        if ((Object) this != this.gson) {
            fieldWriter.writeHeader(out, 685);
            GsonAdapterHelper.adapterFor(gson, Gson.class, this.gson).write(out, this.gson);
        }
        out.endObject();
    }

    public final void readFrom(Gson gson, JsonReader in, FieldIndexReader fieldReader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // 字段编号
            int index = fieldReader.readFieldIndex(in);
            while (true) {
                // A JSON null clears the field and is consumed with nextNull, leaving the reader
                // at the next key.
                boolean peek = in.peek() != JsonToken.NULL;
                switch (index) {
                    case 526:
                        if (peek) {
                            Object read = gson.getAdapter(Type.class).read(in);
                            this.type = (Type) read;
                        } else {
                            this.type = null;
                            in.nextNull();
                        }
                        break;
                    case 1109:
                        if (peek) {
                            Object read = gson.getAdapter(Gson.class).read(in);
                            this.gson = (Gson) read;
                        } else {
                            this.gson = null;
                            in.nextNull();
                        }
                        break;
                    // Index 1016 and any unknown index have their value skipped, so extra fields
                    // don't stop parsing.
                    case 1016:
                        in.skipValue();
                        break;
                    default:
                        in.skipValue();
                        break;
                }
                // The inner loop always exits after one pass, so each key is handled exactly once.
                break;
            }
        }
        in.endObject();
    }

}
