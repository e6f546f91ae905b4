/*
 * Holds one product entry of an RMA record, with its price, quantity, photo, gifts, GBOM
 * attributes, nested sub-products and a checked flag, and converts it to and from two forms. The
 * first form is an Android Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because a Parcel carries no field names. The second form is a JSON
 * object keyed by numeric ids. writeFields puts a header id before each value, and readFields maps
 * each incoming key through the supplied FieldIndexReader to an id and assigns the matching field.
 * isServicePrd and isGiftPrd classify the product from its productType code.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.OrderGift;
import com.ixlavik.framework.entities.GbomAttr;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.shop.GbomAttrListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.OrderGiftListToken;
import app.shop.RmaSubProductListToken;

public class RmaProduct implements Parcelable {

    /**
     * productType code that isServicePrd counts as a service product. The match is an exact,
     * case-sensitive string comparison, so "s1" or " S1" does not count.
     */
    private static final String PRODUCT_TYPE_EXTEND = "S1";

    private static final String PRODUCT_TYPE_ACCIDENT = "S6";

    private static final String PRODUCT_TYPE_NO_WORRY = "S15";

    /**
     * The only productType code that isGiftPrd accepts, matched exactly.
     */
    private static final String PRODUCT_TYPE_GIFT = "G";

    /**
     * Rebuilds instances from a Parcel through the protected Parcel constructor. Android looks
     * this field up by the name CREATOR, so it has to stay public and static.
     */
    public static final Parcelable.Creator<RmaProduct> CREATOR = new Parcelable.Creator<RmaProduct>() {
        @Override
        public RmaProduct createFromParcel(Parcel source) {
            return new RmaProduct(source);
        }

        @Override
        public RmaProduct[] newArray(int size) {
            return new RmaProduct[size];
        }
    };

    private String skuCode;

    /**
     * 主商品code
     */
    private String mainSkuCode;

    /**
     * orderProductCode
     */
    private String orderProductCode;

    /**
     * 商品价格
     */
    private BigDecimal salePrice;

    /**
     * 副商品code
     */
    private String giftSkuCode;

    /**
     * 商品id
     */
    private Long productId;

    /**
     * 商品名称
     */
    private String skuName;

    /**
     * bundleCode
     */
    private String bundleCode;

    /**
     * Gifts attached to this product. They are parceled as a typed list, so a null list is still
     * null after unparceling.
     */
    private List<OrderGift> giftList;

    /**
     * 商品数量
     */
    private String quantity;

    private String photoName;

    private String photoPath;

    private String productType;

    private String productName;

    /**
     * Nested products of this same type, so both parceling and JSON handling recurse into
     * RmaProduct for each element.
     */
    private List<RmaProduct> subProductList;

    private RmaPhotoVo productPhoto;

    private String prdAttr;

    private List<GbomAttr> gbomAttrList;

    private boolean isChecked;

    public String getPrdAttr() {
        return prdAttr;
    }

    public void setPrdAttr(String prdAttr) {
        this.prdAttr = prdAttr;
    }

    public List<GbomAttr> getGbomAttrList() {
        return gbomAttrList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public RmaPhotoVo getProductPhoto() {
        return productPhoto;
    }

    public void setProductPhoto(RmaPhotoVo productPhoto) {
        this.productPhoto = productPhoto;
    }

    public List<RmaProduct> getSubProductList() {
        return subProductList;
    }

    public void setSubProductList(List<RmaProduct> subProductList) {
        this.subProductList = subProductList;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getSkuName() {
        return skuName;
    }

    /**
     * Returns "" for both null and empty, so callers can compare or concatenate without a null
     * check. The field itself may still hold null.
     */
    public String getBundleCode() {
        if(TextUtils.isEmpty(bundleCode)){
            return "";
        }
        return bundleCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getGiftSkuCode() {
        return giftSkuCode;
    }

    public String getOrderProductCode() {
        return orderProductCode;
    }

    public List<OrderGift> getGiftList() {
        return giftList;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the contract with the Parcel constructor. Adding a field means adding
     * the matching write here and read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skuCode);
        dest.writeString(this.mainSkuCode);
        dest.writeString(this.orderProductCode);
        // writeValue tags the value with its type, so a null salePrice or productId comes back as
        // null after the round trip.
        dest.writeValue(this.salePrice);
        dest.writeString(this.giftSkuCode);
        dest.writeValue(this.productId);
        dest.writeString(this.skuName);
        dest.writeString(this.bundleCode);
        dest.writeTypedList(this.giftList);
        dest.writeString(this.quantity);
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
        dest.writeString(this.productType);
        dest.writeString(this.productName);
        // writeList writes a null list as length -1. The constructor's readList turns that into an
        // empty list, not null.
        dest.writeList(this.subProductList);
        dest.writeParcelable(this.productPhoto, flags);
        dest.writeString(this.prdAttr);
        dest.writeList(this.gbomAttrList);
        // The boolean becomes a single byte: 1 for true, 0 for false.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public RmaProduct() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch shifts every later field and
     * corrupts the object.
     */
    protected RmaProduct(Parcel in) {
        this.skuCode = in.readString();
        this.mainSkuCode = in.readString();
        this.orderProductCode = in.readString();
        this.salePrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.giftSkuCode = in.readString();
        this.productId = (Long) in.readValue(Long.class.getClassLoader());
        this.skuName = in.readString();
        this.bundleCode = in.readString();
        this.giftList = in.createTypedArrayList(OrderGift.CREATOR);
        this.quantity = in.readString();
        this.photoName = in.readString();
        this.photoPath = in.readString();
        this.productType = in.readString();
        this.productName = in.readString();
        // The list is created before readList because readList only adds into an existing list. As
        // a result, subProductList and gbomAttrList are never null after unparceling, even when
        // null was written.
        this.subProductList = new ArrayList<>();
        in.readList(this.subProductList, RmaProduct.class.getClassLoader());
        this.productPhoto = in.readParcelable(RmaPhotoVo.class.getClassLoader());
        this.prdAttr = in.readString();
        this.gbomAttrList = new ArrayList<>();
        in.readList(this.gbomAttrList, GbomAttr.class.getClassLoader());
        // Any non-zero byte reads back as true.
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Returns true only for the codes S1, S6 and S15. A null productType gives false, because
     * TextUtils.equals accepts nulls.
     */
    public boolean isServicePrd() {
        if (TextUtils.equals(productType, PRODUCT_TYPE_EXTEND)
            || TextUtils.equals(productType, PRODUCT_TYPE_ACCIDENT)
            || TextUtils.equals(productType, PRODUCT_TYPE_NO_WORRY)) {
            return true;
        }
        return false;
    }

    /**
     * True only when productType is exactly G. Since G differs from all three service codes, a
     * product is never both a gift and a service product.
     */
    public boolean isGiftPrd() {
        return TextUtils.equals(productType, PRODUCT_TYPE_GIFT);
    }

    /**
     * Each value is preceded by writeable.writeHeader with that field's id. The header and value
     * calls must stay paired, or a value lands under the wrong id.
     */
    public final void writeFields(Gson gson, JsonWriter out, JsonWriteable writeable)
        throws IOException {
        out.beginObject();
        // every field is written, null values included
        writeable.writeHeader(out, 1010);
        out.value(skuCode);
        writeable.writeHeader(out, 673);
        out.value(mainSkuCode);
        writeable.writeHeader(out, 448);
        out.value(orderProductCode);
        writeable.writeHeader(out, 853);
        // Object-typed fields are written through Gson adapters obtained from GsonAdapterHelper.
        // Plain strings and the boolean go straight to JsonWriter.value.
        GsonAdapterHelper.<BigDecimal>typeAdapter(gson, BigDecimal.class, salePrice)
            .write(out, salePrice);
        writeable.writeHeader(out, 456);
        out.value(giftSkuCode);
        writeable.writeHeader(out, 723);
        GsonAdapterHelper.<Long>typeAdapter(gson, Long.class, productId)
            .write(out, productId);
        writeable.writeHeader(out, 760);
        out.value(skuName);
        writeable.writeHeader(out, 670);
        out.value(bundleCode);
        writeable.writeHeader(out, 836);
        // The list goes through a TypeToken subclass so Gson knows the element type, which a bare
        // List class would not tell it.
        GsonAdapterHelper.<List<OrderGift>>listAdapter(gson, new OrderGiftListToken(), giftList)
            .write(out, giftList);
        writeable.writeHeader(out, 450);
        out.value(quantity);
        writeable.writeHeader(out, 208);
        out.value(photoName);
        writeable.writeHeader(out, 115);
        out.value(photoPath);
        writeable.writeHeader(out, 961);
        out.value(productType);
        writeable.writeHeader(out, 135);
        out.value(productName);
        writeable.writeHeader(out, 782);
        GsonAdapterHelper
            .<List<RmaProduct>>listAdapter(gson, new RmaSubProductListToken(), subProductList)
            .write(out, subProductList);
        writeable.writeHeader(out, 999);
        GsonAdapterHelper.<RmaPhotoVo>typeAdapter(gson, RmaPhotoVo.class, productPhoto)
            .write(out, productPhoto);
        writeable.writeHeader(out, 99);
        out.value(prdAttr);
        writeable.writeHeader(out, 1141);
        GsonAdapterHelper
            .<List<GbomAttr>>listAdapter(gson, new GbomAttrListToken(), gbomAttrList)
            .write(out, gbomAttrList);
        writeable.writeHeader(out, 367);
        out.value(isChecked);
        out.endObject();
    }

    /**
     * Assigns only the fields whose ids appear in the input. Fields that are absent keep their
     * current values, so reading into a fresh instance leaves them at their defaults. The order of
     * keys in the input does not matter.
     */
    public final void readFields(Gson gson, JsonReader in, FieldIndexReader reader)
        throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = reader.readIndex(in);
            // Peeked before the switch so each branch can either read a value or consume the JSON
            // null. Every branch must consume exactly one value, or the next readIndex call starts
            // at the wrong position.
            boolean isNonNull = in.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 1258:
                    if (isNonNull) {
                        // A boolean token is stored as "true" or "false". A number is taken as its
                        // text by nextString, so 12 becomes "12". An object or array makes
                        // nextString throw.
                        prdAttr = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        prdAttr = null;
                        in.nextNull();
                    }
                    break;
                case 1262:
                    if (isNonNull) {
                        skuCode = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        skuCode = null;
                        in.nextNull();
                    }
                    break;
                case 1263:
                case 979:
                case 5:
                case 226:
                case 1140:
                    // these ids carry no field of this class; their value is skipped
                    in.skipValue();
                    break;
                case 73:
                    if (isNonNull) {
                        bundleCode = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        bundleCode = null;
                        in.nextNull();
                    }
                    break;
                case 708:
                    if (isNonNull) {
                        productPhoto = gson.getAdapter(RmaPhotoVo.class).read(in);
                    } else {
                        productPhoto = null;
                        in.nextNull();
                    }
                    break;
                case 1094:
                    if (isNonNull) {
                        // Gson's BigDecimal adapter keeps the exact decimal text, so 19.90 keeps
                        // its scale of 2.
                        salePrice = gson.getAdapter(BigDecimal.class).read(in);
                    } else {
                        salePrice = null;
                        in.nextNull();
                    }
                    break;
                case 12:
                    if (isNonNull) {
                        quantity = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        quantity = null;
                        in.nextNull();
                    }
                    break;
                case 40:
                    if (isNonNull) {
                        mainSkuCode = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        mainSkuCode = null;
                        in.nextNull();
                    }
                    break;
                case 599:
                    if (isNonNull) {
                        productName = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        productName = null;
                        in.nextNull();
                    }
                    break;
                case 279:
                    if (isNonNull) {
                        photoPath = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        photoPath = null;
                        in.nextNull();
                    }
                    break;
                case 1216:
                    if (isNonNull) {
                        // The Boolean read is unboxed into the primitive. A JSON null leaves
                        // isChecked unchanged, because a primitive cannot hold null.
                        isChecked = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 102:
                    if (isNonNull) {
                        // Goes through Gson's Long adapter, so both 42 and the quoted "42" become
                        // 42L.
                        productId = gson.getAdapter(Long.class).read(in);
                    } else {
                        productId = null;
                        in.nextNull();
                    }
                    break;
                case 1167:
                    if (isNonNull) {
                        photoName = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        photoName = null;
                        in.nextNull();
                    }
                    break;
                case 487:
                    if (isNonNull) {
                        // The adapter's result replaces the whole list; it is not merged with
                        // existing entries.
                        gbomAttrList = gson.getAdapter(new GbomAttrListToken()).read(in);
                    } else {
                        gbomAttrList = null;
                        in.nextNull();
                    }
                    break;
                case 709:
                    if (isNonNull) {
                        skuName = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        skuName = null;
                        in.nextNull();
                    }
                    break;
                case 1058:
                    if (isNonNull) {
                        productType = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        productType = null;
                        in.nextNull();
                    }
                    break;
                case 457:
                    if (isNonNull) {
                        // Each element is read back as an RmaProduct, so nesting of any depth is
                        // parsed by the same code.
                        subProductList = gson.getAdapter(new RmaSubProductListToken()).read(in);
                    } else {
                        subProductList = null;
                        in.nextNull();
                    }
                    break;
                case 361:
                    if (isNonNull) {
                        giftSkuCode = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        giftSkuCode = null;
                        in.nextNull();
                    }
                    break;
                case 1061:
                    if (isNonNull) {
                        orderProductCode = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    } else {
                        orderProductCode = null;
                        in.nextNull();
                    }
                    break;
                case 393:
                    if (isNonNull) {
                        giftList = gson.getAdapter(new OrderGiftListToken()).read(in);
                    } else {
                        giftList = null;
                        in.nextNull();
                    }
                    break;
                // Skipping unknown ids lets input with extra fields still parse.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }
}
