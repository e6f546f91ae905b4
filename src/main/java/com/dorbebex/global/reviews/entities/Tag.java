package com.dorbebex.global.reviews.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * A review tag of a product.
 */
public class Tag {

    /**
     * The key table holds no entries for this class's own fields, so the index path reads none
     * of them: their values are skipped. Plain Gson (reflection) reads them by field name.
     */
    public void readJson(JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.skipValue();
    }

    /** No key table entries name this class's own fields: an empty object is written. */
    public void writeJson(JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        writer.endObject();
    }
}
