/*
 * Request that sends an RMA code and a flag on top of the fields McpPostReq carries, and that can
 * be passed through a Parcel. The superclass's state goes first on both write and read, followed
 * by this class's two fields.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorbebex.global.order.entities.McpPostReq;

public class RmaDetailReq extends McpPostReq implements Parcelable{

    /**
     * rmaCode  rma单号
     */
    private String rmaCode;

    private boolean isItNew;

    public String getRmaCode() {
        return rmaCode;
    }

    public void setRmaCode(String rmaCode) {
        this.rmaCode = rmaCode;
    }

    public boolean isItNew() {
        return isItNew;
    }

    public void setItNew(boolean itNew) {
        isItNew = itNew;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, and the Parcel constructor calls super(in)
        // first, so both sides see the same byte layout.
        super.writeToParcel(dest, flags);
        dest.writeString(this.rmaCode);
        // A Parcel here stores the boolean as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isItNew ? (byte) 1 : (byte) 0);
    }

    public RmaDetailReq() {
    }

    protected RmaDetailReq(Parcel in) {
        super(in);
        this.rmaCode = in.readString();
        // Any non-zero byte reads back as true.
        this.isItNew = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RmaDetailReq> CREATOR = new Parcelable.Creator<RmaDetailReq>() {
        @Override
        public RmaDetailReq createFromParcel(Parcel source) {
            return new RmaDetailReq(source);
        }

        @Override
        public RmaDetailReq[] newArray(int size) {
            return new RmaDetailReq[size];
        }
    };
}
