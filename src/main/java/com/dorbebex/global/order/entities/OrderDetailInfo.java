/*
 * Holds one order record as a mutable bean and moves it between two forms. The record has
 * identifiers, integer flags, double amounts, free text and three typed lists plus one nested
 * object. For Android IPC, writeToParcel and the protected Parcel constructor move every field in
 * one fixed order, and CREATOR rebuilds instances from that stream. For JSON, Gson's streaming API
 * is used directly: writeToJson puts each field behind a numbered header through a context the
 * caller supplies, and readFromJson maps each incoming member to a number through a reader the
 * caller supplies and assigns the matching field. The accessors only read and replace fields, and
 * both read paths fill those same fields.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.OrderBundleListToken;
import app.shop.OrderGiftListToken;
import app.shop.OrderProductListToken;

/**
 * No setter checks its input, so any value, including null strings, null lists, negative amounts
 * and any int flag, is stored as given. orderType, orderTime and orderStatus have getters but no
 * setters. isWholeSale, isInsured and premium have no accessor at all. Those six fields are filled
 * only by the Parcel constructor or readFromJson.
 */
public class OrderDetailInfo implements Parcelable {

    /**
     * Primitive long, so it cannot be null. A JSON null for it is consumed without changing the
     * value, and a fresh instance holds 0 until something assigns it.
     */
    private long orderId;

    /**
     * Nullable text. Parcel writeString and readString carry null through unchanged, and
     * readFromJson stores null when the member is JSON null.
     */
    private String orderCode;

    private String userId;

    /**
     * Integer code with no setter. It changes only when a parcel or a JSON member with the
     * matching index is read.
     */
    private int orderType;

    /**
     * Kept as raw text. Neither serialization path parses or checks it as a time, so its format is
     * whatever the source sent.
     */
    private String orderTime;

    private int orderStatus;

    /**
     * Int flag with no accessor. It exists only to round-trip through the Parcel and JSON paths,
     * so removing it means editing both Parcel methods and both JSON methods together.
     */
    private int isWholeSale;

    private int isInsured;

    /**
     * Double amount with no accessor. Like the other money fields it is stored as binary floating
     * point, so a value such as 0.1 is not held exactly.
     */
    private double premium;

    private double deliveryFee;

    private double discount;

    private String couponType;

    private String couponCode;

    private double couponDeduct;

    /**
     * An int count, unlike pointPay below, which is a double. They travel as different Parcel
     * primitives, writeInt and writeDouble, so their slots must not be swapped.
     */
    private int point;

    private double cashPay;

    private double pointPay;

    private String titleType;

    private String invoiceTitle;

    private String invoiceComment;

    private String custMessage;

    private String updateTime;

    private double repairAmount;

    private int deliveryPriority;

    private int syncFlag;

    private String internalComment;

    private String createBy;

    private String updateBy;

    private String orderSource;

    private String parentOrderCode;

    private String rootCode;

    private String shopCode;

    private String custIp;

    private String seCode;

    private String note;

    private String attribute;

    private double petalPay;

    private int petalReturnStatus;

    private int paymentType;

    private String paymentMethod;

    private double paymentFee;

    private double paymentAmount;

    private String paymentNo;

    private String paymentTime;

    private int paymentStatus;

    private String createTime;

    private String activityId;

    private double taxAmount;

    private double deliveryFeeTax;

    private double deliveryFeeTaxRate;

    private String deliveryTaxCode;

    private double codFee;

    private double codFeeTax;

    private double codFeeTaxRate;

    private double depositAmount;

    private String taxpayerIdentityNum;

    private int isDeliveryFree;

    private String deliveryFreeCampaignName;

    /**
     * Its accessors are named getdBankUser and setdBankUser, keeping the lowercase first letter.
     * Any code that finds properties by getter name will see that exact spelling.
     */
    private String dBankUser;

    private double preferentialPrice;

    private double totalOriginalPrice;

    private String settlementTime;

    private int isUseCoupon;

    private int isMultiPay;

    private String originalOrderCode;

    /**
     * May be null. A null list survives a Parcel round trip as null, not as an empty list, and a
     * JSON null member also sets it to null.
     */
    private List<OrderProduct> productList;

    private List<OrderBundle> bundleList;

    private List<OrderGift> orderGiftList;

    /**
     * Starts at -1 rather than 0, so a value of -1 tells a caller the flag was never assigned by a
     * setter or read. The Parcel constructor always overwrites it with the stored int.
     * readFromJson leaves -1 in place when the member is absent or JSON null.
     */
    private int isCod = -1;

    /**
     * Nested Parcelable object, null until set or read. In writeToJson it is written through a
     * Gson adapter for its class.
     */
    private PromoDepositSku promoDepositSku;

    /**
     * Leaves every numeric field at 0 except isCod, which gets -1. Strings, lists and
     * promoDepositSku start null. Callers fill the instance through setters or readFromJson.
     */
    public OrderDetailInfo() {
    }

    /**
     * Plain read of the primitive. It returns 0 on a fresh instance and after any JSON read where
     * orderId was missing or null.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored reference, which is null whenever the last read saw JSON null or the
     * parcel held a null string.
     */
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Returns the unparsed string exactly as read. Callers that need a time value must parse it
     * themselves.
     */
    public String getOrderTime() {
        return orderTime;
    }

    /**
     * Only the Parcel constructor and readFromJson can change this value, because there is no
     * setter.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Amounts are returned as doubles with no rounding, so sums of several fields can show
     * floating-point error.
     */
    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public double getCouponDeduct() {
        return couponDeduct;
    }

    public void setCouponDeduct(double couponDeduct) {
        this.couponDeduct = couponDeduct;
    }

    /**
     * Returns an int count. The related double pointPay is a separate field, and nothing here
     * keeps the two consistent.
     */
    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public double getCashPay() {
        return cashPay;
    }

    public void setCashPay(double cashPay) {
        this.cashPay = cashPay;
    }

    public double getPointPay() {
        return pointPay;
    }

    public void setPointPay(double pointPay) {
        this.pointPay = pointPay;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceComment() {
        return invoiceComment;
    }

    public void setInvoiceComment(String invoiceComment) {
        this.invoiceComment = invoiceComment;
    }

    public String getCustMessage() {
        return custMessage;
    }

    public void setCustMessage(String custMessage) {
        this.custMessage = custMessage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * No link to any other amount field is kept. Each money getter returns only its own stored
     * value.
     */
    public double getRepairAmount() {
        return repairAmount;
    }

    public void setRepairAmount(double repairAmount) {
        this.repairAmount = repairAmount;
    }

    public int getDeliveryPriority() {
        return deliveryPriority;
    }

    public void setDeliveryPriority(int deliveryPriority) {
        this.deliveryPriority = deliveryPriority;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getInternalComment() {
        return internalComment;
    }

    public void setInternalComment(String internalComment) {
        this.internalComment = internalComment;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    public String getRootCode() {
        return rootCode;
    }

    public void setRootCode(String rootCode) {
        this.rootCode = rootCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getCustIp() {
        return custIp;
    }

    public void setCustIp(String custIp) {
        this.custIp = custIp;
    }

    public String getSeCode() {
        return seCode;
    }

    public void setSeCode(String seCode) {
        this.seCode = seCode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Returned as stored, whatever the last setter call, parcel or JSON member put there.
     */
    public double getPetalPay() {
        return petalPay;
    }

    public void setPetalPay(double petalPay) {
        this.petalPay = petalPay;
    }

    public int getPetalReturnStatus() {
        return petalReturnStatus;
    }

    public void setPetalReturnStatus(int petalReturnStatus) {
        this.petalReturnStatus = petalReturnStatus;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public double getPaymentFee() {
        return paymentFee;
    }

    public void setPaymentFee(double paymentFee) {
        this.paymentFee = paymentFee;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getDeliveryFeeTax() {
        return deliveryFeeTax;
    }

    public void setDeliveryFeeTax(double deliveryFeeTax) {
        this.deliveryFeeTax = deliveryFeeTax;
    }

    public double getDeliveryFeeTaxRate() {
        return deliveryFeeTaxRate;
    }

    public void setDeliveryFeeTaxRate(double deliveryFeeTaxRate) {
        this.deliveryFeeTaxRate = deliveryFeeTaxRate;
    }

    public String getDeliveryTaxCode() {
        return deliveryTaxCode;
    }

    public void setDeliveryTaxCode(String deliveryTaxCode) {
        this.deliveryTaxCode = deliveryTaxCode;
    }

    public double getCodFee() {
        return codFee;
    }

    public void setCodFee(double codFee) {
        this.codFee = codFee;
    }

    public double getCodFeeTax() {
        return codFeeTax;
    }

    public void setCodFeeTax(double codFeeTax) {
        this.codFeeTax = codFeeTax;
    }

    public double getCodFeeTaxRate() {
        return codFeeTaxRate;
    }

    public void setCodFeeTaxRate(double codFeeTaxRate) {
        this.codFeeTaxRate = codFeeTaxRate;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getTaxpayerIdentityNum() {
        return taxpayerIdentityNum;
    }

    public void setTaxpayerIdentityNum(String taxpayerIdentityNum) {
        this.taxpayerIdentityNum = taxpayerIdentityNum;
    }

    public int getIsDeliveryFree() {
        return isDeliveryFree;
    }

    public void setIsDeliveryFree(int isDeliveryFree) {
        this.isDeliveryFree = isDeliveryFree;
    }

    public String getDeliveryFreeCampaignName() {
        return deliveryFreeCampaignName;
    }

    public void setDeliveryFreeCampaignName(String deliveryFreeCampaignName) {
        this.deliveryFreeCampaignName = deliveryFreeCampaignName;
    }

    /**
     * The accessor keeps the field's lowercase d, so the property name seen by bean-style tools is
     * dBankUser with that exact casing.
     */
    public String getdBankUser() {
        return dBankUser;
    }

    public void setdBankUser(String dBankUser) {
        this.dBankUser = dBankUser;
    }

    public double getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(double preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public double getTotalOriginalPrice() {
        return totalOriginalPrice;
    }

    public void setTotalOriginalPrice(double totalOriginalPrice) {
        this.totalOriginalPrice = totalOriginalPrice;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public int getIsUseCoupon() {
        return isUseCoupon;
    }

    public void setIsUseCoupon(int isUseCoupon) {
        this.isUseCoupon = isUseCoupon;
    }

    public int getIsMultiPay() {
        return isMultiPay;
    }

    public void setIsMultiPay(int isMultiPay) {
        this.isMultiPay = isMultiPay;
    }

    public String getOriginalOrderCode() {
        return originalOrderCode;
    }

    public void setOriginalOrderCode(String originalOrderCode) {
        this.originalOrderCode = originalOrderCode;
    }

    /**
     * Returns the internal list itself, not a copy. Adding or removing elements through the result
     * changes this order, and later serialization will include those changes.
     */
    public List<OrderProduct> getProductList() {
        return productList;
    }

    /**
     * Stores the caller's list reference directly. Later changes the caller makes to that list
     * show up in this object, and null is accepted.
     */
    public void setProductList(List<OrderProduct> productList) {
        this.productList = productList;
    }

    /**
     * Same sharing rule as getProductList: the live list is returned and may be null.
     */
    public List<OrderBundle> getBundleList() {
        return bundleList;
    }

    public void setBundleList(List<OrderBundle> bundleList) {
        this.bundleList = bundleList;
    }

    /**
     * Live reference that may be null. Both the Parcel path and the JSON path can leave it null.
     */
    public List<OrderGift> getOrderGiftList() {
        return orderGiftList;
    }

    public void setOrderGiftList(List<OrderGift> orderGiftList) {
        this.orderGiftList = orderGiftList;
    }

    /**
     * -1 means the field was never assigned. A Parcel round trip keeps whatever int was written,
     * including -1.
     */
    public int getIsCod() {
        return isCod;
    }

    public void setIsCod(int isCod) {
        this.isCod = isCod;
    }

    public PromoDepositSku getPromoDepositSku() {
        return promoDepositSku;
    }

    /**
     * Accepts null. writeToParcel and the JSON reader both handle a null promoDepositSku.
     */
    public void setPromoDepositSku(PromoDepositSku promoDepositSku) {
        this.promoDepositSku = promoDepositSku;
    }

    /**
     * 0 tells the Android framework the parcel carries no file descriptors. None of the written
     * fields are descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read the same fields, with the same primitive kinds, in exactly the order writeToParcel
     * writes them, because a Parcel has no field names. For example, if writeToParcel wrote an
     * extra int before orderCode, this readString would consume those bytes and every later field
     * would be shifted. Keep these two methods edited together.
     */
    protected OrderDetailInfo(Parcel in) {
        // First slot is the 8-byte long, matching the first writeLong in writeToParcel.
        this.orderId = in.readLong();
        this.orderCode = in.readString();
        this.userId = in.readString();
        this.orderType = in.readInt();
        this.orderTime = in.readString();
        this.orderStatus = in.readInt();
        // isWholeSale and isInsured have no setters, so this read and the JSON read are their only
        // sources.
        this.isWholeSale = in.readInt();
        this.isInsured = in.readInt();
        this.premium = in.readDouble();
        this.deliveryFee = in.readDouble();
        this.discount = in.readDouble();
        this.couponType = in.readString();
        this.couponCode = in.readString();
        this.couponDeduct = in.readDouble();
        this.point = in.readInt();
        this.cashPay = in.readDouble();
        this.pointPay = in.readDouble();
        this.titleType = in.readString();
        this.invoiceTitle = in.readString();
        this.invoiceComment = in.readString();
        this.custMessage = in.readString();
        this.updateTime = in.readString();
        this.repairAmount = in.readDouble();
        this.deliveryPriority = in.readInt();
        this.syncFlag = in.readInt();
        this.internalComment = in.readString();
        this.createBy = in.readString();
        this.updateBy = in.readString();
        this.orderSource = in.readString();
        this.parentOrderCode = in.readString();
        this.rootCode = in.readString();
        this.shopCode = in.readString();
        this.custIp = in.readString();
        this.seCode = in.readString();
        this.note = in.readString();
        this.attribute = in.readString();
        this.petalPay = in.readDouble();
        this.petalReturnStatus = in.readInt();
        this.paymentType = in.readInt();
        this.paymentMethod = in.readString();
        this.paymentFee = in.readDouble();
        this.paymentAmount = in.readDouble();
        this.paymentNo = in.readString();
        this.paymentTime = in.readString();
        this.paymentStatus = in.readInt();
        this.createTime = in.readString();
        this.activityId = in.readString();
        this.taxAmount = in.readDouble();
        this.deliveryFeeTax = in.readDouble();
        this.deliveryFeeTaxRate = in.readDouble();
        this.deliveryTaxCode = in.readString();
        this.codFee = in.readDouble();
        this.codFeeTax = in.readDouble();
        this.codFeeTaxRate = in.readDouble();
        this.depositAmount = in.readDouble();
        this.taxpayerIdentityNum = in.readString();
        this.isDeliveryFree = in.readInt();
        this.deliveryFreeCampaignName = in.readString();
        this.dBankUser = in.readString();
        this.preferentialPrice = in.readDouble();
        this.totalOriginalPrice = in.readDouble();
        this.settlementTime = in.readString();
        this.isUseCoupon = in.readInt();
        this.isMultiPay = in.readInt();
        this.originalOrderCode = in.readString();
        // createTypedArrayList rebuilds each element with OrderProduct.CREATOR. It returns null
        // when writeTypedList was given a null list, so null stays null across the round trip.
        this.productList = in.createTypedArrayList(OrderProduct.CREATOR);
        this.bundleList = in.createTypedArrayList(OrderBundle.CREATOR);
        this.orderGiftList = in.createTypedArrayList(OrderGift.CREATOR);
        // Overwrites the -1 default with whatever int was written, so a sent -1 arrives as -1.
        this.isCod = in.readInt();
        // Uses PromoDepositSku's class loader to find that class's CREATOR while unmarshalling. A
        // null written by writeParcelable comes back as null.
        this.promoDepositSku = in.readParcelable(PromoDepositSku.class.getClassLoader());
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them. Reordering, adding or
     * removing a line here without the matching change there corrupts every following field on the
     * receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a long because the constructor's first read is readLong. Switching to
        // writeInt would misalign the whole stream.
        dest.writeLong(this.orderId);
        // writeString accepts null, and readString returns null for it, so null text survives.
        dest.writeString(this.orderCode);
        dest.writeString(this.userId);
        dest.writeInt(this.orderType);
        dest.writeString(this.orderTime);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isWholeSale);
        dest.writeInt(this.isInsured);
        dest.writeDouble(this.premium);
        dest.writeDouble(this.deliveryFee);
        dest.writeDouble(this.discount);
        dest.writeString(this.couponType);
        dest.writeString(this.couponCode);
        dest.writeDouble(this.couponDeduct);
        dest.writeInt(this.point);
        dest.writeDouble(this.cashPay);
        dest.writeDouble(this.pointPay);
        dest.writeString(this.titleType);
        dest.writeString(this.invoiceTitle);
        dest.writeString(this.invoiceComment);
        dest.writeString(this.custMessage);
        dest.writeString(this.updateTime);
        dest.writeDouble(this.repairAmount);
        dest.writeInt(this.deliveryPriority);
        dest.writeInt(this.syncFlag);
        dest.writeString(this.internalComment);
        dest.writeString(this.createBy);
        dest.writeString(this.updateBy);
        dest.writeString(this.orderSource);
        dest.writeString(this.parentOrderCode);
        dest.writeString(this.rootCode);
        dest.writeString(this.shopCode);
        dest.writeString(this.custIp);
        dest.writeString(this.seCode);
        dest.writeString(this.note);
        dest.writeString(this.attribute);
        dest.writeDouble(this.petalPay);
        dest.writeInt(this.petalReturnStatus);
        dest.writeInt(this.paymentType);
        dest.writeString(this.paymentMethod);
        dest.writeDouble(this.paymentFee);
        dest.writeDouble(this.paymentAmount);
        dest.writeString(this.paymentNo);
        dest.writeString(this.paymentTime);
        dest.writeInt(this.paymentStatus);
        dest.writeString(this.createTime);
        dest.writeString(this.activityId);
        dest.writeDouble(this.taxAmount);
        dest.writeDouble(this.deliveryFeeTax);
        dest.writeDouble(this.deliveryFeeTaxRate);
        dest.writeString(this.deliveryTaxCode);
        dest.writeDouble(this.codFee);
        dest.writeDouble(this.codFeeTax);
        dest.writeDouble(this.codFeeTaxRate);
        dest.writeDouble(this.depositAmount);
        dest.writeString(this.taxpayerIdentityNum);
        dest.writeInt(this.isDeliveryFree);
        dest.writeString(this.deliveryFreeCampaignName);
        dest.writeString(this.dBankUser);
        dest.writeDouble(this.preferentialPrice);
        dest.writeDouble(this.totalOriginalPrice);
        dest.writeString(this.settlementTime);
        dest.writeInt(this.isUseCoupon);
        dest.writeInt(this.isMultiPay);
        dest.writeString(this.originalOrderCode);
        // writeTypedList writes the element count and then each element's own writeToParcel. For a
        // null list it writes a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.productList);
        dest.writeTypedList(this.bundleList);
        dest.writeTypedList(this.orderGiftList);
        // isCod goes after the three lists, matching its place in the constructor.
        dest.writeInt(this.isCod);
        // Passes the caller's flags on to the nested object. A null promoDepositSku is written as
        // a null marker that readParcelable returns as null.
        dest.writeParcelable(this.promoDepositSku, flags);
    }

    /**
     * Android finds this static field by reflection to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<OrderDetailInfo> CREATOR = new Parcelable.Creator<OrderDetailInfo>() {
        @Override
        public OrderDetailInfo createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the fields in writeToParcel
            // order.
            return new OrderDetailInfo(source);
        }

        @Override
        public OrderDetailInfo[] newArray(int size) {
            // Returns an array of nulls with the requested length, as the Creator contract needs.
            return new OrderDetailInfo[size];
        }
    };

    /**
     * Writes one JSON object with every field in a fixed order. Before each value,
     * context.writeHeader is called with a number fixed for that field. The writer must be at a
     * point where a value is allowed. If any write throws IOException, the object is left unclosed
     * and the writer is mid-object.
     */
    public final void writeToJson(Gson gson, JsonWriter writer, JsonWriteable context) throws IOException {
        // Opens the object that endObject at the end of the method closes. Every header and value
        // below is written inside it.
        writer.beginObject();
        // orderId
        context.writeHeader(writer, 666);
        // Copies the primitive into a local so the same value goes both to the adapter lookup and
        // to the write call.
        final long orderIdValue = this.orderId;
        // The adapter comes from GsonAdapterHelper for the declared type long and the current
        // value, then writes that value at the writer's position after the header.
        GsonAdapterHelper.adapterFor(gson,long.class, orderIdValue).write(writer, orderIdValue);
        
        // orderCode
        if(this != (Object) this.orderCode) {
            // JsonWriter.value(String) writes a JSON null literal when the string is null, so a
            // null orderCode still produces a header followed by null.
            context.writeHeader(writer, 1245);writer.value(this.orderCode);
        }
        
        // userId
        if(this != (Object) this.userId) {
            // Same pattern as orderCode: header number first, then the string or a null literal.
            context.writeHeader(writer, 1251);writer.value(this.userId);
        }
        
        // orderType
        context.writeHeader(writer, 755);writer.value(Integer.valueOf(this.orderType));
        
        // orderTime
        if(this != (Object) this.orderTime) {
            // orderTime is written as the stored text, with no formatting applied.
            context.writeHeader(writer, 1213);writer.value(this.orderTime);
        }
        
        // orderStatus
        context.writeHeader(writer, 861);writer.value(Integer.valueOf(this.orderStatus));
        
        // isWholeSale
        context.writeHeader(writer, 156);writer.value(Integer.valueOf(this.isWholeSale));
        
        // isInsured
        context.writeHeader(writer, 894);writer.value(Integer.valueOf(this.isInsured));
        
        // premium
        context.writeHeader(writer, 261);
        // The int fields above are written with writer.value(Number) after boxing. Doubles like
        // this one go through the helper's adapter instead.
        final double premiumValue = this.premium;
        // Uses the adapter obtained for double.class and this value, so how the number is
        // formatted depends on the adapters registered with the Gson instance passed in.
        GsonAdapterHelper.adapterFor(gson,double.class, premiumValue).write(writer, premiumValue);
        
        // deliveryFee
        context.writeHeader(writer, 621);
        final double deliveryFeeValue = this.deliveryFee;
        // Same local-copy and adapter pattern as premium. Each double field does its own adapter
        // lookup.
        GsonAdapterHelper.adapterFor(gson,double.class, deliveryFeeValue).write(writer, deliveryFeeValue);
        
        // discount
        context.writeHeader(writer, 721);
        final double discountValue = this.discount;
        // discount is written on its own and is not combined with any other amount.
        GsonAdapterHelper.adapterFor(gson,double.class, discountValue).write(writer, discountValue);
        
        // couponType
        if(this != (Object) this.couponType) {
            context.writeHeader(writer, 763);writer.value(this.couponType);
        }
        
        // couponCode
        if(this != (Object) this.couponCode) {
            context.writeHeader(writer, 315);writer.value(this.couponCode);
        }
        
        // couponDeduct
        context.writeHeader(writer, 880);
        final double couponDeductValue = this.couponDeduct;
        // couponDeduct is written as its own value, independent of couponType and couponCode.
        GsonAdapterHelper.adapterFor(gson,double.class, couponDeductValue).write(writer, couponDeductValue);
        
        // point
        context.writeHeader(writer, 1038);writer.value(Integer.valueOf(this.point));
        
        // cashPay
        context.writeHeader(writer, 1001);
        final double cashPayValue = this.cashPay;
        // cashPay and the pointPay below are separate numbers. Neither is derived from point.
        GsonAdapterHelper.adapterFor(gson,double.class, cashPayValue).write(writer, cashPayValue);
        
        // pointPay
        context.writeHeader(writer, 1263);
        final double pointPayValue = this.pointPay;
        GsonAdapterHelper.adapterFor(gson,double.class, pointPayValue).write(writer, pointPayValue);
        
        // titleType
        if(this != (Object) this.titleType) {
            context.writeHeader(writer, 1066);writer.value(this.titleType);
        }
        
        // invoiceTitle
        if(this != (Object) this.invoiceTitle) {
            context.writeHeader(writer, 753);writer.value(this.invoiceTitle);
        }
        
        // invoiceComment
        if(this != (Object) this.invoiceComment) {
            context.writeHeader(writer, 843);writer.value(this.invoiceComment);
        }
        
        // custMessage
        if(this != (Object) this.custMessage) {
            context.writeHeader(writer, 868);writer.value(this.custMessage);
        }
        
        // updateTime
        if(this != (Object) this.updateTime) {
            // Written as the stored text, like every other time field here.
            context.writeHeader(writer, 64);writer.value(this.updateTime);
        }
        
        // repairAmount
        context.writeHeader(writer, 1150);
        final double repairAmountValue = this.repairAmount;
        // Same double pattern: the header first, then a helper-obtained adapter writes the value.
        GsonAdapterHelper.adapterFor(gson,double.class, repairAmountValue).write(writer, repairAmountValue);
        
        // deliveryPriority
        context.writeHeader(writer, 328);writer.value(Integer.valueOf(this.deliveryPriority));
        
        // syncFlag
        context.writeHeader(writer, 36);writer.value(Integer.valueOf(this.syncFlag));
        
        // internalComment
        if(this != (Object) this.internalComment) {
            context.writeHeader(writer, 990);writer.value(this.internalComment);
        }
        
        // createBy
        if(this != (Object) this.createBy) {
            context.writeHeader(writer, 778);writer.value(this.createBy);
        }
        
        // updateBy
        if(this != (Object) this.updateBy) {
            context.writeHeader(writer, 795);writer.value(this.updateBy);
        }
        
        // orderSource
        if(this != (Object) this.orderSource) {
            context.writeHeader(writer, 1013);writer.value(this.orderSource);
        }
        
        // parentOrderCode
        if(this != (Object) this.parentOrderCode) {
            context.writeHeader(writer, 398);writer.value(this.parentOrderCode);
        }
        
        // rootCode
        if(this != (Object) this.rootCode) {
            context.writeHeader(writer, 827);writer.value(this.rootCode);
        }
        
        // shopCode
        if(this != (Object) this.shopCode) {
            context.writeHeader(writer, 1113);writer.value(this.shopCode);
        }
        
        // custIp
        if(this != (Object) this.custIp) {
            context.writeHeader(writer, 338);writer.value(this.custIp);
        }
        
        // seCode
        if(this != (Object) this.seCode) {
            // seCode is written as a raw string like the neighbouring codes.
            context.writeHeader(writer, 21);writer.value(this.seCode);
        }
        
        // note
        if(this != (Object) this.note) {
            context.writeHeader(writer, 434);writer.value(this.note);
        }
        
        // attribute
        if(this != (Object) this.attribute) {
            context.writeHeader(writer, 206);writer.value(this.attribute);
        }
        
        // petalPay
        context.writeHeader(writer, 1243);
        final double petalPayValue = this.petalPay;
        // petalPay goes through the double adapter, while petalReturnStatus, written next, is a
        // boxed int.
        GsonAdapterHelper.adapterFor(gson,double.class, petalPayValue).write(writer, petalPayValue);
        
        // petalReturnStatus
        context.writeHeader(writer, 851);writer.value(Integer.valueOf(this.petalReturnStatus));
        
        // paymentType
        context.writeHeader(writer, 738);writer.value(Integer.valueOf(this.paymentType));
        
        // paymentMethod
        if(this != (Object) this.paymentMethod) {
            context.writeHeader(writer, 1207);writer.value(this.paymentMethod);
        }
        
        // paymentFee
        context.writeHeader(writer, 958);
        final double paymentFeeValue = this.paymentFee;
        // paymentFee and the paymentAmount below are written separately. Neither is computed from
        // the other here.
        GsonAdapterHelper.adapterFor(gson,double.class, paymentFeeValue).write(writer, paymentFeeValue);
        
        // paymentAmount
        context.writeHeader(writer, 878);
        final double paymentAmountValue = this.paymentAmount;
        GsonAdapterHelper.adapterFor(gson,double.class, paymentAmountValue).write(writer, paymentAmountValue);
        
        // paymentNo
        if(this != (Object) this.paymentNo) {
            context.writeHeader(writer, 247);writer.value(this.paymentNo);
        }
        
        // paymentTime
        if(this != (Object) this.paymentTime) {
            context.writeHeader(writer, 571);writer.value(this.paymentTime);
        }
        
        // paymentStatus
        context.writeHeader(writer, 518);writer.value(Integer.valueOf(this.paymentStatus));
        
        // createTime
        if(this != (Object) this.createTime) {
            context.writeHeader(writer, 66);writer.value(this.createTime);
        }
        
        // activityId
        if(this != (Object) this.activityId) {
            context.writeHeader(writer, 425);writer.value(this.activityId);
        }
        
        // taxAmount
        context.writeHeader(writer, 406);
        final double taxAmountValue = this.taxAmount;
        // Tax amounts and rates are written as stored doubles. A rate is not converted between
        // fraction and percentage.
        GsonAdapterHelper.adapterFor(gson,double.class, taxAmountValue).write(writer, taxAmountValue);
        
        // deliveryFeeTax
        context.writeHeader(writer, 473);
        final double deliveryFeeTaxValue = this.deliveryFeeTax;
        GsonAdapterHelper.adapterFor(gson,double.class, deliveryFeeTaxValue).write(writer, deliveryFeeTaxValue);
        
        // deliveryFeeTaxRate
        context.writeHeader(writer, 895);
        final double deliveryFeeTaxRateValue = this.deliveryFeeTaxRate;
        // deliveryFeeTaxRate uses the same adapter path as the other doubles.
        GsonAdapterHelper.adapterFor(gson,double.class, deliveryFeeTaxRateValue).write(writer, deliveryFeeTaxRateValue);
        
        // deliveryTaxCode
        if(this != (Object) this.deliveryTaxCode) {
            context.writeHeader(writer, 969);writer.value(this.deliveryTaxCode);
        }
        
        // codFee
        context.writeHeader(writer, 881);
        final double codFeeValue = this.codFee;
        GsonAdapterHelper.adapterFor(gson,double.class, codFeeValue).write(writer, codFeeValue);
        
        // codFeeTax
        context.writeHeader(writer, 1260);
        final double codFeeTaxValue = this.codFeeTax;
        GsonAdapterHelper.adapterFor(gson,double.class, codFeeTaxValue).write(writer, codFeeTaxValue);
        
        // codFeeTaxRate
        context.writeHeader(writer, 363);
        final double codFeeTaxRateValue = this.codFeeTaxRate;
        GsonAdapterHelper.adapterFor(gson,double.class, codFeeTaxRateValue).write(writer, codFeeTaxRateValue);
        
        // depositAmount
        context.writeHeader(writer, 839);
        final double depositAmountValue = this.depositAmount;
        // depositAmount is independent of the promoDepositSku object written at the end.
        GsonAdapterHelper.adapterFor(gson,double.class, depositAmountValue).write(writer, depositAmountValue);
        
        // taxpayerIdentityNum
        if(this != (Object) this.taxpayerIdentityNum) {
            context.writeHeader(writer, 739);writer.value(this.taxpayerIdentityNum);
        }
        
        // isDeliveryFree
        context.writeHeader(writer, 270);writer.value(Integer.valueOf(this.isDeliveryFree));
        
        // deliveryFreeCampaignName
        if(this != (Object) this.deliveryFreeCampaignName) {
            context.writeHeader(writer, 491);writer.value(this.deliveryFreeCampaignName);
        }
        
        // dBankUser
        if(this != (Object) this.dBankUser) {
            context.writeHeader(writer, 266);writer.value(this.dBankUser);
        }
        
        // preferentialPrice
        context.writeHeader(writer, 845);
        final double preferentialPriceValue = this.preferentialPrice;
        GsonAdapterHelper.adapterFor(gson,double.class, preferentialPriceValue).write(writer, preferentialPriceValue);
        
        // totalOriginalPrice
        context.writeHeader(writer, 255);
        final double totalOriginalPriceValue = this.totalOriginalPrice;
        // totalOriginalPrice and preferentialPrice are written side by side as separate values.
        GsonAdapterHelper.adapterFor(gson,double.class, totalOriginalPriceValue).write(writer, totalOriginalPriceValue);
        
        // settlementTime
        if(this != (Object) this.settlementTime) {
            context.writeHeader(writer, 334);writer.value(this.settlementTime);
        }
        
        // isUseCoupon
        context.writeHeader(writer, 291);writer.value(Integer.valueOf(this.isUseCoupon));
        
        // isMultiPay
        context.writeHeader(writer, 12);writer.value(Integer.valueOf(this.isMultiPay));
        
        // originalOrderCode
        if(this != (Object) this.originalOrderCode) {
            context.writeHeader(writer, 750);writer.value(this.originalOrderCode);
        }
        
        // productList
        if(this != this.productList) {
            // The header is written first, then a block scoped to this list, so the token and
            // local below do not clash with the bundle and gift blocks.
            context.writeHeader(writer, 777);{
                // OrderProductListToken is passed where Gson takes a TypeToken, so it supplies the
                // full generic list type. Erasure would otherwise hide the element type from the
                // adapter.
                OrderProductListToken token = new OrderProductListToken();
                final List<OrderProduct> productListValue = this.productList;
                // The helper returns an adapter for the token's list type and writes the list as a
                // JSON array, or whatever that adapter writes for a null list.
                GsonAdapterHelper.typedAdapter(gson,token,productListValue).write(writer, productListValue);
            }
        }
        
        // bundleList
        if(this != this.bundleList) {
            context.writeHeader(writer, 217);{
                // A separate token type keeps OrderBundle elements serialized with their own
                // adapter rather than OrderProduct's.
                OrderBundleListToken token = new OrderBundleListToken();
                final List<OrderBundle> bundleListValue = this.bundleList;
                // Same typed-adapter path as productList, applied to bundleList.
                GsonAdapterHelper.typedAdapter(gson,token,bundleListValue).write(writer, bundleListValue);
            }
        }
        
        // orderGiftList
        if(this != this.orderGiftList) {
            context.writeHeader(writer, 1236);{
                // Gift elements use their own token so the adapter knows the element class is
                // OrderGift.
                OrderGiftListToken token = new OrderGiftListToken();
                final List<OrderGift> orderGiftListValue = this.orderGiftList;
                // Writes the gift list last among the three lists. isCod and promoDepositSku
                // follow it.
                GsonAdapterHelper.typedAdapter(gson,token,orderGiftListValue).write(writer, orderGiftListValue);
            }
        }
        
        // isCod
        context.writeHeader(writer, 490);writer.value(Integer.valueOf(this.isCod));
        
        // promoDepositSku
        if(this != (Object) this.promoDepositSku) {
            // The header for the nested object goes before its value, just as it does for scalar
            // fields.
            context.writeHeader(writer, 69);
            final PromoDepositSku promoDepositSkuValue = this.promoDepositSku;
            // Adapter lookup by class lets Gson write the nested object with whatever adapter is
            // registered for PromoDepositSku.
            GsonAdapterHelper.adapterFor(gson,PromoDepositSku.class, promoDepositSkuValue).write(writer, promoDepositSkuValue);
        }
        // Closes the object opened at the start. It is reached only if every write above
        // succeeded.
        writer.endObject();
    }


    /**
     * Reads one JSON object into this existing instance. For each member, filter turns the name
     * into an int index and the switch assigns the matching field. Members not present leave their
     * fields unchanged, so reading into a used instance merges values. If a member appears twice,
     * the later value wins because each case simply assigns.
     */
    public final void readFromJson(Gson gson, JsonReader reader, FieldIndexReader filter) throws IOException {
        // Throws IllegalStateException if the next token is not an object start, so the reader
        // must be positioned at this object.
        reader.beginObject();
        // Loops until the object's members are exhausted. Each pass must consume exactly one value
        // so the next pass starts at a name.
        while (reader.hasNext()) {
            // The code peeks at a value token right after this call, so readFieldIndex is expected
            // to consume the member name and leave the reader at the member's value.
            int idField = filter.readFieldIndex(reader);
            // The null check happens once, before the switch, so every case sees the same answer.
            // For example, for a member whose value is null, read is false and the case consumes
            // the null.
            boolean read = true; 
            if (reader.peek() == JsonToken.NULL) {
                read = false; 
            }
            // Case labels are the indexes filter can return. A new field needs an index not used
            // by any other case, or javac rejects the duplicate label.
            switch (idField) {
                case 904:
                    if (read) {
                        // Gson's Long adapter reads the number and longValue unboxes it. A value
                        // that is not a valid long makes the adapter throw.
                        this.orderId = gson.getAdapter(Long.class).read(reader).longValue();
                    } else {
                        // A primitive cannot hold null, so the null is only consumed and orderId
                        // keeps its previous value.
                        reader.nextNull();
                    }
                    break;
                case 1197:
                    if (read) {
                        // Accepts string, number or boolean tokens. nextString returns a number's
                        // text, for example 42 becomes "42", and a boolean becomes "true" or
                        // "false". An object or array value makes nextString throw
                        // IllegalStateException.
                        this.orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        // Unlike the primitive fields, strings are reset to null when the member
                        // is JSON null.
                        this.orderCode = null;
                    }
                    break;
                case 1162:
                    if (read) {
                        this.userId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.userId = null;
                    }
                    break;
                case 808:
                    if (read) {
                        try {
                            // nextInt takes an int number, or a string holding one, so both 7 and
                            // "7" give 7. A value such as 2.5 cannot be an int, so it raises
                            // NumberFormatException.
                            this.orderType = reader.nextInt();
                        } catch (NumberFormatException e) {
                            // Rethrows the number error as Gson's JsonSyntaxException, so callers
                            // see one exception type for malformed numbers.
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // orderType keeps its old value on null, as every primitive case here
                        // does.
                        reader.nextNull();
                    }
                    break;
                case 1028:
                    if (read) {
                        this.orderTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.orderTime = null;
                    }
                    break;
                case 937:
                    if (read) {
                        try {
                            this.orderStatus = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 256:
                    if (read) {
                        try {
                            // Same int handling as orderType. A non-integer value aborts the whole
                            // read with JsonSyntaxException.
                            this.isWholeSale = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 204:
                    if (read) {
                        try {
                            this.isInsured = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 740:
                    if (read) {
                        // Gson's Double adapter reads the number and doubleValue unboxes it. Nulls
                        // never reach this line because the read flag routes them to nextNull.
                        this.premium = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 895:
                    if (read) {
                        this.deliveryFee = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        // deliveryFee keeps its previous value when the member is null.
                        reader.nextNull();
                    }
                    break;
                case 260:
                    if (read) {
                        this.discount = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 323:
                    if (read) {
                        this.couponType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.couponType = null;
                    }
                    break;
                case 407:
                    if (read) {
                        this.couponCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.couponCode = null;
                    }
                    break;
                case 60:
                    if (read) {
                        // couponDeduct is read independently. No check ties it to couponType or
                        // couponCode.
                        this.couponDeduct = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1007:
                    if (read) {
                        try {
                            // point is an int, so a fractional JSON value fails here, while
                            // pointPay below accepts fractions as a double.
                            this.point = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1102:
                    if (read) {
                        this.cashPay = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 167:
                    if (read) {
                        this.pointPay = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 91:
                    if (read) {
                        // titleType follows the same string coercion: a boolean true is stored as
                        // the text "true".
                        this.titleType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.titleType = null;
                    }
                    break;
                case 888:
                    if (read) {
                        this.invoiceTitle = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.invoiceTitle = null;
                    }
                    break;
                case 998:
                    if (read) {
                        this.invoiceComment = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.invoiceComment = null;
                    }
                    break;
                case 372:
                    if (read) {
                        this.custMessage = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.custMessage = null;
                    }
                    break;
                case 892:
                    if (read) {
                        this.updateTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.updateTime = null;
                    }
                    break;
                case 642:
                    if (read) {
                        // repairAmount uses the shared Double adapter path.
                        this.repairAmount = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1149:
                    if (read) {
                        try {
                            this.deliveryPriority = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 565:
                    if (read) {
                        try {
                            // syncFlag is an int. A quoted number such as "1" is accepted by
                            // nextInt.
                            this.syncFlag = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1252:
                    if (read) {
                        // internalComment is read like every other string, and a number value is
                        // kept as its text.
                        this.internalComment = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.internalComment = null;
                    }
                    break;
                case 890:
                    if (read) {
                        this.createBy = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.createBy = null;
                    }
                    break;
                case 1051:
                    if (read) {
                        this.updateBy = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.updateBy = null;
                    }
                    break;
                case 244:
                    if (read) {
                        this.orderSource = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.orderSource = null;
                    }
                    break;
                case 63:
                    if (read) {
                        this.parentOrderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.parentOrderCode = null;
                    }
                    break;
                case 667:
                    if (read) {
                        this.rootCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.rootCode = null;
                    }
                    break;
                case 793:
                    if (read) {
                        this.shopCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.shopCode = null;
                    }
                    break;
                case 81:
                    if (read) {
                        this.custIp = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.custIp = null;
                    }
                    break;
                case 357:
                    if (read) {
                        // seCode is nullable text. An explicit JSON null clears any earlier value.
                        this.seCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.seCode = null;
                    }
                    break;
                case 811:
                    if (read) {
                        this.note = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.note = null;
                    }
                    break;
                case 518:
                    if (read) {
                        this.attribute = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.attribute = null;
                    }
                    break;
                case 655:
                    if (read) {
                        // petalPay is a double, while petalReturnStatus in the next case is an
                        // int.
                        this.petalPay = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1099:
                    if (read) {
                        try {
                            this.petalReturnStatus = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 354:
                    if (read) {
                        try {
                            this.paymentType = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 671:
                    if (read) {
                        // paymentMethod is text, while paymentType two cases above is an int.
                        this.paymentMethod = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.paymentMethod = null;
                    }
                    break;
                case 445:
                    if (read) {
                        this.paymentFee = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 604:
                    if (read) {
                        // paymentAmount is read on its own. It is not checked against paymentFee
                        // or any other amount.
                        this.paymentAmount = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 297:
                    if (read) {
                        this.paymentNo = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.paymentNo = null;
                    }
                    break;
                case 315:
                    if (read) {
                        this.paymentTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.paymentTime = null;
                    }
                    break;
                case 877:
                    if (read) {
                        try {
                            // paymentStatus fails the whole read if the value is not an integer.
                            this.paymentStatus = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 471:
                    if (read) {
                        this.createTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.createTime = null;
                    }
                    break;
                case 333:
                    if (read) {
                        this.activityId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.activityId = null;
                    }
                    break;
                case 1071:
                    if (read) {
                        // Tax fields use the Double adapter, so 0.06 and 6 are both stored exactly
                        // as sent, with no scaling.
                        this.taxAmount = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1179:
                    if (read) {
                        this.deliveryFeeTax = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 789:
                    if (read) {
                        this.deliveryFeeTaxRate = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 875:
                    if (read) {
                        this.deliveryTaxCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.deliveryTaxCode = null;
                    }
                    break;
                case 285:
                    if (read) {
                        this.codFee = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 27:
                    if (read) {
                        // codFeeTax keeps its previous value on null, like every other double.
                        this.codFeeTax = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 409:
                    if (read) {
                        this.codFeeTaxRate = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 475:
                    if (read) {
                        this.depositAmount = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 540:
                    if (read) {
                        this.taxpayerIdentityNum = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.taxpayerIdentityNum = null;
                    }
                    break;
                case 697:
                    if (read) {
                        try {
                            // isDeliveryFree is an int flag. A JSON boolean here is not converted
                            // and makes nextInt throw.
                            this.isDeliveryFree = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 468:
                    if (read) {
                        this.deliveryFreeCampaignName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.deliveryFreeCampaignName = null;
                    }
                    break;
                case 235:
                    if (read) {
                        // The boolean-to-text coercion also applies to dBankUser, so false becomes
                        // "false".
                        this.dBankUser = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.dBankUser = null;
                    }
                    break;
                case 1017:
                    if (read) {
                        this.preferentialPrice = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 933:
                    if (read) {
                        this.totalOriginalPrice = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1080:
                    if (read) {
                        this.settlementTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.settlementTime = null;
                    }
                    break;
                case 56:
                    if (read) {
                        try {
                            // isUseCoupon follows the int rule. The value 1.0 is accepted because
                            // it converts exactly to 1.
                            this.isUseCoupon = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 32:
                    if (read) {
                        try {
                            this.isMultiPay = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 381:
                    if (read) {
                        this.originalOrderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        reader.nextNull();
                        this.originalOrderCode = null;
                    }
                    break;
                case 1137:
                    if (read) {
                        // The list-type token lets Gson build a List of OrderProduct with the
                        // element adapter registered for that class, replacing any list already
                        // held.
                        this.productList = gson.getAdapter(new OrderProductListToken()).read(reader);
                    } else {
                        reader.nextNull();
                        // Clears the list on JSON null, so getProductList returns null afterwards
                        // rather than an empty list.
                        this.productList = null;
                    }
                    break;
                case 166:
                    if (read) {
                        // bundleList is replaced wholesale, never merged with the list already
                        // held.
                        this.bundleList = gson.getAdapter(new OrderBundleListToken()).read(reader);
                    } else {
                        reader.nextNull();
                        this.bundleList = null;
                    }
                    break;
                case 356:
                    if (read) {
                        // The gift list is replaced by a new list from Gson's adapter for the gift
                        // token type.
                        this.orderGiftList = gson.getAdapter(new OrderGiftListToken()).read(reader);
                    } else {
                        reader.nextNull();
                        this.orderGiftList = null;
                    }
                    break;
                case 554:
                    if (read) {
                        try {
                            // Overwrites the -1 default only when an int is present. An absent or
                            // null member leaves isCod at -1 on a fresh instance.
                            this.isCod = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1139:
                    if (read) {
                        // The nested object is created by Gson's adapter for PromoDepositSku, not
                        // by its CREATOR.
                        this.promoDepositSku = gson.getAdapter(PromoDepositSku.class).read(reader);
                    } else {
                        reader.nextNull();
                        // A null member clears the nested object, unlike primitives, which keep
                        // their value.
                        this.promoDepositSku = null;
                    }
                    break;
                default:
                    // Indexes with no case are consumed whole by skipValue, including nested
                    // objects or arrays, so unknown members never desync the loop.
                    reader.skipValue();
                    break;
            }
        }
        // Consumes the closing brace. If the loop ended early or a case left a value unread, this
        // throws.
        reader.endObject();
    }

}
