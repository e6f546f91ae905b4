/*
 * Holds the business (VAT) invoice data of an order and passes it between screens as a Parcelable.
 * Values come in through setBusinessInvoiceData from user input or setInvoiceFromLast from a
 * previous invoice. The parcel constructor and writeToParcel must handle the same nine fields in
 * the same order. The index-based JSON methods read or write none of these fields.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * The business (VAT) invoice data of an order.
 */
public class BaseVatInvoice implements Parcelable {
    private String companyName;
    private String gstn;
    private String pan;
    private String registeredAddress;
    private String mobile;
    private String email;
    private String regNumber;
    private String taxpayerIdentityNum;
    private String invoicePurpose;

    public BaseVatInvoice() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getGstn() {
        return gstn;
    }

    public String getPan() {
        return pan;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getTaxpayerIdentityNum() {
        return taxpayerIdentityNum;
    }

    public String getInvoicePurpose() {
        return invoicePurpose;
    }

    /**
     * Returns this same object, not a copy, so changes made through the result change this
     * invoice.
     */
    public BaseVatInvoice getReqVatInvoice() {
        return this;
    }

    /** Fills the business invoice fields the user entered. */
    public void setBusinessInvoiceData(String gstn, String pan, String companyName, String registeredAddress,
            String mobile, String email, String regNumber, String taxpayerIdentityNum, String invoicePurpose) {
        // Overwrites all nine fields, including any that setInvoiceFromLast filled earlier, and
        // stores nulls as given.
        this.gstn = gstn;
        this.pan = pan;
        this.companyName = companyName;
        this.registeredAddress = registeredAddress;
        this.mobile = mobile;
        this.email = email;
        this.regNumber = regNumber;
        this.taxpayerIdentityNum = taxpayerIdentityNum;
        this.invoicePurpose = invoicePurpose;
    }

    /** Takes the fields of the user's last invoice; the reverse of TaxpayInvoiceInfoVO(BaseVatInvoice). */
    public void setInvoiceFromLast(TaxpayInvoiceInfoVO last, String company) {
        // last must be non-null, because the first getter call on it would throw
        // NullPointerException. regNumber and invoicePurpose are left untouched and keep their
        // earlier values. The company name comes from the argument, not from last.
        this.companyName = company;
        this.gstn = last.getGstn();
        this.pan = last.getPan();
        this.registeredAddress = last.getRegAddress();
        this.mobile = last.getRegTelephone();
        this.email = last.getEmail();
        this.taxpayerIdentityNum = last.getTaxpayerId();
    }

    /**
     * The key table holds no entries for this class's own fields, so the index path reads none
     * of them: their values are skipped. Plain Gson (reflection) reads them by field name.
     */
    public void readJsonFields(JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.skipValue();
    }

    /** No key table entries name this class's own fields: an empty object is written. */
    public void writeJsonFields(JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Changing the order on
     * only one side would put each value into the wrong field.
     */
    protected BaseVatInvoice(Parcel in) {
        companyName = in.readString();
        gstn = in.readString();
        pan = in.readString();
        registeredAddress = in.readString();
        mobile = in.readString();
        email = in.readString();
        regNumber = in.readString();
        taxpayerIdentityNum = in.readString();
        invoicePurpose = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. writeString accepts null, and the reading
        // side gets null back.
        dest.writeString(companyName);
        dest.writeString(gstn);
        dest.writeString(pan);
        dest.writeString(registeredAddress);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(regNumber);
        dest.writeString(taxpayerIdentityNum);
        dest.writeString(invoicePurpose);
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<BaseVatInvoice> CREATOR = new Creator<BaseVatInvoice>() {
        @Override
        public BaseVatInvoice createFromParcel(Parcel in) {
            return new BaseVatInvoice(in);
        }

        @Override
        public BaseVatInvoice[] newArray(int size) {
            return new BaseVatInvoice[size];
        }
    };
}
