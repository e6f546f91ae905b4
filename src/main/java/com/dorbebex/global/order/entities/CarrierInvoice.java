/*
 * Holds invoice details: code, type, title, taxpayer number, comment, registered telephone, two
 * BaseVatInvoice slots and a VAT delivery address. setVatInvoice picks the slot at call time from
 * CommonUtils.isIndia(). Parcel and JSON transfer carry both slots as they are, without that
 * check. writeToParcel and the Parcel constructor share a fixed order that starts with carrierCode
 * rather than following the field declarations. writeJson and readJson map each property to a
 * numeric code through the JsonWriteable and FieldIndexReader helpers, and readJson skips codes it
 * does not match.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlavik.framework.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * There is no superclass, so the Parcel and JSON code below covers the whole state of the object.
 */
public class CarrierInvoice implements Parcelable {
    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * 纳税人识别号
     */
    private String taxpayerIdentityNum;

    /**
     * 发票明细
     */
    private BaseVatInvoice vatInvoice;

    /**
     * India VAT 发票
     */
    private BaseVatInvoice vatInvoiceIndia;

    /**
     * VAT发票邮寄地址
     */
    private VatInvoiceDeliveryAddress vatInvoiceDeliveryAddress;

    /**
     * 发票备注
     */
    private String invoiceComment;

    /**
     * 注册电话
     */
    private String registeredTelephone;

    public String getRegisteredTelephone() {
        return registeredTelephone;
    }

    public void setRegisteredTelephone(String registeredTelephone) {
        this.registeredTelephone = registeredTelephone;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    /**
     * 发票代码
     */
    private String carrierCode;

    /**
     * 发票类型
     */
    private String invoiceType;

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxpayerIdentityNum() {
        return taxpayerIdentityNum;
    }

    public void setTaxpayerIdentityNum(String taxpayerIdentityNum) {
        this.taxpayerIdentityNum = taxpayerIdentityNum;
    }

    /**
     * Stores the argument in only one of the two slots, chosen by CommonUtils.isIndia() at the
     * moment of the call; the other slot keeps what it held. For example, when isIndia() is true,
     * getVatInvoiceIndia() then returns the argument and vatInvoice is left as before.
     */
    public void setVatInvoice(BaseVatInvoice vatInvoice) {

        if (CommonUtils.isIndia()) {
            this.vatInvoiceIndia = vatInvoice;
        } else {
            this.vatInvoice = vatInvoice;
        }
    }

    public VatInvoiceDeliveryAddress getVatInvoiceDeliveryAddress() {
        return vatInvoiceDeliveryAddress;
    }

    public void setVatInvoiceDeliveryAddress(VatInvoiceDeliveryAddress vatInvoiceDeliveryAddress) {
        this.vatInvoiceDeliveryAddress = vatInvoiceDeliveryAddress;
    }

    public String getInvoiceComment() {
        return invoiceComment;
    }

    public void setInvoiceComment(String invoiceComment) {
        this.invoiceComment = invoiceComment;
    }

    /**
     * Returns the India slot, filled either by setVatInvoice when isIndia() held, or directly by
     * Parcel or JSON reading.
     */
    public BaseVatInvoice getVatInvoiceIndia() {
        return vatInvoiceIndia;
    }

    /**
     * All nine fields start as null.
     */
    public CarrierInvoice() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Starts with carrierCode and invoiceType rather than following declaration order. The
        // Parcel constructor reads in exactly this sequence, so a change here must be made there
        // too.
        dest.writeString(this.carrierCode);
        dest.writeString(this.invoiceType);
        dest.writeString(this.invoiceTitle);
        dest.writeString(this.taxpayerIdentityNum);
        // Both VAT slots are written whatever the region. writeParcelable writes a null slot as
        // null, and readParcelable reads it back as null.
        dest.writeParcelable(this.vatInvoice, flags);
        dest.writeParcelable(this.vatInvoiceIndia, flags);
        dest.writeParcelable(this.vatInvoiceDeliveryAddress, flags);
        dest.writeString(this.invoiceComment);
        dest.writeString(this.registeredTelephone);
    }

    /**
     * Mirrors writeToParcel one read per write. A single read out of place shifts every later
     * field onto the wrong data.
     */
    protected CarrierInvoice(Parcel in) {
        this.carrierCode = in.readString();
        this.invoiceType = in.readString();
        this.invoiceTitle = in.readString();
        this.taxpayerIdentityNum = in.readString();
        // The BaseVatInvoice class loader lets Parcel find the nested type for both VAT slots.
        this.vatInvoice = in.readParcelable(BaseVatInvoice.class.getClassLoader());
        this.vatInvoiceIndia = in.readParcelable(BaseVatInvoice.class.getClassLoader());
        this.vatInvoiceDeliveryAddress = in.readParcelable(VatInvoiceDeliveryAddress.class.getClassLoader());
        this.invoiceComment = in.readString();
        this.registeredTelephone = in.readString();
    }

    /**
     * The Parcelable contract requires this creator; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<CarrierInvoice> CREATOR = new Creator<CarrierInvoice>() {
        @Override
        public CarrierInvoice createFromParcel(Parcel source) {
            return new CarrierInvoice(source);
        }

        @Override
        public CarrierInvoice[] newArray(int size) {
            return new CarrierInvoice[size];
        }
    };

    /**
     * Writes a flat object of nine properties. Each name is produced from a numeric code handed to
     * nameWriter. The order here starts with carrierCode, like the Parcel order, but JSON readers
     * do not depend on it.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // This guard compares a field with this object, which a String field never is, so every
        // property is written on each call, nulls included.
        if (this != (Object) this.carrierCode) {
            nameWriter.writeFieldName(writer, 90);
            writer.value(this.carrierCode);
        }
        if (this != (Object) this.invoiceType) {
            nameWriter.writeFieldName(writer, 968);
            writer.value(this.invoiceType);
        }
        if (this != (Object) this.invoiceTitle) {
            nameWriter.writeFieldName(writer, 753);
            writer.value(this.invoiceTitle);
        }
        if (this != (Object) this.taxpayerIdentityNum) {
            nameWriter.writeFieldName(writer, 739);
            writer.value(this.taxpayerIdentityNum);
        }
        // Both VAT slots are written side by side, so a receiver sees whichever one setVatInvoice
        // filled, plus the other as it stands.
        if (this != (Object) this.vatInvoice) {
            nameWriter.writeFieldName(writer, 132);
            GsonAdapterHelper.adapterForClass(gson, BaseVatInvoice.class, this.vatInvoice)
                    .write(writer, this.vatInvoice);
        }
        if (this != (Object) this.vatInvoiceIndia) {
            nameWriter.writeFieldName(writer, 946);
            GsonAdapterHelper.adapterForClass(gson, BaseVatInvoice.class, this.vatInvoiceIndia)
                    .write(writer, this.vatInvoiceIndia);
        }
        if (this != (Object) this.vatInvoiceDeliveryAddress) {
            nameWriter.writeFieldName(writer, 719);
            // The delivery address is written through a Gson adapter as a nested object.
            GsonAdapterHelper.adapterForClass(gson, VatInvoiceDeliveryAddress.class, this.vatInvoiceDeliveryAddress)
                    .write(writer, this.vatInvoiceDeliveryAddress);
        }
        if (this != (Object) this.invoiceComment) {
            nameWriter.writeFieldName(writer, 843);
            writer.value(this.invoiceComment);
        }
        if (this != (Object) this.registeredTelephone) {
            nameWriter.writeFieldName(writer, 708);
            writer.value(this.registeredTelephone);
        }
        writer.endObject();
    }

    /**
     * Reads properties in any order. Each name becomes a code, the value is peeked once for null,
     * and exactly one case or the default consumes it.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readFieldIndex(reader);
            boolean notNull;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                notNull = reader.peek() != JsonToken.NULL;
            } while (false);
            switch (fieldIndex) {
                case 294:
                    if (notNull) {
                        // A JSON boolean is kept as its text; for example, true becomes "true". A
                        // number such as 12 arrives as "12" through nextString.
                        this.carrierCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.carrierCode = null;
                        reader.nextNull();
                    }
                    break;
                case 464:
                    if (notNull) {
                        this.registeredTelephone = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.registeredTelephone = null;
                        // Consuming the null token keeps the reader aligned on the next property
                        // name.
                        reader.nextNull();
                    }
                    break;
                case 540:
                    if (notNull) {
                        this.taxpayerIdentityNum = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.taxpayerIdentityNum = null;
                        reader.nextNull();
                    }
                    break;
                case 743:
                    if (notNull) {
                        // A non-null value is read as a nested VatInvoiceDeliveryAddress through
                        // Gson's adapter for that class.
                        this.vatInvoiceDeliveryAddress = gson.getAdapter(VatInvoiceDeliveryAddress.class).read(reader);
                    } else {
                        this.vatInvoiceDeliveryAddress = null;
                        reader.nextNull();
                    }
                    break;
                case 888:
                    if (notNull) {
                        this.invoiceTitle = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.invoiceTitle = null;
                        reader.nextNull();
                    }
                    break;
                case 976:
                    if (notNull) {
                        this.invoiceType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.invoiceType = null;
                        reader.nextNull();
                    }
                    break;
                case 998:
                    if (notNull) {
                        this.invoiceComment = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.invoiceComment = null;
                        reader.nextNull();
                    }
                    break;
                case 1091:
                    if (notNull) {
                        // The India slot is read straight into its field, bypassing the isIndia()
                        // routing that setVatInvoice applies.
                        this.vatInvoiceIndia = gson.getAdapter(BaseVatInvoice.class).read(reader);
                    } else {
                        this.vatInvoiceIndia = null;
                        reader.nextNull();
                    }
                    break;
                case 1130:
                    if (notNull) {
                        // The general slot is filled the same way, also with no region check, so
                        // both slots can be set from one JSON object.
                        this.vatInvoice = gson.getAdapter(BaseVatInvoice.class).read(reader);
                    } else {
                        this.vatInvoice = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Consumes the closing brace, so the caller's reader continues after this object.
        reader.endObject();
    }
}
