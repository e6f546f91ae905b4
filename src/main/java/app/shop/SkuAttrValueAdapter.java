/*
 * Gson type adapter for SkuAttrValue that leaves the field-by-field work to the bean. write hands
 * the bean the Gson instance, the writer and the naming strategy. read builds an empty
 * SkuAttrValue and fills it from the reader with the Gson instance and the field filter. A Java
 * null is written as JSON null, and a JSON null token is consumed and read back as null.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.SkuAttrValue;

import java.io.IOException;

/**
 * type adapter for skuAttrValue
 */
public final class SkuAttrValueAdapter extends TypeAdapter implements ContextualAdapter {
    private FieldIndexReader fieldFilter;

    private JsonWriteable namingStrategy;

    private Gson gson;

    /**
     * constructor args for parser
     * @param gson Gson
     * @param fieldFilter FieldIndexReader
     * @param namingStrategy JsonWriteable
     */
    public SkuAttrValueAdapter(Gson gson, FieldIndexReader fieldFilter, JsonWriteable namingStrategy) {
        this.gson = gson;
        this.fieldFilter = fieldFilter;
        this.namingStrategy = namingStrategy;
    }

    @Override
    public void write(JsonWriter writer, Object bean) throws IOException {
        if (bean == null) {
            writer.nullValue();
        } else {
            // The cast assumes the adapter is registered only for SkuAttrValue; any other non-null
            // object throws ClassCastException.
            SkuAttrValue skuAttrValue = (SkuAttrValue) bean;
            skuAttrValue.writeFields(gson, writer, namingStrategy);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        SkuAttrValue skuAttrValue = new SkuAttrValue();
        skuAttrValue.readFields(gson, reader, fieldFilter);
        return skuAttrValue;
    }
}
