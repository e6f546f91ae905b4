/*
 * Converts ProductModelInfo to and from JSON for Gson. It writes JSON null for a null value and
 * returns null when the next token is JSON null. The Gson, field index reader and serialization
 * context passed to the constructor serve every call: write uses the context and read uses the
 * reader.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.search.entities.ProductModelInfo;

import java.io.IOException;

/**
 * 详情页型号json类
 */
public final class ProductModelInfoTypeAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;

    private FieldIndexReader typeInfo;

    private JsonWriteable serializationContext;

    /**
     * Gson adapter for ProductModelInfo. Field mapping is delegated to the bean's writeJsonFields and
     * readJsonFields.
     */
    public ProductModelInfoTypeAdapter(Gson typeInfoMap,
                                       FieldIndexReader classFieldIndexReader,
                                       JsonWriteable ctx) {
        gson = typeInfoMap;
        typeInfo = classFieldIndexReader;
        serializationContext = ctx;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any value that is not a ProductModelInfo fails this cast with a ClassCastException.
        ProductModelInfo bean = (ProductModelInfo) o;
        bean.writeJsonFields(gson, jsonWriter, serializationContext);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader is past it when null is returned.
            jsonReader.skipValue();
            return null;
        }
        ProductModelInfo bean = new ProductModelInfo();
        bean.readJsonFields(gson, jsonReader, typeInfo);
        return bean;
    }
}
