/*
 * Holds one product entry: orderCode, a numeric productId and eight further text fields. It
 * converts them to and from Parcel and JSON. writeToParcel and the Parcel constructor move all ten
 * fields in one fixed order, productId as a long and the rest as strings, so the two must be
 * changed together. writeJson writes each field under an integer name index through JsonWriteable.
 * readJson maps the indexes from FieldIndexReader to fields in a switch, turns booleans into
 * strings and skips indexes it does not list.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class CommentProduct implements Parcelable{
    private String orderCode;

    /**
     * productId
     */
    private long productId;
    /**
     * 商品名称
     */
    private String sbomName;
    /**
     * 商品价格
     */
    private String skuPrice;
    /**
     * 商品sku
     */
    private String skuCode;
    /**
     * 商品图片Url
     */
    private String photoPath;
    /**
     * 商品图片名
     */
    private String photoName;

    private String color;

    /**
     * orderTime has a getter but no setter, so outside this class it is filled only by readJson or
     * by the Parcel constructor.
     */
    private String orderTime;

    private String memory;

    public String getOrderTime() {
        return orderTime;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getSbomName() {
        return sbomName;
    }

    public void setSbomName(String sbomName) {
        this.sbomName = sbomName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: orderCode, productId, then the
        // eight strings. Swapping two string writes would put the values into the wrong fields
        // without any error.
        dest.writeString(this.orderCode);
        // productId is the only non-string value. Reading it with anything but readLong, or at
        // another position, would shift every later field.
        dest.writeLong(this.productId);
        dest.writeString(this.sbomName);
        dest.writeString(this.skuPrice);
        dest.writeString(this.skuCode);
        dest.writeString(this.photoPath);
        dest.writeString(this.photoName);
        dest.writeString(this.color);
        dest.writeString(this.orderTime);
        dest.writeString(this.memory);
    }

    public CommentProduct() {
    }

    protected CommentProduct(Parcel in) {
        this.orderCode = in.readString();
        // This must be readLong at the second position, to match writeLong in writeToParcel.
        this.productId = in.readLong();
        this.sbomName = in.readString();
        this.skuPrice = in.readString();
        this.skuCode = in.readString();
        this.photoPath = in.readString();
        this.photoName = in.readString();
        this.color = in.readString();
        this.orderTime = in.readString();
        this.memory = in.readString();
    }

    /**
     * Writes the fields as a JSON object, each name given by its index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        if ((Object) this != orderCode) {
            fieldFilter.writeFieldName(writer, 1245);
            writer.value(orderCode);
        }
        fieldFilter.writeFieldName(writer, 723);
        // productId is a primitive, so it is written on every call. It is boxed to Long and handed
        // with long.class to GsonAdapterHelper.getClassAdapter, and the returned adapter writes
        // it.
        Class<Long> type = long.class;
        Long productIdValue = productId;
        GsonAdapterHelper.getClassAdapter(gson, type, productIdValue).write(writer, productIdValue);
        if ((Object) this != sbomName) {
            fieldFilter.writeFieldName(writer, 451);
            writer.value(sbomName);
        }
        if ((Object) this != skuPrice) {
            fieldFilter.writeFieldName(writer, 68);
            writer.value(skuPrice);
        }
        if ((Object) this != skuCode) {
            fieldFilter.writeFieldName(writer, 1010);
            writer.value(skuCode);
        }
        if ((Object) this != photoPath) {
            fieldFilter.writeFieldName(writer, 115);
            writer.value(photoPath);
        }
        if ((Object) this != photoName) {
            fieldFilter.writeFieldName(writer, 208);
            writer.value(photoName);
        }
        if ((Object) this != color) {
            fieldFilter.writeFieldName(writer, 711);
            writer.value(color);
        }
        if ((Object) this != orderTime) {
            fieldFilter.writeFieldName(writer, 1213);
            writer.value(orderTime);
        }
        if ((Object) this != memory) {
            fieldFilter.writeFieldName(writer, 379);
            writer.value(memory);
        }
        writer.endObject();
    }

    /**
     * Reads the fields from a JSON object, each name mapped to its index.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader adapterContext) throws IOException {
        reader.beginObject();
        // The label lets a case jump to the next property with continue fields once it has
        // consumed a value. Cases that break instead fall through to reader.nextNull.
        fields: while (reader.hasNext()) {
            int fieldIndex = adapterContext.readFieldIndex(reader);
            while (true) {
                int hasValue;
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                // Index 21 fills memory, 102 productId, 168 skuPrice, 279 photoPath, 332 sbomName,
                // 486 color, 1028 orderTime, 1167 photoName, 1197 orderCode and 1262 skuCode.
                // Index 979 and unlisted indexes skip the value.
                switch (fieldIndex) {
                    case 21:
                        if (hasValue != 0) {
                            // A JSON boolean is stored as "true" or "false". Other values go
                            // through nextString, so a number such as 4 becomes "4".
                            memory = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        memory = null;
                        break;
                    case 102:
                        if (hasValue != 0) {
                            // The value goes through the adapter Gson returns for Long, and
                            // longValue unboxes its result into the primitive field.
                            productId = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        // A null productId only breaks to nextNull, which leaves the earlier value
                        // in place, 0 on a new object.
                        break;
                    case 168:
                        if (hasValue != 0) {
                            skuPrice = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        skuPrice = null;
                        break;
                    case 279:
                        if (hasValue != 0) {
                            photoPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        photoPath = null;
                        break;
                    case 332:
                        if (hasValue != 0) {
                            sbomName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        sbomName = null;
                        break;
                    case 486:
                        if (hasValue != 0) {
                            color = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        color = null;
                        break;
                    case 979:
                        // Index 979 is skipped in the same way as the default case, so any value
                        // there is discarded.
                        reader.skipValue();
                        continue fields;
                    case 1028:
                        if (hasValue != 0) {
                            orderTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        orderTime = null;
                        break;
                    case 1167:
                        if (hasValue != 0) {
                            photoName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        photoName = null;
                        break;
                    case 1197:
                        if (hasValue != 0) {
                            orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        orderCode = null;
                        break;
                    case 1262:
                        if (hasValue != 0) {
                            skuCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        skuCode = null;
                        break;
                    default:
                        reader.skipValue();
                        continue fields;
                }
                // This line is reached only by the null branch of a case that breaks. It consumes
                // the null token so the next hasNext and name read start at the following
                // property.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * createFromParcel defers to the protected constructor, so the field order stays defined in
     * one pair of methods.
     */
    public static final Parcelable.Creator<CommentProduct> CREATOR = new Parcelable.Creator<CommentProduct>() {
        @Override
        public CommentProduct createFromParcel(Parcel source) {
            return new CommentProduct(source);
        }

        @Override
        public CommentProduct[] newArray(int size) {
            return new CommentProduct[size];
        }
    };
}
