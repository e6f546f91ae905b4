/*
 * Response bean with no members of its own, so its JSON object holds only what BaseHttpResp writes
 * and reads.
 */
package com.dorbebex.global.common.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class UnsubscribeSubscriberResp extends BaseHttpResp {
    public final void writeFields(JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        writeBaseFields(jsonWriter, writeable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Every index goes straight to readField, which must consume the value so that the
            // next readIndex starts at a name.
            readField(gson, jsonReader, indexReader.readIndex(jsonReader));
        }
        jsonReader.endObject();
    }
}
