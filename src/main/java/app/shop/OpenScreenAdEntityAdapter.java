/*
 * Gson TypeAdapter for OpenScreenAdEntity that leaves the field-by-field work to the entity: write
 * passes the Gson, the writer and adapterRegistry to writeJson, and read creates an empty entity
 * and lets readJson fill it using typeResolver. JSON null maps to Java null in both directions.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.splash.entities.OpenScreenAdEntity;

import java.io.IOException;

public final class OpenScreenAdEntityAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader typeResolver;
    private JsonWriteable adapterRegistry;

    public OpenScreenAdEntityAdapter(Gson gson, FieldIndexReader typeResolver, JsonWriteable adapterRegistry) {
        this.gson = gson;
        this.typeResolver = typeResolver;
        this.adapterRegistry = adapterRegistry;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object bean) throws IOException {
        if (bean == null) {
            jsonWriter.nullValue();
            return;
        }
        ((OpenScreenAdEntity) bean).writeJson(this.gson, jsonWriter, this.adapterRegistry);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token has to be consumed before returning, otherwise the enclosing reader
            // would meet it again.
            jsonReader.skipValue();
            return null;
        }
        OpenScreenAdEntity bean;
        bean = new OpenScreenAdEntity();
        bean.readJson(this.gson, jsonReader, this.typeResolver);
        return bean;
    }
}
