package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.product.entities.ProductInfoBaseEntity;

import java.io.IOException;

public final class ProductInfoAdapter extends TypeAdapter implements ContextualAdapter {

    private Gson gson;
    private FieldIndexReader elementAdapter;
    private JsonWriteable fieldFilter;

    public ProductInfoAdapter(Gson gson, FieldIndexReader reader, JsonWriteable writer) {
        this.gson = gson;
        this.elementAdapter = reader;
        this.fieldFilter = writer;
    }

    /**
     * A null value becomes JSON null; otherwise the entity writes itself through writeJson using
     * fieldFilter.
     */
    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        final ProductInfoBaseEntity data = (ProductInfoBaseEntity) value;
        data.writeJson(writer, fieldFilter);
    }

    /**
     * A JSON null is consumed and yields null; otherwise a new entity is read with readJson,
     * which also receives gson.
     */
    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }

        final ProductInfoBaseEntity data = new ProductInfoBaseEntity();
        data.readJson(gson, reader, elementAdapter);
        return data;
    }
}
