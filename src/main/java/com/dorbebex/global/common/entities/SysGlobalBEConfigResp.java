/*
 * Response bean that adds a string-keyed map of config entries and a from string to the fields
 * BaseHttpResp handles. Its JSON form is one object: writeFields emits the map and from, then lets
 * writeBaseFields add the inherited members before the object closes. readFields hands any index
 * it doesn't own to readField. The Parcelable side defers wholly to BaseHttpResp, so from and the
 * map travel only through JSON, not through a Parcel.
 */
package com.dorbebex.global.common.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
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

public class SysGlobalBEConfigResp extends BaseHttpResp implements Parcelable {
    public static final Creator<SysGlobalBEConfigResp> CREATOR = new Creator<SysGlobalBEConfigResp>() {
        @Override
        public final SysGlobalBEConfigResp createFromParcel(Parcel in) {
            return new SysGlobalBEConfigResp(in);
        }

        @Override
        public final SysGlobalBEConfigResp[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; under the Creator
            // contract the caller fills them.
            return new SysGlobalBEConfigResp[size];
        }
    };
    private String from;
    private Map<String, SystemConfigInfo> systemConfigInfos;

    public SysGlobalBEConfigResp() {
    }

    protected SysGlobalBEConfigResp(Parcel in) {
        // Reads only what the base class wrote, so the order of reads stays in step with
        // writeToParcel below.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public Map<String, SystemConfigInfo> getSystemConfigInfos() {
        return this.systemConfigInfos;
    }

    public void setSystemConfigInfos(Map<String, SystemConfigInfo> systemConfigInfos) {
        this.systemConfigInfos = systemConfigInfos;
    }

    public String getFrom() {
        return this.from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        // The identity checks against this are always true, so the fields are always written.
        if (this != this.systemConfigInfos) {
            writeable.writeHeader(jsonWriter, 477);
            // A null map goes into the same adapter call, and what gets written for it then
            // depends on the adapter that GsonAdapterHelper.mapAdapter returns.
            GsonAdapterHelper.mapAdapter(gson, new SystemConfigMapToken(), this.systemConfigInfos).write(jsonWriter, this.systemConfigInfos);
        }
        if ((Object) this != this.from) {
            writeable.writeHeader(jsonWriter, 1261);
            jsonWriter.value(this.from);
        }
        // The inherited members must go in before endObject so that they land in the same JSON
        // object.
        writeBaseFields(jsonWriter, writeable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = indexReader.readIndex(jsonReader);
            // Every branch of the inner loop ends in break, so it runs exactly once per member and
            // only gives the dispatch a single exit point.
            while (true) {
                boolean flag = jsonReader.peek() != JsonToken.NULL;
                if (fieldIndex != 710) {
                    if (fieldIndex != 859) {
                        if (fieldIndex != 979) {
                            // Indices other than 710, 859 and 979 go to the base class, which must
                            // consume the value before the next readIndex.
                            readField(gson, jsonReader, fieldIndex);
                            break;
                        }
                        // Index 979 carries no field here; its value is skipped.
                        jsonReader.skipValue();
                        break;
                    } else if (flag) {
                        this.from = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    } else {
                        this.from = null;
                        jsonReader.nextNull();
                        break;
                    }
                } else if (flag) {
                    this.systemConfigInfos = gson.getAdapter(new SystemConfigMapToken()).read(jsonReader);
                    break;
                } else {
                    this.systemConfigInfos = null;
                    jsonReader.nextNull();
                    break;
                }
            }
        }
        jsonReader.endObject();
    }
}
