/*
 * Converts CountryInfo to and from JSON for Gson by handing the streaming reader or writer to the
 * entity's own readJson and writeJson methods. The FieldIndexReader given at construction drives
 * reading and the JsonWriteable drives writing. A JSON null maps to a Java null, and the reverse.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.CountryInfo;

import java.io.IOException;

public final class CountryInfoAdapter extends TypeAdapter
    implements ContextualAdapter
{

    public CountryInfoAdapter(Gson gson, FieldIndexReader fieldindexreader, JsonWriteable jsonwriteable)
    {
        this.gson = gson;
        fieldAdapter = fieldindexreader;
        options = jsonwriteable;
    }

    @Override
    public final Object read(JsonReader jsonreader)
        throws IOException
    {
        // A JSON null must be consumed with skipValue so that the reader moves past it before null
        // is returned.
        if(jsonreader.peek() == JsonToken.NULL)
        {
            jsonreader.skipValue();
            return null;
        } else
        {
            CountryInfo countryinfo = new CountryInfo();
            countryinfo.readJson(jsonreader, fieldAdapter);
            return countryinfo;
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
            ((CountryInfo)value).writeJson(jsonwriter, options);
        }
    }

    private Gson gson;
    private FieldIndexReader fieldAdapter;
    private JsonWriteable options;
}
