/*
 * Gson TypeAdapter for GiftInfo that hands both directions to the entity itself. Writing calls
 * writeJson with the Gson instance and the JsonWriteable. Reading creates an empty GiftInfo and
 * fills it through readJson with the Gson instance and the FieldIndexReader. JSON null maps to
 * Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.GiftInfo;

import java.io.IOException;

public final class GiftInfoTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeContext;
    private JsonWriteable typeRegistry;

    public GiftInfoTypeAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable adapterContext) {
        this.gson = gson;
        this.typeContext = fieldFilter;
        this.typeRegistry = adapterContext;
    }

    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((GiftInfo) obj).writeJson(this.gson, jsonWriter, this.typeRegistry);
    }

    public final Object read(JsonReader jsonReader) throws IOException {
        // Skipping the null token keeps the reader positioned after this value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.readJson(this.gson, jsonReader, this.typeContext);
        return giftInfo;
    }
}
