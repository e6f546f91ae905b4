/*
 * Holds a numeric group id and a group name, and copies them to and from one JSON object through
 * Gson's streaming JsonWriter and JsonReader. writeFields puts a numeric header from the
 * JsonWriteable before each value. readFields asks the FieldIndexReader for an index per member
 * and dispatches on it. Members whose index it doesn't handle are skipped, so extra keys in the
 * input are tolerated.
 */
package com.dorbebex.global.common.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class SubscriberGroup {
    private long groupId;
    private String groupName;

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        writeable.writeHeader(jsonWriter, 980);
        // The long goes through the adapter that GsonAdapterHelper.primitiveAdapter returns for
        // long.class rather than straight through jsonWriter.value.
        GsonAdapterHelper.primitiveAdapter(gson, long.class, Long.valueOf(this.groupId)).write(jsonWriter, Long.valueOf(this.groupId));
        // The identity check against this is always true, so the field is always written.
        if ((Object) this != this.groupName) {
            writeable.writeHeader(jsonWriter, 568);
            jsonWriter.value(this.groupName);
        }
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = indexReader.readIndex(jsonReader);
            // flag is taken before any value is consumed, and it decides between reading the value
            // and consuming a JSON null.
            boolean flag = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex != 65) {
                if (fieldIndex != 755) {
                    jsonReader.skipValue();
                } else if (flag) {
                    // A boolean token is stored as its text, so true becomes "true"; every other
                    // token goes through nextString.
                    this.groupName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.groupName = null;
                    jsonReader.nextNull();
                }
            } else if (flag) {
                this.groupId = gson.getAdapter(Long.class).read(jsonReader).longValue();
            } else {
                // A null id is consumed but leaves groupId at its previous value, 0 on a new
                // object, while groupName is reset to null in the same case.
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
