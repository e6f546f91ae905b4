/*
 * Converts SetDefaultAddressResponse objects to and from JSON as a Gson TypeAdapter. The entity's
 * own writeSetDefaultAddressJson and readSetDefaultAddressJson methods do the field work, using
 * the constructor's JsonWriteable for output and its FieldIndexReader for input. JSON null and
 * Java null map to each other, and any other value is read into a newly constructed response.
 */
package app.shop;

import com.android.vmalldata.bean.addresss.SetDefaultAddressResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SetDefaultAddressAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldAdapter;
    private JsonWriteable fieldFilter;

    public SetDefaultAddressAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable fieldFilter2) {
        this.gson = gson;
        this.fieldAdapter = fieldFilter;
        this.fieldFilter = fieldFilter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        SetDefaultAddressResponse setDefaultAddressResponse = (SetDefaultAddressResponse) obj;
        // Writing uses the JsonWriteable from the third constructor argument and, unlike reading,
        // not the Gson instance.
        setDefaultAddressResponse.writeSetDefaultAddressJson(jsonWriter, this.fieldFilter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes the null token so the reader is left just past this value for the
        // enclosing structure.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        SetDefaultAddressResponse setDefaultAddressResponse = new SetDefaultAddressResponse();
        // Reading uses the Gson instance and the FieldIndexReader from the second constructor argument.
        setDefaultAddressResponse.readSetDefaultAddressJson(this.gson, jsonReader, this.fieldAdapter);
        return setDefaultAddressResponse;
    }
}
