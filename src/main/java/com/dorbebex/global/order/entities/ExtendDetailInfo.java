/*
 * Adds a product type string to the inherited merchandise data and moves it through Android
 * parcels and an index-keyed JSON stream. The parcel methods handle only productType, and CREATOR
 * rebuilds instances through the Parcel constructor. JSON writing emits productType first and then
 * lets the inherited writeFields add the rest inside the same object. JSON reading assigns
 * productType at index 1058 and hands every other index to the inherited readField.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.Merchandise;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class ExtendDetailInfo extends Merchandise implements Parcelable {
    /**
     * 产品类型
     *
     * @type String
     */
    private String productType;

    /**
     * 获取 产品类型
     *
     * @return String
     */
    public String getProductType() {
        return productType;
    }

    /**
     * 设置 产品类型
     *
     * @param productType 产品类型
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    public ExtendDetailInfo() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because the only parceled field is a string, so no file descriptors are
        // involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads this single string back, so the two must change together.
        dest.writeString(this.productType);
    }

    protected ExtendDetailInfo(Parcel in) {
        this.productType = in.readString();
    }

    public static final Creator<ExtendDetailInfo> CREATOR = new Creator<ExtendDetailInfo>() {
        @Override
        public ExtendDetailInfo createFromParcel(Parcel source) {
            return new ExtendDetailInfo(source);
        }

        @Override
        public ExtendDetailInfo[] newArray(int size) {
            return new ExtendDetailInfo[size];
        }
    };

    public final void writeJsonFields(Gson gson, JsonWriter writer, JsonWriteable context) throws IOException {
        writer.beginObject();
        // this object is never the field value, so the field is always written
        if ((Object) this != productType) {
            // productType is written under output index 961 but matched on input at 1058, so
            // changing the field means updating both numbers.
            context.writeHeader(writer, 961);
            writer.value(productType);
        }
        // Inherited fields follow inside the braces opened here, so writeFields must not open its
        // own object.
        this.writeFields(gson, writer, context);
        writer.endObject();
    }

    public final void readJsonFields(Gson gson, JsonReader reader, FieldIndexReader context) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int selector = context.nextFieldIndex(reader);
            boolean peek;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                peek = reader.peek() != JsonToken.NULL;
            } while (false);
            if (selector != 1058) {
                // The loop relies on readField consuming exactly one value; otherwise the next
                // nextFieldIndex call would land on the wrong token.
                this.readField(gson, reader, selector);
            } else if (peek) {
                // A boolean token becomes "true" or "false", and nextString returns numbers as
                // text, so 12 is stored as "12".
                productType = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            } else {
                // A JSON null clears the field, and the null token is consumed so the loop can
                // reach the next name.
                productType = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
