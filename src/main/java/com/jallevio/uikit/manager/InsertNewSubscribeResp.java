/*
 * Subscribe response that reads and writes its one extra field, subscribeValue, with Gson's
 * streaming API, keyed by numeric field index. Every other field is left to BaseHttpResp's
 * writeFields and readField. Reading accepts either a string or a boolean for this field and
 * stores it as text; for example, JSON true becomes "true".
 */
package com.jallevio.uikit.manager;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class InsertNewSubscribeResp extends BaseHttpResp {

    public String subscribeValue;

    /**
     * Writes subscribeValue under header index 1204, then the base fields, all inside one JSON
     * object.
     */
    public final void writeTo(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.subscribeValue) {
            jsonWriteable.writeHeader(jsonWriter, 1204);
            jsonWriter.value(this.subscribeValue);
        }
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readFrom(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            boolean z;
            // Each key is turned into an index. Index 185 is subscribeValue, and any other index
            // goes to the base readField.
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            // z records whether the value is non-null before anything consumes it, since peek only
            // inspects the next token.
            if (jsonReader.peek() != JsonToken.NULL) {
                z = true;
            } else {
                z = false;
            }
            if (readIndex != 185) {
                readField(gson, jsonReader, readIndex);
            } else if (z) {
                if (jsonReader.peek() != JsonToken.BOOLEAN) {
                    this.subscribeValue = jsonReader.nextString();
                } else {
                    this.subscribeValue = Boolean.toString(jsonReader.nextBoolean());
                }
            } else {
                // A JSON null clears the field and consumes the null token, so the reader stays
                // aligned on the next key.
                this.subscribeValue = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
