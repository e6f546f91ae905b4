/*
 * Holds the parameters of a payment request and moves them between Android components as a Parcel.
 * Callers fill it through setters, since it exposes no getters. writeToParcel and the Parcel
 * constructor handle the same eleven strings in one fixed order. The JSON hooks take no part in
 * this: readJson discards its input and writeJson emits an empty object.
 */
package com.dorbebex.global.pay.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class PaymentRequest implements Parcelable {

    private String portal;
    private String version;
    private String lang;
    private String country;
    private String orderCode;// 订单号
    private String returnUrl;// 成功回跳地址
    /**
     * No setter exists for this field, so only the Parcel constructor assigns it, and a freshly
     * constructed instance keeps it null.
     */
    private String notifyUrl;// 异步通知地址
    private String errorReturnUrl;// 失败回跳地址
    private String currency;// 币种
    private String bankCode; // 银行编码
    private String payTools;// 支付方式

    public PaymentRequest() {
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setErrorReturnUrl(String errorReturnUrl) {
        this.errorReturnUrl = errorReturnUrl;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setPayTools(String payTools) {
        this.payTools = payTools;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values without names, so this write order must match the read order in
        // the Parcel constructor exactly; inserting or moving one string shifts every later field
        // by one.
        dest.writeString(this.portal);
        dest.writeString(this.version);
        dest.writeString(this.lang);
        dest.writeString(this.country);
        dest.writeString(this.orderCode);
        dest.writeString(this.returnUrl);
        dest.writeString(this.notifyUrl);
        dest.writeString(this.errorReturnUrl);
        dest.writeString(this.currency);
        dest.writeString(this.bankCode);
        dest.writeString(this.payTools);
    }

    /**
     * Used only through CREATOR; it reads the strings back in the same order writeToParcel wrote
     * them.
     */
    protected PaymentRequest(Parcel in) {
        this.portal = in.readString();
        this.version = in.readString();
        this.lang = in.readString();
        this.country = in.readString();
        this.orderCode = in.readString();
        this.returnUrl = in.readString();
        this.notifyUrl = in.readString();
        this.errorReturnUrl = in.readString();
        this.currency = in.readString();
        this.bankCode = in.readString();
        this.payTools = in.readString();
    }

    /**
     * Android locates this public static final field named CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<PaymentRequest> CREATOR = new Creator<PaymentRequest>() {
        @Override
        public PaymentRequest createFromParcel(Parcel source) {
            return new PaymentRequest(source);
        }

        @Override
        public PaymentRequest[] newArray(int size) {
            return new PaymentRequest[size];
        }
    };

    /**
     * The class carries no generated field mapping, so the index path skips the value. Plain
     * Gson (reflection) reads the fields by name.
     */
    public void readJson(JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        // skipValue consumes the whole next value, nested objects and arrays included, so the
        // stream stays positioned for the caller; no field is assigned and fieldIndexReader is not
        // consulted.
        reader.skipValue();
    }

    /** No generated field mapping: an empty object is written. */
    public void writeJson(JsonWriter writer, JsonWriteable writeable) throws IOException {
        // The begin/end pair must stay balanced; the output is always {} whatever the fields hold,
        // and the writeable argument is not used.
        writer.beginObject();
        writer.endObject();
    }
}
