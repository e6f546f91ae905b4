/*
 * Gson type adapter for UserReturnsListEntity that hands the field work to the entity's own
 * writeFields and readFields. Both directions use the Gson instance given to the constructor.
 * Writing also uses the JsonWriteable, and reading uses the FieldIndexReader. A null value becomes
 * a JSON null, and a JSON null becomes null, with the token consumed.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.rma.entities.UserReturnsListEntity;

import java.io.IOException;

public final class UserReturnsListAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable writable;

    public UserReturnsListAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.writable = jsonWriteable;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((UserReturnsListEntity) obj).writeFields(this.gson, jsonWriter, this.writable);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Each read builds a new entity, which readFields fills from the current JSON object.
        UserReturnsListEntity userReturnsListEntity = new UserReturnsListEntity();
        userReturnsListEntity.readFields(this.gson, jsonReader, this.fieldIndexReader);
        return userReturnsListEntity;
    }
}
