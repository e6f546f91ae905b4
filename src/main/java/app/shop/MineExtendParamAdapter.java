/*
 * Adapts MineExtendParam for Gson: a null object becomes a JSON null, and a JSON null reads as
 * null. Other values are written by MineExtendParam.writeFields, or read by readFields on a new
 * instance; each receives only the stream and the key writer or reader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jallevio.message.entities.MineExtendParam;

import java.io.IOException;

public final class MineExtendParamAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader fieldReader;
    private JsonWriteable fieldWriter;

    public MineExtendParamAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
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
        MineExtendParam param = (MineExtendParam) obj;
        param.writeFields(out, fieldWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // readFields is reached only after the next token is known not to be a JSON null.
        MineExtendParam param = new MineExtendParam();
        param.readFields(in, fieldReader);
        return param;
    }
}
