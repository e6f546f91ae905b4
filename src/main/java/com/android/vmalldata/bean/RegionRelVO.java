/*
 * Holds a province and a city, each with a name and an id, plus the needL4Addr flag, and moves
 * them through an Android Parcel and Gson's streaming API. The parcel path writes the four strings
 * and the flag in a fixed order, and the protected constructor reads them back in that same order.
 * writeJson writes the fields under numeric headers. readJson gets an index for each member from
 * the FieldIndexReader, fills the matching field and skips indices it does not know.
 */
package com.android.vmalldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

/**
 * Acts as region relation
 */
public class RegionRelVO implements Parcelable {
    private String provinceName;
    private String cityName;
    private String provinceId;
    private String cityId;
    private boolean needL4Addr;

    /**
     * createFromParcel uses the protected constructor, so the parcel must have been filled by
     * writeToParcel.
     */
    public static final Creator<RegionRelVO> CREATOR = new Creator<RegionRelVO>() {
        @Override
        public RegionRelVO createFromParcel(Parcel source) {
            return new RegionRelVO(source);
        }

        @Override
        public RegionRelVO[] newArray(int size) {
            return new RegionRelVO[size];
        }
    };

    public RegionRelVO() {
    }

    /**
     * Reads in the same order writeToParcel writes. needL4Addr comes last as a byte, where any
     * non-zero value counts as true.
     */
    protected RegionRelVO(Parcel in) {
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.needL4Addr = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        // The flag travels as byte 1 for true and 0 for false, which the != 0 test in the
        // constructor reads back.
        dest.writeByte(this.needL4Addr ? (byte) 1 : (byte) 0);
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public boolean isNeedL4Addr() {
        return needL4Addr;
    }

    public void setNeedL4Addr(boolean needL4Addr) {
        this.needL4Addr = needL4Addr;
    }


    /********** write & read json method **********/

    public final void writeJson(JsonWriter writer, JsonWriteable adapterContext) throws IOException {
        writer.beginObject();
        // JsonWriter.value writes a null string as JSON null. The header numbers differ from the
        // indices readJson recognises: provinceName, for example, is written with 202 but read
        // under 957.
        if ((Object) this != provinceName) {

            adapterContext.writeHeader(writer, 202);
            writer.value(provinceName);
        }
        if ((Object) this != cityName) {

            adapterContext.writeHeader(writer, 345);
            writer.value(cityName);
        }
        if ((Object) this != provinceId) {

            adapterContext.writeHeader(writer, 194);
            writer.value(provinceId);
        }
        if ((Object) this != cityId) {

            adapterContext.writeHeader(writer, 728);
            writer.value(cityId);
        }
        {

            // The primitive flag is written every time, false included.
            adapterContext.writeHeader(writer, 537);
            writer.value(needL4Addr);
        }
        writer.endObject();
    }

    public final void readJson(
            Gson gson,
            JsonReader reader,
            FieldIndexReader fieldFilter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // fieldFilter must consume the member name and leave the reader on its value.
            int fieldIndex = fieldFilter.nextFieldIndex(reader);
            label:
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 147:
                        if (notNull) {
                            TypeAdapter<Boolean> adapter = gson.getAdapter(Boolean.class);
                            // The Boolean from Gson's adapter is unboxed here. It is non-null
                            // because notNull excluded the null token.
                            needL4Addr = adapter.read(reader);
                            break label;
                        }
                        break;
                    case 192:
                        if (notNull) {
                            // String fields take numbers through nextString, so 42 becomes "42",
                            // and turn booleans into "true" or "false". The same rule holds for
                            // cityName, provinceName and provinceId.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                cityId = reader.nextString();
                                break label;
                            } else {
                                cityId = Boolean.toString(reader.nextBoolean());
                                break label;
                            }
                        }
                        cityId = null;
                        break;
                    case 637:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                cityName = reader.nextString();
                                break label;
                            } else {
                                cityName = Boolean.toString(reader.nextBoolean());
                                break label;
                            }
                        }
                        cityName = null;
                        break;
                    case 979:
                        // Index 979 is skipped whatever its value, nested objects and arrays
                        // included.
                        reader.skipValue();
                        break label;
                    case 957:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                provinceName = reader.nextString();
                                break label;
                            } else {
                                provinceName = Boolean.toString(reader.nextBoolean());
                                break label;
                            }
                        }
                        provinceName = null;
                        break;
                    case 980:
                        if (notNull) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                provinceId = reader.nextString();
                                break label;
                            } else {
                                provinceId = Boolean.toString(reader.nextBoolean());
                                break label;
                            }
                        }
                        provinceId = null;
                        break;
                    default:
                        // Unknown indices are skipped, so extra members in the input are
                        // tolerated.
                        reader.skipValue();
                        break label;
                }
                reader.nextNull();
                break label;
            }
        }
        reader.endObject();
    }

}
