/*
 * Converts UserSignatureStatus to and from JSON for Gson by passing the stream, the Gson instance
 * and a binding object to the entity's own writeFields and readFields. A JSON null token is
 * skipped and read as null, and a null value is written as JSON null. The Gson instance and both
 * binding objects are fixed at construction and reused on every call.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.common.entities.UserSignatureStatus;

import java.io.IOException;

public final class UserSignatureStatusAdapter extends TypeAdapter implements ContextualAdapter {
  private FieldIndexReader fieldBindings;
  private JsonWriteable typeBindings;
  private Gson gson;

public UserSignatureStatusAdapter(Gson gson, FieldIndexReader fieldBindings, JsonWriteable typeBindings){
    super();
    this.gson = gson;
    this.fieldBindings = fieldBindings;
    this.typeBindings = typeBindings;
  }


  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    if(value == null) {
      out.nullValue();
      return;
    }
    // The raw TypeAdapter accepts any Object, so a value of another type fails here with
    // ClassCastException.
    UserSignatureStatus valSession = (UserSignatureStatus) value;

    valSession.writeFields(gson, out, typeBindings);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }

    // Each read starts from a new object made with the no-argument constructor, which readFields
    // fills through the FieldIndexReader.
    UserSignatureStatus obj = new UserSignatureStatus();
    obj.readFields(gson, in, fieldBindings);
    return obj;
  }
}
