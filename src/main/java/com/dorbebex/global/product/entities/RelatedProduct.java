/*
 * Holds a list of RelatedProductNew on top of the fields of ProductInfoBaseEntity and streams both
 * through one JSON object. writeJson writes the list under its index and then lets writeBaseFields
 * add the inherited fields. readJson claims only one index for itself and hands every other one to
 * readBaseField.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.GsonAdapterHelper;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.RelatedProductNewListType;

public class RelatedProduct extends ProductInfoBaseEntity {
    private List<RelatedProductNew> relatedProductList;

    public List<RelatedProductNew> getRelatedProductList() {
        return relatedProductList;
    }

    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // a field never refers to this object, so the list is always written
        if (this != this.relatedProductList) {
            nameWriter.writeName(writer, 613);
            RelatedProductNewListType listType = new RelatedProductNewListType();
            List<RelatedProductNew> relatedProductList = this.relatedProductList;
            GsonAdapterHelper.adapterForType(gson, listType, relatedProductList).write(writer, relatedProductList);
        }
        // The base fields go inside the same object after the list, so writeBaseFields must not
        // open or close an object of its own.
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameIndex = nameReader.readName(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (nameIndex != 106) {
                // Every other index, known or not, goes to readBaseField, which has to consume the
                // value because the loop moves straight on to the next name.
                readBaseField(gson, reader, nameIndex);
                continue;
            }
            if (hasValue) {
                relatedProductList = gson.getAdapter(new RelatedProductNewListType()).read(reader);
                continue;
            }
            relatedProductList = null;
            // A JSON null clears the list and is consumed here.
            reader.nextNull();
        }
        reader.endObject();
    }
}
