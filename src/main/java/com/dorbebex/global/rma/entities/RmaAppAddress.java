package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address of a return (warehouse, delivery or pick-up address of an RMA). The screens read
 * none of its fields; it travels inside the RMA replies and their Parcels.
 */
public class RmaAppAddress implements Parcelable {
    public RmaAppAddress() {
    }

    protected RmaAppAddress(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<RmaAppAddress> CREATOR = new Creator<RmaAppAddress>() {
        @Override
        public RmaAppAddress createFromParcel(Parcel source) {
            return new RmaAppAddress(source);
        }

        @Override
        public RmaAppAddress[] newArray(int size) {
            return new RmaAppAddress[size];
        }
    };
}
