/*
 * Gson TypeAdapter that hands MsgExtendParam serialization to the entity's own writeJson and
 * readJson. Unlike the sibling adapters, the stored Gson is not passed to either call; only the
 * JsonWriteable for writing or the FieldIndexReader for reading is. A JSON null maps to a Java
 * null both ways.
 */
package app.shop;

import com.android.vmalldata.bean.messageCenter.MsgExtendParam;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class MsgExtendParamAdapter extends TypeAdapter implements ContextualAdapter {
  private FieldIndexReader serializationFilter;
  private Gson gson;
  private JsonWriteable typeHints;
  
  public MsgExtendParamAdapter(Gson gson, FieldIndexReader serializationFilter, JsonWriteable typeHints) {
    this.gson = gson;
    this.serializationFilter = serializationFilter;
    this.typeHints = typeHints;
  }
  
  @Override
  public final void write(JsonWriter writer, Object object) throws IOException {
    if (object == null) {
      writer.nullValue();
      return;
    }
    ((MsgExtendParam)object).writeJson(writer, this.typeHints);
  }
  
  @Override
  public final Object read(JsonReader reader) throws IOException {
    // skipValue consumes the null token so the reader moves past it before null is returned.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    } 
    MsgExtendParam msgextendparam = new MsgExtendParam();
    msgextendparam.readJson(reader, this.serializationFilter);
    return msgextendparam;
  }
}
