/*
 * Holds sixteen nullable string fields of taxpayer and invoice-recipient details and moves them
 * between three forms: an Android Parcel, a JSON stream and, for five of the fields, a
 * BaseVatInvoice. writeToParcel and the Parcel constructor must keep the same field order, because
 * a Parcel carries no field names, and CREATOR calls that constructor when Android rebuilds the
 * object. writeJson emits each field as a numeric header from the JsonWriteable followed by its
 * value. readJson asks the FieldIndexReader for an int per key and dispatches on it. Neither JSON
 * method is called from inside the class, so callers drive both.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class TaxpayInvoiceInfoVO implements Parcelable{
    
    /**
     * Android uses CREATOR to rebuild instances from a Parcel: createFromParcel delegates to the
     * protected Parcel constructor, and newArray returns an array of the requested size whose
     * slots are all null.
     */
    public static final Creator<TaxpayInvoiceInfoVO> CREATOR
        = new Creator<TaxpayInvoiceInfoVO>() {
        public final TaxpayInvoiceInfoVO createFromParcel(Parcel in) {
            return new TaxpayInvoiceInfoVO(in);
        }

        public final TaxpayInvoiceInfoVO[] newArray(int size) {
            return new TaxpayInvoiceInfoVO[size];
        }
    };

    /**
     * Not copied by the BaseVatInvoice constructor, so it stays null there unless a setter, the
     * Parcel constructor or readJson fills it.
     */
    private String taxpayerId;

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }

    private String regAddress;

    public String getRegAddress() {
        return regAddress;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    private String regTelephone;

    public String getRegTelephone() {
        return regTelephone;
    }

    public void setRegTelephone(String regTelephone) {
        this.regTelephone = regTelephone;
    }

    private String bank;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    private String bankAccount;

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * checkTaker and every taker field below it are set only through their setters, the Parcel
     * constructor or readJson; the BaseVatInvoice constructor leaves them null.
     */
    private String checkTaker;

    public String getCheckTaker() {
        return checkTaker;
    }

    public void setCheckTaker(String checkTaker) {
        this.checkTaker = checkTaker;
    }

    private String takerProvince;

    public String getTakerProvince() {
        return takerProvince;
    }

    public void setTakerProvince(String takerProvince) {
        this.takerProvince = takerProvince;
    }

    private String takerCity;

    public String getTakerCity() {
        return takerCity;
    }

    public void setTakerCity(String takerCity) {
        this.takerCity = takerCity;
    }

    private String takerDistrict;

    public String getTakerDistrict() {
        return takerDistrict;
    }

    public void setTakerDistrict(String takerDistrict) {
        this.takerDistrict = takerDistrict;
    }

    private String takerStreet;

    public String getTakerStreet() {
        return takerStreet;
    }

    public void setTakerStreet(String takerStreet) {
        this.takerStreet = takerStreet;
    }

    private String takerAddress;

    public String getTakerAddress() {
        return takerAddress;
    }

    public void setTakerAddress(String takerAddress) {
        this.takerAddress = takerAddress;
    }

    private String takerMobile;

    public String getTakerMobile() {
        return takerMobile;
    }

    public void setTakerMobile(String takerMobile) {
        this.takerMobile = takerMobile;
    }

    private String takerZipcode;

    public String getTakerZipcode() {
        return takerZipcode;
    }

    public void setTakerZipcode(String takerZipcode) {
        this.takerZipcode = takerZipcode;
    }

    /**
     * pan, gstn and email are copied by the BaseVatInvoice constructor from getters of the same
     * names.
     */
    private String pan;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    private String gstn;

    public String getGstn() {
        return gstn;
    }

    public void setGstn(String gstn) {
        this.gstn = gstn;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Copies five values from the given invoice: gstn, pan and email from getters of the same
     * names, the registered address into regAddress, and the invoice's mobile number into
     * regTelephone. The other eleven fields stay null. A null vatInvoiceIns throws
     * NullPointerException at the first getter call.
     */
    public TaxpayInvoiceInfoVO(BaseVatInvoice vatInvoiceIns){
        this.gstn = vatInvoiceIns.getGstn();
        this.pan = vatInvoiceIns.getPan();
        this.regAddress = vatInvoiceIns.getRegisteredAddress();
        this.regTelephone = vatInvoiceIns.getMobile();
        this.email = vatInvoiceIns.getEmail();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all sixteen fields as strings in a fixed order. writeString accepts null, and the
        // matching readString returns it as null. Adding, removing or moving a line here without
        // the same change in the Parcel constructor shifts every later field when the object is
        // read back.
        dest.writeString(this.taxpayerId);
        dest.writeString(this.regAddress);
        dest.writeString(this.regTelephone);
        dest.writeString(this.bank);
        dest.writeString(this.bankAccount);
        dest.writeString(this.checkTaker);
        dest.writeString(this.takerProvince);
        dest.writeString(this.takerCity);
        dest.writeString(this.takerDistrict);
        dest.writeString(this.takerStreet);
        dest.writeString(this.takerAddress);
        dest.writeString(this.takerMobile);
        dest.writeString(this.takerZipcode);
        dest.writeString(this.pan);
        dest.writeString(this.gstn);
        dest.writeString(this.email);
    }

    /**
     * Leaves every field null until setters or readJson fill them.
     */
    public TaxpayInvoiceInfoVO() {

    }

    protected TaxpayInvoiceInfoVO(Parcel in) {
        // Reads the strings back in exactly the order writeToParcel wrote them: for example, the
        // first string goes to taxpayerId and the fourteenth to pan.
        this.taxpayerId = in.readString();
        this.regAddress = in.readString();
        this.regTelephone = in.readString();
        this.bank = in.readString();
        this.bankAccount = in.readString();
        this.checkTaker = in.readString();
        this.takerProvince = in.readString();
        this.takerCity = in.readString();
        this.takerDistrict = in.readString();
        this.takerStreet = in.readString();
        this.takerAddress = in.readString();
        this.takerMobile = in.readString();
        this.takerZipcode = in.readString();
        this.pan = in.readString();
        this.gstn = in.readString();
        this.email = in.readString();
    }

    /**
     * Wraps all fields in a single JSON object. For each field, the JsonWriteable writes a header
     * chosen by an int, then JsonWriter.value writes the string. A null field is passed to value
     * as null, which JsonWriter handles through nullValue.
     */
    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // the reference check against this always passes, so every field goes to the writer
        if ((Object) this != this.taxpayerId) {
            jsonWriteable.writeHeader(jsonWriter, 1167);
            jsonWriter.value(this.taxpayerId);
        }
        if ((Object) this != this.regAddress) {
            jsonWriteable.writeHeader(jsonWriter, 668);
            jsonWriter.value(this.regAddress);
        }
        if ((Object) this != this.regTelephone) {
            jsonWriteable.writeHeader(jsonWriter, 809);
            jsonWriter.value(this.regTelephone);
        }
        if ((Object) this != this.bank) {
            jsonWriteable.writeHeader(jsonWriter, 638);
            jsonWriter.value(this.bank);
        }
        if ((Object) this != this.bankAccount) {
            jsonWriteable.writeHeader(jsonWriter, 1022);
            jsonWriter.value(this.bankAccount);
        }
        if ((Object) this != this.checkTaker) {
            jsonWriteable.writeHeader(jsonWriter, 382);
            jsonWriter.value(this.checkTaker);
        }
        if ((Object) this != this.takerProvince) {
            jsonWriteable.writeHeader(jsonWriter, 299);
            jsonWriter.value(this.takerProvince);
        }
        if ((Object) this != this.takerCity) {
            jsonWriteable.writeHeader(jsonWriter, 986);
            jsonWriter.value(this.takerCity);
        }
        if ((Object) this != this.takerDistrict) {
            jsonWriteable.writeHeader(jsonWriter, 647);
            jsonWriter.value(this.takerDistrict);
        }
        if ((Object) this != this.takerStreet) {
            jsonWriteable.writeHeader(jsonWriter, 1037);
            jsonWriter.value(this.takerStreet);
        }
        if ((Object) this != this.takerAddress) {
            jsonWriteable.writeHeader(jsonWriter, 465);
            jsonWriter.value(this.takerAddress);
        }
        if ((Object) this != this.takerMobile) {
            jsonWriteable.writeHeader(jsonWriter, 159);
            jsonWriter.value(this.takerMobile);
        }
        if ((Object) this != this.takerZipcode) {
            jsonWriteable.writeHeader(jsonWriter, 415);
            jsonWriter.value(this.takerZipcode);
        }
        if ((Object) this != this.pan) {
            jsonWriteable.writeHeader(jsonWriter, 616);
            jsonWriter.value(this.pan);
        }
        if ((Object) this != this.gstn) {
            jsonWriteable.writeHeader(jsonWriter, 567);
            jsonWriter.value(this.gstn);
        }
        if ((Object) this != this.email) {
            jsonWriteable.writeHeader(jsonWriter, 1126);
            jsonWriter.value(this.email);
        }
        jsonWriter.endObject();
    }

    public final void readJson(JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            // Peeked once per key before the switch; the matching case peeks again to tell a
            // boolean from a string or number.
            Boolean hasValue = Boolean.valueOf(jsonReader.peek() != JsonToken.NULL);
            // Keys absent from the input leave their fields unchanged. A key that appears twice
            // overwrites the field with its later value.
            switch (readIndex) {
                case 36:
                    if (hasValue.booleanValue()) {
                        // Example: if the value under index 36 is the boolean true, gstn becomes
                        // the string "true". If it is the number 12, nextString returns "12". An
                        // object or array makes nextString throw IllegalStateException.
                        this.gstn = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    // The null token must still be consumed with nextNull; otherwise the next
                    // readIndex would meet a value where a key is expected. The continue that
                    // follows resumes the loop just as break does.
                    this.gstn = null;
                    jsonReader.nextNull();
                    continue;
                case 54:
                    if (hasValue.booleanValue()) {
                        this.email = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.email = null;
                    jsonReader.nextNull();
                    continue;
                case 116:
                    if (hasValue.booleanValue()) {
                        this.takerDistrict = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.takerDistrict = null;
                    jsonReader.nextNull();
                    continue;
                case 230:
                    if (hasValue.booleanValue()) {
                        this.regTelephone = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.regTelephone = null;
                    jsonReader.nextNull();
                    continue;
                case 237:
                    if (hasValue.booleanValue()) {
                        // Only this index writes taxpayerId. Every matched case follows the same
                        // three-way rule: null clears the field, a boolean is stringified,
                        // anything else goes through nextString.
                        this.taxpayerId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.taxpayerId = null;
                    jsonReader.nextNull();
                    continue;
                case 371:
                    if (hasValue.booleanValue()) {
                        this.takerStreet = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.takerStreet = null;
                    jsonReader.nextNull();
                    continue;
                case 438:
                    if (hasValue.booleanValue()) {
                        this.bankAccount = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.bankAccount = null;
                    jsonReader.nextNull();
                    continue;
                case 553:
                    if (hasValue.booleanValue()) {
                        this.takerMobile = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.takerMobile = null;
                    jsonReader.nextNull();
                    continue;
                // Index 638 fills takerZipcode here, while writeJson uses 638 as the header for
                // bank. The read indexes and write headers are separate number sets, so a field's
                // read and write numbers need not match.
                case 638:
                    if (hasValue.booleanValue()) {
                        this.takerZipcode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.takerZipcode = null;
                    jsonReader.nextNull();
                    continue;
                case 677:
                    if (hasValue.booleanValue()) {
                        this.checkTaker = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.checkTaker = null;
                    jsonReader.nextNull();
                    continue;
                case 849:
                    if (hasValue.booleanValue()) {
                        this.takerProvince = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.takerProvince = null;
                    jsonReader.nextNull();
                    continue;
                case 935:
                    if (hasValue.booleanValue()) {
                        this.takerCity = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.takerCity = null;
                    jsonReader.nextNull();
                    continue;
                case 942:
                    if (hasValue.booleanValue()) {
                        this.bank = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.bank = null;
                    jsonReader.nextNull();
                    continue;
                case 965:
                    if (hasValue.booleanValue()) {
                        this.takerAddress = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.takerAddress = null;
                    jsonReader.nextNull();
                    continue;
                case 1147:
                    if (hasValue.booleanValue()) {
                        this.regAddress = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.regAddress = null;
                    jsonReader.nextNull();
                    continue;
                // pan is read under index 1227, while the Parcel and writeJson place it
                // fourteenth. JSON order therefore has no effect on which field is filled; only
                // the index does.
                case 1227:
                    if (hasValue.booleanValue()) {
                        this.pan = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.pan = null;
                    jsonReader.nextNull();
                    continue;
                // Any index without a case, including unknown keys, has its whole value skipped,
                // nested objects and arrays included, which keeps the reader aligned on the next
                // key.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        // Succeeds only if the loop consumed every key and value; a leftover token makes endObject
        // throw.
        jsonReader.endObject();
    }
}
