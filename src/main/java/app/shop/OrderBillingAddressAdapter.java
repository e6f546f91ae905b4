/*
 * Converts OrderBillingAddress to and from JSON for Gson and leaves field handling to the entity.
 * readJson gets the stream and the FieldIndexReader, and writeJson gets the writer and the
 * JsonWriteable. JSON null and Java null map onto each other.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.OrderBillingAddress;

import java.io.IOException;

public final class OrderBillingAddressAdapter extends TypeAdapter
    implements ContextualAdapter
{

    public OrderBillingAddressAdapter(Gson gson, FieldIndexReader fieldindexreader, JsonWriteable jsonwriteable)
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
            // A fresh instance is made for each non-null value, so no state is shared between
            // reads.
            OrderBillingAddress orderbillingaddress = new OrderBillingAddress();
            orderbillingaddress.readJson(jsonreader, fieldAdapter);
            return orderbillingaddress;
        }
    }

    @Override
    public final void write(JsonWriter jsonwriter, Object value)
        throws IOException
    {
        // Null is written as JSON null. Other values are cast to OrderBillingAddress, and the cast
        // throws on any other type.
        if(value == null)
        {
            jsonwriter.nullValue();
        } else
        {
            ((OrderBillingAddress)value).writeJson(jsonwriter, options);
        }
    }

    private Gson gson;
    private FieldIndexReader fieldAdapter;
    private JsonWriteable options;
}
