/*
 * Describes a bundle: a name, a quantity kept as text, a BigDecimal price and a list of
 * SingleProductVO items. It is Parcelable, and writeToParcel and the Parcel constructor share one
 * field order. It is also converted to and from JSON by hand through writeJson and readJson, which
 * identify properties by numeric codes from the JsonWriteable and FieldIndexReader helpers. There
 * is no superclass, so both formats cover only these four fields.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.SingleProductVO;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SingleProductListType;

public class BundleProductVO implements Parcelable {
    /**
     * 套装产品组成
     */
    private String name;

    /**
     * 数量
     */
    private String quantity;

    /**
     * 套装产品金额
     */
    private BigDecimal bundlePrice;

    /**
     * 产品
     */
    private List<SingleProductVO> productList;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getBundlePrice() {
        return bundlePrice;
    }

    public void setBundlePrice(BigDecimal bundlePrice) {
        this.bundlePrice = bundlePrice;
    }

    public List<SingleProductVO> getProductList() {
        return productList;
    }

    public void setProductList(List<SingleProductVO> productList) {
        this.productList = productList;
    }

    /**
     * The Parcelable contract requires this creator; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<BundleProductVO> CREATOR = new Creator<BundleProductVO>() {
        @Override
        public BundleProductVO createFromParcel(Parcel in) {
            return new BundleProductVO(in);
        }

        @Override
        public BundleProductVO[] newArray(int size) {
            return new BundleProductVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, quantity, price, list must match the Parcel constructor step by step.
        dest.writeString(this.name);
        dest.writeString(this.quantity);
        // BigDecimal is not Parcelable, so the price is written as a Serializable and cast back
        // when read. A null price is written as null and read back as null.
        dest.writeSerializable(this.bundlePrice);
        dest.writeList(this.productList);
    }

    /**
     * Leaves all four fields null; nothing here gives them defaults.
     */
    public BundleProductVO() {
    }

    protected BundleProductVO(Parcel in) {
        this.name = in.readString();
        this.quantity = in.readString();
        this.bundlePrice = (BigDecimal) in.readSerializable();
        // A new list is created first because readList fills an existing list, so productList is
        // never null after unparcelling.
        this.productList = new ArrayList<SingleProductVO>();
        in.readList(this.productList, SingleProductVO.class.getClassLoader());
    }

    /**
     * Writes a flat object with no base-class part, unlike BuildOrderInfo. Each name comes from a
     * numeric code handed to nameWriter.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // The guard compares a field with this object, which it can never be, so all four
        // properties are written on each call, null ones included.
        if (this != (Object) this.name) {
            nameWriter.writeFieldName(writer, 205);
            writer.value(this.name);
        }
        if (this != (Object) this.quantity) {
            nameWriter.writeFieldName(writer, 450);
            writer.value(this.quantity);
        }
        if (this != (Object) this.bundlePrice) {
            nameWriter.writeFieldName(writer, 926);
            // BigDecimal goes through a Gson adapter, so the price is written as a JSON number
            // rather than as a Java-serialized form.
            GsonAdapterHelper.adapterForClass(gson, BigDecimal.class, this.bundlePrice)
                    .write(writer, this.bundlePrice);
        }
        if (this != (Object) this.productList) {
            nameWriter.writeFieldName(writer, 777);
            GsonAdapterHelper.adapterForType(gson, new SingleProductListType(), this.productList)
                    .write(writer, this.productList);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readFieldIndex(reader);
            boolean notNull;
            // index 979 peeks once like any other and is skipped by the default case
            do {
                notNull = reader.peek() != JsonToken.NULL;
            } while (false);
            switch (fieldIndex) {
                case 12:
                    if (notNull) {
                        // Quantity stays as text. A JSON number such as 2 arrives as "2" through
                        // nextString, and a boolean true becomes "true".
                        this.quantity = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.quantity = null;
                        reader.nextNull();
                    }
                    break;
                case 983:
                    if (notNull) {
                        // Gson's BigDecimal adapter parses the token's text; a value that is not a
                        // valid decimal makes it throw instead of setting a price.
                        this.bundlePrice = gson.getAdapter(BigDecimal.class).read(reader);
                    } else {
                        this.bundlePrice = null;
                        reader.nextNull();
                    }
                    break;
                case 1020:
                    if (notNull) {
                        this.name = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.name = null;
                        reader.nextNull();
                    }
                    break;
                case 1137:
                    if (notNull) {
                        // SingleProductListType is passed to gson.getAdapter, so it is a TypeToken
                        // that keeps the element type of the list.
                        this.productList = gson.getAdapter(new SingleProductListType()).read(reader);
                    } else {
                        this.productList = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // properties this class does not know do not stop parsing.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
