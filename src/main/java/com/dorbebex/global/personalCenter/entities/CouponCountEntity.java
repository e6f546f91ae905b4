/*
 * Response that holds a coupon count beside the base response fields. It moves between processes
 * as a Parcelable and to and from JSON through the streaming methods below.
 */
package com.dorbebex.global.personalCenter.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class CouponCountEntity extends BaseHttpResp {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first; the Parcel constructor reads count after super(in), in the same
        // order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.count);
    }

    public CouponCountEntity() {
    }

    protected CouponCountEntity(Parcel in) {
        super(in);
        this.count = in.readInt();
    }

    public final void writeJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // count is always written, since a primitive has no null; the base fields follow.
        nameWriter.writeName(writer, 1027);
        writer.value(Integer.valueOf(count));
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readFieldIndex(reader);
            boolean hasValue;
            do {
                hasValue = reader.peek() != JsonToken.NULL;
            } while (false);
            // Only index 1158 maps to count; anything else is handed to the base reader.
            if (fieldIndex != 1158) {
                readBaseJsonField(gson, reader, fieldIndex);
                continue;
            }
            if (hasValue) {
                try {
                    // A non-integral number such as 2.5 makes nextInt throw NumberFormatException,
                    // which is rethrown as JsonSyntaxException.
                    count = reader.nextInt();
                    continue;
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }
            // A JSON null leaves count at its previous value, which is 0 on a new object, and is
            // only consumed.
            reader.nextNull();
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<CouponCountEntity> CREATOR = new Parcelable.Creator<CouponCountEntity>() {
        @Override
        public CouponCountEntity createFromParcel(Parcel source) {
            return new CouponCountEntity(source);
        }

        @Override
        public CouponCountEntity[] newArray(int size) {
            return new CouponCountEntity[size];
        }
    };
}
