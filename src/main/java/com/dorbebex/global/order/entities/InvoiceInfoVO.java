/*
 * Holds the invoice choices of an order, seven strings plus an optional nested
 * TaxpayInvoiceInfoVO, and moves them through Android parcels and an index-keyed JSON stream.
 * Parcels carry the seven strings in declaration order followed by the nested object, and the
 * Parcel constructor reads them back in the same order. JSON reading loops over the object and
 * hands each index to readJsonField, which maps eight input indices to fields and skips the rest.
 * writeJson opens the object and calls writeJsonFields for its contents. Two helpers test the
 * invoice type and the carrier code.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

/**
 * 发票信息对象
 */
public class InvoiceInfoVO implements Parcelable {

    /**
     * 发票类型
     *
     * @type String
     */
    private String invoiceType;

    /**
     * 发票载体代码
     *
     * @type String
     */
    private String carrierCode;

    /**
     * 发票抬头类型
     *
     * @type String
     */
    private String titleType;

    /**
     * 企业名称
     *
     * @type String
     */
    private String company;

    /**
     * 企业纳税人识别码
     *
     * @type String
     */
    private String taxpayerId;

    /**
     * 接收手机号
     *
     * @type String
     */
    private String recvMobile;

    /**
     * 接收邮箱
     *
     * @type String
     */
    private String recvEmail;

    /**
     * 增值税发票信息
     *
     * @type TaxpayInvoiceInfoVO
     */
    private TaxpayInvoiceInfoVO taxpayInvoiceInfoVO;

    public TaxpayInvoiceInfoVO getTaxpayInvoiceInfo() {
        return taxpayInvoiceInfoVO;
    }

    public void setTaxpayInvoiceInfo(TaxpayInvoiceInfoVO taxpayInvoiceInfoVO) {
        this.taxpayInvoiceInfoVO = taxpayInvoiceInfoVO;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isBusinessInvoiceType() {
        // True only for the type ids "3" and "51"; null or any other id, such as "1", gives false.
        return TextUtils.equals(invoiceType, "3") || TextUtils.equals(invoiceType, "51");
    }

    public boolean isSameCarrierCode(String carrierCode) {
        // TextUtils.equals treats two nulls as equal, so an unset carrier code matches a null
        // argument.
        return TextUtils.equals(this.carrierCode, carrierCode);
    }

    public InvoiceInfoVO() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invoiceType);
        dest.writeString(this.carrierCode);
        dest.writeString(this.titleType);
        dest.writeString(this.company);
        dest.writeString(this.taxpayerId);
        dest.writeString(this.recvMobile);
        dest.writeString(this.recvEmail);
        // The nested object goes last, after the seven strings; writeParcelable also accepts null,
        // and readParcelable then returns null.
        dest.writeParcelable(this.taxpayInvoiceInfoVO, flags);
    }

    protected InvoiceInfoVO(Parcel in) {
        this.invoiceType = in.readString();
        this.carrierCode = in.readString();
        this.titleType = in.readString();
        this.company = in.readString();
        this.taxpayerId = in.readString();
        this.recvMobile = in.readString();
        this.recvEmail = in.readString();
        // Passes the nested class's loader so readParcelable can resolve TaxpayInvoiceInfoVO.
        this.taxpayInvoiceInfoVO = in.readParcelable(TaxpayInvoiceInfoVO.class.getClassLoader());
    }

    public static final Creator<InvoiceInfoVO> CREATOR = new Creator<InvoiceInfoVO>() {
        @Override
        public InvoiceInfoVO createFromParcel(Parcel source) {
            return new InvoiceInfoVO(source);
        }

        @Override
        public InvoiceInfoVO[] newArray(int size) {
            return new InvoiceInfoVO[size];
        }
    };

    public final void readJsonFields(Gson gson, JsonReader reader, FieldIndexReader context) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int selector = context.nextFieldIndex(reader);
            // Each call consumes exactly one value, which keeps the hasNext loop aligned with the
            // property names.
            readJsonField(gson, reader, selector);
        }
        reader.endObject();
    }

    /**
     * Protected and final, so subclasses can call this mapping from their own read loops but
     * cannot change it.
     */
    protected final void readJsonField(Gson gson, JsonReader reader, int selector) throws IOException {
        boolean peek;
        // peeked once; selector 979 has no field here, so its value is skipped below
        do {
            peek = reader.peek() != JsonToken.NULL;
        } while (false);
        // Index 91 for titleType is tested first and handled in the outer else at the bottom; the
        // nested chain covers the other indices.
        if (selector != 91) {
            if (selector == 237) {
                if (peek) {
                    taxpayerId = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    taxpayerId = null;
                    reader.nextNull();
                }
            } else if (selector == 294) {
                if (peek) {
                    carrierCode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    carrierCode = null;
                    reader.nextNull();
                }
            } else if (selector == 300) {
                if (peek) {
                    recvEmail = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    recvEmail = null;
                    reader.nextNull();
                }
            } else if (selector == 576) {
                if (peek) {
                    // The nested object is read by whatever adapter Gson holds for
                    // TaxpayInvoiceInfoVO, so its layout is defined there.
                    this.taxpayInvoiceInfoVO = gson.getAdapter(TaxpayInvoiceInfoVO.class).read(reader);
                } else {
                    this.taxpayInvoiceInfoVO = null;
                    reader.nextNull();
                }
            } else if (selector == 941) {
                if (peek) {
                    company = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    company = null;
                    reader.nextNull();
                }
            } else if (selector != 976) {
                if (selector != 1156) {
                    // Unknown indices skip their whole value, so extra properties are ignored.
                    reader.skipValue();
                } else if (peek) {
                    recvMobile = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    recvMobile = null;
                    reader.nextNull();
                }
            } else if (peek) {
                invoiceType = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            } else {
                invoiceType = null;
                reader.nextNull();
            }
        } else if (peek) {
            titleType = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
        } else {
            titleType = null;
            reader.nextNull();
        }
    }

    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable context) throws IOException {
        writer.beginObject();
        // writeJsonFields writes only the properties, so callers that use it directly must open
        // and close the object themselves.
        writeJsonFields(gson, writer, context);
        writer.endObject();
    }

    protected final void writeJsonFields(Gson gson, JsonWriter writer, JsonWriteable context) throws IOException {
        // this object is never a field value, so every field is always written
        if ((Object) this != invoiceType) {
            context.writeHeader(writer, 968);
            writer.value(invoiceType);
        }
        if ((Object) this != carrierCode) {
            context.writeHeader(writer, 90);
            writer.value(carrierCode);
        }
        if ((Object) this != titleType) {
            context.writeHeader(writer, 1066);
            writer.value(titleType);
        }
        if ((Object) this != company) {
            context.writeHeader(writer, 592);
            writer.value(company);
        }
        if ((Object) this != taxpayerId) {
            context.writeHeader(writer, 1167);
            writer.value(taxpayerId);
        }
        if ((Object) this != recvMobile) {
            context.writeHeader(writer, 447);
            writer.value(recvMobile);
        }
        if ((Object) this != recvEmail) {
            context.writeHeader(writer, 521);
            writer.value(recvEmail);
        }
        if ((Object) this != this.taxpayInvoiceInfoVO) {
            // Output index 991 here corresponds to input index 576 in readJsonField.
            context.writeHeader(writer, 991);
            // The adapter comes from GsonAdapterHelper, given the declared class and the current
            // value, and writes the nested object in place.
            GsonAdapterHelper.typeAdapter(gson, TaxpayInvoiceInfoVO.class, this.taxpayInvoiceInfoVO).write(writer, this.taxpayInvoiceInfoVO);
        }
    }
}
