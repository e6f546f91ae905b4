/*
 * Gson type adapter that converts JSON to and from SubscribeInvRecoveryNoticeResp, delegating the
 * fields to the entity's own readFields and writeFields. Reading creates a fresh instance and
 * passes it the Gson, the reader and the FieldIndexReader from the constructor. Writing passes
 * only the writer and the JsonWriteable, not the Gson. JSON null reads as null, and a null object
 * writes as JSON null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.SubscribeInvRecoveryNoticeResp;

import java.io.IOException;

public final class SubscribeInvRecoveryNoticeRespAdapter
  extends TypeAdapter
  implements ContextualAdapter
{
  private Gson gson;
  private FieldIndexReader typeFactory;
  private JsonWriteable typeInfo;
  
  public SubscribeInvRecoveryNoticeRespAdapter(Gson paramGson, FieldIndexReader paramFieldFilter, JsonWriteable paramAdapterContext)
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
      // The null token is consumed so that the stream stays positioned after it.
      paramJsonReader.skipValue();
      return null;
    }
    SubscribeInvRecoveryNoticeResp localSubscribeInvRecoveryNoticeResp = new SubscribeInvRecoveryNoticeResp();
    localSubscribeInvRecoveryNoticeResp.readFields(gson, paramJsonReader, typeFactory);
    return localSubscribeInvRecoveryNoticeResp;
  }
  
  public final void write(JsonWriter paramJsonWriter, Object paramObject)
    throws IOException
  {
    if (paramObject == null)
    {
      paramJsonWriter.nullValue();
      return;
    }
    ((SubscribeInvRecoveryNoticeResp)paramObject).writeFields(paramJsonWriter, typeInfo);
  }
}
