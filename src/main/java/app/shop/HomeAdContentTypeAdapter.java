/*
 * Lets Gson read and write HomeAdContentEntity through a raw TypeAdapter, so values arrive as
 * Object and are cast on write. JSON null and Java null map to each other in both directions.
 * Every other value is handed to the entity itself, and each call on one adapter instance uses the
 * same Gson and contexts.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.home.entities.HomeAdContentEntity;

import java.io.IOException;

/**
 * Gson adapter that delegates to HomeAdContentEntity's own fromJson and toJson, passing the
 * stored read and write contexts.
 */
public final class HomeAdContentTypeAdapter extends TypeAdapter implements ContextualAdapter {
    private Gson gson;
    private FieldIndexReader readContext;
    private JsonWriteable writeContext;

    public HomeAdContentTypeAdapter(Gson gson, FieldIndexReader readContext, JsonWriteable writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null value is written as JSON null and never reaches the cast.
        if (value == null) {
            writer.nullValue();
        } else {
            ((HomeAdContentEntity) value).toJson(this.gson, writer, this.writeContext);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token has to be consumed so that the reader moves past it before null is
            // returned.
            reader.skipValue();
            return null;
        }
        // A fresh entity is created for each read, and fromJson fills it from the current reader
        // position.
        HomeAdContentEntity entity = new HomeAdContentEntity();
        entity.fromJson(this.gson, reader, this.readContext);
        return entity;
    }
}
