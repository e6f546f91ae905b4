/*
 * Adds a list of SKU display entries to the product info base and serializes them by hand.
 * writeFields streams the list through a Gson list adapter, then the inherited product fields.
 * readFields fills the list on its own index and hands every other entry to readProductInfoField.
 */
package com.dorbebex.global.product.entities;

import app.shop.SkuDetailListTypeToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ServiceProductResp extends ProductInfoBaseEntity {

    private List<SkuDetailDispInfo> detailDispInfos;

    public List<SkuDetailDispInfo> getDetailDispInfos() {
        return detailDispInfos;
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable)
            throws IOException {
        jsonWriter.beginObject();
        if (this != this.detailDispInfos) {
            jsonWriteable.writeHeader(jsonWriter, 285);
            SkuDetailListTypeToken detailDispInfoListToken = new SkuDetailListTypeToken();
            List list = this.detailDispInfos;
            GsonAdapterHelper.listAdapter(gson, detailDispInfoListToken, list).write(jsonWriter, list);
        }
        // The base product fields follow the list inside the same object, so this call must come
        // before endObject.
        writeProductInfoFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            boolean z = jsonReader.peek() != JsonToken.NULL;
            // Only index 784 is handled here. Every other index goes to readProductInfoField.
            if (readIndex != 784) {
                readProductInfoField(gson, jsonReader, readIndex);
            } else if (z) {
                // Reads the whole JSON array through the adapter Gson resolves for the token's
                // list type. An empty array gives an empty list.
                this.detailDispInfos = gson.getAdapter(new SkuDetailListTypeToken()).read(jsonReader);
            } else {
                this.detailDispInfos = null;
                // nextNull advances past the null token so that the loop can read the next name.
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }


}
