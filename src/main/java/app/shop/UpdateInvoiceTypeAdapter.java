/*
 * Gson TypeAdapter for UpdateInvoiceInfoResponse that delegates to the entity's readJson and
 * writeJson. Reading passes the Gson instance and typeHelper, while writing passes only the writer
 * and writeContext. Null is carried through as a JSON null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.UpdateInvoiceInfoResponse;

import java.io.IOException;

public final class UpdateInvoiceTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeHelper;
    private JsonWriteable writeContext;

    public UpdateInvoiceTypeAdapter(Gson gson, FieldIndexReader typeHelper, JsonWriteable writeContext) {
        this.gson = gson;
        this.typeHelper = typeHelper;
        this.writeContext = writeContext;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        ((UpdateInvoiceInfoResponse) value).writeJson(jsonWriter, this.writeContext);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A null token is skipped so the stream moves past it, and null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        UpdateInvoiceInfoResponse response = new UpdateInvoiceInfoResponse();
        response.readJson(this.gson, jsonReader, this.typeHelper);
        return response;
    }
}
