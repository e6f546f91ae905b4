/*
 * Gson adapter that hands reading and writing of UserOrderAndPrdCommentEntity to the entity's own
 * readJson and writeJson. It passes the shared Gson, plus the field indexer when reading and the
 * base serializer when writing, and handles only JSON null itself.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.UserOrderAndPrdCommentEntity;

import java.io.IOException;

/**
 * UserOrderAndPrdCommentEntity 的 TypeAdapter
 */
public final class UserOrderAndPrdCommentEntityAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader indexer;
    private JsonWriteable baseSerializer;

    public UserOrderAndPrdCommentEntityAdapter(Gson gson, FieldIndexReader indexer, JsonWriteable baseSerializer) {
        this.gson = gson;
        this.indexer = indexer;
        this.baseSerializer = baseSerializer;
    }

    /**
     * write
     *
     * @param out out
     * @param bean bean
     */
    @Override
    public final void write(JsonWriter out, Object bean) throws IOException {
        // A null bean becomes a JSON null, which read turns back into null.
        if (bean == null) {
            out.nullValue();
            return;
        }
        ((UserOrderAndPrdCommentEntity) bean).writeJson(gson, out, baseSerializer);
    }

    /**
     * read
     *
     * @param in in
     *
     * @return UserOrderAndPrdCommentEntity UserOrderAndPrdCommentEntity
     */
    @Override
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token so the reader moves past it; the result is null, not
        // an empty entity.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        UserOrderAndPrdCommentEntity bean = new UserOrderAndPrdCommentEntity();
        bean.readJson(gson, in, indexer);
        return bean;
    }
}
