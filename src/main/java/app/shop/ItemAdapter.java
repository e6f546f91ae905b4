/*
 * Bridges DetailHolder and Gson: a null object becomes a JSON null, and a JSON null reads back as
 * null. Any other value goes to DetailHolder's own writeTo or readFrom, together with the Gson and
 * the key writer or key reader fixed at construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ItemAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader fieldReader;
    private JsonWriteable fieldWriter;

    public ItemAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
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
        // The raw TypeAdapter accepts Object, so passing anything other than a DetailHolder fails
        // here with a ClassCastException.
        DetailHolder holder = (DetailHolder) obj;
        holder.writeTo(gson, out, fieldWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        DetailHolder holder = new DetailHolder();
        holder.readFrom(gson, in, fieldReader);
        return holder;
    }
}
