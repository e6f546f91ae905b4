/*
 * Gson type adapter that hands QueryZipcodeInfoReq serialization to the object itself. write calls
 * its writeJson with the stored write context. read builds an empty instance and lets readJson
 * fill it from the stream with the stored read context. A JSON null maps to a Java null and back.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.QueryZipcodeInfoReq;

import java.io.IOException;

public final class QueryZipcodeInfoReqAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;

    private FieldIndexReader readContext;

    private JsonWriteable writeContext;

    public QueryZipcodeInfoReqAdapter(Gson gson, FieldIndexReader readContext, JsonWriteable writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }


    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (null == value) {
            out.nullValue();
            return;
        }
        ((QueryZipcodeInfoReq) value).writeJson(out, writeContext);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it.
            in.skipValue();
            return null;
        }

        QueryZipcodeInfoReq obj = new QueryZipcodeInfoReq();
        obj.readJson(in, readContext);
        return obj;
    }


}
