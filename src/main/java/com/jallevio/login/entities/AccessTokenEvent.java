/*
 * Immutable Parcelable result holding a success flag, an int code and a string. It is built once
 * through the public constructor or rebuilt from a Parcel by CREATOR, and offers getters only.
 */
package com.jallevio.login.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessTokenEvent implements Parcelable {

    private boolean isSuccess;
    private int resultCode;
    private String result;

    public AccessTokenEvent(boolean isSuccess, int resultCode, String result) {
        this.isSuccess = isSuccess;
        this.resultCode = resultCode;
        this.result = result;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes in as one byte, 1 or 0, and the field order here must match the Parcel
        // constructor below.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resultCode);
        dest.writeString(this.result);
    }

    protected AccessTokenEvent(Parcel in) {
        // Any nonzero byte reads back as true.
        this.isSuccess = in.readByte() != 0;
        this.resultCode = in.readInt();
        this.result = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel goes through the protected constructor, and
     * newArray lets arrays of this type be unparcelled too.
     */
    public static final Creator<AccessTokenEvent> CREATOR = new Creator<AccessTokenEvent>() {
        @Override
        public AccessTokenEvent createFromParcel(Parcel source) {
            return new AccessTokenEvent(source);
        }

        @Override
        public AccessTokenEvent[] newArray(int size) {
            return new AccessTokenEvent[size];
        }
    };
}
