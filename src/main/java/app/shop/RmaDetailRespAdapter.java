/*
 * Gson TypeAdapter that maps RmaDetailResp to and from JSON by handing the stream to the entity's
 * own readJsonFields and writeJsonFields methods. The Gson instance and both field helpers are
 * fixed at construction and passed through on every call. A JSON null becomes a Java null when
 * reading, and a Java null is written as a JSON null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.rma.entities.RmaDetailResp;

import java.io.IOException;

public final class RmaDetailRespAdapter
        extends TypeAdapter
        implements ContextualAdapter
{
    private Gson gson;
    private FieldIndexReader typeInfo;
    private JsonWriteable fieldInfo;

    public RmaDetailRespAdapter(Gson paramGson, FieldIndexReader paramFieldFilter, JsonWriteable paramAdapterContext)
    {
        this.gson = paramGson;
        this.typeInfo = paramFieldFilter;
        this.fieldInfo = paramAdapterContext;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object paramRmaDetailResp)
            throws IOException
    {
        // A null object is written as a JSON null and never reaches the cast below.
        if (paramRmaDetailResp == null)
        {
            jsonWriter.nullValue();
            return;
        }
        ((RmaDetailResp)paramRmaDetailResp).writeJsonFields(this.gson, jsonWriter, this.fieldInfo);
    }

    @Override
    public final Object read(JsonReader jsonReader)
            throws IOException
    {
        if (jsonReader.peek() == JsonToken.NULL)
        {
            // skipValue consumes the null token, leaving the reader at the next value.
            jsonReader.skipValue();
            return null;
        }
        // Reading uses the FieldIndexReader stored as typeInfo. Writing uses the JsonWriteable stored
        // as fieldInfo, and both calls also receive the Gson instance.
        RmaDetailResp rmaDetailResp = new RmaDetailResp();
        rmaDetailResp.readJsonFields(this.gson, jsonReader, this.typeInfo);
        return rmaDetailResp;
    }
}
