/*
 * Holds an overview response, an int hash, a usage tag string and a detail text, plus the fields
 * of BaseHttpResp. writeJson emits detail, the hash and the tag, then the inherited members
 * through writeFields, all inside one object. readJson maps three indices to these fields and
 * routes the rest to readField. Only the tag and hash have setters, so detail changes only through
 * readJson.
 */
package com.dorbebex.global.product.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class PrdOverviewEntity extends BaseHttpResp {
    //活动hasecode
    private int activityHashcode;
    //使用标记
    private String useTag;
    //概述信息内容
    private String detail;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public String getUseTag() {
        return useTag;
    }

    public void setUseTag(String useTag) {
        this.useTag = useTag;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Needs no Gson, unlike readJson, because each own value here is a plain string or int.
     */
    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonAdapter) throws IOException {
        jsonWriter.beginObject();
        // the identity checks always pass, so the fields are written even when null
        if ((Object) this != detail) {
            jsonAdapter.writeHeader(jsonWriter, 290);
            jsonWriter.value(detail);
        }
        jsonAdapter.writeHeader(jsonWriter, 391);
        jsonWriter.value(Integer.valueOf(activityHashcode));
        if ((Object) this != useTag) {
            jsonAdapter.writeHeader(jsonWriter, 885);
            jsonWriter.value(useTag);
        }
        // Inherited members go last, before the object is closed.
        writeFields(jsonWriter, jsonAdapter);
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader f) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = f.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 10:
                    if (hasValue) {
                        // Booleans are stored as their text, e.g. false becomes "false"; other
                        // scalars are read with nextString, which also returns numbers as text.
                        detail = (jsonReader.peek() == JsonToken.BOOLEAN) ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    } else {
                        detail = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 590:
                    if (hasValue) {
                        try {
                            activityHashcode = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null hash is consumed without changing the stored value.
                        jsonReader.nextNull();
                    }
                    break;
                case 716:
                    if (hasValue) {
                        useTag = (jsonReader.peek() == JsonToken.BOOLEAN) ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    } else {
                        useTag = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Must consume the value of any index it receives so the loop stays in step.
                    readField(gson, jsonReader, fieldIndex);
                    break;
            }
        }
        jsonReader.endObject();
    }
}
