/*
 * Groups the specification entries that belong to one SKU code. readJson maps property names to
 * indices with FieldIndexReader, reads skuCode as text and the entry list through the
 * SpecificationEntryListType adapter, and skips every other property. writeJson writes both back
 * inside one object.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SpecificationEntryListType;

public class Specifications {
    private String skuCode;
    private List<Specification> specifications;

    public String getSkuCode() {
        return this.skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public List<Specification> getSpecifications() {
        return this.specifications;
    }

    public void setSpecifications(List<Specification> specifications) {
        this.specifications = specifications;
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // Peeked before branching, so a JSON null is detected without consuming it; after the
            // field is cleared, nextNull consumes the null.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex == 754) {
                if (notNull) {
                    // writeJson uses the same token type, so the list is read and written with the
                    // same element handling.
                    this.specifications = gson.getAdapter(new SpecificationEntryListType()).read(jsonReader);
                    continue;
                }
                this.specifications = null;
            } else if (fieldIndex != 1262) {
                jsonReader.skipValue();
                continue;
            } else if (notNull) {
                // A boolean skuCode is stored as "true" or "false", and a number is kept as its
                // text.
                this.skuCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                continue;
            } else {
                this.skuCode = null;
            }
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * Writes skuCode, then the list through the SpecificationEntryListType adapter, inside one object.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // A null skuCode also passes this check and is handed to the writer; the header numbers
        // here, 1010 and 1026, differ from the indices 1262 and 754 that readJson matches.
        if ((Object) this != skuCode) {
            jsonWriteable.writeHeader(jsonWriter, 1010);
            jsonWriter.value(this.skuCode);
        }
        if (this != specifications) {
            jsonWriteable.writeHeader(jsonWriter, 1026);
            GsonAdapterHelper.getTypeTokenAdapter(gson, new SpecificationEntryListType(), this.specifications).write(jsonWriter, this.specifications);
        }
        jsonWriter.endObject();
    }
}
