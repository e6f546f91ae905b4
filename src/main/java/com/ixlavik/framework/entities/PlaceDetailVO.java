package com.ixlavik.framework.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * The address parts of a place the place search picked.
 */
public class PlaceDetailVO {
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String address1;
    private String address2;
    private String zipCode;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getZipCode() {
        return zipCode;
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
}
