/*
 * Lets Gson serialize MultipartBody by calling its writeJson with the stored Gson and
 * objectConfig, and deserialize it by constructing an empty MultipartBody and letting readJson
 * fill it using fieldBinder.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hms.framework.network.restclient.hwhttp.trans.MultipartBody;

import java.io.IOException;

public final class MultipartBodyAdapter extends TypeAdapter
implements ContextualAdapter {
 private Gson gson;
 private JsonWriteable objectConfig;
 private FieldIndexReader fieldBinder;

 public MultipartBodyAdapter(Gson gson, FieldIndexReader fieldBinder, JsonWriteable objectConfig) {
  this.gson = gson;
  this.fieldBinder = fieldBinder;
  this.objectConfig = objectConfig;
 }

 @Override
 public void write(JsonWriter writer, Object object) throws IOException {
  // A null body is written as JSON null without touching writeJson.
  if (object == null) {
   writer.nullValue();
   return;
  }
  ((MultipartBody) object).writeJson(gson, writer, objectConfig);
 }

 @Override
 public Object read(JsonReader reader) throws IOException {
  if (reader.peek() == JsonToken.NULL) {
   // Consumes the null token before returning null.
   reader.skipValue();
   return null;
  }
  MultipartBody object = new MultipartBody();
  object.readJson(gson, reader, fieldBinder);
  return object;
 }
}
