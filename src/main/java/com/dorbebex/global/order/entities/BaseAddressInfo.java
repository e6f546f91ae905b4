package com.dorbebex.global.order.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Base of the order addresses (delivery, billing, VAT invoice delivery): the address lines, from
 * street to state, as the address book holds them; the other fields are their own.
 */
public class BaseAddressInfo {

    /** VatInvoiceDeliveryAddress sets it (setAddress). */
    protected String address;

    private String street;

    private String district;

    private String cityName;

    private String provinceName;

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * The key table holds no entries for this class's own fields, so the index path reads none
     * of them: their values are skipped. Plain Gson (reflection) reads them by field name.
     */
    public void readJson(JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.skipValue();
    }

    /** No key table entries name this class's own fields: an empty object is written. */
    public void writeJson(JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        writer.endObject();
    }

    /** No key table entries name this class's own fields: the value is skipped. */
    protected void readBaseAddressInfoField(JsonReader reader, int fieldIndex) throws IOException {
        reader.skipValue();
    }

    /** No key table entries name this class's own fields: the value is skipped. */
    protected void readBaseField(JsonReader reader, int fieldIndex) throws IOException {
        reader.skipValue();
    }

    /** No key table entries name this class's own fields: none are written. */
    protected void writeBaseAddressInfoFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
    }

    /** No key table entries name this class's own fields: none are written. */
    protected void writeBaseFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
    }
}
