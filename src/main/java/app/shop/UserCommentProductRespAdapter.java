/*
 * Gson TypeAdapter for UserCommentProductResp that handles JSON null itself and otherwise lets the
 * object read and write its own fields. It passes the shared Gson instance into both calls.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.UserCommentProductResp;

import java.io.IOException;

public final class UserCommentProductRespAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader factory;
    private JsonWriteable serializer;

    /**
     * The Gson instance goes into both readJson and writeJson; factory is used only on read, and
     * serializer only on write.
     */
    public UserCommentProductRespAdapter(Gson gson, FieldIndexReader factory, JsonWriteable serializer) {
        this.gson = gson;
        this.factory = factory;
        this.serializer = serializer;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            UserCommentProductResp resp = (UserCommentProductResp) value;
            resp.writeJson(gson, writer, serializer);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is skipped so that the reader moves past it before null is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        UserCommentProductResp resp = new UserCommentProductResp();
        resp.readJson(gson, reader, factory);
        return resp;
    }
}
