/*
 * Gson TypeAdapter for PlaceDetailRespone that maps nulls to JSON null both ways and otherwise
 * lets the entity's writeJson and readJson handle the fields with the stored collaborators.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.PlaceDetailRespone;

import java.io.IOException;

public final class PlaceDetailResponseAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader fieldIndexReader;
    private JsonWriteable jsonWriteable;

    /**
     * The Gson, FieldIndexReader and JsonWriteable are stored as given and passed to the entity on
     * each call.
     */
    public PlaceDetailResponseAdapter(Gson gson, FieldIndexReader fieldIndexReader, JsonWriteable jsonWriteable) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.jsonWriteable = jsonWriteable;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null object produces JSON null and nothing else.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any other non-null type throws ClassCastException at this cast.
        PlaceDetailRespone placeDetailRespone = (PlaceDetailRespone)obj;
        placeDetailRespone.writeJson(this.gson, jsonWriter, this.jsonWriteable);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // JSON null is consumed and mapped to a null result; otherwise a fresh entity is filled
        // from the reader.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        PlaceDetailRespone placeDetailRespone = new PlaceDetailRespone();
        placeDetailRespone.readJson(this.gson, jsonReader, this.fieldIndexReader);
        return placeDetailRespone;
    }
}
