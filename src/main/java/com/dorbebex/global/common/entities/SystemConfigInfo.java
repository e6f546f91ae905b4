/*
 * One config entry held as a key and value string pair and copied to and from a JSON object.
 * writeFields and readFields take no Gson instance, as both members are plain strings handled
 * directly on the stream.
 */
package com.dorbebex.global.common.entities;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class SystemConfigInfo {
    private String systemConfigKey;
    private String systemConfigValue;

    /**
     * The key has no accessor and is reachable only through the JSON methods.
     */
    public String getSystemConfigValue() {
        return this.systemConfigValue;
    }

    public final void writeFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        // The identity checks against this are always true, so the fields are always written.
        if ((Object) this != this.systemConfigKey) {
            writeable.writeHeader(writer, 504);
            // JsonWriter.value with a null String writes a JSON null, so a key that was never set
            // still appears in the output.
            writer.value(this.systemConfigKey);
        }
        if ((Object) this != this.systemConfigValue) {
            writeable.writeHeader(writer, 776);
            writer.value(this.systemConfigValue);
        }
        writer.endObject();
    }

    public final void readFields(JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readIndex(reader);
            boolean flag = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 830) {
                if (fieldIndex != 873) {
                    reader.skipValue();
                } else if (flag) {
                    // A number comes back from nextString as its text, for example 42 becomes
                    // "42", and a boolean comes back through Boolean.toString, so the key is
                    // stored as a String either way.
                    this.systemConfigKey = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    this.systemConfigKey = null;
                    reader.nextNull();
                }
            } else if (flag) {
                this.systemConfigValue = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            } else {
                this.systemConfigValue = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
