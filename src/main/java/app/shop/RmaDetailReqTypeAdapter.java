/*
 * Lets Gson serialize RmaDetailReq through the object's own stream methods, so the JSON layout is
 * defined in that class; this adapter only handles JSON null and passes its stored contexts
 * through unchanged.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.rma.entities.RmaDetailReq;

import java.io.IOException;

/**
 * Gson adapter for RmaDetailReq; writing and parsing are delegated to the object's own writeMcpPostReq
 * and readMcpPostReq with the given contexts.
 */
public final class RmaDetailReqTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private JsonWriteable writeContext;
    private FieldIndexReader readContext;
    private Gson gson;

    public RmaDetailReqTypeAdapter(Gson gson, FieldIndexReader readContext, JsonWriteable writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any value that is not an RmaDetailReq fails here with ClassCastException.
        RmaDetailReq rmaDetailReq = (RmaDetailReq) value;
        rmaDetailReq.writeMcpPostReq(out, writeContext);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token is consumed before returning, so the reader is left at the next
            // value.
            in.skipValue();
            return null;
        }
        RmaDetailReq req = new RmaDetailReq();
        req.readMcpPostReq(in, readContext);
        return req;
    }
}
