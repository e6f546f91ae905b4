/*
 * Gathers the values for an RMA order request behind getters and setters and sends them across an
 * Android Parcel: order code, apply type, address, repair reason, package status, repair type,
 * problem description, delivery address type, and the product and photo lists. The class has no
 * JSON code. writeToParcel is paired with the Parcel constructor, which must read the fields in
 * exactly the order they were written, with deliveryAddrType last. CREATOR rebuilds instances from
 * that stream.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlavik.framework.entities.OrderAddressInfo;

import java.util.ArrayList;
import java.util.List;

public class CreateRmaOrderReq implements Parcelable {
    private String orderCode;
    private String applyType;
    private OrderAddressInfo orderAddressInfo;
    private String repairReason;
    private String packageStatus;
    private String repairType;
    private String problemDescription;
    /**
     * A plain int, so it is 0 until set and always crosses the Parcel as a value, never as null.
     */
    private int deliveryAddrType;
    /**
     * The two lists are package-private, unlike the other fields, so classes in this package can
     * reach them without the accessors.
     */
    List<RmaProduct> rmaProductList;
    List<RmaPhotoInfoVO> rmaPhotoList;

    public int getDeliveryAddrType() {
        return deliveryAddrType;
    }

    public void setDeliveryAddrType(int deliveryAddrType) {
        this.deliveryAddrType = deliveryAddrType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public OrderAddressInfo getOrderAddressInfo() {
        return orderAddressInfo;
    }

    public void setOrderAddressInfo(OrderAddressInfo orderAddressInfo) {
        this.orderAddressInfo = orderAddressInfo;
    }

    public String getRepairReason() {
        return repairReason;
    }

    public String getPackageStatus() {
        return packageStatus;
    }

    public String getRepairType() {
        return repairType;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public List<RmaPhotoInfoVO> getRmaPhotoList() {
        return rmaPhotoList;
    }

    public void setRmaPhotoList(List<RmaPhotoInfoVO> rmaPhotoList) {
        this.rmaPhotoList = rmaPhotoList;
    }

    public List<RmaProduct> getRmaProductList() {
        return rmaProductList;
    }

    public void setRmaProductList(List<RmaProduct> rmaProductList) {
        this.rmaProductList = rmaProductList;
    }

    public void setRepairReason(String repairReason) {
        this.repairReason = repairReason;
    }

    public void setPackageStatus(String packageStatus) {
        this.packageStatus = packageStatus;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings and the address may be null; writeString and writeParcelable accept null,
        // and the reading side gets null back.
        dest.writeString(this.orderCode);
        dest.writeString(this.applyType);
        dest.writeParcelable(this.orderAddressInfo, flags);
        dest.writeString(this.repairReason);
        dest.writeString(this.packageStatus);
        dest.writeString(this.repairType);
        dest.writeString(this.problemDescription);
        // Both lists go through writeList, so their elements must be types that Parcel can write.
        dest.writeList(this.rmaProductList);
        dest.writeList(this.rmaPhotoList);
        dest.writeInt(this.deliveryAddrType);
    }

    public CreateRmaOrderReq() {
    }

    protected CreateRmaOrderReq(Parcel in) {
        this.orderCode = in.readString();
        this.applyType = in.readString();
        this.orderAddressInfo = in.readParcelable(OrderAddressInfo.class.getClassLoader());
        this.repairReason = in.readString();
        this.packageStatus = in.readString();
        this.repairType = in.readString();
        this.problemDescription = in.readString();
        // The lists are created before readList fills them, so both are non-null after
        // unparcelling.
        this.rmaProductList = new ArrayList<>();
        in.readList(this.rmaProductList, RmaProduct.class.getClassLoader());
        this.rmaPhotoList = new ArrayList<>();
        in.readList(this.rmaPhotoList, RmaPhotoInfoVO.class.getClassLoader());
        // Read last because it was written last; reordering any call here misaligns every later
        // read.
        this.deliveryAddrType = in.readInt();
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel; newArray only allocates an
     * empty array of the given size.
     */
    public static final Parcelable.Creator<CreateRmaOrderReq> CREATOR =
            new Parcelable.Creator<CreateRmaOrderReq>() {
                @Override
                public CreateRmaOrderReq createFromParcel(Parcel source) {
                    return new CreateRmaOrderReq(source);
                }

                @Override
                public CreateRmaOrderReq[] newArray(int size) {
                    return new CreateRmaOrderReq[size];
                }
            };

}
