/*
 * Carries a bottom margin integer and a size flag across parcels. writeToParcel and the Parcel
 * constructor keep the same order: the flag byte first, then the margin.
 */
package com.dorbebex.global.home.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class BackTopInfo implements Parcelable {

    private int MarginBottomValue;

    private boolean isSuperBig;

    public int getMarginBottomValue() {
        return MarginBottomValue;
    }

    public void setMarginBottomValue(int marginBottomValue) {
        MarginBottomValue = marginBottomValue;
    }

    public boolean isSuperBig() {
        return isSuperBig;
    }

    public void setSuperBig(boolean superBig) {
        isSuperBig = superBig;
    }

    public BackTopInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a single byte, 1 for true and 0 for false, since the write path
        // uses writeByte rather than a boolean call.
        dest.writeByte(this.isSuperBig ? (byte) 1 : (byte) 0);
        dest.writeInt(this.MarginBottomValue);
    }

    protected BackTopInfo(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 gives true and a written 0 gives
        // false.
        this.isSuperBig = in.readByte() != 0;
        this.MarginBottomValue = in.readInt();
    }

    public static final Creator<BackTopInfo> CREATOR = new Creator<BackTopInfo>() {
        @Override
        public BackTopInfo createFromParcel(Parcel source) {
            return new BackTopInfo(source);
        }

        @Override
        public BackTopInfo[] newArray(int size) {
            return new BackTopInfo[size];
        }
    };
}
