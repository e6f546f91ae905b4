/*
 * Gson type adapter that converts JSON to and from SkuDetailDispInfo by handing the field-level
 * work to the entity's own readFields and writeFields. Reading creates a fresh instance and passes
 * it the Gson, the reader and the FieldIndexReader given at construction. Writing passes the Gson,
 * the writer and the JsonWriteable.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.SkuDetailDispInfo;

import java.io.IOException;

public final class SkuDetailDispInfoAdapter
  extends TypeAdapter
  implements ContextualAdapter
{
  private Gson gson;
  private FieldIndexReader typeFactory;
  private JsonWriteable typeInfo;
  
  public SkuDetailDispInfoAdapter(Gson paramGson, FieldIndexReader paramFieldFilter, JsonWriteable paramAdapterContext)
  {
    gson = paramGson;
    typeFactory = paramFieldFilter;
    typeInfo = paramAdapterContext;
  }
  
  public final Object read(JsonReader paramJsonReader)
    throws IOException
  {
    if (paramJsonReader.peek() == JsonToken.NULL)
    {
      // A JSON null is consumed so the reader moves past it, and a null object is returned; a null
      // object on write becomes JSON null.
      paramJsonReader.skipValue();
      return null;
    }
    SkuDetailDispInfo localSkuDetailDispInfo = new SkuDetailDispInfo();
    localSkuDetailDispInfo.readFields(gson, paramJsonReader, typeFactory);
    return localSkuDetailDispInfo;
  }
  
  public final void write(JsonWriter paramJsonWriter, Object paramObject)
    throws IOException
  {
    if (paramObject == null)
    {
      paramJsonWriter.nullValue();
      return;
    }
    ((SkuDetailDispInfo)paramObject).writeFields(gson, paramJsonWriter, typeInfo);
  }
}
