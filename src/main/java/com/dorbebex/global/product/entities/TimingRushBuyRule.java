/*
 * Holds the start and end time strings of a timed rush-buy window and carries them across Android
 * parcels. writeToParcel writes startTime then endTime, and the Parcel constructor reads them back
 * in that same order, which CREATOR relies on when rebuilding the object.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The time window of a timed rush-buy promotion.
 */
public class TimingRushBuyRule implements Parcelable {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public TimingRushBuyRule() {
    }

    /**
     * Reads in the exact order writeToParcel writes, so swapping these two lines would swap start
     * and end.
     */
    protected TimingRushBuyRule(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    public static final Creator<TimingRushBuyRule> CREATOR = new Creator<TimingRushBuyRule>() {
        @Override
        public TimingRushBuyRule createFromParcel(Parcel source) {
            return new TimingRushBuyRule(source);
        }

        @Override
        public TimingRushBuyRule[] newArray(int size) {
            return new TimingRushBuyRule[size];
        }
    };
}
