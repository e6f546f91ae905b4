/*
 * Holds two strings, a coupon code and invokedBy, and carries them across Android parcels.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class NeedBuildOrderEvent implements Parcelable {
    private String couponCode;
    private String invokedBy;


    public String getInvokedBy() {
        return invokedBy;
    }

    public void setInvokedBy(String invokedBy) {
        this.invokedBy = invokedBy;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public NeedBuildOrderEvent() {
    }

    /**
     * Reads couponCode then invokedBy, matching writeToParcel; swapping either side would exchange
     * the two values.
     */
    protected NeedBuildOrderEvent(Parcel in) {
        couponCode = in.readString();
        invokedBy = in.readString();
    }

    /**
     * Used by Android to rebuild the event from a parcel and to allocate typed arrays.
     */
    public static final Creator<NeedBuildOrderEvent> CREATOR = new Creator<NeedBuildOrderEvent>() {
        @Override
        public NeedBuildOrderEvent createFromParcel(Parcel in) {
            return new NeedBuildOrderEvent(in);
        }

        @Override
        public NeedBuildOrderEvent[] newArray(int size) {
            return new NeedBuildOrderEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponCode);
        dest.writeString(invokedBy);
    }
}
