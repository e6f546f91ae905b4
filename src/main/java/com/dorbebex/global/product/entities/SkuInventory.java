package com.dorbebex.global.product.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * The stock of one SKU.
 */
public class SkuInventory {
    private String skuCode;
    private Integer inventoryQty;

    public String getSkuCode() {
        return skuCode;
    }

    public Integer getInventoryQty() {
        return inventoryQty;
    }


    /**
     * The key table holds no entries for this class's own fields, so the index path reads none
     * of them: their values are skipped. Plain Gson (reflection) reads them by field name.
     */
    public void readFrom(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.skipValue();
    }

    /** No key table entries name this class's own fields: an empty object is written. */
    public void writeTo(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        writer.endObject();
    }
}
