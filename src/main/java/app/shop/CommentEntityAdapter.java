/*
 * Gson type adapter that serializes and deserializes SaveServiceCommentEntity values, with JSON
 * null mapping to Java null in both directions. The entity does the field-level work itself.
 * Writing goes through its writeJson17 with the stored contentFormat. Reading builds an empty
 * entity and fills it through readJson40 with the stored Gson and contentType.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.SaveServiceCommentEntity;

import java.io.IOException;

public final class CommentEntityAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader contentType;
    private JsonWriteable contentFormat;

    public CommentEntityAdapter(Gson gson, FieldIndexReader contentType, JsonWriteable contentFormat) {
        this.gson = gson;
        this.contentType = contentType;
        this.contentFormat = contentFormat;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object requestBody) throws IOException {
        if (requestBody == null) {
            jsonWriter.nullValue();
        } else {
            SaveServiceCommentEntity body = (SaveServiceCommentEntity) requestBody;
            body.writeJson17(jsonWriter, this.contentFormat);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it before the method
            // returns.
            reader.skipValue();
            return null;
        } else {
            SaveServiceCommentEntity body = new SaveServiceCommentEntity();
            body.readJson40(this.gson, reader, this.contentType);
            return body;
        }
    }
}
