/*
 * Holds one product entry from a search result and moves it between three forms: it is built from
 * a SearchPrdInfo, flattened to and rebuilt from an Android Parcel, and streamed to or from JSON
 * through Gson's JsonWriter and JsonReader using integer field codes handled by JsonWriteable and
 * FieldIndexReader. The parcel writer and the parcel constructor must keep the same field order,
 * because the parcel carries no field names. Prices are BigDecimal values kept in two tiers, and
 * the price getters prefer the accurate value when one is set, otherwise falling back to the plain
 * price. JSON reading assigns fields in place on an existing instance, so members absent from the
 * input keep whatever value they had before.
 */
package com.dorbebex.global.search.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class ProductModelInfo implements Parcelable
{
    /**
     * Rebuilds instances through the protected Parcel constructor, so the order it reads in must
     * match writeToParcel.
     */
    public static final Parcelable.Creator<ProductModelInfo> CREATOR = new Parcelable.Creator<ProductModelInfo>() {
        @Override
        public final ProductModelInfo createFromParcel(Parcel parcel) {
            return new ProductModelInfo(parcel);
        }
        
        @Override
        public final ProductModelInfo[] newArray(int size) {
            return new ProductModelInfo[size];
        }
    };

    private long productId;
    private String skuCode;
    private String name;
    private String briefName;
    private String skuName;
    private String photoPath;
    private String photoName;
    private int priceMode;
    /**
     * Plain prices; the public constructors start both at zero, but the Parcel constructor and
     * readJsonFields can replace them with null.
     */
    private BigDecimal price;
    private BigDecimal promoPrice;
    private String promotionInfo;
    private String tagPhoto;
    private String picUrl;
    private String goodRate;
    private String rateCount;
    /**
     * Optional accurate prices that win over the plain ones in getPrice and getPromoPrice when
     * non-null; no constructor sets them except the Parcel one, so they start as null.
     */
    private BigDecimal priceAccurate;
    private BigDecimal promoPriceAccurate;
    private int buttonMode;
    private int skuCount;

    /**
     * Starts both plain prices at zero so getPrice and getPromoPrice return a non-null value on a
     * fresh instance; the accurate prices stay null.
     */
    public ProductModelInfo() {
        this.price = new BigDecimal(0);
        this.promoPrice = new BigDecimal(0);
    }

    /**
     * Copies a search record; the product id string goes through Long.parseLong, so "123" gives
     * 123 while a null or non-numeric id such as "A1" throws NumberFormatException. skuName is
     * filled from the same getName value as name, and briefName, the photo fields, the accurate
     * prices, the rating fields, buttonMode and skuCount keep their defaults.
     */
    public ProductModelInfo(final SearchPrdInfo data) {
        this.price = new BigDecimal(0);
        this.promoPrice = new BigDecimal(0);
        this.productId = Long.parseLong(data.getPrdId());
        this.skuCode = data.getSkuCode();
        this.name = data.getName();
        this.skuName = data.getName();
        this.picUrl = data.getPicUrl();
        // A missing price becomes zero instead of null, so a record with no price reads back as 0
        // from getPrice.
        this.price = ((data.getPrice() == null) ? new BigDecimal(0) : data.getPrice());
        this.promoPrice = ((data.getPromPrice() == null) ? new BigDecimal(0) : data.getPromPrice());
        this.tagPhoto = data.getTagPhotoUrl();
        this.promotionInfo = data.getPromotionWord();
        this.priceMode = data.getPriceMode();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; buttonMode, skuCount, goodRate
     * and rateCount are not in the parcel, so an instance rebuilt here has 0 or null for them.
     */
    protected ProductModelInfo(final Parcel in) {
        this.price = new BigDecimal(0);
        this.promoPrice = new BigDecimal(0);
        this.productId = in.readLong();
        this.skuCode = in.readString();
        this.name = in.readString();
        this.briefName = in.readString();
        this.skuName = in.readString();
        this.photoPath = in.readString();
        this.photoName = in.readString();
        this.priceMode = in.readInt();
        // readSerializable gives back null when null was written, so the zero defaults set above
        // are overwritten and both prices can end up null.
        this.price = (BigDecimal) in.readSerializable();
        this.promoPrice = (BigDecimal) in.readSerializable();
        this.promotionInfo = in.readString();
        this.tagPhoto = in.readString();
        this.picUrl = in.readString();
        this.priceAccurate = (BigDecimal) in.readSerializable();
        this.promoPriceAccurate = (BigDecimal) in.readSerializable();
    }

    public long getProductId() {
        return this.productId;
    }

    public void setProductId(final long productId) {
        this.productId = productId;
    }

    public int getButtonMode() {
        return this.buttonMode;
    }

    public void setButtonMode(final int buttonMode) {
        this.buttonMode = buttonMode;
    }

    public String getSkucode() {
        return this.skuCode;
    }

    public void setSkucode(final String skucode) {
        this.skuCode = skucode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getBriefName() {
        return this.briefName;
    }

    public void setBriefName(final String briefName) {
        this.briefName = briefName;
    }

    public String getSkuName() {
        return this.skuName;
    }

    public void setSkuName(final String skuName) {
        this.skuName = skuName;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    public void setPhotoPath(final String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoName() {
        return this.photoName;
    }

    public void setPhotoName(final String photoName) {
        this.photoName = photoName;
    }

    public int getPriceMode() {
        return this.priceMode;
    }

    public void setPriceMode(final int priceMode) {
        this.priceMode = priceMode;
    }

    /**
     * Returns priceAccurate when it is non-null, otherwise price; with price 10 and priceAccurate
     * 9.99 it returns 9.99. setPrice only changes the fallback, so an accurate price that is
     * already set still wins.
     */
    public BigDecimal getPrice() {
        if (this.priceAccurate != null) {
            return this.priceAccurate;
        }
        return this.price;
    }

    public void setPrice(final BigDecimal price) {
        this.price = price;
    }

    /**
     * Same rule as getPrice: promoPriceAccurate wins when non-null, so setPromoPrice has no
     * visible effect while an accurate promo price is present.
     */
    public BigDecimal getPromoPrice() {
        if (this.promoPriceAccurate != null) {
            return this.promoPriceAccurate;
        }
        return this.promoPrice;
    }

    public void setPromoPrice(final BigDecimal promoPrice) {
        this.promoPrice = promoPrice;
    }

    public String getPromotionInfo() {
        return this.promotionInfo;
    }

    public void setPromotionInfo(final String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public String getTagPhoto() {
        return this.tagPhoto;
    }

    public void setTagPhoto(final String tagPhoto) {
        this.tagPhoto = tagPhoto;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(final String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGoodRate() {
        return this.goodRate;
    }

    public void setGoodRate(final String goodRate) {
        this.goodRate = goodRate;
    }

    public int getSkuCount() {
        return this.skuCount;
    }

    public void setSkuCount(final int skuCount) {
        this.skuCount = skuCount;
    }

    public String getRateCount() {
        return this.rateCount;
    }

    public void setRateCount(final String rateCount) {
        this.rateCount = rateCount;
    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor; a new field needs the same
     * position in both. BigDecimal values go through writeSerializable, which also records null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.productId);
        dest.writeString(this.skuCode);
        dest.writeString(this.name);
        dest.writeString(this.briefName);
        dest.writeString(this.skuName);
        dest.writeString(this.photoPath);
        dest.writeString(this.photoName);
        dest.writeInt(this.priceMode);
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.promoPrice);
        dest.writeString(this.promotionInfo);
        dest.writeString(this.tagPhoto);
        dest.writeString(this.picUrl);
        dest.writeSerializable(this.priceAccurate);
        dest.writeSerializable(this.promoPriceAccurate);
    }

    /**
     * Writes the instance as one JSON object, passing writeable.writeHeader an integer code for
     * each field before writing its value. buttonMode, priceMode and skuCount are written
     * unconditionally; productId and the BigDecimal fields go through adapters from
     * GsonAdapterHelper, and the strings go through writer.value, which emits a JSON null for a
     * null string. The output order does not follow the declaration order, for example goodRate
     * and skuCount come after priceAccurate.
     */
    public final void writeJsonFields(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        writeable.writeHeader(writer, 723);
        GsonAdapterHelper.createAdapter(gson, Long.TYPE, this.productId).write(writer, this.productId);
        if ((Object) this != this.skuCode) {
            writeable.writeHeader(writer, 1010);
            writer.value(this.skuCode);
        }
        writeable.writeHeader(writer, 1050);
        writer.value(this.buttonMode);
        if ((Object) this != this.name) {
            writeable.writeHeader(writer, 205);
            writer.value(this.name);
        }
        if ((Object) this != this.briefName) {
            writeable.writeHeader(writer, 938);
            writer.value(this.briefName);
        }
        if ((Object) this != this.skuName) {
            writeable.writeHeader(writer, 760);
            writer.value(this.skuName);
        }
        if ((Object) this != this.photoPath) {
            writeable.writeHeader(writer, 115);
            writer.value(this.photoPath);
        }
        if ((Object) this != this.photoName) {
            writeable.writeHeader(writer, 208);
            writer.value(this.photoName);
        }
        writeable.writeHeader(writer, 522);
        writer.value(this.priceMode);
        if ((Object) this != this.price) {
            writeable.writeHeader(writer, 1149);
            GsonAdapterHelper.createAdapter(gson, BigDecimal.class, this.price).write(writer, this.price);
        }
        if ((Object) this != this.promoPrice) {
            writeable.writeHeader(writer, 215);
            GsonAdapterHelper.createAdapter(gson, BigDecimal.class, this.promoPrice).write(writer, this.promoPrice);
        }
        if ((Object) this != this.promotionInfo) {
            writeable.writeHeader(writer, 604);
            writer.value(this.promotionInfo);
        }
        if ((Object) this != this.tagPhoto) {
            writeable.writeHeader(writer, 1253);
            writer.value(this.tagPhoto);
        }
        if ((Object) this != this.picUrl) {
            writeable.writeHeader(writer, 734);
            writer.value(this.picUrl);
        }
        if ((Object) this != this.priceAccurate) {
            writeable.writeHeader(writer, 947);
            GsonAdapterHelper.createAdapter(gson, BigDecimal.class, this.priceAccurate).write(writer, this.priceAccurate);
        }
        if ((Object) this != this.goodRate) {
            writeable.writeHeader(writer, 97);
            writer.value(this.goodRate);
        }
        writeable.writeHeader(writer, 481);
        writer.value(this.skuCount);
        if ((Object) this != this.rateCount) {
            writeable.writeHeader(writer, 85);
            writer.value(this.rateCount);
        }
        if ((Object) this != this.promoPriceAccurate) {
            writeable.writeHeader(writer, 211);
            GsonAdapterHelper.createAdapter(gson, BigDecimal.class, this.promoPriceAccurate).write(writer, this.promoPriceAccurate);
        }
        writer.endObject();
    }

    /**
     * Fills this instance from one JSON object: for each member, indexReader.readIndex turns the
     * key into an integer and the switch picks the field. A non-null value is read and control
     * jumps to the next member with continue fields. A JSON null sets an object field to null,
     * leaves a primitive field unchanged, and falls out of the switch to nextNull. Unmatched
     * indices are skipped with skipValue, so extra members do not stop parsing.
     */
    public final void readJsonFields(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readIndex(reader);
            // Runs at most once per member; it lets break leave the switch and reach nextNull,
            // while continue fields bypasses that call.
            while (true) {
                switch (fieldIndex) {
                    case 102: {
                        if (reader.peek() != JsonToken.NULL) {
                            // Reads through Gson's Long adapter; a JSON null leaves productId
                            // unchanged, since a long cannot hold null.
                            this.productId = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        break;
                    }
                    case 1262: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            // A boolean token is turned into its text, so true becomes "true"; any
                            // other non-null token goes through nextString, which also returns
                            // numbers as text, so 42 becomes "42".
                            this.skuCode = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.skuCode = null;
                        break;
                    }
                    case 964: {
                        if (reader.peek() != JsonToken.NULL) {
                            try {
                                // nextInt accepts a quoted integer such as "3", but 1.5 or "abc"
                                // throws NumberFormatException, which is rewrapped as
                                // JsonSyntaxException so the caller sees a parse error.
                                this.buttonMode = reader.nextInt();
                                continue fields;
                            }
                            catch (NumberFormatException cause) {
                                throw new JsonSyntaxException(cause);
                            }
                        }
                        break;
                    }
                    case 1020: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.name = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.name = null;
                        break;
                    }
                    case 931: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.briefName = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.briefName = null;
                        break;
                    }
                    case 709: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.skuName = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.skuName = null;
                        break;
                    }
                    case 279: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.photoPath = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.photoPath = null;
                        break;
                    }
                    case 1167: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.photoName = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.photoName = null;
                        break;
                    }
                    case 254: {
                        if (reader.peek() != JsonToken.NULL) {
                            try {
                                this.priceMode = reader.nextInt();
                                continue fields;
                            }
                            catch (NumberFormatException cause) {
                                throw new JsonSyntaxException(cause);
                            }
                        }
                        break;
                    }
                    case 383: {
                        if (reader.peek() != JsonToken.NULL) {
                            // Once set, this value is what getPrice returns instead of price.
                            this.priceAccurate = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        this.priceAccurate = null;
                        break;
                    }
                    case 1183: {
                        if (reader.peek() != JsonToken.NULL) {
                            // A JSON null here sets price to null, replacing the zero from the
                            // constructor; getPrice then returns null unless priceAccurate is set.
                            this.price = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        this.price = null;
                        break;
                    }
                    case 77: {
                        if (reader.peek() != JsonToken.NULL) {
                            // Once set, this value is what getPromoPrice returns instead of
                            // promoPrice.
                            this.promoPriceAccurate = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        this.promoPriceAccurate = null;
                        break;
                    }
                    case 1259: {
                        if (reader.peek() != JsonToken.NULL) {
                            this.promoPrice = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        this.promoPrice = null;
                        break;
                    }
                    case 376: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.promotionInfo = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.promotionInfo = null;
                        break;
                    }
                    case 1176: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.tagPhoto = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.tagPhoto = null;
                        break;
                    }
                    case 384: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.picUrl = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.picUrl = null;
                        break;
                    }
                    case 731: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.goodRate = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.goodRate = null;
                        break;
                    }
                    case 1086: {
                        if (reader.peek() != JsonToken.NULL) {
                            try {
                                // Like buttonMode and priceMode, a JSON null here keeps the
                                // previous count rather than resetting it to zero.
                                this.skuCount = reader.nextInt();
                                continue fields;
                            }
                            catch (NumberFormatException cause) {
                                throw new JsonSyntaxException(cause);
                            }
                        }
                        break;
                    }
                    case 927: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.rateCount = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.rateCount = null;
                        break;
                    }
                    case 979: {
                        // no field for this index; its value is skipped
                        reader.skipValue();
                        continue fields;
                    }
                    default: {
                        // Discards the whole value, including nested objects or arrays, so the
                        // reader stays positioned at the next member name.
                        reader.skipValue();
                        continue fields;
                    }
                }
                // Reached only after a JSON null for a handled field; it consumes that null so the
                // next hasNext check sees the following member.
                reader.nextNull();
                break;
            }
        }
        // Requires every member to have been consumed by the loop above, which each case does
        // through a read, skipValue or nextNull.
        reader.endObject();
    }
}
