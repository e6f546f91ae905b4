/*
 * Value object for one item line: its code, name, type, photo name and path, quantity and refund
 * amount. It passes between components as a Parcel. The five strings come first, then the quantity
 * and amount, each written with a method that keeps null as null. Reads must mirror the writes in
 * both order and method.
 */
package com.dorbebex.global.pay.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SbomVO implements Parcelable {
    private String sbomCode;  //编码
    private String sbomName;  //名称
    private String sbomType;  //类型
    private String photoName;  //图片名称
    private String photoPath;  //图片地址
    private Integer quantity;  //商品数量
    private BigDecimal refundAmount;  //退货金额

    public SbomVO() {
        super();
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public String getSbomName() {
        return sbomName;
    }

    public String getSbomType() {
        return sbomType;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setSbomCode(String sbomCode) {
        this.sbomCode = sbomCode;
    }

    public void setSbomName(String sbomName) {
        this.sbomName = sbomName;
    }

    public void setSbomType(String sbomType) {
        this.sbomType = sbomType;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sbomCode);
        dest.writeString(this.sbomName);
        dest.writeString(this.sbomType);
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
        // writeValue stores a type tag before the value, so a null Integer survives the round
        // trip, which writeInt with its primitive int could not do.
        dest.writeValue(this.quantity);
        // A BigDecimal is Serializable; writeSerializable records null as null and otherwise uses
        // Java serialization.
        dest.writeSerializable(this.refundAmount);
    }

    protected SbomVO(Parcel in) {
        this.sbomCode = in.readString();
        this.sbomName = in.readString();
        this.sbomType = in.readString();
        this.photoName = in.readString();
        this.photoPath = in.readString();
        // Read back as a nullable Integer value.
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        // The cast relies on a BigDecimal or null having been written at this position; null comes
        // back as null.
        this.refundAmount = (BigDecimal) in.readSerializable();
    }

    /**
     * Android finds this CREATOR field by name to rebuild SbomVO instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<SbomVO> CREATOR = new Parcelable.Creator<SbomVO>() {
        @Override
        public SbomVO createFromParcel(Parcel source) {
            return new SbomVO(source);
        }

        @Override
        public SbomVO[] newArray(int size) {
            return new SbomVO[size];
        }
    };
}
