/*
 * Plain config holder with a success flag, a source string and a map of config entries, serialized
 * as one JSON object. writeFields emits the flag first, then the string and the map. readFields
 * dispatches on the index from the FieldIndexReader and skips values whose index it doesn't know.
 * No inherited members take part in either direction.
 */
package com.dorbebex.global.common.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SystemConfigMapToken;

public class SystemConfig {
    /**
     * Starts false and stays false if the success member is absent or null in the input.
     */
    private boolean isSuccess = false;
    private String isFrom;
    private Map<String, SystemConfigInfo> systemConfigInfos;

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public void setSuccess(boolean success) {
        this.isSuccess = success;
    }

    public String getIsFrom() {
        return this.isFrom;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public void setSystemConfigInfos(Map<String, SystemConfigInfo> systemConfigInfos) {
        this.systemConfigInfos = systemConfigInfos;
    }

    public Map<String, SystemConfigInfo> getSystemConfigInfos() {
        return this.systemConfigInfos;
    }

    public final void writeFields(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        writeable.writeHeader(writer, 1189);
        // The primitive is written directly with JsonWriter.value(boolean), without a Gson
        // adapter.
        writer.value(this.isSuccess);
        // The identity checks against this are always true, so the fields are always written.
        if ((Object) this != this.isFrom) {
            writeable.writeHeader(writer, 890);
            writer.value(this.isFrom);
        }
        if (this != this.systemConfigInfos) {
            writeable.writeHeader(writer, 477);
            GsonAdapterHelper.mapAdapter(gson, new SystemConfigMapToken(), this.systemConfigInfos).write(writer, this.systemConfigInfos);
        }
        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readIndex(reader);
            boolean flag = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 679) {
                if (fieldIndex != 710) {
                    if (fieldIndex != 982) {
                        reader.skipValue();
                    } else if (flag) {
                        this.isFrom = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.isFrom = null;
                        reader.nextNull();
                    }
                } else if (flag) {
                    // The whole nested map is parsed in one call by the adapter Gson resolves for
                    // SystemConfigMapToken, which has to consume the complete value.
                    this.systemConfigInfos = gson.getAdapter(new SystemConfigMapToken()).read(reader);
                } else {
                    this.systemConfigInfos = null;
                    reader.nextNull();
                }
            } else if (flag) {
                // A NULL token is handled in the else branch, so Gson's Boolean adapter is only
                // reached when a value is present, and the result is unboxed.
                this.isSuccess = gson.getAdapter(Boolean.class).read(reader).booleanValue();
            } else {
                // A null is consumed without touching isSuccess, whereas isFrom and the map are
                // reset to null.
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
