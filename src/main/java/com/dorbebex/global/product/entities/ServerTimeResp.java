/*
 * Carries a server time string and an activity hash code on top of the base HTTP response, with
 * hand-written streaming JSON. writeFields9 writes both fields under numeric headers and then
 * delegates. readFields maps each incoming name to an index and fills the matching field. It
 * passes indices it does not handle to readField.
 */
package com.dorbebex.global.product.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ServerTimeResp extends BaseHttpResp {

    private String serverTime;
    private int activityHashcode;


    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }


    /**
     * Builds one JSON object from the two fields here, then writeFields adds further fields to the
     * same object, so it must run before endObject.
     */
    public final void writeFields9(JsonWriter jsonWriter, JsonWriteable jsonWriteable)
            throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.serverTime) {
            jsonWriteable.writeHeader(jsonWriter, 127);
            jsonWriter.value(this.serverTime);
        }
        jsonWriteable.writeHeader(jsonWriter, 391);
        jsonWriter.value(Integer.valueOf(this.activityHashcode));
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            // Checked once per entry so that each branch knows whether to consume a JSON null
            // instead of a value.
            boolean z = jsonReader.peek() != JsonToken.NULL;
            if (readIndex != 325) {
                if (readIndex != 590) {
                    readField(gson, jsonReader, readIndex);
                } else if (z) {
                    try {
                        // nextInt also accepts a numeric string such as "7". A value like 1.5
                        // raises NumberFormatException, which is rethrown as Gson's
                        // JsonSyntaxException.
                        this.activityHashcode = jsonReader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    // A null for this int field is consumed and the previous value is kept.
                    jsonReader.nextNull();
                }
            } else if (z) {
                // A boolean is stored as its text, so true becomes "true". Strings and numbers
                // come through nextString.
                this.serverTime = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                this.serverTime = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
