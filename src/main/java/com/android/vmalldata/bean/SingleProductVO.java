/*
 * Holds one product line of an order confirmation and lets it travel between screens as a Parcel.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them. Prices
 * travel as serialized BigDecimal values, the flag as one byte, and the gift and sub-item lists as
 * typed lists. The sub-items go back through this class's own CREATOR, so a bundle's items nest to
 * any depth.
 */
package com.android.vmalldata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One product line of an order confirmation, with its gifts and, for a bundle, its sub-items.
 */
public class SingleProductVO implements Parcelable {
    private String skuCode;
    private String name;
    /**
     * Quantity is kept as text, as received, not as a number.
     */
    private String quantity;
    private BigDecimal skuPrice;
    private BigDecimal packageSkuPrice;
    private BigDecimal packageOrderPrice;
    private BigDecimal depositPrice;
    private BigDecimal depositDeductAmount;
    private String balanceStartTime;
    private boolean priceDefinite;
    private List<GiftVO> giftList;
    /**
     * Each sub-item is itself a SingleProductVO, so parceling a bundle recurses into its items.
     */
    private List<SingleProductVO> subOrderItemVOs;

    /**
     * Leaves every field null or false until it is set.
     */
    public SingleProductVO() {
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public BigDecimal getSkuPrice() {
        return skuPrice;
    }

    public BigDecimal getDepositPrice() {
        return depositPrice;
    }

    public BigDecimal getDepositDeductAmount() {
        return depositDeductAmount;
    }

    public String getBalanceStartTime() {
        return balanceStartTime;
    }

    public List<GiftVO> getGiftList() {
        return giftList;
    }

    public List<SingleProductVO> getSubOrderItemVOs() {
        return subOrderItemVOs;
    }

    public boolean isPriceDefinite() {
        return priceDefinite;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPackageSkuPrice(BigDecimal packageSkuPrice) {
        this.packageSkuPrice = packageSkuPrice;
    }

    public void setPackageOrderPrice(BigDecimal packageOrderPrice) {
        this.packageOrderPrice = packageOrderPrice;
    }

    public void setSubOrderItemVOs(List<SingleProductVO> subOrderItemVOs) {
        this.subOrderItemVOs = subOrderItemVOs;
    }

    /**
     * Must read in the same order as writeToParcel. Adding, removing or moving a field on one side
     * only shifts every later read onto the wrong bytes.
     */
    protected SingleProductVO(Parcel in) {
        skuCode = in.readString();
        name = in.readString();
        quantity = in.readString();
        skuPrice = (BigDecimal) in.readSerializable();
        packageSkuPrice = (BigDecimal) in.readSerializable();
        packageOrderPrice = (BigDecimal) in.readSerializable();
        depositPrice = (BigDecimal) in.readSerializable();
        depositDeductAmount = (BigDecimal) in.readSerializable();
        balanceStartTime = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        priceDefinite = in.readByte() != 0;
        // A list written as null comes back as null, not as an empty list.
        giftList = in.createTypedArrayList(GiftVO.CREATOR);
        subOrderItemVOs = in.createTypedArrayList(SingleProductVO.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are parceled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuCode);
        dest.writeString(name);
        dest.writeString(quantity);
        dest.writeSerializable(skuPrice);
        dest.writeSerializable(packageSkuPrice);
        dest.writeSerializable(packageOrderPrice);
        dest.writeSerializable(depositPrice);
        dest.writeSerializable(depositDeductAmount);
        dest.writeString(balanceStartTime);
        // The flag goes as a byte, since this read and write pair uses writeByte and readByte
        // rather than a boolean call.
        dest.writeByte(priceDefinite ? (byte) 1 : (byte) 0);
        dest.writeTypedList(giftList);
        // Each sub-item writes itself through its own writeToParcel, nested inside this parcel.
        dest.writeTypedList(subOrderItemVOs);
    }

    public static final Creator<SingleProductVO> CREATOR = new Creator<SingleProductVO>() {
        @Override
        public SingleProductVO createFromParcel(Parcel in) {
            return new SingleProductVO(in);
        }

        @Override
        public SingleProductVO[] newArray(int size) {
            return new SingleProductVO[size];
        }
    };
}
