/*
 * Holds a cart's summary (a login failure flag, price and discount totals, tax amounts, item
 * counts, the item list and two string lists) and moves it between components in two ways. Android
 * Parcel transport writes and reads a fixed subset of fields in one shared order, and leaves out
 * isFrom and both string lists. JSON transport goes through writeJsonFields_ and readJsonFields_,
 * which identify fields by numeric ids through the JsonWriteable and FieldIndexReader helpers
 * rather than by plain key names. setSbomCodes and setCartItemId add to their lists instead of
 * replacing them.
 */
package com.dorbebex.global.cart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.shop.CartItemListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.StringListToken;
import app.shop.CartItemIdListToken;

public class CartInfo implements Parcelable {
    /**
     * Carried by both Parcel and JSON; a JSON null leaves the current value unchanged, because a
     * boolean cannot hold null.
     */
    private boolean isLoginFail;
    // total price before discount.
    private BigDecimal originalPrice;
    // total promotional discount
    private BigDecimal discount;
    /**
     * Like the other amounts this may be null, and both transports carry a null through.
     */
    private BigDecimal cashPay;
    /**
     * The int counts keep their previous value when the JSON holds null.
     */
    private int totalNumber;
    private int originalTotalNumber;
    /**
     * Starts as an empty list so that setSbomCodes can append at once; it is not parcelled, so an
     * unparcelled instance gets a fresh empty list here.
     */
    private List<String> mainSbomCodeList = new ArrayList<>();
    /**
     * Starts empty for setCartItemId appends; it is also absent from the Parcel, so it is empty
     * again after unparcelling.
     */
    private List<String> cartItemIdList = new ArrayList<>();
    /**
     * No initial list: this stays null until it is set, unparcelled or read from JSON.
     */
    private List<CartItemInfo> itemInfos;
    /**
     * Zero with scale 0 gives a fresh instance a value before any setter runs; Parcel and JSON
     * reading replace it, possibly with null.
     */
    private BigDecimal orderDiscount=new BigDecimal(0.0);
    private BigDecimal taxAmount;//import duty amount
    private BigDecimal totalTaxAmount;
    /**
     * Only JSON carries this field; when the JSON value is a boolean, it is stored as its text.
     */
    private String isFrom;

    public CartInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to one method must be
     * mirrored in the other, or later values are read from the wrong positions. Field initializers
     * run first, so the two string lists stay empty and isFrom stays null.
     */
    protected CartInfo(Parcel in) {
        // Any non-zero byte means true; writeToParcel writes 1 or 0.
        isLoginFail = in.readByte() != 0;
        originalPrice = (BigDecimal) in.readSerializable();
        discount = (BigDecimal) in.readSerializable();
        cashPay = (BigDecimal) in.readSerializable();
        totalNumber = in.readInt();
        originalTotalNumber = in.readInt();
        // Each element is rebuilt with CartItemInfo.CREATOR; a list written as null comes back as
        // null.
        itemInfos = in.createTypedArrayList(CartItemInfo.CREATOR);
        orderDiscount = (BigDecimal) in.readSerializable();
        taxAmount = (BigDecimal)in.readSerializable();
        totalTaxAmount =(BigDecimal)in.readSerializable();
    }

    public String getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getCashPay() {
        return cashPay;
    }

    public void setCashPay(BigDecimal cashPay) {
        this.cashPay = cashPay;
    }

    public int getOriginalTotalNumber() {
        return originalTotalNumber;
    }

    public void setOriginalTotalNumber(int originalTotalNumber) {
        this.originalTotalNumber = originalTotalNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this cart.
     */
    public List<CartItemInfo> getItemInfos() {
        return itemInfos;
    }

    public void setItemInfos(List<CartItemInfo> itemInfos) {
        this.itemInfos = itemInfos;
    }

    public boolean isLoginFail() {
        return isLoginFail;
    }

    public void setLoginFail(boolean loginFail) {
        isLoginFail = loginFail;
    }

    public BigDecimal getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(BigDecimal orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    /**
     * use the getTotalTaxAmount instead
     */
    @Deprecated
    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public List<String> getMainSbomCodeList() {
        return mainSbomCodeList;
    }

    public void setMainSbomCodeList(List<String> mainSbomCodeList) {
        this.mainSbomCodeList = mainSbomCodeList;
    }
    /**
     * Appends one code to the current list rather than replacing it. It throws
     * NullPointerException if the list was set to null through setMainSbomCodeList or a JSON null.
     */
    public void setSbomCodes(String sbomCode){
        mainSbomCodeList.add(sbomCode);
    }

    public List<String> getCartItemIdList() {
        return cartItemIdList;
    }

    /**
     * Appends to cartItemIdList, with the same null precondition as setSbomCodes; there is no
     * matching setter that replaces the whole list.
     */
    public void setCartItemId(String cartItemId) {
        cartItemIdList.add(cartItemId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is what the Parcel constructor reads back. BigDecimal values travel
        // as Serializable, and isFrom and the string lists are not written.
        dest.writeByte((byte) (isLoginFail ? 1 : 0));
        dest.writeSerializable(originalPrice);
        dest.writeSerializable(discount);
        dest.writeSerializable(cashPay);
        dest.writeInt(totalNumber);
        dest.writeInt(originalTotalNumber);
        dest.writeTypedList(itemInfos);
        dest.writeSerializable(orderDiscount);
        dest.writeSerializable(taxAmount);
        dest.writeSerializable(totalTaxAmount);
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CartInfo> CREATOR = new Creator<CartInfo>() {
        @Override
        public CartInfo createFromParcel(Parcel in) {
            return new CartInfo(in);
        }

        @Override
        public CartInfo[] newArray(int size) {
            return new CartInfo[size];
        }
    };

    /**
     * Writes one JSON object in which each value follows a writeHeader call carrying that field's
     * numeric id. The int and boolean fields are always written. These ids are not the numbers
     * readJsonFields_ switches on (for example 1226 here versus 840 there for isLoginFail), so
     * each method keeps its own table.
     */
    public final void writeJsonFields_(Gson gson, JsonWriter pkg_json_out, JsonWriteable jsonWriteable) throws IOException {
        pkg_json_out.beginObject();
        jsonWriteable.writeHeader(pkg_json_out, 1226);
        pkg_json_out.value(isLoginFail);
        // this is a CartInfo and originalPrice is a BigDecimal, so the references never match and
        // the field is always written, including when it is null. The same holds for the other
        // BigDecimal fields and for isFrom below.
        if((Object) this != originalPrice) {
            jsonWriteable.writeHeader(pkg_json_out, 268);
            // The helper is given the value along with the declared type, and the adapter it
            // returns writes the value.
            TypeAdapter<BigDecimal> adapter = GsonAdapterHelper.getAdapterFor(gson, BigDecimal.class, originalPrice);
            adapter.write(pkg_json_out, originalPrice);
        }
        if((Object) this != discount) {
            jsonWriteable.writeHeader(pkg_json_out, 721);
            TypeAdapter<BigDecimal> adapter = GsonAdapterHelper.getAdapterFor(gson, BigDecimal.class, discount);
            adapter.write(pkg_json_out, discount);
        }
        if((Object) this != cashPay) {
            jsonWriteable.writeHeader(pkg_json_out, 1001);
            TypeAdapter<BigDecimal> adapter = GsonAdapterHelper.getAdapterFor(gson, BigDecimal.class, cashPay);
            adapter.write(pkg_json_out, cashPay);
        }
        jsonWriteable.writeHeader(pkg_json_out, 1138);
        // Boxed so that JsonWriter.value(Number) writes the count, for example 3 as 3.
        pkg_json_out.value(Integer.valueOf(totalNumber));
        jsonWriteable.writeHeader(pkg_json_out, 311);
        pkg_json_out.value(Integer.valueOf(originalTotalNumber));
        // The same reference check against this as above; the list adapter is chosen with the
        // list's type token so that elements are written with their element type.
        if(this != mainSbomCodeList) {
            jsonWriteable.writeHeader(pkg_json_out, 828);
            TypeAdapter<List<String>> adapter = GsonAdapterHelper.getListAdapter(gson, new StringListToken(), mainSbomCodeList);
            adapter.write(pkg_json_out, mainSbomCodeList);
        }
        if(this != cartItemIdList) {
            jsonWriteable.writeHeader(pkg_json_out, 198);
            TypeAdapter<List<String>> adapter = GsonAdapterHelper.getListAdapter(gson, new CartItemIdListToken(), cartItemIdList);
            adapter.write(pkg_json_out, cartItemIdList);
        }
        if(this != itemInfos) {
            jsonWriteable.writeHeader(pkg_json_out, 126);
            // Each CartItemInfo is written by the adapter obtained for CartItemListType.
            TypeAdapter<List<CartItemInfo>> adapter = GsonAdapterHelper.getListAdapter(gson, new CartItemListType(), itemInfos);
            adapter.write(pkg_json_out, itemInfos);
        }
        if((Object) this != orderDiscount) {
            jsonWriteable.writeHeader(pkg_json_out, 153);
            TypeAdapter<BigDecimal> adapter = GsonAdapterHelper.getAdapterFor(gson, BigDecimal.class, orderDiscount);
            adapter.write(pkg_json_out, orderDiscount);
        }
        if((Object) this != taxAmount) {
            jsonWriteable.writeHeader(pkg_json_out, 406);
            TypeAdapter<BigDecimal> adapter = GsonAdapterHelper.getAdapterFor(gson, BigDecimal.class, taxAmount);
            adapter.write(pkg_json_out, taxAmount);
        }
        if((Object) this != totalTaxAmount) {
            jsonWriteable.writeHeader(pkg_json_out, 320);
            TypeAdapter<BigDecimal> adapter = GsonAdapterHelper.getAdapterFor(gson, BigDecimal.class, totalTaxAmount);
            adapter.write(pkg_json_out, totalTaxAmount);
        }
        if((Object) this != isFrom) {
            jsonWriteable.writeHeader(pkg_json_out, 890);
            // JsonWriter.value writes a JSON null when isFrom is null.
            pkg_json_out.value(isFrom);
        }
        pkg_json_out.endObject();
    }

    /**
     * Reads one JSON object, resolves each key to an id and assigns the matching field;
     * unrecognised ids are skipped, so extra keys do not fail the read. For each key the inner
     * valueLoop runs at most once. A non-null value is read and continue fieldLoop moves to the
     * next key, while a null is consumed with nextNull and break valueLoop falls back to
     * fieldLoop.
     */
    public final void readJsonFields_(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        fieldLoop:
        while(reader.hasNext()) {
            // each key is resolved to a numeric field index
            int fieldIndex = fieldIndexReader.readIndex(reader);

            valueLoop:
            while(true) {
                // Peeked before the switch so each case can choose between reading a value and
                // consuming a JSON null. The token must be consumed on both paths, or the next
                // readIndex call would start in the middle of a value.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch(fieldIndex) {
                    case 130: {
                        if(hasValue) {
                            originalPrice = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fieldLoop;
                        }

                        // Reference fields are set to null on a JSON null, unlike the int and
                        // boolean fields.
                        originalPrice = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 199: {
                        if(hasValue) {
                            mainSbomCodeList = gson.getAdapter(new StringListToken()).read(reader);
                            continue fieldLoop;
                        }

                        mainSbomCodeList = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 253: {
                        if(hasValue) {
                            try {
                                // nextInt also accepts a quoted integer, so "3" gives 3, while 3.5
                                // or "abc" raise NumberFormatException, which is rethrown as
                                // Gson's JsonSyntaxException to match other parse failures.
                                originalTotalNumber = reader.nextInt();
                                continue fieldLoop;
                            }
                            catch(NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }

                        // A null keeps the earlier originalTotalNumber, since an int cannot hold
                        // null.
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 260: {
                        if(hasValue) {
                            discount = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fieldLoop;
                        }

                        discount = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 287: {
                        if(hasValue) {
                            orderDiscount = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fieldLoop;
                        }

                        orderDiscount = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 291: {
                        if(hasValue) {
                            // Replaces the whole item list with the one decoded through the
                            // CartItemListType token.
                            itemInfos = gson.getAdapter(new CartItemListType()).read(reader);
                            continue fieldLoop;
                        }

                        itemInfos = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 310: {
                        if(hasValue) {
                            try {
                                // Parsed the same way as originalTotalNumber; for example "12"
                                // gives 12.
                                totalNumber = reader.nextInt();
                                continue fieldLoop;
                            }
                            catch(NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }

                        // A null leaves totalNumber unchanged.
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 617: {
                        if(hasValue) {
                            // This replaces the initial empty list, so later setCartItemId calls
                            // append to the decoded list.
                            cartItemIdList = gson.getAdapter(new CartItemIdListToken()).read(reader);
                            continue fieldLoop;
                        }

                        cartItemIdList = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 821: {
                        if(hasValue) {
                            totalTaxAmount = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fieldLoop;
                        }

                        totalTaxAmount = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 840: {
                        if(hasValue) {
                            // hasValue has already ruled out a JSON null, so the Boolean returned
                            // here is non-null and unboxing it cannot fail.
                            isLoginFail = gson.getAdapter(Boolean.class).read(reader);
                            continue fieldLoop;
                        }

                        // A null leaves isLoginFail as it was.
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 979: {
                        // This id's value is discarded whatever it is, null included, and no field
                        // changes.
                        reader.skipValue();
                        continue fieldLoop;
                    }
                    case 982: {
                        if(hasValue) {
                            // A JSON boolean becomes its text, so true gives "true"; nextString
                            // returns a number as text, so 5 gives "5".
                            String booleanString = reader.peek() == JsonToken.BOOLEAN ? Boolean.toString(reader.nextBoolean()) : reader.nextString();
                            isFrom = booleanString;
                            continue fieldLoop;
                        }

                        isFrom = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 1071: {
                        if(hasValue) {
                            taxAmount = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fieldLoop;
                        }

                        taxAmount = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    case 1102: {
                        if(hasValue) {
                            cashPay = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fieldLoop;
                        }

                        cashPay = null;
                        reader.nextNull();
                        break valueLoop;
                    }
                    default:
                        // Skipping the whole value, arrays and objects included, keeps the reader
                        // positioned at the next key.
                        reader.skipValue();
                        break valueLoop;
                }
            }
        }

        // Reached once hasNext is false, after every key has been handled; it consumes the closing
        // brace.
        reader.endObject();
    }
}
