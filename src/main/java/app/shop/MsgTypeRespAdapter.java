/*
 * Serves as the Gson TypeAdapter for QueryMsgByTypeResp. On write it maps a null object to a JSON
 * null, and on read it maps a JSON null token to null; otherwise it builds a new response for
 * readJson to fill.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jallevio.message.entities.QueryMsgByTypeResp;

import java.io.IOException;

/**
 * Gson adapter for QueryMsgByTypeResp. Field handling is left to the response's writeJson and
 * readJson, which receive Gson and the key reader and writer.
 */
public final class MsgTypeRespAdapter extends TypeAdapter implements ContextualAdapter {

    /**
     * These three fields are set once in the constructor and reused on every call, so each adapter
     * instance is tied to one Gson and one key mapping.
     */
    private Gson gson;
    private FieldIndexReader fieldReader;
    private JsonWriteable fieldWriter;

    public MsgTypeRespAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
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
        QueryMsgByTypeResp resp = (QueryMsgByTypeResp) obj;
        resp.writeJson(gson, out, fieldWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        QueryMsgByTypeResp resp = new QueryMsgByTypeResp();
        resp.readJson(gson, in, fieldReader);
        return resp;
    }
}
