/*
 * Request holding one zipcode string on top of the McpPostReq fields. It is copied through Parcels
 * by writeToParcel and the Parcel constructor, and through JSON by writeJson and readJson, both of
 * which pass the inherited fields to McpPostReq's helpers.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class QueryZipcodeInfoReq extends McpPostReq {
    /**
     * 功能描述 查询地址
     */


    private String zipcode;

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Sets only the zipcode; the no-argument constructor leaves it null.
     */
    public QueryZipcodeInfoReq(String zipcode) {
        this.zipcode = zipcode;
    }

    public static final Parcelable.Creator<QueryZipcodeInfoReq> CREATOR = new Parcelable.Creator<QueryZipcodeInfoReq>() {
        @Override
        public QueryZipcodeInfoReq createFromParcel(Parcel source) {
            return new QueryZipcodeInfoReq(source);
        }

        @Override
        public QueryZipcodeInfoReq[] newArray(int size) {
            return new QueryZipcodeInfoReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then the zipcode, matching the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.zipcode);
    }

    protected QueryZipcodeInfoReq(Parcel in) {
        super(in);
        this.zipcode = in.readString();
    }

    public final void writeJson(JsonWriter writer, JsonWriteable filter) throws IOException {
        writer.beginObject();
        if ((Object) this != zipcode) {
            filter.writeName(writer, 77);
            writer.value(zipcode);
        }
        // Inherited fields are written inside the same object, after the zipcode and before
        // endObject.
        writeMcpPostReqFields(writer, filter);
        writer.endObject();
    }

    public final void readJson(JsonReader reader, FieldIndexReader context) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = context.readFieldId(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                // The zipcode is stored as text: a number 10115 becomes "10115" and a boolean
                // becomes "true" or "false", while an explicit null clears it.
                if (fieldId == 179) {
                    if (notNull) {
                        zipcode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    zipcode = null;
                } else if (fieldId == 979) {
                    // Id 979 is skipped along with its full value.
                    reader.skipValue();
                    break;
                } else {
                    // Remaining ids go to the McpPostReq reader, which has to consume the value
                    // itself.
                    readMcpPostReqField(reader, fieldId);
                    break;
                }
                // Reached only for a JSON null on the zipcode; consuming it keeps the reader
                // aligned on the next name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    public QueryZipcodeInfoReq() {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
