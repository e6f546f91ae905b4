/*
 * Holds an error info text and a result code, and reads or writes them as a JSON object through
 * the same index-based helpers that ResponseBean uses. writeJson emits both strings inside one
 * object, each after a header from JsonWriteable. readJson walks an object, asks FieldIndexReader
 * for each key's index, and then either fills the matching field or skips the value.
 */
package com.ixlavik.framework.bean;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class TokenError {

    private String info;
    private String resultCode;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {

        jsonWriter.beginObject();

        if ((Object) this != this.info) {
            jsonWriteable.writeHeader(jsonWriter, 785);
            jsonWriter.value(this.info);
        }

        if ((Object) this != this.resultCode) {
            jsonWriteable.writeHeader(jsonWriter, 1222);
            jsonWriter.value(this.resultCode);
        }
        jsonWriter.endObject();
    }

    public final void readJson(JsonReader TokenErrorJsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        TokenErrorJsonReader.beginObject();
        while (TokenErrorJsonReader.hasNext()) {
            int fieldIndexCode = fieldIndexReader.readIndex(TokenErrorJsonReader);
            // Checked before the switch so that a JSON null is consumed with nextNull and clears
            // the field, instead of being read as a string.
            boolean notNull = TokenErrorJsonReader.peek() != JsonToken.NULL;

            switch (fieldIndexCode) {
                case 112:
                    if (notNull) {
                        // Booleans are kept as "true" or "false", and everything else is read as a
                        // string, so a numeric code like 401 becomes "401".
                        this.info = TokenErrorJsonReader.peek() != JsonToken.BOOLEAN ? TokenErrorJsonReader.nextString() : Boolean.toString(TokenErrorJsonReader.nextBoolean());
                    } else {
                        this.info = null;
                        TokenErrorJsonReader.nextNull();
                    }
                    break;
                case 353:
                    if (notNull) {
                        this.resultCode = TokenErrorJsonReader.peek() != JsonToken.BOOLEAN ? TokenErrorJsonReader.nextString() : Boolean.toString(TokenErrorJsonReader.nextBoolean());
                    } else {
                        this.resultCode = null;
                        TokenErrorJsonReader.nextNull();
                    }
                    break;

                default:
                    // Unmatched indices skip the whole value, nested structures included, which
                    // leaves the reader at the next key.
                    TokenErrorJsonReader.skipValue();
                    break;
            }
        }
        TokenErrorJsonReader.endObject();
    }
}
