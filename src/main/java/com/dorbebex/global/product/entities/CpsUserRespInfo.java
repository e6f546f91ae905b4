/*
 * Wraps one nested CpsUserInfo in a BaseHttpResp response and carries it through a Parcel and
 * through field-index JSON, leaving the base fields to the base class. On both paths the nested
 * object goes to its own serializer instead of being flattened into this object.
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
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class CpsUserRespInfo extends BaseHttpResp {
    public static final Parcelable.Creator<CpsUserRespInfo> CREATOR = new Parcelable.Creator<CpsUserRespInfo>() {
        @Override
        public CpsUserRespInfo createFromParcel(Parcel source) {
            return new CpsUserRespInfo(source);
        }

        @Override
        public CpsUserRespInfo[] newArray(int size) {
            return new CpsUserRespInfo[size];
        }
    };
    private CpsUserInfo cpsUserInfo;

    public CpsUserInfo getCpsUserInfo() {
        return cpsUserInfo;
    }

    public void setCpsUserInfo(CpsUserInfo cpsUserInfo) {
        this.cpsUserInfo = cpsUserInfo;
    }

    public CpsUserRespInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The nested object follows the base fields as a Parcelable; the Parcel constructor reads
        // it back from the same position.
        dest.writeParcelable(this.cpsUserInfo, flags);
    }

    protected CpsUserRespInfo(Parcel in) {
        super(in);
        // Passing CpsUserInfo's class loader lets Parcel find that class's CREATOR when it
        // rebuilds the nested object.
        this.cpsUserInfo = in.readParcelable(CpsUserInfo.class.getClassLoader());
    }

    /**
     * Writes the fields as JSON; each field name is written by its index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        if ((Object) this != this.cpsUserInfo) {
            writeable.writeFieldName(writer, 369);
            Class<CpsUserInfo> c = CpsUserInfo.class;
            CpsUserInfo cpsUserInfo = this.cpsUserInfo;
            // The nested object's JSON form comes from the adapter GsonAdapterHelper obtains from
            // gson for CpsUserInfo.
            GsonAdapterHelper.adapterForClass(gson, c, cpsUserInfo).write(writer, cpsUserInfo);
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
            int fieldIndex = indexReader.readFieldIndex(reader);
            int hasValue;
            // Runs exactly once; it only records whether the next token is a JSON null.
            do {
                hasValue = reader.peek() != JsonToken.NULL ? 1 : 0;
            } while (false);
            // Only index 1229 maps to cpsUserInfo; every other index is passed to readBaseField.
            if (fieldIndex != 1229) {
                readBaseField(gson, reader, fieldIndex);
                continue;
            }
            if (hasValue != 0) {
                cpsUserInfo = gson.getAdapter(CpsUserInfo.class).read(reader);
                continue;
            }
            // A JSON null clears the field and its token is consumed, so the loop moves on to the
            // next name.
            cpsUserInfo = null;
            reader.nextNull();
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
