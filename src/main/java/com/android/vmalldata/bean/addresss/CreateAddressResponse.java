/*
 * Response for creating an address; it adds only JSON entry points that wrap the inherited
 * create/update field reader and writer in an object, so its fields and parcel form are those of
 * BaseCreateAndUpdateAddressResp.
 */
package com.android.vmalldata.bean.addresss;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * 创建地址响应实体
 */
public class CreateAddressResponse extends BaseCreateAndUpdateAddressResp {

    public final void writeCreateAddressJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        this.writeCreateOrUpdateFields(gson, jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Same loop as readCreateOrUpdateJson: the reader must start at an opening brace and ends past
     * the closing one.
     */
    public final void readCreateAddressJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            int index = fieldIndexReader.readIndex(jsonReader);
            this.readCreateOrUpdateField(gson, jsonReader, index);
        }

        jsonReader.endObject();
    }
}
