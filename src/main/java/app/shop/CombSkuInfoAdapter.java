/*
 * Converts CombSkuInfo objects to and from JSON as a Gson TypeAdapter, and the entity's own
 * writeJsonFields and readJsonFields methods do the field-by-field work. JSON null and Java null
 * map to each other in both directions. For any other value, write passes the object, the shared
 * Gson and the JsonWriteable to the entity. Read builds an empty CombSkuInfo and lets it fill
 * itself from the reader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.CombSkuInfo;

import java.io.IOException;

public final class CombSkuInfoAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldAdapter;
    private JsonWriteable fieldFilter;

    public CombSkuInfoAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable fieldFilter2) {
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
        CombSkuInfo combSkuInfo = (CombSkuInfo) obj;
        combSkuInfo.writeJsonFields(this.gson, jsonWriter, this.fieldFilter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes the null token, so the reader is left just past this value and the
        // enclosing object can go on to its next field.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        CombSkuInfo combSkuInfo = new CombSkuInfo();
        // Reading uses the FieldIndexReader from the second constructor argument, while writing uses
        // the JsonWriteable from the third.
        combSkuInfo.readJsonFields(this.gson, jsonReader, this.fieldAdapter);
        return combSkuInfo;
    }
}
