/*
 * Holds three attribute strings and moves them two ways. Android Parcel serialization runs through
 * writeToParcel, the Parcel constructor and CREATOR. Streaming JSON runs through writeFields and
 * readFields, which tag each field with a numeric index. The Parcel writer and reader must keep
 * the same field order, since Parcel values are read back by position.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SimpleGbomAttr implements Parcelable {


    /** 基础产品主物料编码 */
    private String sbomCode;
    /** 属性值编码 */
    private String attrValue;
    /** 属性名称 */
    private String attrName;

    public String getAttrValue() {
        return attrValue;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is sbomCode, attrValue, attrName. The Parcel constructor reads in this
        // order, so both must change together.
        dest.writeString(this.sbomCode);
        dest.writeString(this.attrValue);
        dest.writeString(this.attrName);
    }

    public SimpleGbomAttr() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. A null written by
     * writeString comes back as null.
     */
    protected SimpleGbomAttr(Parcel in) {
        this.sbomCode = in.readString();
        this.attrValue = in.readString();
        this.attrName = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<SimpleGbomAttr> CREATOR = new Parcelable.Creator<SimpleGbomAttr>() {
        @Override
        public SimpleGbomAttr createFromParcel(Parcel source) {
            return new SimpleGbomAttr(source);
        }

        @Override
        public SimpleGbomAttr[] newArray(int size) {
            return new SimpleGbomAttr[size];
        }
    };

    /**
     * Emits one JSON object, with each string preceded by the header that the JsonWriteable writes
     * for its index.
     */
    public final void writeFields(JsonWriter jsonWriter, JsonWriteable jsonWriteable)
            throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.sbomCode) {
            jsonWriteable.writeHeader(jsonWriter, 4);
            jsonWriter.value(this.sbomCode);
        }
        if ((Object) this != this.attrValue) {
            jsonWriteable.writeHeader(jsonWriter, 740);
            jsonWriter.value(this.attrValue);
        }
        if ((Object) this != this.attrName) {
            jsonWriteable.writeHeader(jsonWriter, 350);
            jsonWriter.value(this.attrName);
        }
        jsonWriter.endObject();
    }

    public final void readFields(JsonReader jsonReader, FieldIndexReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            // Whether the value is a JSON null, checked before any branch consumes it.
            boolean z = jsonReader.peek() != JsonToken.NULL;
            if (readIndex == 749) {
                if (z) {
                    // Booleans are kept as their text, so false becomes "false". Strings and
                    // numbers come through nextString.
                    this.sbomCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.sbomCode = null;
                    jsonReader.nextNull();
                }
            } else if (readIndex == 623) {
                if (z) {
                    this.attrName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.attrName = null;
                    jsonReader.nextNull();
                }
            } else if (readIndex == 979) {
                // index 979 has no handler; its value is skipped
                jsonReader.skipValue();
            } else if (readIndex != 1205) {
                // Unrecognized indices are skipped whole, so nested objects or arrays under
                // unknown names do not break the loop.
                jsonReader.skipValue();
            } else if (z) {
                this.attrValue = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                this.attrValue = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

}
