/*
 * Gson TypeAdapter that hands SystemConfigInfo conversion to the object itself. On write, a null
 * value becomes JSON null; anything else is cast to SystemConfigInfo, which writes its own fields
 * using the JsonWriteable context. On read, a JSON null is consumed and null is returned;
 * otherwise a new SystemConfigInfo fills its fields from the reader using the FieldIndexReader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.common.entities.SystemConfigInfo;

import java.io.IOException;

public final class SystemConfigInfoTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader binder;
    private JsonWriteable factoryContext;

    public SystemConfigInfoTypeAdapter(Gson gson,  FieldIndexReader binder, JsonWriteable factoryContext) {
        this.gson = gson;
        this.binder = binder;
        this.factoryContext = factoryContext;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // A value of any other type fails this cast with ClassCastException.
        SystemConfigInfo object = (SystemConfigInfo) value;
        object.writeFields(out, factoryContext);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        SystemConfigInfo target = new SystemConfigInfo();
        target.readFields(in, binder);
        return target;
    }
}
