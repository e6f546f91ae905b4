/*
 * Response for deleting an address; it adds only JSON entry points that wrap the inherited
 * delete/default field reader and writer in an object, so its fields and parcel form are those of
 * BaseDeleteAndDefaultAddressResp.
 */
package com.android.vmalldata.bean.addresss;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * 删除地址响应实体
 */
public class DeleteAddressResponse extends BaseDeleteAndDefaultAddressResp {

    public final void writeDeleteAddressJson(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        this.writeDeleteOrDefaultFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Same loop as readDeleteOrDefaultJson: the reader must start at an opening brace and ends
     * past the closing one.
     */
    public final void readDeleteAddressJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            int index = fieldIndexReader.readIndex(jsonReader);
            this.readDeleteOrDefaultField(gson, jsonReader, index);
        }

        jsonReader.endObject();
    }
}
