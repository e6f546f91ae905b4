/*
 * Converts CreateOrderInfo to and from JSON for Gson by handing the stream to the entity's own
 * writeJson and readFields methods. The Gson instance and both binding objects are fixed when the
 * adapter is built and reused on every call. Reads use the FieldIndexReader and writes use the
 * JsonWriteable, and both also get the Gson instance.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.CreateOrderInfo;

import java.io.IOException;

/**
 * Gson adapter for CreateOrderInfo that delegates to its readFields/writeJson. JSON null reads
 * as null, and null writes as JSON null.
 */
public final class CreateOrderInfoAdapter extends TypeAdapter implements ContextualAdapter {
  /**
   * Passed unchanged to readFields on every read.
   */
  private FieldIndexReader fieldBindings;
  private JsonWriteable typeBindings;
  private Gson gson;

public CreateOrderInfoAdapter(Gson gson, FieldIndexReader fieldBindings, JsonWriteable typeBindings){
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
    // The raw TypeAdapter accepts any Object, so a non-null value that is not a CreateOrderInfo
    // fails here with ClassCastException.
    CreateOrderInfo valSession = (CreateOrderInfo) value;

    valSession.writeJson(gson, out, typeBindings);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }

    // Each read creates a fresh object with the no-argument constructor, and readFields then fills
    // it from a stream known to hold a non-null value.
    CreateOrderInfo obj = new CreateOrderInfo();
    obj.readFields(gson, in, fieldBindings);
    return obj;
  }
}
