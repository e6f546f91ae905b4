/*
 * Adds product id, SKU id and SKU code strings to a BaseHttpResp and reads or writes them within
 * the same JSON object as the inherited fields. writeJson emits the three own fields and then
 * calls the inherited writeFields. readFields matches three indices and passes every other one to
 * the inherited readField.
 */
package com.dorbebex.global.personalCenter.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class VCodeResponse extends BaseHttpResp {
    private String productId;
    private String skuCode;
    private String skuId;

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String str) {
        this.productId = str;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public void setSkuId(String str) {
        this.skuId = str;
    }

    public String getSkuCode() {
        return this.skuCode;
    }

    public void setSkuCode(String str) {
        this.skuCode = str;
    }

    /**
     * This writeJson takes no Gson, because all three values are plain strings written directly.
     */
    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // Always true, so every field is written, null ones included
        if ((Object) this != this.productId) {
            jsonWriteable.writeHeader(jsonWriter, 723);
            jsonWriter.value(this.productId);
        }
        if ((Object) this != this.skuId) {
            jsonWriteable.writeHeader(jsonWriter, 182);
            jsonWriter.value(this.skuId);
        }
        if ((Object) this != this.skuCode) {
            jsonWriteable.writeHeader(jsonWriter, 1010);
            jsonWriter.value(this.skuCode);
        }
        // The inherited fields follow the three own ones; they have to be written before endObject
        // to stay inside the object.
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            // 102 sets productId, 1103 skuId and 1262 skuCode. For example, a key giving 1103 with
            // value 42 stores "42" in skuId.
            if (readIndex != 102) {
                if (readIndex != 1103) {
                    if (readIndex != 1262) {
                        // The inherited readField has to read or skip the value, or the next pass
                        // would meet a value where readIndex expects a key.
                        readField(gson, jsonReader, readIndex);
                    } else if (hasValue) {
                        this.skuCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        this.skuCode = null;
                        // Consumes the null token so the next pass starts at a key.
                        jsonReader.nextNull();
                    }
                } else if (hasValue) {
                    this.skuId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.skuId = null;
                    jsonReader.nextNull();
                }
            } else if (hasValue) {
                this.productId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                this.productId = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
