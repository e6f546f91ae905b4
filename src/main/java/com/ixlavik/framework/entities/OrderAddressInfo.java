/*
 * Holds one address record: names, contact numbers, address lines, region codes and names, and two
 * default flags. It crosses screens as a Parcelable, written in one fixed field order that the
 * Parcel constructor reads back in the same order. The readJson and writeJson hooks touch none of
 * these fields.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * A delivery or billing address of the user, as the address list and the order replies carry it.
 */
public class OrderAddressInfo implements Parcelable {
    /**
     * Boxed so that a missing id stays null; writeValue and readValue carry that null through a
     * parcel.
     */
    private Long id;
    private String consignee;
    private String firstName;
    private String lastName;
    private String email;
    private String mobile;
    private String phone;
    private String address;
    private String building;
    private String street;
    private String district;
    private String city;
    private String cityName;
    private String aliasCityName;
    private String province;
    private String provinceName;
    private String aliasProvinceName;
    private String zipCode;
    private String pinCode;
    /**
     * Both flags are kept as strings as delivered; this class does not interpret their values.
     */
    private String defaultFlag;
    private String defaultBilling;

    /**
     * Public no-argument constructor for an empty record that the setters then fill.
     */
    public OrderAddressInfo() {
    }

    public Long getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getBuilding() {
        return building;
    }

    public String getStreet() {
        return street;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAliasCityName() {
        return aliasCityName;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getAliasProvinceName() {
        return aliasProvinceName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public String getDefaultBilling() {
        return defaultBilling;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAliasCityName(String aliasCityName) {
        this.aliasCityName = aliasCityName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setAliasProvinceName(String aliasProvinceName) {
        this.aliasProvinceName = aliasProvinceName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setDefaultBilling(String defaultBilling) {
        this.defaultBilling = defaultBilling;
    }


    /**
     * The key table holds no entries for this class's own fields, so the index path reads none
     * of them: their values are skipped. Plain Gson (reflection) reads them by field name.
     */
    public void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        // skipValue consumes the whole value at the reader's position, nested objects and arrays
        // included. The caller therefore continues at the next token.
        reader.skipValue();
    }

    /** No key table entries name this class's own fields: an empty object is written. */
    public void writeJson(JsonWriter writer, JsonWriteable writeable) throws IOException {
        // Begin and end are written as a pair, keeping the writer's nesting balanced for the
        // enclosing document.
        writer.beginObject();
        writer.endObject();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * must change in both places, or every later value lands in the wrong field. The Long class
     * loader is passed for the boxed id.
     */
    protected OrderAddressInfo(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        consignee = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        mobile = in.readString();
        phone = in.readString();
        address = in.readString();
        building = in.readString();
        street = in.readString();
        district = in.readString();
        city = in.readString();
        cityName = in.readString();
        aliasCityName = in.readString();
        province = in.readString();
        provinceName = in.readString();
        aliasProvinceName = in.readString();
        zipCode = in.readString();
        pinCode = in.readString();
        defaultFlag = in.readString();
        defaultBilling = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout: id first as a tagged value, then twenty strings
        // from consignee through defaultBilling.
        dest.writeValue(id);
        dest.writeString(consignee);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(building);
        dest.writeString(street);
        dest.writeString(district);
        dest.writeString(city);
        dest.writeString(cityName);
        dest.writeString(aliasCityName);
        dest.writeString(province);
        dest.writeString(provinceName);
        dest.writeString(aliasProvinceName);
        dest.writeString(zipCode);
        dest.writeString(pinCode);
        dest.writeString(defaultFlag);
        dest.writeString(defaultBilling);
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<OrderAddressInfo> CREATOR = new Creator<OrderAddressInfo>() {
        @Override
        public OrderAddressInfo createFromParcel(Parcel in) {
            return new OrderAddressInfo(in);
        }

        @Override
        public OrderAddressInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when typed arrays are read
            // from a parcel.
            return new OrderAddressInfo[size];
        }
    };
}
