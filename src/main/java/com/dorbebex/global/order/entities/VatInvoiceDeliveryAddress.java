/*
 * Holds a VAT invoice delivery address as strings on top of the fields of BaseAddressInfo: user
 * id, order code, consignee, three name parts, mobile, zip code and four region ids. The object
 * travels two ways. As an Android Parcel it goes through writeToParcel and the Parcel constructor,
 * which CREATOR calls. As JSON it goes through writeJson and readJson. JSON member names never
 * appear as text: writeJson passes an int to the JsonWriteable context before each value, and
 * readJson switches on the int that FieldIndexReader returns, handing unmatched indexes to the
 * base class.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

/**
 * BaseAddressInfo supplies the address field and the writeBaseFields and readBaseField hooks that
 * the JSON methods call.
 */
public class VatInvoiceDeliveryAddress extends BaseAddressInfo implements Parcelable {

    private String userId;
    private String orderCode;
    private String consignee;
    private String firstName;
    private String lastName;
    private String middleName;
    private String mobile;
    private String zipCode;
    private String provinceId;
    private String cityId;
    private String districtId;
    private String streetId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    /**
     * Assigns the address field inherited from BaseAddressInfo; this class declares no address
     * field of its own.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position, not by name, so this order must match the Parcel
        // constructor exactly; a null String written here reads back as null.
        dest.writeString(this.userId);
        dest.writeString(this.orderCode);
        dest.writeString(this.consignee);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.middleName);
        dest.writeString(this.mobile);
        dest.writeString(this.zipCode);
    }

    public VatInvoiceDeliveryAddress() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them; swapping two lines would silently
     * move one field's text into another, for example firstName into lastName.
     */
    protected VatInvoiceDeliveryAddress(Parcel in) {
        this.userId = in.readString();
        this.orderCode = in.readString();
        this.consignee = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.middleName = in.readString();
        this.mobile = in.readString();
        this.zipCode = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * Parcel, and uses newArray for typed arrays.
     */
    public static final Parcelable.Creator<VatInvoiceDeliveryAddress> CREATOR = new Parcelable.Creator<VatInvoiceDeliveryAddress>() {
        @Override
        public VatInvoiceDeliveryAddress createFromParcel(Parcel source) {
            return new VatInvoiceDeliveryAddress(source);
        }

        @Override
        public VatInvoiceDeliveryAddress[] newArray(int size) {
            return new VatInvoiceDeliveryAddress[size];
        }
    };

    // Field names are written by their index in the shared name table.
    public final void writeJson(JsonWriter out, JsonWriteable adapterContext) throws IOException {
        // Each guard compares the object with a String field by reference, and those can never be
        // the same object, so all eight members are written; a null field reaches JsonWriter.value
        // as a null String.
        out.beginObject();
        if ((Object) this != this.userId) {
            // writeHeader takes an int index in place of a member name, and the value must follow
            // it at once so the two form one JSON member.
            adapterContext.writeHeader(out, 1251);
            out.value(this.userId);
        }
        if ((Object) this != this.orderCode) {
            adapterContext.writeHeader(out, 1245);
            out.value(this.orderCode);
        }
        if ((Object) this != this.consignee) {
            adapterContext.writeHeader(out, 480);
            out.value(this.consignee);
        }
        if ((Object) this != this.firstName) {
            adapterContext.writeHeader(out, 60);
            out.value(this.firstName);
        }
        if ((Object) this != this.lastName) {
            adapterContext.writeHeader(out, 972);
            out.value(this.lastName);
        }
        if ((Object) this != this.middleName) {
            adapterContext.writeHeader(out, 803);
            out.value(this.middleName);
        }
        if ((Object) this != this.mobile) {
            adapterContext.writeHeader(out, 566);
            out.value(this.mobile);
        }
        if ((Object) this != this.zipCode) {
            adapterContext.writeHeader(out, 421);
            out.value(this.zipCode);
        }
        // Base-class fields go into the same JSON object, so this call has to come before
        // endObject.
        writeBaseFields(out, adapterContext);
        out.endObject();
    }

    /**
     * Reads one JSON object, asking fieldFilter once per member for the index that picks which
     * field gets the value, until hasNext reports the end.
     */
    public final void readJson(JsonReader reader, FieldIndexReader fieldFilter) throws IOException {
        reader.beginObject();
        boolean has = reader.hasNext();
        while (has) {
            int fieldIndex = fieldFilter.readFieldIndex(reader);
            // The break after the switch always ends this loop, so its body runs exactly once per
            // member.
            while(true){
                // Peeked once before the switch so every case knows whether the value is a JSON
                // null.
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 286: {
                        if (notNull) {
                            // A JSON boolean is stored as its text, so true becomes "true". A
                            // string or number is read by nextString, so 12345 becomes "12345".
                            // Any other token, such as an object, makes nextString throw.
                            zipCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            // A JSON null clears the field, and nextNull consumes the token so the
                            // reader can move on to the next member name.
                            zipCode = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 484: {
                        if (notNull) {
                            lastName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            lastName = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 800: {
                        if (notNull) {
                            firstName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            firstName = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 827: {
                        if (notNull) {
                            consignee = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            consignee = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 882: {
                        if (notNull) {
                            middleName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            middleName = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 962: {
                        if (notNull) {
                            mobile = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            mobile = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 979: {
                        // The value at this index is read past and discarded, and no field
                        // changes.
                        reader.skipValue();
                        break;
                    }
                    case 1162: {
                        if (notNull) {
                            userId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            userId = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 1197: {
                        if (notNull) {
                            orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            orderCode = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    default: {
                        // readBaseField must consume the value; otherwise the next readFieldIndex
                        // call would start on a value instead of a member name.
                        readBaseField(reader, fieldIndex);
                        break;
                    }
                }
                break;
            }
            has = reader.hasNext();
        }
        // Runs only after hasNext returns false, so the reader is at the closing brace.
        reader.endObject();
    }
}
