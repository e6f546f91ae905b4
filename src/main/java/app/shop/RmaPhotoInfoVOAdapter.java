/*
 * Gson TypeAdapter for RmaPhotoInfoVO that creates an empty instance and lets it fill itself from
 * the reader, and lets an existing instance write its own fields. A JSON null maps to a Java null
 * and back, and the field helpers given at construction are reused for every call.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.rma.entities.RmaPhotoInfoVO;

import java.io.IOException;

public final class RmaPhotoInfoVOAdapter
        extends TypeAdapter
        implements ContextualAdapter
{
    private FieldIndexReader typeInfo;
    private JsonWriteable fieldInfo;
    private Gson gson;

    public RmaPhotoInfoVOAdapter(Gson paramGson, FieldIndexReader paramFieldFilter, JsonWriteable paramAdapterContext)
    {
        this.gson = paramGson;
        this.typeInfo = paramFieldFilter;
        this.fieldInfo = paramAdapterContext;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object rmaPhotoInfoVO)
            throws IOException
    {
        // Handling null first means the cast below only ever sees a real object.
        if (rmaPhotoInfoVO == null)
        {
            jsonWriter.nullValue();
            return;
        }
        ((RmaPhotoInfoVO)rmaPhotoInfoVO).writeJsonFields(jsonWriter, this.fieldInfo);
    }

    @Override
    public final Object read(JsonReader jsonReader)
            throws IOException
    {
        if (jsonReader.peek() == JsonToken.NULL)
        {
            // Peeking first lets a JSON null be consumed and returned as null instead of being
            // parsed as an object.
            jsonReader.skipValue();
            return null;
        }
        // Reading uses the FieldIndexReader stored as typeInfo and writing uses fieldInfo. Unlike
        // RmaDetailRespAdapter, the Gson instance is not passed on.
        RmaPhotoInfoVO rmaPhotoInfoVO = new RmaPhotoInfoVO();
        rmaPhotoInfoVO.readJsonFields(jsonReader, this.typeInfo);
        return rmaPhotoInfoVO;
    }
}
