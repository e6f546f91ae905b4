/*
 * Converts QueryZipcodeInfoResp to and from JSON for Gson by delegating to the entity's readJson
 * and writeJson methods. The Gson instance, the field index reader and the write context come from
 * construction and are stored for later calls. A JSON null reads as a Java null, and a null value
 * writes a JSON null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.QueryZipcodeInfoResp;

import java.io.IOException;

public final class QueryZipcodeTypeAdapter extends TypeAdapter
implements ContextualAdapter {
    
    private Gson gson;
    private FieldIndexReader typeHelper;
    private JsonWriteable writeContext;
    
    public QueryZipcodeTypeAdapter(Gson gson, FieldIndexReader typeHelper, JsonWriteable writeContext) {
        this.gson = gson;
        this.typeHelper = typeHelper;
        this.writeContext = writeContext;
    }
    
    @Override
    public final void write(JsonWriter jsonWriter, Object queryZipcodeInfoResp) throws IOException {
        if (queryZipcodeInfoResp == null) {
            jsonWriter.nullValue();
        } else {
            ((QueryZipcodeInfoResp) queryZipcodeInfoResp).writeJson(this.gson, jsonWriter, this.writeContext);
        }
    }
    
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token must be consumed with skipValue, because returning without it would leave
        // the reader positioned on the null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        } else {
            QueryZipcodeInfoResp queryZipcodeInfoResp = new QueryZipcodeInfoResp();
            queryZipcodeInfoResp.readJson(this.gson, jsonReader, this.typeHelper);
            return queryZipcodeInfoResp;
        }
    }
    
}
