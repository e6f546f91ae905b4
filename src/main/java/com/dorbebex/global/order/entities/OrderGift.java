/*
 * Carries fifteen order-gift fields on top of Merchandise and moves them through two formats: an
 * Android Parcel and a streaming Gson JSON object. writeToParcel and the Parcel constructor must
 * list the fields in the same order and with the same types, because a Parcel carries no names,
 * only a sequence of values. writeJson7 writes this class's fields, each after a numeric header
 * from JsonWriteable, and then has the superclass add its fields inside the same object.
 * readJson11 reads ids through FieldIndexReader, sets the matching field and passes any other id
 * on to the superclass.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.Merchandise;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class OrderGift extends Merchandise implements Parcelable {

    /**
     * The String fields here may hold null: the JSON reader stores null for a JSON null, and the
     * Parcel path carries null strings through writeString and readString.
     */
    private String orderProductCode;

    private String orderCode;

    private String mainSkuCode;

    private String giftSkuCode;

    /**
     * Primitive int fields keep their current value, 0 on a new object, when the JSON value is
     * null or the key is absent, because the reader only skips a null for them.
     */
    private int giftQuantity;

    private String giftName;

    private String giftSkuAttributes;

    private int giftSalesType;

    /**
     * Doubles are written through an adapter taken from the Gson instance and read back through
     * Gson's Double adapter, then unboxed.
     */
    private double amountsWrittenOff;

    private int giftIsThreeRespects;

    private double purchasePrice;

    /**
     * Kept as text on both paths; a JSON number reaches it through nextString as its literal, so
     * 1.5 is stored as "1.5".
     */
    private String weight;

    private String campaignName;

    private int point;

    private String productType;

    public String getOrderProductCode() {
        return orderProductCode;
    }

    public void setOrderProductCode(String orderProductCode) {
        this.orderProductCode = orderProductCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMainSkuCode() {
        return mainSkuCode;
    }

    public void setMainSkuCode(String mainSkuCode) {
        this.mainSkuCode = mainSkuCode;
    }

    public String getGiftSkuCode() {
        return giftSkuCode;
    }

    public void setGiftSkuCode(String giftSkuCode) {
        this.giftSkuCode = giftSkuCode;
    }

    public int getGiftQuantity() {
        return giftQuantity;
    }

    public void setGiftQuantity(int giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftSkuAttributes() {
        return giftSkuAttributes;
    }

    public void setGiftSkuAttributes(String giftSkuAttributes) {
        this.giftSkuAttributes = giftSkuAttributes;
    }

    public int getGiftSalesType() {
        return giftSalesType;
    }

    public void setGiftSalesType(int giftSalesType) {
        this.giftSalesType = giftSalesType;
    }

    public double getAmountsWrittenOff() {
        return amountsWrittenOff;
    }

    public void setAmountsWrittenOff(double amountsWrittenOff) {
        this.amountsWrittenOff = amountsWrittenOff;
    }

    public int getGiftIsThreeRespects() {
        return giftIsThreeRespects;
    }

    public void setGiftIsThreeRespects(int giftIsThreeRespects) {
        this.giftIsThreeRespects = giftIsThreeRespects;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the Parcel format; the Parcel constructor reads them back in
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderProductCode);
        dest.writeString(this.orderCode);
        dest.writeString(this.mainSkuCode);
        dest.writeString(this.giftSkuCode);
        dest.writeInt(this.giftQuantity);
        dest.writeString(this.giftName);
        dest.writeString(this.giftSkuAttributes);
        dest.writeInt(this.giftSalesType);
        dest.writeDouble(this.amountsWrittenOff);
        dest.writeInt(this.giftIsThreeRespects);
        dest.writeDouble(this.purchasePrice);
        dest.writeString(this.weight);
        dest.writeString(this.campaignName);
        dest.writeInt(this.point);
        dest.writeString(this.productType);
    }

    public OrderGift() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two lines of different types, such
     * as giftQuantity (int) and giftName (String), would misalign every value after them. Only the
     * fields declared here are restored; the Merchandise part is left as its no-arg constructor
     * sets it.
     */
    protected OrderGift(Parcel in) {
        this.orderProductCode = in.readString();
        this.orderCode = in.readString();
        this.mainSkuCode = in.readString();
        this.giftSkuCode = in.readString();
        this.giftQuantity = in.readInt();
        this.giftName = in.readString();
        this.giftSkuAttributes = in.readString();
        this.giftSalesType = in.readInt();
        this.amountsWrittenOff = in.readDouble();
        this.giftIsThreeRespects = in.readInt();
        this.purchasePrice = in.readDouble();
        this.weight = in.readString();
        this.campaignName = in.readString();
        this.point = in.readInt();
        this.productType = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild an OrderGift from a Parcel; newArray
     * gives typed arrays of the requested size.
     */
    public static final Parcelable.Creator<OrderGift> CREATOR = new Parcelable.Creator<OrderGift>() {
        @Override
        public OrderGift createFromParcel(Parcel source) {
            return new OrderGift(source);
        }

        @Override
        public OrderGift[] newArray(int size) {
            return new OrderGift[size];
        }
    };

    // The identity checks below are always true, so string fields are written even when null.
    public final void writeJson7(Gson gson, JsonWriter writer, JsonWriteable used) throws IOException {
        // Opens the one object that holds both these fields and the superclass fields written at
        // the end.
        writer.beginObject();
        if ((Object) this != orderProductCode) {
            used.writeHeader(writer, 448);
            writer.value(orderProductCode);
        }
        if ((Object) this != orderCode) {
            used.writeHeader(writer, 1245);
            writer.value(orderCode);
        }
        if ((Object) this != mainSkuCode) {
            used.writeHeader(writer, 673);
            writer.value(mainSkuCode);
        }
        if ((Object) this != giftSkuCode) {
            used.writeHeader(writer, 456);
            writer.value(giftSkuCode);
        }
        // Primitive fields have no guard and always produce a header and a value; ints are written
        // as JSON numbers.
        used.writeHeader(writer, 802);
        writer.value(giftQuantity);
        if ((Object) this != giftName) {
            used.writeHeader(writer, 204);
            writer.value(giftName);
        }
        if ((Object) this != giftSkuAttributes) {
            used.writeHeader(writer, 263);
            writer.value(giftSkuAttributes);
        }
        used.writeHeader(writer, 110);
        writer.value(giftSalesType);
        used.writeHeader(writer, 541);
        // Uses an adapter from GsonAdapterHelper rather than writer.value, so the number is
        // formatted by that adapter and not by JsonWriter directly.
        GsonAdapterHelper.adapterFor(gson, double.class, amountsWrittenOff).write(writer, amountsWrittenOff);
        used.writeHeader(writer, 1185);
        writer.value(giftIsThreeRespects);
        used.writeHeader(writer, 1223);
        GsonAdapterHelper.adapterFor(gson, double.class, purchasePrice).write(writer, purchasePrice);
        if ((Object) this != weight) {
            used.writeHeader(writer, 749);
            writer.value(weight);
        }
        if ((Object) this != campaignName) {
            used.writeHeader(writer, 547);
            writer.value(campaignName);
        }
        used.writeHeader(writer, 1038);
        writer.value(point);
        if ((Object) this != productType) {
            used.writeHeader(writer, 961);
            writer.value(productType);
        }
        // Superclass fields go after these and before endObject, so the result is one flat JSON
        // object and not a nested one.
        super.writeFields(gson, writer, used);
        writer.endObject();
    }

    public final void readJson11(Gson gson, JsonReader reader, FieldIndexReader used) throws IOException {
        // Keys may arrive in any order. Each pass of the loop reads one id and then exactly one
        // value.
        reader.beginObject();
        while (reader.hasNext()) {
            int id = used.readFieldId(reader);
            // The null check is done once, before the switch. Every branch must consume the value,
            // calling nextNull in the null case, or the next readFieldId would land on a value
            // instead of a name.
            int notNull = reader.peek() != JsonToken.NULL ? 1 : 0;
            switch (id) {
                case 40:
                    if (notNull != 0) {
                        // A JSON boolean becomes the string "true" or "false". String and number
                        // tokens go through nextString, and an object or array makes nextString
                        // throw IllegalStateException.
                        mainSkuCode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else {
                        mainSkuCode = null;
                        reader.nextNull();
                    }
                    break;
                case 131:
                    if (notNull != 0) {
                        campaignName = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else {
                        campaignName = null;
                        reader.nextNull();
                    }
                    break;
                case 178:
                    if (notNull != 0) {
                        // A JSON null is skipped and leaves purchasePrice as it was, unlike the
                        // String fields, which are set to null.
                        purchasePrice = (double) gson.getAdapter(Double.class).read(reader);
                    }
                    else reader.nextNull();
                    break;
                case 212:
                    if (notNull != 0) {
                        giftSkuAttributes = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else {
                        giftSkuAttributes = null;
                        reader.nextNull();
                    }
                    break;
                case 361:
                    if (notNull != 0) {
                        giftSkuCode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else {
                        giftSkuCode = null;
                        reader.nextNull();
                    }
                    break;
                case 379:
                    if (notNull != 0) {
                        giftName = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else {
                        giftName = null;
                        reader.nextNull();
                    }
                    break;
                case 643:
                    if (notNull != 0) {
                        // Same path as purchasePrice: a non-null value goes through the Double
                        // adapter and is unboxed, and a null leaves the old value.
                        amountsWrittenOff = (double) gson.getAdapter(Double.class).read(reader);
                    }
                    else reader.nextNull();
                    break;
                case 1007:
                    if (notNull != 0) {
                        // nextInt accepts an integral number or a string that holds one. A value
                        // such as 3.5 or "abc" raises NumberFormatException, which is rethrown as
                        // JsonSyntaxException so callers see a Gson parse error.
                        try {
                            point = reader.nextInt();
                        }
                        catch (NumberFormatException exception) {
                            throw new JsonSyntaxException(exception);
                        }
                    }
                    else reader.nextNull();
                    break;
                case 984:
                    if (notNull != 0) {
                        try {
                            // Same int handling as point: a JSON null leaves giftIsThreeRespects
                            // unchanged, and a non-integral value fails as JsonSyntaxException.
                            giftIsThreeRespects = reader.nextInt();
                        }
                        catch (NumberFormatException exception) {
                            throw new JsonSyntaxException(exception);
                        }
                    }
                    else reader.nextNull();
                    break;
                case 1027:
                    if (notNull != 0) {
                        // Stores the token's text as read. Nothing checks whether the weight is
                        // numeric or in a given unit.
                        weight = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else {
                        weight = null;
                        reader.nextNull();
                    }
                    break;
                case 1058:
                    if (notNull != 0) {
                        productType = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else {
                        productType = null;
                        reader.nextNull();
                    }
                    break;
                case 1061:
                    if (notNull != 0) {
                        orderProductCode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else {
                        orderProductCode = null;
                        reader.nextNull();
                    }
                    break;
                case 1116:
                    if (notNull != 0) {
                        try {
                            // Same int path as point: a failed parse becomes JsonSyntaxException,
                            // and a null leaves the old giftSalesType.
                            giftSalesType = reader.nextInt();
                        }
                        catch (NumberFormatException exception) {
                            throw new JsonSyntaxException(exception);
                        }
                    }
                    else reader.nextNull();
                    break;
                case 1188:
                    if (notNull != 0) {
                        try {
                            // giftQuantity is not checked for range, so 0 or a negative count is
                            // stored as given.
                            giftQuantity = reader.nextInt();
                        }
                        catch (NumberFormatException exception) {
                            throw new JsonSyntaxException(exception);
                        }
                    }
                    else reader.nextNull();
                    break;
                case 1197:
                    if (notNull != 0) {
                        orderCode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else {
                        orderCode = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Any id not matched above is handed with the reader to Merchandise's
                    // readField, and the value under it is left for that call to read.
                    super.readField(gson, reader, id);
                    break;
            }
        }
        // Closes the object opened by beginObject once hasNext reports no more keys. If a value
        // had been left unread, this call would fail.
        reader.endObject();
    }
}
