/*
 * Converts CouponCountEntity to and from JSON for Gson and leaves the field work to the entity
 * itself. Reading passes the Gson instance along with the stream and the FieldIndexReader. Writing
 * passes only the JsonWriteable. JSON null and Java null map onto each other.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.personalCenter.entities.CouponCountEntity;

import java.io.IOException;

public final class CouponCountAdapter extends TypeAdapter
    implements ContextualAdapter
{

    public CouponCountAdapter(Gson gson, FieldIndexReader fieldindexreader, JsonWriteable jsonwriteable)
    {
        this.gson = gson;
        fieldAdapter = fieldindexreader;
        options = jsonwriteable;
    }

    @Override
    public final Object read(JsonReader jsonreader)
        throws IOException
    {
        if(jsonreader.peek() == JsonToken.NULL)
        {
            jsonreader.skipValue();
            return null;
        } else
        {
            CouponCountEntity couponcountentity = new CouponCountEntity();
            couponcountentity.readJson(gson, jsonreader, fieldAdapter);
            return couponcountentity;
        }
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object value)
        throws IOException
    {
        // A null value is written as an explicit JSON null. Any other value must be a
        // CouponCountEntity, or the cast throws ClassCastException.
        if(value == null)
        {
            jsonwriter.nullValue();
        } else
        {
            ((CouponCountEntity)value).writeJson(jsonwriter, options);
        }
    }

    private Gson gson;
    private FieldIndexReader fieldAdapter;
    private JsonWriteable options;
}
