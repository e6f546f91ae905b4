/*
 * Holds a main sbom code and a list of ExtendInfo and moves them through an Android Parcel. There
 * are no accessors, and the list is package-private.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SbomExtendInfo implements Parcelable {
    private String mainSbomCode;
    List<ExtendInfo> extendsSbomList;

    public SbomExtendInfo() {
    }

    /**
     * Reads the code and then the list in the order writeToParcel writes them.
     * createTypedArrayList rebuilds each element with ExtendInfo.CREATOR and returns null when a
     * null list was written.
     */
    protected SbomExtendInfo(Parcel in) {
        this.mainSbomCode = in.readString();
        this.extendsSbomList = in.createTypedArrayList(ExtendInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mainSbomCode);
        dest.writeTypedList(this.extendsSbomList);
    }

    public static final Creator<SbomExtendInfo> CREATOR = new Creator<SbomExtendInfo>() {
        @Override
        public SbomExtendInfo createFromParcel(Parcel in) {
            return new SbomExtendInfo(in);
        }

        @Override
        public SbomExtendInfo[] newArray(int size) {
            return new SbomExtendInfo[size];
        }
    };
}
