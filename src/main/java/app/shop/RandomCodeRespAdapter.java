/*
 * Gson TypeAdapter that hands RandomCodeResp serialization to the entity's own writeJson and
 * readJson, passing in the shared Gson plus a JsonWriteable for writing or a FieldIndexReader for
 * reading. A JSON null maps to a Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.personalCenter.constants.RandomCodeResp;

import java.io.IOException;

public final class RandomCodeRespAdapter extends TypeAdapter implements ContextualAdapter {
  private JsonWriteable typeHints;
  
  private FieldIndexReader serializationFilter;
  
  private Gson gson;
  
  public RandomCodeRespAdapter(Gson gson, FieldIndexReader serializationFilter, JsonWriteable typeHints) {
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
    ((RandomCodeResp)object).writeJson(this.gson, writer, this.typeHints);
  }
  
  @Override
  public final Object read(JsonReader reader) throws IOException {
    // skipValue consumes the null token so the reader is positioned past it; without it the
    // enclosing JSON would be read out of step.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    } 
    // The new instance is filled in place by readJson, which uses the filter while reading.
    RandomCodeResp randomcoderesp = new RandomCodeResp();
    randomcoderesp.readJson(this.gson, reader, this.serializationFilter);
    return randomcoderesp;
  }
}
