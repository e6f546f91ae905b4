/*
 * Holds a CPS user's uid plus the wi, mid and cid strings on top of the BaseHttpResp response
 * fields, and moves them through a Parcel and through JSON whose field names are integer indices.
 * The Parcel pair (writeToParcel and the Parcel constructor) and the JSON pair (writeJson and
 * readJson) each handle the four subclass strings and leave the base-class data to super,
 * writeBaseFields and readBaseField. JsonWriteable turns indices into names on output, and
 * FieldIndexReader turns names into indices on input.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class CpsUserInfo extends BaseHttpResp {
    /**
     * Android rebuilds instances through this creator, which hands the parcel to the protected
     * constructor so that all reading stays in one place.
     */
    public static final Parcelable.Creator<CpsUserInfo> CREATOR = new Parcelable.Creator<CpsUserInfo>() {
        @Override
        public CpsUserInfo createFromParcel(Parcel source) {
            return new CpsUserInfo(source);
        }

        @Override
        public CpsUserInfo[] newArray(int size) {
            return new CpsUserInfo[size];
        }
    };
    /**
     * cps用户id
     */
    private String uid;

    private String wi;

    private String mid;

    private String cid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public String getWi() {
        return wi;
    }

    public String getMid() {
        return mid;
    }

    public String getCid() {
        return cid;
    }

    public CpsUserInfo() {
    }

    /**
     * The parcel order is the base-class fields, then uid, wi, mid, cid. The Parcel constructor
     * reads in this same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.uid);
        dest.writeString(this.wi);
        dest.writeString(this.mid);
        dest.writeString(this.cid);
    }

    protected CpsUserInfo(Parcel in) {
        // super(in) has to run first because super.writeToParcel wrote the base fields ahead of
        // uid; reading uid first would consume a base-class value.
        super(in);
        this.uid = in.readString();
        this.wi = in.readString();
        this.mid = in.readString();
        this.cid = in.readString();
    }

    /**
     * Writes the fields as JSON; each field name is written by its index.
     */
    public final void writeJson(JsonWriter writer, JsonWriteable writeable) throws IOException {
        // Output indices are 530 for uid, 289 for wi, 240 for mid and 935 for cid; the base fields
        // follow inside the same object, just before endObject.
        writer.beginObject();
        if ((Object) this != uid) {
            writeable.writeFieldName(writer, 530);
            writer.value(uid);
        }
        if ((Object) this != wi) {
            writeable.writeFieldName(writer, 289);
            writer.value(wi);
        }
        if ((Object) this != mid) {
            writeable.writeFieldName(writer, 240);
            writer.value(mid);
        }
        if ((Object) this != cid) {
            writeable.writeFieldName(writer, 935);
            writer.value(cid);
        }
        writeBaseFields(writer, writeable);
        writer.endObject();
    }

    /**
     * Reads the fields from JSON; unknown field indices go to the base class.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // In this reader 296 selects uid, 865 mid, 926 wi and 1124 cid; 979 is skipped without
            // storing, and every other index goes to readBaseField.
            int fieldIndex = indexReader.readFieldIndex(reader);
            // The inner loop runs once, since every path ends in break; it only lets the null
            // branches share the nextNull call at the bottom.
            while (true) {
                int hasValue;
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                if (fieldIndex != 296) {
                    if (fieldIndex != 865) {
                        if (fieldIndex != 926) {
                            if (fieldIndex == 979) {
                                reader.skipValue();
                                break;
                            }
                            if (fieldIndex != 1124) {
                                readBaseField(gson, reader, fieldIndex);
                                break;
                            }
                            if (hasValue != 0) {
                                // A boolean token is stored as its text, so true becomes "true";
                                // numbers come through nextString as text, so 42 becomes "42".
                                cid = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                break;
                            }
                            cid = null;
                        } else {
                            if (hasValue != 0) {
                                wi = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                break;
                            }
                            wi = null;
                        }
                    } else {
                        if (hasValue != 0) {
                            mid = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            break;
                        }
                        mid = null;
                    }
                } else {
                    if (hasValue != 0) {
                        uid = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    uid = null;
                }
                // Reached only after a field was set to null; the null token still has to be
                // consumed, or the next readFieldIndex would land on a value instead of a name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
