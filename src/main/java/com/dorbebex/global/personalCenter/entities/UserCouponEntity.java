/*
 * Holds a response's coupon type string and list of CouponInfo on top of the fields BaseHttpResp
 * carries. It crosses process boundaries as a Parcelable: the superclass state goes first, then
 * the type and then the list, in the same order when written and when read. It converts to and
 * from JSON through writeJson and readFields, which open one object, handle the two own fields by
 * numeric index, and leave all other fields to the inherited writeFields and readField inside that
 * same object.
 */
package com.dorbebex.global.personalCenter.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.UserCouponListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import com.dorbebex.global.order.entities.CouponInfo;
import app.shop.JsonWriteable;

public class UserCouponEntity extends BaseHttpResp {
    private List<CouponInfo> couponList;
    private String couponType;

    public List<CouponInfo> getCouponList() {
        return this.couponList;
    }

    public void setCouponList(List<CouponInfo> list) {
        this.couponList = list;
    }

    public String getCouponType() {
        return this.couponType;
    }

    public void setCouponType(String str) {
        this.couponType = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The constructor below reads in exactly this order (superclass, type, list), so adding or
        // reordering a write here without the same change there misaligns every later read.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.couponType);
        parcel.writeTypedList(this.couponList);
    }

    public UserCouponEntity() {
    }

    protected UserCouponEntity(Parcel parcel) {
        super(parcel);
        this.couponType = parcel.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        this.couponList = parcel.createTypedArrayList(CouponInfo.CREATOR);
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // Always true, so every field is written, null ones included
        if ((Object) this != this.couponType) {
            jsonWriteable.writeHeader(jsonWriter, 763);
            jsonWriter.value(this.couponType);
        }
        if (this != this.couponList) {
            jsonWriteable.writeHeader(jsonWriter, 276);
            GsonAdapterHelper.adapterForToken(gson, new UserCouponListToken(), this.couponList).write(jsonWriter, this.couponList);
        }
        // Appends the inherited fields inside the same object, after couponType and couponList.
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            // Index 223 is the coupon list and 323 the coupon type, which are separate numbers
            // from the 276 and 763 passed to writeHeader. Any other index goes to the inherited
            // readField, which has to consume the value so the next pass starts at a key.
            if (readIndex != 223) {
                if (readIndex != 323) {
                    readField(gson, jsonReader, readIndex);
                } else if (hasValue) {
                    // A JSON boolean is stored as its text, so true becomes "true", and nextString
                    // returns a number as its text too.
                    this.couponType = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.couponType = null;
                    jsonReader.nextNull();
                }
            } else if (hasValue) {
                this.couponList = gson.getAdapter(new UserCouponListToken()).read(jsonReader);
            } else {
                this.couponList = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the object through this CREATOR, which hands the Parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<UserCouponEntity> CREATOR = new Parcelable.Creator<UserCouponEntity>() {
        @Override
        public final UserCouponEntity createFromParcel(Parcel parcel) {
            return new UserCouponEntity(parcel);
        }

        @Override
        public final UserCouponEntity[] newArray(int size) {
            return new UserCouponEntity[size];
        }
    };
}
