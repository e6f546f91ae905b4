/*
 * Gson TypeAdapter for DepositActivityInfo that leaves the field-level work to the entity: write
 * calls its writeFields and read fills a new instance through readFields.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.DepositActivityInfo;

import java.io.IOException;

public final class DepositActivityInfoAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable jsonWriteable;

    /**
     * All three collaborators are stored as given and passed to the entity on each read or write;
     * none is checked for null here.
     */
    public DepositActivityInfoAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.jsonWriteable = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null object is written as JSON null and no entity method is called.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        DepositActivityInfo activityInfo = (DepositActivityInfo)obj;
        activityInfo.writeFields(this.gson, jsonWriter, this.jsonWriteable);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and returns null, so readFields only starts on a non-null value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        DepositActivityInfo activityInfo = new DepositActivityInfo();
        activityInfo.readFields(this.gson, jsonReader, this.fieldIndexReader);
        return activityInfo;
    }
}
