/*
 * A Parcelable with no state. The parcel constructor reads nothing and writeToParcel writes
 * nothing, so a parcel round trip always gives a fresh empty instance.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The discount coupons of an order (DiscountPonEvent data). Nothing reads its fields.
 */
public class DiscountCouPonListInfo implements Parcelable {
    public DiscountCouPonListInfo() {
    }

    protected DiscountCouPonListInfo(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Because nothing is written, createFromParcel consumes no bytes from the source parcel.
     */
    public static final Creator<DiscountCouPonListInfo> CREATOR = new Creator<DiscountCouPonListInfo>() {
        @Override
        public DiscountCouPonListInfo createFromParcel(Parcel source) {
            return new DiscountCouPonListInfo(source);
        }

        @Override
        public DiscountCouPonListInfo[] newArray(int size) {
            return new DiscountCouPonListInfo[size];
        }
    };
}
