/*
 * Response of a guest-to-cart request with no fields of its own: both JSON methods delegate every
 * field to the BaseHttpResp helpers.
 */
package com.dorbebex.global.cart.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * guest2cart
 */
public class GuestToCart extends BaseHttpResp {

    public GuestToCart() {
    }

    public final void toJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Every index, known or not, goes to readBaseField, so how unknown keys are handled
            // rests on the base class.
            readBaseField(gson, reader, fieldReader.readFieldIndex(reader));
        }
        reader.endObject();
    }

}
