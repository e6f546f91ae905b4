package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * The address parts of a place the place search picked.
 */
public class PlaceDetailVO implements Parcelable {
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

    public PlaceDetailVO() {
    }

    protected PlaceDetailVO(Parcel in) {
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.zipCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.zipCode);
    }

    public static final Creator<PlaceDetailVO> CREATOR = new Creator<PlaceDetailVO>() {
        @Override
        public PlaceDetailVO createFromParcel(Parcel source) {
            return new PlaceDetailVO(source);
        }

        @Override
        public PlaceDetailVO[] newArray(int size) {
            return new PlaceDetailVO[size];
        }
    };
}
