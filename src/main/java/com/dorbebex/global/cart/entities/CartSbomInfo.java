/*
 * Holds the details of one sbom item, such as product id, photo, attribute list, purchase limits
 * and shop, and moves them in two ways. As a Parcelable, it is flattened by writeToParcel and
 * rebuilt by the protected Parcel constructor through CREATOR. Both must handle the nine fields in
 * the same order and with matching read and write calls. As a JSON entity, it uses the same
 * index-based streaming pair as the other cart entities, where a field's write index and read
 * index differ: shopName is written as 138 and read as 70.
 */
package com.dorbebex.global.cart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.GbomAttr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.CartSkuAttrValueListToken;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * sbom详情
 */
public class CartSbomInfo implements Parcelable {
    
    /** 是否支持线下支付 */
    private String isCod;
    
    /** 产品的id */
    private Long productId;
    
    /** 图片路径 */
    private String photoPath;
    
    /** 图片名字 */
    private String photoName;
    
    /** 商品属性 */
    private List<GbomAttr> skuAttrValues;
    
    /** 最大数量 */
    private int sbomLimit;
    
    /** 产品限制的数量 */
    private int productLimit;
    
    /** 地点code */
    private String shopCode;

    /** 地点名字 */
    private String shopName;

    public String getIsCod() {
        return isCod;
    }

    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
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

    public List<GbomAttr> getSkuAttrValues() {
        return skuAttrValues;
    }

    public void setSkuAttrValues(List<GbomAttr> skuAttrValues) {
        this.skuAttrValues = skuAttrValues;
    }

    public int getSbomLimit() {
        return sbomLimit;
    }

    public void setSbomLimit(int sbomLimit) {
        this.sbomLimit = sbomLimit;
    }

    public int getProductLimit() {
        return productLimit;
    }

    public void setProductLimit(int productLimit) {
        this.productLimit = productLimit;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire order: the Parcel constructor reads in exactly this sequence,
        // so adding, removing or moving a field needs the same change in both places, or every
        // later field is read from the wrong position.
        dest.writeString(this.isCod);
        // writeValue is used instead of a primitive write so that a null productId survives the
        // round trip; readValue gives it back as a Long or null.
        dest.writeValue(this.productId);
        dest.writeString(this.photoPath);
        dest.writeString(this.photoName);
        dest.writeList(this.skuAttrValues);
        // The limits are plain ints and written directly; they are 0 when never set.
        dest.writeInt(this.sbomLimit);
        dest.writeInt(this.productLimit);
        dest.writeString(this.shopCode);
        dest.writeString(this.shopName);
    }

    public CartSbomInfo() {
    }

    protected CartSbomInfo(Parcel in) {
        this.isCod = in.readString();
        this.productId = (Long) in.readValue(Long.class.getClassLoader());
        this.photoPath = in.readString();
        this.photoName = in.readString();
        // A fresh ArrayList is created before readList fills it, so after unparceling
        // skuAttrValues is a list and never null.
        this.skuAttrValues = new ArrayList<>();
        // GbomAttr's class loader is given so that its elements can be rebuilt from the parcel.
        in.readList(this.skuAttrValues, GbomAttr.class.getClassLoader());
        this.sbomLimit = in.readInt();
        this.productLimit = in.readInt();
        this.shopCode = in.readString();
        this.shopName = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; createFromParcel delegates to
     * the protected constructor.
     */
    public static final Parcelable.Creator<CartSbomInfo> CREATOR = new Parcelable.Creator<CartSbomInfo>() {
        @Override
        public CartSbomInfo createFromParcel(Parcel source) {
            return new CartSbomInfo(source);
        }

        @Override
        public CartSbomInfo[] newArray(int size) {
            // Returns an array of the given size filled with null.
            return new CartSbomInfo[size];
        }
    };

    /**
     * Writes this object as JSON; field names are written by their index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // Null values are passed to the writer as well; its serializeNulls setting decides whether they appear.
        nameWriter.writeFieldName(writer, 490);
        writer.value(isCod);
        nameWriter.writeFieldName(writer, 723);
        // productId is a Long object and may be null, so it goes through the adapter helper
        // instead of a primitive write.
        GsonAdapterHelper.adapterForClass(gson, Long.class, productId).write(writer, productId);
        nameWriter.writeFieldName(writer, 115);
        writer.value(photoPath);
        nameWriter.writeFieldName(writer, 208);
        writer.value(photoName);
        nameWriter.writeFieldName(writer, 633);
        GsonAdapterHelper.adapterForType(gson, new CartSkuAttrValueListToken(), skuAttrValues)
                .write(writer, skuAttrValues);
        nameWriter.writeFieldName(writer, 226);
        // Both limits are always written, as 0 when unset.
        writer.value(Integer.valueOf(sbomLimit));
        nameWriter.writeFieldName(writer, 945);
        writer.value(Integer.valueOf(productLimit));
        nameWriter.writeFieldName(writer, 1113);
        writer.value(shopCode);
        nameWriter.writeFieldName(writer, 138);
        writer.value(shopName);
        writer.endObject();
    }

    /**
     * Reads this object from JSON; field names are resolved to their index.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = indexReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 70:
                    if (hasValue) {
                        shopName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        shopName = null;
                        reader.nextNull();
                    }
                    break;
                case 93:
                    if (hasValue) {
                        // The attribute list type comes from CartSkuAttrValueListToken; a JSON
                        // null clears the list, unlike after unparceling, where it is never null.
                        skuAttrValues = gson.getAdapter(new CartSkuAttrValueListToken()).read(reader);
                    } else {
                        skuAttrValues = null;
                        reader.nextNull();
                    }
                    break;
                case 99:
                    if (hasValue) {
                        try {
                            // A numeric string such as "3" is accepted; a fraction such as 2.5 or
                            // a non-numeric string becomes a JsonSyntaxException, and a JSON null
                            // leaves the limit unchanged.
                            sbomLimit = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 102:
                    if (hasValue) {
                        // Unlike the int limits, productId is boxed, so a JSON null sets it to
                        // null.
                        productId = gson.getAdapter(Long.class).read(reader);
                    } else {
                        productId = null;
                        reader.nextNull();
                    }
                    break;
                case 279:
                    if (hasValue) {
                        photoPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        photoPath = null;
                        reader.nextNull();
                    }
                    break;
                case 554:
                    if (hasValue) {
                        // isCod is kept as text: a boolean true arrives as "true", and a number
                        // such as 1 is stored as "1".
                        isCod = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        isCod = null;
                        reader.nextNull();
                    }
                    break;
                case 793:
                    if (hasValue) {
                        shopCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        shopCode = null;
                        reader.nextNull();
                    }
                    break;
                // This index is recognised, but its value, null or not, is dropped just like that
                // of an unknown one.
                case 979:
                    // The value of this field is not used.
                    reader.skipValue();
                    break;
                case 1078:
                    if (hasValue) {
                        try {
                            productLimit = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A JSON null leaves productLimit as it was, 0 on a fresh object.
                        reader.nextNull();
                    }
                    break;
                case 1167:
                    if (hasValue) {
                        photoName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        photoName = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Unknown indexes are skipped with their whole value.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
