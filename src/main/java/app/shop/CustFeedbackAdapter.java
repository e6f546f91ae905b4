/*
 * Gson TypeAdapter that hands CustFeedback serialization to the entity's own writeJson and
 * readJson, passing in the shared Gson plus a JsonWriteable for writing or a FieldIndexReader for
 * reading. A JSON null maps to a Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.personalCenter.entities.CustFeedback;

import java.io.IOException;

public final class CustFeedbackAdapter extends TypeAdapter implements ContextualAdapter {
  private Gson gson;
  
  private FieldIndexReader serializationFilter;
  
  private JsonWriteable typeHints;
  
  public CustFeedbackAdapter(Gson gson, FieldIndexReader serializationFilter, JsonWriteable typeHints) {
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
    ((CustFeedback)object).writeJson(this.gson, writer, this.typeHints);
  }
  
  @Override
  public final Object read(JsonReader reader) throws IOException {
    // The null token must be consumed with skipValue so the reader moves past it; returning
    // without consuming it would leave the enclosing JSON read out of step.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    } 
    // A fresh instance is filled in place by readJson, which receives the filter only on this
    // reading path.
    CustFeedback custfeedback = new CustFeedback();
    custfeedback.readJson(this.gson, reader, this.serializationFilter);
    return custfeedback;
  }
}
