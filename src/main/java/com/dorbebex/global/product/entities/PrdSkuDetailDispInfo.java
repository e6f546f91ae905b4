/*
 * Wraps a list of SKU detail display records on top of ProductInfoBaseEntity. writeJson writes the
 * list under one header, then the inherited members through writeProductInfoFields, inside a
 * single object. readJson fills the list for one index and sends every other index to
 * readProductInfoField. The Gson instance is passed through so list elements use Gson adapters for
 * SkuDetailListTypeToken.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SkuDetailListTypeToken;

public class PrdSkuDetailDispInfo extends ProductInfoBaseEntity {
    /**
     * Has only a getter; readJson replaces it wholesale when it meets its index, and sets it to
     * null on JSON null.
     */
    private List<SkuDetailDispInfo> detailDispInfos;

    public List<SkuDetailDispInfo> getDetailDispInfos() {
        return detailDispInfos;
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonAdapter) throws IOException {
        jsonWriter.beginObject();
        // The object is compared with the list by identity, so this branch also runs when the list
        // is null.
        if (this != detailDispInfos) {
            jsonAdapter.writeHeader(jsonWriter, 285);
            TypeAdapter typeAdapter = GsonAdapterHelper.adapterForToken(gson, new SkuDetailListTypeToken(), detailDispInfos);
            typeAdapter.write(jsonWriter, detailDispInfos);
        }
        // Inherited members are written after the list and before endObject.
        writeProductInfoFields(jsonWriter, jsonAdapter);
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader f) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = f.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 784:
                    if (hasValue) {
                        TypeAdapter typeAdapter = gson.getAdapter(new SkuDetailListTypeToken());
                        detailDispInfos = (List) typeAdapter.read(jsonReader);
                    } else {
                        detailDispInfos = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // All other indices belong to ProductInfoBaseEntity, and readProductInfoField has to
                    // consume their values.
                    readProductInfoField(gson, jsonReader, fieldIndex);
                    break;
            }
        }
        jsonReader.endObject();
    }
}
