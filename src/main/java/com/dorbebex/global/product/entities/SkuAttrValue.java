/*
 * Holds one SKU attribute entry: an id, codes, name, value, sort number and attribute id. The
 * numeric fields are boxed, so each may be absent. It is copied across Android Parcels through
 * writeToParcel, the Parcel constructor and CREATOR. writeFields and readFields convert it to and
 * from JSON and identify fields by numeric indices via JsonWriteable and FieldIndexReader. Numbers
 * go through Gson type adapters, while strings go through JsonWriter and JsonReader directly.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SkuAttrValue implements Parcelable {

    /**
     * Boxed so it can be null, both in the Parcel through writeValue and in JSON.
     */
    private Long id;
    /** SKU属性编码 */
    private String attrCode;
    /** SKU属性名称 */
    private String attrName;
    /** 属性值 */
    private String attrValue;
    /** 排序号 */
    private Integer orderNum;
    /** 属性值编码 */
    private String attrValueCode;
    /** 属性值ID */
    private Long attrId;

    public String getAttrName() {
        return attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed Long and Integer fields because it records a type
        // marker and supports null, unlike writeLong or writeInt.
        dest.writeValue(this.id);
        dest.writeString(this.attrCode);
        dest.writeString(this.attrName);
        dest.writeString(this.attrValue);
        dest.writeValue(this.orderNum);
        dest.writeString(this.attrValueCode);
        dest.writeValue(this.attrId);
    }

    public SkuAttrValue() {
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them. readValue returns null for
     * a null written by writeValue, and the casts pass that through.
     */
    protected SkuAttrValue(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.attrCode = in.readString();
        this.attrName = in.readString();
        this.attrValue = in.readString();
        this.orderNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.attrValueCode = in.readString();
        this.attrId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Lets Android recreate instances from a Parcel and allocate arrays of them.
     */
    public static final Parcelable.Creator<SkuAttrValue> CREATOR = new Parcelable.Creator<SkuAttrValue>() {
        @Override
        public SkuAttrValue createFromParcel(Parcel source) {
            return new SkuAttrValue(source);
        }

        @Override
        public SkuAttrValue[] newArray(int size) {
            return new SkuAttrValue[size];
        }
    };


    /**
     * Writes one JSON object with all seven fields under their header indices. The Long and
     * Integer fields are written through the adapters that GsonAdapterHelper.typeAdapter returns
     * for the Gson instance, class and value.
     */
    public final void writeFields(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable)
            throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.id) {
            jsonWriteable.writeHeader(jsonWriter, 857);
            GsonAdapterHelper.typeAdapter(gson, Long.class, this.id).write(jsonWriter, this.id);
        }
        if ((Object) this != this.attrCode) {
            jsonWriteable.writeHeader(jsonWriter, 32);
            jsonWriter.value(this.attrCode);
        }
        if ((Object) this != this.attrName) {
            jsonWriteable.writeHeader(jsonWriter, 350);
            jsonWriter.value(this.attrName);
        }
        if ((Object) this != this.attrValue) {
            jsonWriteable.writeHeader(jsonWriter, 740);
            jsonWriter.value(this.attrValue);
        }
        if ((Object) this != this.orderNum) {
            jsonWriteable.writeHeader(jsonWriter, 1152);
            GsonAdapterHelper
                    .typeAdapter(gson, Integer.class, this.orderNum)
                    .write(jsonWriter, this.orderNum);
        }
        if ((Object) this != this.attrValueCode) {
            jsonWriteable.writeHeader(jsonWriter, 1017);
            jsonWriter.value(this.attrValueCode);
        }
        if ((Object) this != this.attrId) {
            jsonWriteable.writeHeader(jsonWriter, 930);
            GsonAdapterHelper.typeAdapter(gson, Long.class, this.attrId).write(jsonWriter, this.attrId);
        }
        jsonWriter.endObject();
    }


    /**
     * Reads one JSON object and dispatches on the index returned for each name. Each recognized
     * case either sets its field, or sets the field to null and consumes the null token.
     */
    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            boolean z = jsonReader.peek() != JsonToken.NULL;
            switch (readIndex) {
                case 434:
                    if (z) {
                        // A boolean is stored as its text, so true becomes "true". Numbers arrive
                        // through nextString as text.
                        this.attrCode =
                                jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        // An explicit JSON null clears the field, and nextNull consumes the token
                        // so that the next name can be read.
                        this.attrCode = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 623:
                    if (z) {
                        this.attrName =
                                jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        this.attrName = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 767:
                    if (z) {
                        this.attrValueCode =
                                jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader
                                        .nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        this.attrValueCode = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 881:
                    if (z) {
                        // Decoded with Gson's Long adapter, so a numeric string such as "42" also
                        // yields 42L.
                        this.id = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        this.id = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 979:
                    // index 979 has no handler; its value is skipped
                    jsonReader.skipValue();
                    break;
                case 1153:
                    if (z) {
                        this.attrId = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        this.attrId = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1195:
                    if (z) {
                        // Decoded with Gson's Integer adapter. A value beyond int range, such as
                        // 3000000000, fails instead of wrapping.
                        this.orderNum = gson.getAdapter(Integer.class).read(jsonReader);
                    } else {
                        this.orderNum = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1205:
                    if (z) {
                        this.attrValue =
                                jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        this.attrValue = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Any index not listed above is skipped with its entire value, including
                    // nested objects and arrays.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
