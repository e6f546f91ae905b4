/*
 * Gson TypeAdapter that hands GetSysMsgResp serialization to the entity's own writeJson and
 * readJson, passing in the shared Gson plus a JsonWriteable for writing or a FieldIndexReader for
 * reading. A JSON null maps to a Java null in both directions.
 */
package app.shop;

import com.android.vmalldata.bean.messageCenter.GetSysMsgResp;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GetSysMsgRespAdapter extends TypeAdapter implements ContextualAdapter {
  private FieldIndexReader serializationFilter;
  
  private Gson gson;
  
  private JsonWriteable typeHints;
  
  public GetSysMsgRespAdapter(Gson gson, FieldIndexReader serializationFilter, JsonWriteable typeHints) {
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
    ((GetSysMsgResp)object).writeJson(this.gson, writer, this.typeHints);
  }
  
  @Override
  public final Object read(JsonReader reader) throws IOException {
    // skipValue consumes the null token so the reader is positioned after it; without it the
    // surrounding array or object would be read out of step.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    } 
    // The new instance fills its own fields through readJson, which uses the filter for reading.
    GetSysMsgResp getsysmsgresp = new GetSysMsgResp();
    getsysmsgresp.readJson(this.gson, reader, this.serializationFilter);
    return getsysmsgresp;
  }
}
