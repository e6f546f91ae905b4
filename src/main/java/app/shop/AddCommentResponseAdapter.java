/*
 * Bridges Gson and AddCommentResponse: writing delegates to the response's own writeJson with the
 * injected name writer, and reading builds a fresh response that its readJson fills through the
 * injected name reader. JSON null maps to Java null both ways.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.AddCommentResponse;

import java.io.IOException;

public final class AddCommentResponseAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader nameReader;
    private JsonWriteable nameWriter;

    public AddCommentResponseAdapter(Gson gson, FieldIndexReader nameReader, JsonWriteable nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null object becomes a JSON null; any other object must be an AddCommentResponse or the
        // cast throws.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((AddCommentResponse) obj).writeJson(this.gson, writer, this.nameWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        AddCommentResponse result = new AddCommentResponse();
        result.readJson(this.gson, reader, this.nameReader);
        return result;
    }
}
