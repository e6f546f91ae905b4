/*
 * Carries a user's invoice choices between Android components as a Parcelable: the last carrier
 * code, invoice type and invoice title type as strings, plus lists of InvoiceInfoVO and
 * LastInvoiceInfo elements. writeToParcel writes the two lists first and then the three strings.
 * The Parcel constructor reads them back in that same order, using each element type's CREATOR. No
 * JSON handling is done here.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserInvoiceInfoVO implements Parcelable {

    public static final Creator<UserInvoiceInfoVO> CREATOR
            = new Creator<UserInvoiceInfoVO>() {
        public final UserInvoiceInfoVO createFromParcel(Parcel in) {
            return new UserInvoiceInfoVO(in);
        }

        public final UserInvoiceInfoVO[] newArray(int size) {
            return new UserInvoiceInfoVO[size];
        }
    };

    /**
     * last carrier code.
     */
    private String lastCarrierCode;

    public String getLastCarrierCode() {
        return lastCarrierCode;
    }

    public void setLastCarrierCode(String lastCarrierCode) {
        this.lastCarrierCode = lastCarrierCode;
    }

    /**
     * last invoice type.
     */
    private String lastInvoiceType;

    public String getLastInvoiceType() {
        return lastInvoiceType;
    }

    public void setLastInvoiceType(String lastInvoiceType) {
        this.lastInvoiceType = lastInvoiceType;
    }

    /**
     * last invoice title type.
     */
    private String lastInvoiceTitleType;

    public String getLastInvoiceTitleType() {
        return lastInvoiceTitleType;
    }

    public void setLastInvoiceTitleType(String lastInvoiceTitleType) {
        this.lastInvoiceTitleType = lastInvoiceTitleType;
    }

    /**
     * invoice information list.
     */
    private List<InvoiceInfoVO> invoiceInfoVOList;

    public List<InvoiceInfoVO> getInvoiceInfoVOList() {
        return invoiceInfoVOList;
    }

    public void setInvoiceInfoVOList(List<InvoiceInfoVO> invoiceInfoVOList) {
        this.invoiceInfoVOList = invoiceInfoVOList;
    }

    /**
     * last invoice information list.
     */
    private List<LastInvoiceInfo> lastInvoiceInfo;

    public List<LastInvoiceInfo> getLastInvoiceInfo() {
        return lastInvoiceInfo;
    }

    public void setLastInvoiceInfo(List<LastInvoiceInfo> lastInvoiceInfo) {
        this.lastInvoiceInfo = lastInvoiceInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeTypedList writes a null list as a length of -1, which createTypedArrayList reads
        // back as null, so a missing list stays null after the round trip rather than becoming
        // empty.
        dest.writeTypedList(invoiceInfoVOList);
        dest.writeTypedList(lastInvoiceInfo);
        dest.writeString(lastCarrierCode);
        dest.writeString(lastInvoiceType);
        dest.writeString(lastInvoiceTitleType);
    }

    /**
     * Both lists start as null, so getInvoiceInfoVOList and getLastInvoiceInfo return null until a
     * setter or the Parcel constructor fills them.
     */
    public UserInvoiceInfoVO() {

    }

    protected UserInvoiceInfoVO(Parcel in) {
        // Order matters: the two lists first, then the three strings as written. The element
        // CREATORs rebuild each entry, so both element types must be Parcelable with a CREATOR.
        this.invoiceInfoVOList = in.createTypedArrayList(InvoiceInfoVO.CREATOR);
        this.lastInvoiceInfo = in.createTypedArrayList(LastInvoiceInfo.CREATOR);
        this.lastCarrierCode = in.readString();
        this.lastInvoiceType = in.readString();
        this.lastInvoiceTitleType = in.readString();
    }
}
