/*
 * Response object holding one string, pageId, serialized by hand with Gson's streaming API.
 * writeJson emits pageId under header key 729, then the base class's fields. readJson walks the
 * object, fills pageId when the index reader returns 488, and hands every other index to the
 * inherited readField.
 */
package com.dorbebex.global.exploration.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class IncreaseReadQuantityResp extends BaseHttpResp {
    public String pageId;

    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.pageId) {
            jsonWriteable.writeHeader(jsonWriter, 729);
            jsonWriter.value(this.pageId);
        }
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            boolean notNull = true;
            // A JSON null is detected before dispatch so the pageId branch can clear the field and
            // consume the token with nextNull. A boolean token is kept as text, so true is stored
            // as "true".
            if (jsonReader.peek() == JsonToken.NULL) {
                notNull = false;
            }
            if (readIndex != 488) {
                readField(gson, jsonReader, readIndex);
            } else if (notNull) {
                this.pageId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                this.pageId = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
