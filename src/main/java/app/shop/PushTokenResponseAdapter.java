/*
 * Plugs PushTokenResponse into Gson as a TypeAdapter. Null maps to JSON null in both directions,
 * and non-null values are handed to the object's own writeJson and readJson along with key tables
 * supplied at construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jallevio.login.entities.PushTokenResponse;

import java.io.IOException;

public final class PushTokenResponseAdapter extends TypeAdapter implements ContextualAdapter {
  private Gson gson;

  private FieldIndexReader readKeys;

  private JsonWriteable writeKeys;

  public PushTokenResponseAdapter(Gson gson, FieldIndexReader readKeys, JsonWriteable writeKeys) {
    this.gson = gson;
    this.readKeys = readKeys;
    this.writeKeys = writeKeys;
  }

  @Override
  public final void write(JsonWriter writer, Object value) throws IOException {
    if (value == null) {
      writer.nullValue();
    }
    else {
      ((PushTokenResponse)value).writeJson(writer, writeKeys);
    }
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      // skipValue consumes the null token, so the reader stays in step with the surrounding
      // document.
      reader.skipValue();
      return null;
    }
    else {
      PushTokenResponse response = new PushTokenResponse();
      // Only the read side receives the Gson instance; writeJson gets just the writer and the key
      // writer.
      response.readJson(gson, reader, readKeys);
      return response;
    }
  }
}
