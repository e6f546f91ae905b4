/*
 * Holds a name, an image path, two BigDecimal prices, a Long id and an sbom code, and moves them
 * through an Android Parcel and through JSON. The two paths are independent. writeToParcel and the
 * Parcel constructor must agree on field order. writeJson and readJson instead match fields by the
 * integer indices that the JsonWriteable and FieldIndexReader passed in supply. The two price
 * getters never return null.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

import app.shop.GsonAdapterHelper;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class RelatedProductNew implements Parcelable {

    private String productName;
    private String defaultImgPath;
    private BigDecimal price;
    private BigDecimal purchasePrice;
    private Long productID;
    private String sbomCode;

    public String getProductName() {
        return productName;
    }

    public String getDefaultImgPath() {
        return defaultImgPath;
    }

    /**
     * A missing price reads as a new BigDecimal of 0 on each call, so callers can do arithmetic
     * without a null check; the field itself stays null.
     */
    public BigDecimal getPrice() {
        if (null == price) {
            return new BigDecimal(0);
        }
        return price;
    }

    /**
     * Same null rule as getPrice, applied to purchasePrice.
     */
    public BigDecimal getPurchasePrice() {
        if (null == purchasePrice) {
            return new BigDecimal(0);
        }
        return purchasePrice;
    }

    public Long getProductID() {
        return productID;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only sizes an array of nulls.
     */
    public static final Parcelable.Creator<RelatedProductNew> CREATOR = new Parcelable.Creator<RelatedProductNew>() {
        @Override
        public RelatedProductNew createFromParcel(Parcel in) {
            return new RelatedProductNew(in);
        }

        @Override
        public RelatedProductNew[] newArray(int size) {
            return new RelatedProductNew[size];
        }
    };

    public RelatedProductNew() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, image path, price, purchase
     * price, sbom code. Swapping any two would shift later values into the wrong fields or fail a
     * cast.
     */
    protected RelatedProductNew(Parcel in) {
        // readValue restores the boxed Long that writeValue stored, so a null id comes back as
        // null.
        this.productID = (Long) in.readValue(Long.class.getClassLoader());
        this.productName = in.readString();
        this.defaultImgPath = in.readString();
        // The prices travel as Java-serialized BigDecimal objects and are cast back; a null price
        // round-trips as null.
        this.price = (BigDecimal) in.readSerializable();
        this.purchasePrice = (BigDecimal) in.readSerializable();
        this.sbomCode = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.productID);
        dest.writeString(this.productName);
        dest.writeString(this.defaultImgPath);
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.purchasePrice);
        dest.writeString(sbomCode);
    }

    /**
     * The id goes through the Long adapter and both prices through the BigDecimal adapter that
     * GsonAdapterHelper picks. The strings go straight to JsonWriter.value.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // a field never refers to this object, so every field is written
        if ((Object) this != this.productID) {
            nameWriter.writeName(writer, 1229);
            Class<Long> longClass = Long.class;
            Long productID = this.productID;
            GsonAdapterHelper.adapterForClass(gson, longClass, productID).write(writer, productID);
        }
        if ((Object) this != productName) {
            nameWriter.writeName(writer, 135);
            writer.value(productName);
        }
        if ((Object) this != defaultImgPath) {
            nameWriter.writeName(writer, 631);
            writer.value(defaultImgPath);
        }
        if ((Object) this != this.price) {
            nameWriter.writeName(writer, 1149);
            Class<BigDecimal> decimalClass = BigDecimal.class;
            BigDecimal price = this.price;
            GsonAdapterHelper.adapterForClass(gson, decimalClass, price).write(writer, price);
        }
        if ((Object) this != this.purchasePrice) {
            nameWriter.writeName(writer, 1223);
            Class<BigDecimal> decimalClass = BigDecimal.class;
            BigDecimal purchasePrice = this.purchasePrice;
            GsonAdapterHelper.adapterForClass(gson, decimalClass, purchasePrice).write(writer, purchasePrice);
        }
        if ((Object) this != sbomCode) {
            nameWriter.writeName(writer, 4);
            writer.value(sbomCode);
        }
        writer.endObject();
    }

    /**
     * Fills the field chosen by each index. Unknown indices are skipped, and a JSON null clears
     * the object field and is consumed after the switch.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameIndex = nameReader.readName(reader);
            boolean hasValue;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                hasValue = reader.peek() != JsonToken.NULL;
            } while (false);
            switch (nameIndex) {
                case 142:
                    if (hasValue) {
                        productID = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    productID = null;
                    break;
                case 178:
                    if (hasValue) {
                        purchasePrice = gson.getAdapter(BigDecimal.class).read(reader);
                        continue;
                    }
                    purchasePrice = null;
                    break;
                case 505:
                    if (hasValue) {
                        // A boolean token is converted to text, so true is stored as "true". Any
                        // other token goes to nextString, which also turns a number such as 12
                        // into "12".
                        defaultImgPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    defaultImgPath = null;
                    break;
                case 599:
                    if (hasValue) {
                        productName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    productName = null;
                    break;
                case 749:
                    if (hasValue) {
                        sbomCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    sbomCode = null;
                    break;
                case 1183:
                    if (hasValue) {
                        price = gson.getAdapter(BigDecimal.class).read(reader);
                        continue;
                    }
                    price = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            // Reached only after a break, when the pending value is a JSON null.
            reader.nextNull();
        }
        reader.endObject();
    }
}
