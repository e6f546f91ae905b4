/*
 * Response body holding a SKU's specification groups and its major specification attributes, plus
 * an int activityHashcode set from JSON or by callers. readJson maps property names to indices
 * through FieldIndexReader, reads the two lists with Gson adapters built from type tokens, and
 * passes unknown indices to the base response class through readField. writeJson writes
 * activityHashcode, then both lists, then the base fields through writeFields.
 */
package com.dorbebex.global.product.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.MajorSpecificationListToken;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SkuSpecificationsListType;

public class SkuSpecific extends BaseHttpResp {
    /**
     * Stays 0 unless JSON or setActivityHashcode supplies a value; a JSON null for it leaves the
     * current value in place.
     */
    private int activityHashcode;
    private List<GbomAttrBase> majorSpecificationList;
    private List<Specifications> specificationsList;

    public int getActivityHashcode() {
        return this.activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public List<Specifications> getSpecificationsList() {
        return this.specificationsList;
    }

    public void setSpecificationsList(List<Specifications> specificationsList) {
        this.specificationsList = specificationsList;
    }

    public List<GbomAttrBase> getMajorSpecificationList() {
        return this.majorSpecificationList;
    }

    public void setMajorSpecificationList(List<GbomAttrBase> majorSpecificationList) {
        this.majorSpecificationList = majorSpecificationList;
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // Peeked before branching, so a null can be detected without consuming the token.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex == 456) {
                if (notNull) {
                    this.specificationsList = gson.getAdapter(new SkuSpecificationsListType()).read(jsonReader);
                    continue;
                }
                this.specificationsList = null;
            } else if (fieldIndex == 590) {
                if (notNull) {
                    // nextInt throws NumberFormatException for a value that is not an int, such as
                    // 1.5, and the exception is rethrown wrapped in JsonSyntaxException. A JSON
                    // null skips this block, assigns nothing, and reaches nextNull.
                    try {
                        this.activityHashcode = jsonReader.nextInt();
                        continue;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
            } else if (fieldIndex != 1204) {
                // Unknown indices go to the base class, which consumes the value.
                readField(gson, jsonReader, fieldIndex);
                continue;
            } else if (notNull) {
                this.majorSpecificationList = gson.getAdapter(new MajorSpecificationListToken()).read(jsonReader);
                continue;
            } else {
                this.majorSpecificationList = null;
            }
            // Reached only after a JSON null for one of the three known fields, and consumes that
            // null so the reader moves on.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // activityHashcode cannot be null, so it is written every time, boxed for the writer.
        jsonWriteable.writeHeader(jsonWriter, 391);
        jsonWriter.value(Integer.valueOf(this.activityHashcode));
        // A null list also passes this check and is handed to the adapter.
        if (this != specificationsList) {
            jsonWriteable.writeHeader(jsonWriter, 888);
            GsonAdapterHelper.getTypeTokenAdapter(gson, new SkuSpecificationsListType(), specificationsList).write(jsonWriter, specificationsList);
        }
        if (this != majorSpecificationList) {
            jsonWriteable.writeHeader(jsonWriter, 61);
            GsonAdapterHelper.getTypeTokenAdapter(gson, new MajorSpecificationListToken(), majorSpecificationList).write(jsonWriter, majorSpecificationList);
        }
        // Base response fields are written after this class's own fields.
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }
}
