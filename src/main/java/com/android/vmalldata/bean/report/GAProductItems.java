/*
 * Wraps a list of GAProduct entries under one JSON key and streams it with Gson, handing the list
 * itself to a Gson adapter. writeJson writes the name at index 523, and readJson fills items only
 * for index 583 and skips every other value.
 */
package com.android.vmalldata.bean.report;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GAProductListType;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * GA 商品集合
 */
public class GAProductItems {
    List<GAProduct> items;

    public List<GAProduct> getItems() {
        return items;
    }

    public void setItems(List<GAProduct> items) {
        this.items = items;
    }

    // Field names are written through the name writer by numeric index.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // The list, null or not, is handed together with its declared generic type to the adapter
        // that GsonAdapterHelper returns.
        if (this != this.items) {
            nameWriter.writeName(writer, 523);
            GAProductListType itemsType = new GAProductListType();
            List<GAProduct> items = this.items;
            GsonAdapterHelper.adapterForType(gson, itemsType, items).write(writer, items);
        }
        writer.endObject();
    }

    // Field names are resolved to numeric indexes by the index reader.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readIndex(reader);
            int present = reader.peek() != JsonToken.NULL ? 1 : 0;
            if (fieldIndex != 583) {
                reader.skipValue();
                continue;
            }
            if (present != 0) {
                // A GAProductListType instance is passed because Gson.getAdapter takes a TypeToken
                // here, which keeps the List<GAProduct> element type that a plain class literal
                // would lose.
                items = gson.getAdapter(new GAProductListType()).read(reader);
                continue;
            }
            // A JSON null clears the list, and nextNull then consumes the null token.
            items = null;
            reader.nextNull();
        }
        reader.endObject();
    }
}
