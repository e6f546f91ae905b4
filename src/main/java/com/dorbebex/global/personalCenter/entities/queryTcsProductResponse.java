/*
 * Holds three lists of TcsExtendInfo (accident, extend and battery products) and a list of
 * privilege code strings on top of a BaseHttpResp, and converts them to and from one JSON object.
 * Each list goes through a Gson adapter chosen by a type token. Fields this class does not match
 * are left to the inherited writeFields and readField, which work inside the same object.
 */
package com.dorbebex.global.personalCenter.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.StringListToken;
import app.shop.TcsExtendInfoListToken;
import app.shop.TcsExtendInfoListToken;
import app.shop.BatteryProductListToken;

public class queryTcsProductResponse extends BaseHttpResp {
    private List<TcsExtendInfo> accidentProducts;
    private List<TcsExtendInfo> batteryProducts;
    private List<TcsExtendInfo> extendProducts;
    private List<String> privilegeCodes;

    public List<TcsExtendInfo> getAccidentProducts() {
        return this.accidentProducts;
    }

    public void setAccidentProducts(List<TcsExtendInfo> list) {
        this.accidentProducts = list;
    }

    public List<TcsExtendInfo> getExtendProducts() {
        return this.extendProducts;
    }

    public void setExtendProducts(List<TcsExtendInfo> list) {
        this.extendProducts = list;
    }

    public List<TcsExtendInfo> getBatteryProducts() {
        return this.batteryProducts;
    }

    public void setBatteryProducts(List<TcsExtendInfo> list) {
        this.batteryProducts = list;
    }

    public List<String> getPrivilegeCodes() {
        return this.privilegeCodes;
    }

    public void setPrivilegeCodes(List<String> list) {
        this.privilegeCodes = list;
    }

    /**
     * Writes accidentProducts, extendProducts, batteryProducts and privilegeCodes after headers
     * 1144, 762, 75 and 564, in that order, before the inherited fields.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // Always true, so every field is written, null ones included
        if (this != this.accidentProducts) {
            jsonWriteable.writeHeader(jsonWriter, 1144);
            // Each list uses the same token here and in readFields (accidentProducts
            // TcsExtendInfoListToken, extendProducts TcsExtendInfoListToken, batteryProducts
            // BatteryProductListToken); keep each pair in step.
            GsonAdapterHelper.adapterForToken(gson, new TcsExtendInfoListToken(), this.accidentProducts).write(jsonWriter, this.accidentProducts);
        }
        if (this != this.extendProducts) {
            jsonWriteable.writeHeader(jsonWriter, 762);
            GsonAdapterHelper.adapterForToken(gson, new TcsExtendInfoListToken(), this.extendProducts).write(jsonWriter, this.extendProducts);
        }
        if (this != this.batteryProducts) {
            jsonWriteable.writeHeader(jsonWriter, 75);
            GsonAdapterHelper.adapterForToken(gson, new BatteryProductListToken(), this.batteryProducts).write(jsonWriter, this.batteryProducts);
        }
        if (this != this.privilegeCodes) {
            jsonWriteable.writeHeader(jsonWriter, 564);
            // privilegeCodes is written with StringListToken, the same token readFields uses for
            // it.
            GsonAdapterHelper.adapterForToken(gson, new StringListToken(), this.privilegeCodes).write(jsonWriter, this.privilegeCodes);
        }
        // Has to run before endObject so the inherited fields land in the same object.
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Keys are accepted in any order. A field whose key is absent keeps its current value, since
     * assignments happen only on a matching index.
     */
    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            // The read numbers map 101 to privilegeCodes, 146 to accidentProducts, 274 to
            // extendProducts and 923 to batteryProducts, which are separate numbers from the
            // header numbers used when writing.
            if (readIndex != 101) {
                if (readIndex != 146) {
                    if (readIndex != 274) {
                        if (readIndex != 923) {
                            readField(gson, jsonReader, readIndex);
                        } else if (hasValue) {
                            this.batteryProducts = gson.getAdapter(new BatteryProductListToken()).read(jsonReader);
                        } else {
                            // A JSON null stores null rather than an empty list, so code calling
                            // getBatteryProducts, or any of the other list getters, has to allow
                            // for null.
                            this.batteryProducts = null;
                            jsonReader.nextNull();
                        }
                    } else if (hasValue) {
                        this.extendProducts = gson.getAdapter(new TcsExtendInfoListToken()).read(jsonReader);
                    } else {
                        this.extendProducts = null;
                        jsonReader.nextNull();
                    }
                } else if (hasValue) {
                    this.accidentProducts = gson.getAdapter(new TcsExtendInfoListToken()).read(jsonReader);
                } else {
                    this.accidentProducts = null;
                    jsonReader.nextNull();
                }
            } else if (hasValue) {
                this.privilegeCodes = gson.getAdapter(new StringListToken()).read(jsonReader);
            } else {
                this.privilegeCodes = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
