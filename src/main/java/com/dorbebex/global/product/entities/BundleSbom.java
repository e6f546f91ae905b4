/*
 * Holds one item of a bundle: an id, code, short name, photo name and path, display name,
 * quantity, discount amount, product type, price and an isCod string. It crosses Android
 * components as a Parcel, where writeToParcel and the Parcel constructor handle the eleven fields
 * in one fixed order. It moves to and from JSON through writeFields and readFields, which key
 * fields by numeric indices. The JSON reader sets a field to null on JSON null, ignores unknown
 * indices, and discards index 979 whatever its value.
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

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class BundleSbom implements Parcelable {
    /**
     * 绑定品id
     */
    private Long disPrdId;
    /**
     * sbom编码
     */
    private String sbomCode;

    /**
     * sbom简称
     */
    private String sbomAbbr;
    /**
     * 图片名称
     */
    private String photoName;

    /**
     * 图片路径
     */
    private String photoPath;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品数量
     */
    private Integer quantity;

    /**
     * 优惠金额
     */
    private BigDecimal discountAmount;

    /**
     * 产品类型
     */
    private Integer productType;

    /**
     * 价格
     */
    private BigDecimal price;

    /**
     * 是否货到付款商品
     */
    private String isCod;

    /**
     * A String rather than a boolean; readFields stores a JSON true as "true".
     */
    public String getIsCod() {
        return isCod;
    }

    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    public String getName() {
        return name;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Long getDisPrdId() {
        return disPrdId;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public String getSbomAbbr() {
        return sbomAbbr;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public Integer getProductType() {
        return productType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in BundleSbom(Parcel); adding or moving a field means
        // changing both the same way, or later fields read the wrong data. writeValue tags each
        // boxed Long and Integer with its type, so null ones come back as null.
        dest.writeValue(this.disPrdId);
        dest.writeString(this.sbomCode);
        dest.writeString(this.sbomAbbr);
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
        dest.writeString(this.name);
        dest.writeValue(this.quantity);
        // BigDecimal is written as a Serializable; it pairs with readSerializable and a cast in
        // the constructor.
        dest.writeSerializable(this.discountAmount);
        dest.writeValue(this.productType);
        dest.writeSerializable(this.price);
        dest.writeString(this.isCod);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are placed in the parcel.
        return 0;
    }

    public BundleSbom() {
    }

    protected BundleSbom(Parcel in) {
        // Reads mirror writeToParcel exactly: a value, five strings, a value, a serializable, a
        // value, a serializable, then a string.
        this.disPrdId = (Long)in.readValue(Long.class.getClassLoader());
        this.sbomCode = in.readString();
        this.sbomAbbr = in.readString();
        this.photoName = in.readString();
        this.photoPath = in.readString();
        this.name = in.readString();
        this.quantity = (Integer)in.readValue(Integer.class.getClassLoader());
        this.discountAmount = (BigDecimal)in.readSerializable();
        this.productType = (Integer)in.readValue(Integer.class.getClassLoader());
        this.price = (BigDecimal)in.readSerializable();
        this.isCod = in.readString();
    }

    /**
     * createFromParcel goes through the protected constructor, so its field order rule applies to
     * every instance rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<BundleSbom> CREATOR = new Parcelable.Creator<BundleSbom>() {
        @Override
        public final BundleSbom createFromParcel(Parcel source) {
            return new BundleSbom(source);
        }

        @Override
        public final BundleSbom[] newArray(int size) {
            return new BundleSbom[size];
        }
    };

    // Writes all fields under indexed names.
    public final void writeFields(Gson gson, JsonWriter writer, JsonWriteable adapterContext)
        throws IOException {
        writer.beginObject();
        if ((Object) this != disPrdId) {
            adapterContext.writeHeader(writer, 70);
            Class<Long> type = Long.class;
            Long l = this.disPrdId;
            // Boxed numbers go through the adapter GsonAdapterHelper returns for their type and
            // value, unlike the strings, which use writer.value directly.
            GsonAdapterHelper.adapterFor(gson, type, l).write(writer, l);
        }
        if ((Object) this != sbomCode) {
            adapterContext.writeHeader(writer, 4);
            writer.value(sbomCode);
        }
        if ((Object) this != sbomAbbr) {
            adapterContext.writeHeader(writer, 1241);
            writer.value(sbomAbbr);
        }
        if ((Object) this != photoName) {
            adapterContext.writeHeader(writer, 208);
            writer.value(photoName);
        }
        if ((Object) this != photoPath) {
            adapterContext.writeHeader(writer, 115);
            writer.value(photoPath);
        }
        if ((Object) this != name) {
            adapterContext.writeHeader(writer, 205);
            writer.value(name);
        }
        if ((Object) this != quantity) {
            adapterContext.writeHeader(writer, 450);
            Class<Integer> type = Integer.class;
            Integer num = this.quantity;
            GsonAdapterHelper.adapterFor(gson, type, num).write(writer, num);
        }
        if ((Object) this != discountAmount) {
            adapterContext.writeHeader(writer, 598);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal bigDecimal = this.discountAmount;
            GsonAdapterHelper.adapterFor(gson, type, bigDecimal).write(writer, bigDecimal);
        }
        if ((Object) this != productType) {
            adapterContext.writeHeader(writer, 961);
            Class<Integer> type = Integer.class;
            Integer num = this.productType;
            GsonAdapterHelper.adapterFor(gson, type, num).write(writer, num);
        }
        if ((Object) this != price) {
            adapterContext.writeHeader(writer, 1149);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal bigDecimal = this.price;
            GsonAdapterHelper.adapterFor(gson, type, bigDecimal).write(writer, bigDecimal);
        }
        if ((Object) this != isCod) {
            adapterContext.writeHeader(writer, 490);
            writer.value(isCod);
        }
        writer.endObject();
    }

    // Reads fields by index; unknown indices and index 979 are skipped.
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader fieldFilter)
        throws IOException {
        // Expects a JSON object; beginObject throws on any other token.
        reader.beginObject();
        // Every mapped value ends with continue outer, which starts the next name; only the null
        // branches fall out of the switch.
        outer:
        while (reader.hasNext()) {
            int index = fieldFilter.nextFieldIndex(reader);
            // Runs once per entry: each case either continues outer or reaches the break below
            // after nextNull.
            while (true) {
                boolean notNull;
                // Only peeks, so the token is still unread when the switch picks a case.
                if (reader.peek() != JsonToken.NULL) {
                    notNull = true;
                } else {
                    notNull = false;
                }
                switch (index) {
                    case 12:
                        if (notNull) {
                            // The Integer adapter reads a number, e.g. 2 becomes Integer 2; a
                            // fraction such as 1.5 makes it throw.
                            this.quantity = gson.getAdapter(Integer.class).read(reader);
                            continue outer;
                        }
                        // JSON null sets the boxed field to null, unlike the primitive fields in
                        // AddCouponResp, which keep their value.
                        this.quantity = null;
                        break;
                    case 14:
                        if (notNull) {
                            this.discountAmount = gson.getAdapter(BigDecimal.class)
                                .read(reader);
                            continue outer;
                        }
                        this.discountAmount = null;
                        break;
                    case 105:
                        if (notNull) {
                            // disPrdId uses the Long adapter, so a value such as 123 becomes Long
                            // 123.
                            this.disPrdId = gson.getAdapter(Long.class).read(reader);
                            continue outer;
                        }
                        this.disPrdId = null;
                        break;
                    case 279:
                        if (notNull) {
                            // Strings, numbers (as text) and booleans ("true" or "false") are all
                            // accepted; an object or array makes nextString throw.
                            this.photoPath = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue outer;
                        }
                        this.photoPath = null;
                        break;
                    case 554:
                        if (notNull) {
                            this.isCod = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue outer;
                        }
                        this.isCod = null;
                        break;
                    case 749:
                        if (notNull) {
                            this.sbomCode = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue outer;
                        }
                        this.sbomCode = null;
                        break;
                    case 979:
                        // Index 979 is discarded whether or not its value is null, and no field
                        // changes.
                        reader.skipValue();
                        continue outer;
                    case 1020:
                        if (notNull) {
                            this.name = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue outer;
                        }
                        this.name = null;
                        break;
                    case 1058:
                        if (notNull) {
                            this.productType = gson.getAdapter(Integer.class).read(reader);
                            continue outer;
                        }
                        this.productType = null;
                        break;
                    case 1167:
                        if (notNull) {
                            this.photoName = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue outer;
                        }
                        this.photoName = null;
                        break;
                    case 1183:
                        if (notNull) {
                            // price and discountAmount come from the BigDecimal adapter, which
                            // keeps the scale of the text, e.g. 5.00 stays 5.00.
                            this.price = gson.getAdapter(BigDecimal.class).read(reader);
                            continue outer;
                        }
                        this.price = null;
                        break;
                    case 1214:
                        if (notNull) {
                            this.sbomAbbr = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue outer;
                        }
                        this.sbomAbbr = null;
                        break;
                    default:
                        // Unknown indices are skipped, so the value under them, even a nested
                        // object, is consumed whole.
                        reader.skipValue();
                        continue outer;
                }
                // Consumes the null left by the case that broke out; break then leaves the inner
                // loop and the outer loop reads the next name.
                reader.nextNull();
                break;
            }
        }
        // Each entry consumed exactly one value, so the reader is at the object's end here.
        reader.endObject();
    }
}
