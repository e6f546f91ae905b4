/*
 * Gson adapter that maps UserPointBalanceDetailEntity to and from JSON by handing the stream to
 * the entity's own writeJson and readJson methods. The Gson instance and both contexts are fixed
 * at construction and passed on each call.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;

import java.io.IOException;

public final class UserPointBalanceDetailTypeAdapter extends TypeAdapter implements ContextualAdapter {
    //~ Instance fields of class UserPointBalanceDetailTypeAdapter
    private Gson gson;
    private FieldIndexReader bindingContext;
    private JsonWriteable serializationContext;

    public UserPointBalanceDetailTypeAdapter(Gson gson, FieldIndexReader bindingContext, JsonWriteable serializationContext) {
        this.gson = gson;
        this.bindingContext = bindingContext;
        this.serializationContext = serializationContext;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        // Any non-null object of another type fails here with a ClassCastException.
        UserPointBalanceDetailEntity objres = (UserPointBalanceDetailEntity) obj;
        objres.writeJson(gson, out, serializationContext);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The JSON null is consumed so the reader moves past it, and it yields null rather than an
        // empty entity.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        UserPointBalanceDetailEntity obj = new UserPointBalanceDetailEntity();
        obj.readJson(gson, in, bindingContext);
        return obj;
    }
}
