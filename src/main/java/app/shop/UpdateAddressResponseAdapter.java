/*
 * Converts UpdateAddressResponse to and from JSON for Gson through the entity's
 * readUpdateAddressJson and writeUpdateAddressJson. Both directions pass the Gson instance along,
 * with the FieldIndexReader for reading or the JsonWriteable for writing. JSON null and Java null
 * map onto each other.
 */
package app.shop;

import com.android.vmalldata.bean.addresss.UpdateAddressResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UpdateAddressResponseAdapter extends TypeAdapter
    implements ContextualAdapter
{

    public UpdateAddressResponseAdapter(Gson gson, FieldIndexReader fieldindexreader, JsonWriteable jsonwriteable)
    {
        this.gson = gson;
        fieldAdapter = fieldindexreader;
        options = jsonwriteable;
    }

    @Override
    public final Object read(JsonReader jsonreader)
        throws IOException
    {
        // Peeking first lets a JSON null be skipped and returned as null before any entity is
        // created.
        if(jsonreader.peek() == JsonToken.NULL)
        {
            jsonreader.skipValue();
            return null;
        } else
        {
            UpdateAddressResponse updateaddressresponse = new UpdateAddressResponse();
            updateaddressresponse.readUpdateAddressJson(gson, jsonreader, fieldAdapter);
            return updateaddressresponse;
        }
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object value)
        throws IOException
    {
        if(value == null)
        {
            jsonwriter.nullValue();
        } else
        {
            ((UpdateAddressResponse)value).writeUpdateAddressJson(gson, jsonwriter, options);
        }
    }

    private Gson gson;
    private FieldIndexReader fieldAdapter;
    private JsonWriteable options;
}
