/*
 * Gson adapter that turns OpenScreenAd into JSON through its writeJson and back through readJson,
 * giving each the shared Gson and, respectively, objectConfig or fieldBinder.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.splash.entities.OpenScreenAd;

import java.io.IOException;

public final class OpenScreenAdAdapter extends TypeAdapter
implements ContextualAdapter {
 private Gson gson;
 private JsonWriteable objectConfig;
 private FieldIndexReader fieldBinder;

 public OpenScreenAdAdapter(Gson gson, FieldIndexReader fieldBinder, JsonWriteable objectConfig) {
  this.gson = gson;
  this.fieldBinder = fieldBinder;
  this.objectConfig = objectConfig;
 }

 @Override
 public void write(JsonWriter writer, Object object) throws IOException {
  // A null ad is emitted as JSON null.
  if (object == null) {
   writer.nullValue();
   return;
  }
  ((OpenScreenAd) object).writeJson(gson, writer, objectConfig);
 }

 @Override
 public Object read(JsonReader reader) throws IOException {
  // A null token is skipped and read as null, so readJson is not called for it.
  if (reader.peek() == JsonToken.NULL) {
   reader.skipValue();
   return null;
  }
  OpenScreenAd object = new OpenScreenAd();
  object.readJson(gson, reader, fieldBinder);
  return object;
 }
}
