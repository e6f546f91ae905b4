/*
 * Converts GetUserCommentDetailEntity to and from JSON for Gson. It writes JSON null for a null
 * value and returns null when the next token is JSON null. The Gson, field index reader and
 * serialization context passed to the constructor serve every call: write uses the context and
 * read uses the reader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.GetUserCommentDetailEntity;

import java.io.IOException;

/**
 * 获取用户评价详情
 */
public final class UserCommentDetailTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;

    private FieldIndexReader typeInfo;

    private JsonWriteable serializationContext;

    /**
     * Gson adapter for GetUserCommentDetailEntity. Writing goes through writeJson and reading
     * through readJson.
     */
    public UserCommentDetailTypeAdapter(Gson typeInfoMap,
                          FieldIndexReader classFieldIndexReader,
                          JsonWriteable ctx) {
        gson = typeInfoMap;
        typeInfo = classFieldIndexReader;
        serializationContext = ctx;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any value that is not a GetUserCommentDetailEntity fails this cast with a
        // ClassCastException.
        GetUserCommentDetailEntity bean = (GetUserCommentDetailEntity) o;
        bean.writeJson(gson, jsonWriter, serializationContext);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader is past it when null is returned.
            jsonReader.skipValue();
            return null;
        }
        GetUserCommentDetailEntity bean = new GetUserCommentDetailEntity();
        bean.readJson(gson, jsonReader, typeInfo);
        return bean;
    }
}
