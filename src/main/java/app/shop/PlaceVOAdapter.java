/*
 * Gson TypeAdapter for PlaceVO: JSON null maps to Java null in both directions, and any other
 * value is written or read by the PlaceVO object itself using the context objects supplied at
 * construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.PlaceVO;

import java.io.IOException;

public final class PlaceVOAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeContext;
    private JsonWriteable fieldContext;

    public PlaceVOAdapter(Gson gson, FieldIndexReader ctx, JsonWriteable fc) {
        this.gson = gson;
        this.typeContext = ctx;
        this.fieldContext = fc;
    }

    /**
     * PlaceVO's writeJson and readJson receive only the stream and the context, not the Gson
     * instance as the other entity adapters do.
     */
    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        ((PlaceVO) obj).writeJson(out, this.fieldContext);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        PlaceVO obj = new PlaceVO();
        obj.readJson(in, this.typeContext);
        return obj;
    }
}
