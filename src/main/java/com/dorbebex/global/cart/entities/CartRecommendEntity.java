/*
 * Wraps a server response that carries a list of recommended cart products alongside the fields
 * inherited from BaseHttpResp. writeJson writes the products list first and then the base fields
 * inside the same object. readJson routes the one index it knows to the list and gives every other
 * index to the base class.
 */
package com.dorbebex.global.cart.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.CartRecProductListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class CartRecommendEntity extends BaseHttpResp {
    /**
    批量推荐产品套包列表
     */
    private List<CartRecProduct> products;

    public List<CartRecProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CartRecProduct> products) {
        this.products = products;
    }

    /**
     * Writes this object as JSON, followed by the fields of the base response.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // A null list is passed to the adapter as well.
        nameWriter.writeFieldName(writer, 993);
        // The list type comes from CartRecProductListToken rather than from the runtime object;
        // products is written under 993 but matched as 940 when reading.
        GsonAdapterHelper.adapterForType(gson, new CartRecProductListToken(), products).write(writer, products);
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    /**
     * Reads this object from JSON; unknown fields are handed to the base response.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = indexReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (index == 940) {
                if (hasValue) {
                    products = gson.getAdapter(new CartRecProductListToken()).read(reader);
                } else {
                    // A JSON null clears the list, while an empty array gives an empty list
                    // instead.
                    products = null;
                    reader.nextNull();
                }
            } else {
                // readBaseField must consume the value for this index itself, or the loop would
                // next meet a value where it expects a name.
                readBaseField(gson, reader, index);
            }
        }
        reader.endObject();
    }
}
