/*
 * Holds the details of a return, replacement or rejection request as nested info objects, lists, a
 * refund amount and plain contact and status fields, with getters and setters. It also moves these
 * details between Android components as a Parcelable. writeToParcel writes every instance field in
 * one fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same order. For that reason the two methods must always be changed together. The JSON
 * hooks map no field: readJson discards the incoming value and writeJson emits an empty object.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.List;

public class RmaDetailInfoVO implements Parcelable {


    /**
     * Codes for applyType, matching the 1/2/3 meanings given in that field's comment.
     */
    public final static int RETURN = 1;// 退货
    public final static int REPLACEMENT = 2;// 换货
    public final static int REJECTED = 3;// 拒绝
    /**
     * 基本信息
     */
    private RmaBaseInfoVO rmaBaseInfoVO;
    /**
     * Carried only as a string; in the parcel it comes right after packageStatusDis.
     */
    private String newOrderCode;
    /**
     * pickup信息
     */
    private RmaPickUpInfoVO rmaPickUpInfoVO;
    /**
     * 过程记录list
     */
    private List<ProcessTimeInfo> processTimeList;
    /**
     * 实际退款金额
     */
    private BigDecimal refundAmt;
    /**
     * 所有的图片信息
     */
    private List<RmaPhotoInfoVO> rmaPhotoList;
    /**
     * 产品集合
     */
    private List<RmaProduct> rmaProductsList;
    /**
     * 赠品集合
     */
    private List<RmaProduct> rmaGiftsList;
    /**
     * 创建时间
     */
    private long createDate;
    /**
     * 地址信息
     */
    private RmaAppAddress rmaAppAddress;
    /**
     * 原因id
     */
    private int repairReason;
    /**
     * 包裹状态
     */
    private int packageStatus;

    /** 申请类型
     *   1退货 2换货 3拒绝
     */
    private int applyType;

    /**
     * RMA状态
     */
    private int status;
    /**
     * 退货方式
     */
    private int prdReturnWay;
    /**
     * 客户名字
     */
    private String contactBy;
    /**
     * 联系人电话
     */
    private String contactPhone;
    /**
     * 联系人手机
     */
    private String contactMobile;
    /**
     * 问题描述
     */
    private String problemDescription;
    /**
     * 维修凭证
     */
    private int repairCredentials;
    /**
     * 原因描述
     */
    private String repairReasonDis;
    /**
     * 包裹描述
     */
    private String packageStatusDis;



    public RmaBaseInfoVO getRmaBaseInfoVO() {
        return rmaBaseInfoVO;
    }

    public void setRmaBaseInfoVO(RmaBaseInfoVO rmaBaseInfoVO) {
        this.rmaBaseInfoVO = rmaBaseInfoVO;
    }

    public List<ProcessTimeInfo> getProcessTimeList() {
        return processTimeList;
    }

    public void setProcessTimeList(List<ProcessTimeInfo> processTimeList) {
        this.processTimeList = processTimeList;
    }

    public BigDecimal getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(BigDecimal refundAmt) {
        this.refundAmt = refundAmt;
    }

    public List<RmaPhotoInfoVO> getRmaPhotoList() {
        return rmaPhotoList;
    }

    public void setRmaPhotoList(List<RmaPhotoInfoVO> rmaPhotoList) {
        this.rmaPhotoList = rmaPhotoList;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object
     * too; the other list getters behave the same way.
     */
    public List<RmaProduct> getRmaProductsList() {
        return rmaProductsList;
    }

    public void setRmaProductsList(List<RmaProduct> rmaProductsList) {
        this.rmaProductsList = rmaProductsList;
    }

    public List<RmaProduct> getRmaGiftsList() {
        return rmaGiftsList;
    }

    public void setRmaGiftsList(List<RmaProduct> rmaGiftsList) {
        this.rmaGiftsList = rmaGiftsList;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public RmaAppAddress getRmaAppAddress() {
        return rmaAppAddress;
    }

    public void setRmaAppAddress(RmaAppAddress rmaAppAddress) {
        this.rmaAppAddress = rmaAppAddress;
    }

    public int getRepairReason() {
        return repairReason;
    }

    public void setRepairReason(int repairReason) {
        this.repairReason = repairReason;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrdReturnWay() {
        return prdReturnWay;
    }

    public void setPrdReturnWay(int prdReturnWay) {
        this.prdReturnWay = prdReturnWay;
    }

    public String getContactBy() {
        return contactBy;
    }

    public void setContactBy(String contactBy) {
        this.contactBy = contactBy;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public int getRepairCredentials() {
        return repairCredentials;
    }

    public void setRepairCredentials(int repairCredentials) {
        this.repairCredentials = repairCredentials;
    }

    public String getRepairReasonDis() {
        return repairReasonDis;
    }

    public void setRepairReasonDis(String repairReasonDis) {
        this.repairReasonDis = repairReasonDis;
    }

    public String getPackageStatusDis() {
        return packageStatusDis;
    }

    public void setPackageStatusDis(String packageStatusDis) {
        this.packageStatusDis = packageStatusDis;
    }


    public String getNewOrderCode() {
        return newOrderCode;
    }

    public void setNewOrderCode(String newOrderCode) {
        this.newOrderCode = newOrderCode;
    }

    public RmaDetailInfoVO() {
    }

    @Override
    public int describeContents() {
        // Zero tells the parcel machinery that no file descriptors or other special objects are
        // among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with RmaDetailInfoVO(Parcel): moving, adding or dropping one
        // write shifts every later read onto the wrong bytes. writeTypedList records a null list
        // as a marker, so the reader gets null back.
        dest.writeTypedList(this.processTimeList);
        // BigDecimal is written with Java serialization because a Parcel has no dedicated writer
        // for it. A null amount round-trips as null.
        dest.writeSerializable(this.refundAmt);
        dest.writeTypedList(this.rmaPhotoList);
        dest.writeTypedList(this.rmaProductsList);
        dest.writeTypedList(this.rmaGiftsList);
        dest.writeLong(this.createDate);
        // writeParcelable stores the concrete class name before the object's own data, so the
        // reader needs a class loader that can resolve that name.
        dest.writeParcelable(this.rmaAppAddress, flags);
        dest.writeInt(this.repairReason);
        dest.writeInt(this.packageStatus);
        dest.writeInt(this.applyType);
        dest.writeInt(this.status);
        dest.writeInt(this.prdReturnWay);
        // writeString accepts null, so unset contact and description strings come back as null
        // rather than as empty text.
        dest.writeString(this.contactBy);
        dest.writeString(this.contactPhone);
        dest.writeString(this.contactMobile);
        dest.writeString(this.problemDescription);
        dest.writeInt(this.repairCredentials);
        dest.writeString(this.repairReasonDis);
        dest.writeString(this.packageStatusDis);
        dest.writeString(this.newOrderCode);
        // The base info is written near the end even though it is declared first; only the pairing
        // with the constructor's reads matters, not the declaration order.
        dest.writeParcelable(this.rmaBaseInfoVO, flags);
        dest.writeParcelable(this.rmaPickUpInfoVO, flags);
    }

    protected RmaDetailInfoVO(Parcel in) {
        // Reads mirror writeToParcel one for one. For example, repairReason is the first int after
        // the address, so an int inserted before it on only one side would hand its value to
        // packageStatus.
        this.processTimeList = in.createTypedArrayList(ProcessTimeInfo.CREATOR);
        // The cast matches the writeSerializable call above; if the two sides disagree, this line
        // throws ClassCastException.
        this.refundAmt = (BigDecimal) in.readSerializable();
        this.rmaPhotoList = in.createTypedArrayList(RmaPhotoInfoVO.CREATOR);
        this.rmaProductsList = in.createTypedArrayList(RmaProduct.CREATOR);
        this.rmaGiftsList = in.createTypedArrayList(RmaProduct.CREATOR);
        this.createDate = in.readLong();
        // Each nested object is resolved with its own class's loader so the class name stored by
        // writeParcelable can be found when the parcel is read.
        this.rmaAppAddress = in.readParcelable(RmaAppAddress.class.getClassLoader());
        this.repairReason = in.readInt();
        this.packageStatus = in.readInt();
        this.applyType = in.readInt();
        this.status = in.readInt();
        this.prdReturnWay = in.readInt();
        this.contactBy = in.readString();
        this.contactPhone = in.readString();
        this.contactMobile = in.readString();
        this.problemDescription = in.readString();
        this.repairCredentials = in.readInt();
        this.repairReasonDis = in.readString();
        this.packageStatusDis = in.readString();
        this.newOrderCode = in.readString();
        // rmaBaseInfoVO and rmaPickUpInfoVO are read last because they were written last.
        this.rmaBaseInfoVO = in.readParcelable(RmaBaseInfoVO.class.getClassLoader());
        this.rmaPickUpInfoVO = in.readParcelable(RmaPickUpInfoVO.class.getClassLoader());
    }

    /**
     * The framework looks up this static CREATOR by name to rebuild instances; without it the
     * class cannot be read back from a Parcel.
     */
    public static final Creator<RmaDetailInfoVO> CREATOR = new Creator<RmaDetailInfoVO>() {
        @Override
        public RmaDetailInfoVO createFromParcel(Parcel source) {
            return new RmaDetailInfoVO(source);
        }

        @Override
        public RmaDetailInfoVO[] newArray(int size) {
            // The array starts out holding only nulls; the framework fills it element by element.
            return new RmaDetailInfoVO[size];
        }
    };

    /**
     * The class carries no generated field mapping, so the index path skips the value. Plain
     * Gson (reflection) reads the fields by name.
     */
    public void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        // skipValue consumes the whole current value, including any nested objects or arrays, so
        // the reader is left on the next token and the caller can keep parsing.
        reader.skipValue();
    }

    /** No generated field mapping: an empty object is written. */
    public void writeJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        // Opening and closing the object as a pair keeps the writer's nesting balanced for
        // whatever the caller writes next.
        writer.beginObject();
        writer.endObject();
    }
}
