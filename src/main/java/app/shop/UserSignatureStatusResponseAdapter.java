/*
 * Converts UserSignatureStatusResponse to and from JSON for Gson by passing the stream, the Gson
 * instance and a binding object to the entity's own writeJson and readJson. A JSON null token is
 * skipped and read as null, and a null value is written as JSON null. The FieldIndexReader serves
 * reads and the JsonWriteable serves writes; both are fixed at construction.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.common.entities.UserSignatureStatusResponse;

import java.io.IOException;

public final class UserSignatureStatusResponseAdapter extends TypeAdapter implements ContextualAdapter {
  private FieldIndexReader fieldBindings;
  private JsonWriteable typeBindings;
  private Gson gson;

public UserSignatureStatusResponseAdapter(Gson gson, FieldIndexReader fieldBindings, JsonWriteable typeBindings){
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
    // A non-null value of any other type fails here with ClassCastException, since the raw
    // TypeAdapter accepts every Object.
    UserSignatureStatusResponse valSession = (UserSignatureStatusResponse) value;

    valSession.writeJson(gson, out, typeBindings);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }

    // A fresh response object is filled by readJson from a stream known to hold a non-null value.
    UserSignatureStatusResponse obj = new UserSignatureStatusResponse();
    obj.readJson(gson, in, fieldBindings);
    return obj;
  }
}
