/*
 * Adds no fields to BaseRmaOrderResp. Its JSON writer wraps the shared writeBaseRmaOrderRespFields
 * in one object, and its reader passes each field id to readBaseRmaOrderRespField, so the login
 * flag and the inherited fields behave as in the parent class.
 */
package com.dorbebex.global.rma.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class CancelRmaOrderResp extends BaseRmaOrderResp {

    public CancelRmaOrderResp() {
    }

    public final void writeCancelRmaOrderResp(JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        writeBaseRmaOrderRespFields(writer, fieldFilter);
        writer.endObject();
    }

    public final void readCancelRmaOrderResp(Gson gson, JsonReader reader, FieldIndexReader adapterContext)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readBaseRmaOrderRespField(gson, reader, adapterContext.readFieldId(reader));
        }
        reader.endObject();
    }
}
