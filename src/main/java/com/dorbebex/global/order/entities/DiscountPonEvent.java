/*
 * Bundles a DiscountCouPonListInfo payload and a type string into one Parcelable, so both are
 * written to a Parcel and rebuilt from it together.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountPonEvent implements Parcelable {

    private DiscountCouPonListInfo data;

    private String type;

    public DiscountPonEvent() {
    }

    public DiscountCouPonListInfo getData() {
        return data;
    }

    public void setData(DiscountCouPonListInfo data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the payload's class, so a null data field comes back as
        // null through readParcelable.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.type);
    }

    /**
     * Reads in the order writeToParcel wrote, data first and then type. The payload's class loader
     * is passed so its CREATOR can be found.
     */
    protected DiscountPonEvent(Parcel in) {
        this.data = in.readParcelable(DiscountCouPonListInfo.class.getClassLoader());
        this.type = in.readString();
    }

    public static final Parcelable.Creator<DiscountPonEvent> CREATOR = new Parcelable.Creator<DiscountPonEvent>() {
        @Override
        public DiscountPonEvent createFromParcel(Parcel source) {
            return new DiscountPonEvent(source);
        }

        @Override
        public DiscountPonEvent[] newArray(int size) {
            return new DiscountPonEvent[size];
        }
    };

}
