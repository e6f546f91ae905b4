/*
 * Holds the data of one order and moves it through two serialized forms. writeToParcel and the
 * Parcel constructor copy the fields in one fixed sequence, so Android can rebuild the object from
 * a Parcel through CREATOR. writeFields and readFields stream the same fields as a JSON object
 * with Gson's JsonWriter and JsonReader. On writing, each value follows a writeHeader call with an
 * integer index. On reading, FieldIndexReader.readIndex consumes each key and yields an integer
 * that a switch maps to a field. The product and bundle lists and promoDepositSku are handed to
 * their own Parcelable or Gson adapters.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.OrderBundleListToken;
import app.shop.OrderProductListTokenCopy;

/**
 * Flat order record: counts, flags and status codes are ints, most money amounts are doubles, and
 * times, dates and couldPayBalancePrice are kept as strings exactly as received. Getters cover
 * only some fields, and only the two lists can be replaced from outside, so the rest change only
 * through the Parcel constructor or readFields.
 */
public class OrderItemInfo implements Parcelable {
    private String orderCode;
    private String userId;
    private int orderType;
    private String orderTime;
    private int orderStatus;
    /**
     * Money amounts are plain doubles; no rounding or currency scale is applied anywhere in this
     * class, so values pass through both serialized forms unchanged.
     */
    private double deliveryFee;
    private double couponDeduct;
    private double cashPay;
    private String updateTime;
    private String orderSource;
    private String paymentTime;
    private int paymentStatus;
    private int isCancelApply;
    /**
     * productList and bundleList may be null: the Parcel form, the JSON form and the setters all
     * carry a null list through as null rather than replacing it with an empty list.
     */
    private List<OrderProduct> productList;
    private List<OrderBundle> bundleList;
    private double discount;
    private String couponType;
    private String couponCode;
    private String shopCode;
    private String seCode;
    private double paymentAmount;
    private int productTotalNumber;
    private int productTotalCount;

    private String isHisData;
    private String orderDate;
    private String updateDate;

    private double depositAmount;
    private double paymentFee;

    /**
     * Has a getter but no setter, so in the code shown it changes only through the Parcel
     * constructor or readFields.
     */
    private boolean isShowDelButton;

    private String couldPayBalancePrice;
    private String balanceStartTime;
    private String balanceEndTime;
    private boolean isFirstQueryHisDB;
    /**
     * The no-arg constructor leaves this at the int default 0; the Parcel constructor and
     * readFields overwrite it with the stored value.
     */
    private int isCod;
    private PromoDepositSku promoDepositSku;
    private int cashOrderStatus;
    private String cutdownTime;

    /**
     * Reads fields in exactly the sequence writeToParcel writes them; a Parcel carries no field
     * names, so adding, removing or reordering a read here without the matching write shifts every
     * later value into the wrong field.
     */
    protected OrderItemInfo(Parcel in) {
        isCod = -1;
        orderCode = in.readString();
        userId = in.readString();
        orderType = in.readInt();
        orderTime = in.readString();
        orderStatus = in.readInt();
        deliveryFee = in.readDouble();
        couponDeduct = in.readDouble();
        cashPay = in.readDouble();
        updateTime = in.readString();
        orderSource = in.readString();
        paymentTime = in.readString();
        paymentStatus = in.readInt();
        isCancelApply = in.readInt();
        // createTypedArrayList rebuilds each element through the element class's CREATOR; a null
        // list written by writeTypedList is read back as null, not as an empty list.
        productList = in.createTypedArrayList(OrderProduct.CREATOR);
        bundleList = in.createTypedArrayList(OrderBundle.CREATOR);
        // depositAmount comes before discount here, and paymentFee before paymentAmount, which
        // differs from the declaration order; what matters is that writeToParcel uses this same
        // sequence.
        depositAmount = in.readDouble();
        discount = in.readDouble();
        couponType = in.readString();
        couponCode = in.readString();
        shopCode = in.readString();
        seCode = in.readString();
        paymentFee = in.readDouble();
        paymentAmount = in.readDouble();
        productTotalNumber = in.readInt();
        productTotalCount = in.readInt();
        isHisData = in.readString();
        orderDate = in.readString();
        updateDate = in.readString();

        // These three strings follow updateDate in both the read and the write sequence, so a new
        // field has to be placed at the same position on both sides.
        couldPayBalancePrice = in.readString();
        balanceStartTime = in.readString();
        balanceEndTime = in.readString();
        // Booleans travel as a single byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isShowDelButton = in.readByte() != 0;
        isFirstQueryHisDB = in.readByte() != 0;
        isCod = in.readInt();
        // Passing the PromoDepositSku class loader lets the Parcel find that class's CREATOR from
        // the class name that writeParcelable stored; a null written there reads back as null.
        promoDepositSku = in.readParcelable(PromoDepositSku.class.getClassLoader());
        cashOrderStatus = in.readInt();
        cutdownTime = in.readString();
    }


    public String getCutdownTime() {
        return cutdownTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getCashPay() {
        return cashPay;
    }
    public int getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * Returns the stored list itself, so changes made by a caller to the list are seen by this
     * object and by any later serialization.
     */
    public List<OrderProduct> getProductList() {
        return productList;
    }

    /**
     * Stores the given reference as is, with no copy and no null check; a null list later
     * serializes as null in both forms.
     */
    public void setProductList(List<OrderProduct> productList) {
        this.productList = productList;
    }

    public List<OrderBundle> getBundleList() {
        return bundleList;
    }

    public void setBundleList(List<OrderBundle> bundleList) {
        this.bundleList = bundleList;
    }

    public int getProductTotalCount() {
        return productTotalCount;
    }

    public String getCouldPayBalancePrice() {
        return couldPayBalancePrice;
    }

    public boolean isShowDelButton() {
        return isShowDelButton;
    }

    public int getIsCod() {
        return isCod;
    }

    public PromoDepositSku getPromoDepositSku() {
        return promoDepositSku;
    }

    public int getCashOrderStatus() {
        return cashOrderStatus;
    }

    /**
     * Android's Parcelable machinery calls createFromParcel to rebuild an instance from a Parcel,
     * and newArray when it needs a typed array of this class.
     */
    public static final Creator<OrderItemInfo> CREATOR = new Creator<OrderItemInfo>() {
        @Override
        public OrderItemInfo createFromParcel(Parcel in) {
            return new OrderItemInfo(in);
        }

        @Override
        public OrderItemInfo[] newArray(int size) {
            return new OrderItemInfo[size];
        }
    };

    /**
     * Returns 0 because none of the fields written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the same sequence the Parcel constructor reads them. A value written
     * here but not read there, or the other way round, misaligns every field that follows. The
     * flags argument is passed on only to writeParcelable for promoDepositSku.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderCode);
        dest.writeString(userId);
        dest.writeInt(orderType);
        dest.writeString(orderTime);
        dest.writeInt(orderStatus);
        dest.writeDouble(deliveryFee);
        dest.writeDouble(couponDeduct);
        dest.writeDouble(cashPay);
        dest.writeString(updateTime);
        dest.writeString(orderSource);
        dest.writeString(paymentTime);
        dest.writeInt(paymentStatus);
        dest.writeInt(isCancelApply);
        // writeTypedList writes the element count and then each element's own writeToParcel
        // output, or a marker for null that createTypedArrayList turns back into null.
        dest.writeTypedList(productList);
        dest.writeTypedList(bundleList);
        dest.writeDouble(depositAmount);
        dest.writeDouble(discount);
        dest.writeString(couponType);
        dest.writeString(couponCode);
        dest.writeString(shopCode);
        dest.writeString(seCode);
        dest.writeDouble(paymentFee);
        dest.writeDouble(paymentAmount);
        dest.writeInt(productTotalNumber);
        dest.writeInt(productTotalCount);
        dest.writeString(isHisData);
        dest.writeString(orderDate);
        dest.writeString(updateDate);

        dest.writeString(couldPayBalancePrice);
        dest.writeString(balanceStartTime);
        dest.writeString(balanceEndTime);
        // The boolean fields are written as a 1 or 0 byte to match the readByte() != 0 test in the
        // constructor.
        dest.writeByte((byte) (isShowDelButton ? 1 : 0));
        dest.writeByte((byte) (isFirstQueryHisDB ? 1 : 0));
        dest.writeInt(isCod);
        // writeParcelable stores the class name before the object's contents, which is why the
        // constructor needs a class loader to read it back.
        dest.writeParcelable(promoDepositSku, flags);
        dest.writeInt(cashOrderStatus);
        dest.writeString(cutdownTime);
    }


    /**
     * Leaves every field at its Java default: null for strings, lists and promoDepositSku, 0 for
     * ints, 0.0 for doubles and false for booleans. readFields then fills only the keys present in
     * the JSON.
     */
    public OrderItemInfo() {
    }


    /**
     * Emits this order as a single JSON object. Each value is preceded by
     * gsonWriteable.writeHeader with an integer index, and the values appear in the fixed sequence
     * of the statements below. Strings go directly to jsonWriter.value. Ints are boxed and written
     * as numbers, and booleans as JSON booleans. Doubles, the two lists and promoDepositSku go
     * through Gson TypeAdapters, so whatever the given Gson instance is configured with applies to
     * them.
     */
    public final void writeFields( Gson gson,  JsonWriter jsonWriter, JsonWriteable gsonWriteable)  throws IOException {
        // Every value below is written between this beginObject and the endObject at the end of
        // the method. A failure partway through throws an IOException and leaves the writer inside
        // an unfinished object.
        jsonWriter.beginObject();
        if ((Object) this != this.orderCode){
            gsonWriteable.writeHeader(jsonWriter, 1245);
            jsonWriter.value(this.orderCode);
        }
        if ((Object) this != this.userId){
            gsonWriteable.writeHeader(jsonWriter, 1251);
            jsonWriter.value(this.userId);
        }
        // Integer.valueOf boxes the int so the Number overload of value is used; an orderType of
        // 3, for example, is written as the JSON number 3.
        gsonWriteable.writeHeader(jsonWriter, 755);
        jsonWriter.value(Integer.valueOf(this.orderType));
        if ((Object) this != this.orderTime){
            gsonWriteable.writeHeader(jsonWriter, 1213);
            jsonWriter.value(this.orderTime);
        }
        gsonWriteable.writeHeader(jsonWriter, 861);
        jsonWriter.value(Integer.valueOf(this.orderStatus));
        // The header for deliveryFee is written first, and then the adapter writes its value, so
        // the two calls must stay adjacent and in this order.
        gsonWriteable.writeHeader(jsonWriter, 621);

        // Each double is boxed to Double and written by the adapter that
        // GsonAdapterHelper.adapterFor picks from the Gson instance, the declared class
        // double.class and the value itself. The same pattern repeats for couponDeduct, cashPay,
        // depositAmount, discount, paymentFee and paymentAmount.
        final Class deliveryFeeClass = double.class;
        Double deliveryFeeHelper =  this.deliveryFee;
        TypeAdapter<Double> deliveryFeeTypeAdapter = GsonAdapterHelper.adapterFor(gson, deliveryFeeClass, deliveryFeeHelper);
        deliveryFeeTypeAdapter.write(jsonWriter, deliveryFeeHelper);
        gsonWriteable.writeHeader(jsonWriter, 880);
        final Class couponDeductClass = double.class;
        Double couponDeductHelper =  this.couponDeduct;
        TypeAdapter<Double> couponDeductTypeAdapter = GsonAdapterHelper.adapterFor(gson, couponDeductClass, couponDeductHelper);
        couponDeductTypeAdapter.write(jsonWriter, couponDeductHelper);
        gsonWriteable.writeHeader(jsonWriter, 1001);
        final Class cashPayClass = double.class;
        Double cashPayHelper =  this.cashPay;
        TypeAdapter<Double> cashPayTypeAdapter = GsonAdapterHelper.adapterFor(gson, cashPayClass, cashPayHelper);
        cashPayTypeAdapter.write(jsonWriter, cashPayHelper);
        if ((Object) this != this.updateTime){
            gsonWriteable.writeHeader(jsonWriter, 64);
            jsonWriter.value(this.updateTime);
        }
        if ((Object) this != this.orderSource){
            gsonWriteable.writeHeader(jsonWriter, 1013);
            jsonWriter.value(this.orderSource);
        }
        if ((Object) this != this.paymentTime){
            gsonWriteable.writeHeader(jsonWriter, 571);
            jsonWriter.value(this.paymentTime);
        }
        gsonWriteable.writeHeader(jsonWriter, 518);
        jsonWriter.value(Integer.valueOf(this.paymentStatus));
        gsonWriteable.writeHeader(jsonWriter, 1070);
        jsonWriter.value(Integer.valueOf(this.isCancelApply));
        // The product list is written through a list adapter chosen with an
        // OrderProductListTokenCopy type token, so that each element is serialized as an
        // OrderProduct.
        if (this != productList){
            gsonWriteable.writeHeader(jsonWriter, 777);

            OrderProductListTokenCopy productListTypeToken = new OrderProductListTokenCopy();
            List<OrderProduct> productListHelper =  this.productList;
            TypeAdapter<List<OrderProduct>> productListTypeAdapter = GsonAdapterHelper.listAdapterFor(gson, productListTypeToken, productListHelper);
            productListTypeAdapter.write(jsonWriter, productListHelper);
        }
        if (this != bundleList){
            gsonWriteable.writeHeader(jsonWriter, 217);

            // Bundles use an OrderBundleListToken in the same way, so each element is written by
            // the Gson adapter for OrderBundle.
            OrderBundleListToken bundleListTypeToken = new OrderBundleListToken();
            List<OrderBundle> bundleListHelper =  bundleList;
            TypeAdapter<List<OrderBundle>> bundleListTypeAdapter = GsonAdapterHelper.listAdapterFor(gson, bundleListTypeToken, bundleListHelper);
            bundleListTypeAdapter.write(jsonWriter, bundleListHelper);
        }
        gsonWriteable.writeHeader(jsonWriter, 839);

        final Class depositAmountClass = double.class;
        Double depositAmountHelper =  this.depositAmount;
        TypeAdapter<Double> depositAmountTypeAdapter = GsonAdapterHelper.adapterFor(gson, depositAmountClass, depositAmountHelper);
        depositAmountTypeAdapter.write(jsonWriter, depositAmountHelper);
        gsonWriteable.writeHeader(jsonWriter, 721);
        final Class discountClass = double.class;
        Double discountHelper =  this.discount;
        TypeAdapter<Double> discountTypeAdapter = GsonAdapterHelper.adapterFor(gson, discountClass, discountHelper);
        discountTypeAdapter.write(jsonWriter, discountHelper);
        if ((Object) this != this.couponType){
            gsonWriteable.writeHeader(jsonWriter, 763);
            jsonWriter.value(this.couponType);
        }
        if ((Object) this != this.couponCode){
            gsonWriteable.writeHeader(jsonWriter, 315);
            jsonWriter.value(this.couponCode);
        }
        if ((Object) this != this.shopCode){
            gsonWriteable.writeHeader(jsonWriter, 1113);
            jsonWriter.value(this.shopCode);
        }
        if ((Object) this != this.seCode){
            gsonWriteable.writeHeader(jsonWriter, 21);
            jsonWriter.value(this.seCode);
        }
        gsonWriteable.writeHeader(jsonWriter, 958);
        final Class paymentFeeClass = double.class;
        Double paymentFeeHelper =  this.paymentFee;
        TypeAdapter<Double> paymentFeeTypeAdapter = GsonAdapterHelper.adapterFor(gson, paymentFeeClass, paymentFeeHelper);
        paymentFeeTypeAdapter.write(jsonWriter, paymentFeeHelper);
        gsonWriteable.writeHeader(jsonWriter, 878);
        final Class paymentAmountClass = double.class;
        Double paymentAmountHelper =  this.paymentAmount;
        TypeAdapter<Double> paymentAmountTypeAdapter = GsonAdapterHelper.adapterFor(gson, paymentAmountClass, paymentAmountHelper);
        paymentAmountTypeAdapter.write(jsonWriter, paymentAmountHelper);
        gsonWriteable.writeHeader(jsonWriter, 336);
        jsonWriter.value(Integer.valueOf(this.productTotalNumber));
        gsonWriteable.writeHeader(jsonWriter, 989);
        jsonWriter.value(Integer.valueOf(this.productTotalCount));
        if ((Object) this != this.isHisData){
            gsonWriteable.writeHeader(jsonWriter, 248);
            jsonWriter.value(this.isHisData);
        }
        if ((Object) this != this.orderDate){
            gsonWriteable.writeHeader(jsonWriter, 17);
            jsonWriter.value(this.orderDate);
        }
        if ((Object) this != this.updateDate){
            gsonWriteable.writeHeader(jsonWriter, 934);
            jsonWriter.value(this.updateDate);
        }
        if ((Object) this != this.couldPayBalancePrice){
            gsonWriteable.writeHeader(jsonWriter, 1123);
            jsonWriter.value(this.couldPayBalancePrice);
        }
        if ((Object) this != this.balanceStartTime){
            gsonWriteable.writeHeader(jsonWriter, 936);
            jsonWriter.value(this.balanceStartTime);
        }
        if ((Object) this != this.balanceEndTime){
            gsonWriteable.writeHeader(jsonWriter, 373);
            jsonWriter.value(this.balanceEndTime);
        }
        // The two boolean fields are written as JSON true or false through the primitive boolean
        // overload of value.
        gsonWriteable.writeHeader(jsonWriter, 970);
        jsonWriter.value( this.isShowDelButton);
        gsonWriteable.writeHeader(jsonWriter, 297);
        jsonWriter.value( this.isFirstQueryHisDB);
        gsonWriteable.writeHeader(jsonWriter, 490);
        jsonWriter.value(Integer.valueOf(this.isCod));
        // promoDepositSku is written with the adapter GsonAdapterHelper picks for
        // PromoDepositSku.class, which handles the object's nested fields.
        if ((Object) this != this.promoDepositSku){
            gsonWriteable.writeHeader(jsonWriter, 69);

            final Class promoDepositSkuClass = PromoDepositSku.class;
            TypeAdapter<PromoDepositSku> promoDepositSkuTypeAdapter = GsonAdapterHelper.adapterFor(gson, promoDepositSkuClass, this.promoDepositSku);
            promoDepositSkuTypeAdapter.write(jsonWriter, this.promoDepositSku);
        }
        gsonWriteable.writeHeader(jsonWriter, 325);
        jsonWriter.value(Integer.valueOf(this.cashOrderStatus));
        if ((Object) this != this.cutdownTime){
            gsonWriteable.writeHeader(jsonWriter, 102);
            jsonWriter.value(this.cutdownTime);
        }
        // Closes the object opened at the start; the writer must see this call for the output to
        // be complete JSON.
        jsonWriter.endObject();
    }


    /**
     * Fills this instance from one JSON object, in whatever order its keys arrive. For each key,
     * readIndex yields an integer and the matching case reads the value into one field. Keys that
     * are missing leave their fields unchanged. A JSON null sets string, list and object fields to
     * null but leaves primitive fields untouched. Keys that no case matches are skipped, so extra
     * keys in the input are tolerated.
     */
    public final void readFields( Gson gson,  JsonReader jsonReader, FieldIndexReader fieldsIndexReader)  throws IOException {
        jsonReader.beginObject();
        // Loops until the current object has no more name/value pairs. Every case must consume
        // exactly one value, by reading, nextNull or skipValue, or the next readIndex call will
        // see a value where it expects a key.
        while (jsonReader.hasNext()) {
            // The case constants are the integers readIndex returns for the keys; each one must
            // stay paired with the field it assigns.
            switch (fieldsIndexReader.readIndex(jsonReader)){
                case 15:
                    // String fields accept more than JSON strings. A boolean becomes "true" or
                    // "false" through Boolean.toString. Numbers are also taken as text by
                    // nextString, so 42 becomes "42". A null token is consumed and stores null.
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.cutdownTime = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.cutdownTime = null;
                    }
                    break;
                case 16:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.balanceEndTime = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.balanceEndTime = null;
                    }
                    break;
                case 60:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // Doubles are read with Gson's Double adapter and then unboxed. Null is
                        // handled before this point, in the peek check, so the unboxing never sees
                        // a null Double.
                        TypeAdapter<Double> couponDeductTypeAdapter = gson.getAdapter(Double.class);
                        this.couponDeduct = (double)couponDeductTypeAdapter.read(jsonReader);
                    } else  {
                        // A JSON null is consumed but couponDeduct keeps its previous value, 0.0
                        // on a fresh object, because a primitive cannot hold null.
                        jsonReader.nextNull();
                    }
                    break;
                case 166:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // The raw adapter for the OrderBundleListToken type builds a list of
                        // OrderBundle elements; its result is cast without a check, so the token's
                        // type has to match List<OrderBundle>.
                        TypeAdapter bundleListTypeAdapter = gson.getAdapter(new OrderBundleListToken());
                        this.bundleList = (List<OrderBundle>)bundleListTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                        this.bundleList = null;
                    }
                    break;
                case 244:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.orderSource = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.orderSource = null;
                    }
                    break;
                case 260:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        TypeAdapter<Double> discountTypeAdapter = gson.getAdapter(Double.class);
                        this.discount = (double)discountTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 280:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.isHisData = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.isHisData = null;
                    }
                    break;
                case 315:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.paymentTime = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.paymentTime = null;
                    }
                    break;
                case 323:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.couponType = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.couponType = null;
                    }
                    break;
                case 357:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.seCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.seCode = null;
                    }
                    break;
                case 407:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.couponCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.couponCode = null;
                    }
                    break;
                case 432:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try{
                            // nextInt accepts a number or a numeric string, such as 7 or "7". A
                            // value like 1.5 or "abc" raises NumberFormatException, which is
                            // rethrown as JsonSyntaxException so callers see a Gson parse error.
                            this.productTotalNumber = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else  {
                        // A null leaves productTotalNumber unchanged; the same holds for every int
                        // field read in this switch.
                        jsonReader.nextNull();
                    }
                    break;
                case 445:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        TypeAdapter<Double> paymentFeeTypeAdapter = gson.getAdapter(Double.class);
                        this.paymentFee = (double)paymentFeeTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 475:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        TypeAdapter<Double> depositAmountTypeAdapter = gson.getAdapter(Double.class);
                        this.depositAmount = (double)depositAmountTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 529:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.balanceStartTime = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.balanceStartTime = null;
                    }
                    break;
                case 533:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try{
                            this.isCancelApply = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 551:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.orderDate = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.orderDate = null;
                    }
                    break;
                case 554:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try{
                            this.isCod = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 588:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try{
                            this.cashOrderStatus = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 604:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        TypeAdapter<Double> paymentAmountTypeAdapter = gson.getAdapter(Double.class);
                        this.paymentAmount = (double)paymentAmountTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 664:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.couldPayBalancePrice = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.couldPayBalancePrice = null;
                    }
                    break;
                case 763:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // The Boolean adapter reads a JSON boolean and, under Gson's usual
                        // handling, also a string such as "true"; its result is unboxed into the
                        // primitive field.
                        TypeAdapter<Boolean> isFirstQueryHisDBTypeAdapter = gson.getAdapter(Boolean.class);
                        this.isFirstQueryHisDB = isFirstQueryHisDBTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 793:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.shopCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.shopCode = null;
                    }
                    break;
                case 808:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try{
                            this.orderType = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 837:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        TypeAdapter<Boolean> isShowDelButtonTypeAdapter = gson.getAdapter(Boolean.class);
                        // Reading this key is the only way besides the Parcel constructor that
                        // isShowDelButton changes, since the class has no setter for it.
                        this.isShowDelButton = isShowDelButtonTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 877:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try{
                            this.paymentStatus = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 892:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.updateTime = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.updateTime = null;
                    }
                    break;
                case 895:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        TypeAdapter<Double> deliveryFeeTypeAdapter = gson.getAdapter(Double.class);
                        this.deliveryFee = (double)deliveryFeeTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 896:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.updateDate = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.updateDate = null;
                    }
                    break;
                case 937:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try{
                            this.orderStatus = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 979:
                    // the value is not used, so this index is skipped
                    jsonReader.skipValue();
                    break;
                case 1028:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.orderTime = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.orderTime = null;
                    }
                    break;
                case 1102:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        TypeAdapter<Double> cashPayTypeAdapter = gson.getAdapter(Double.class);
                        this.cashPay = (double)cashPayTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 1137:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // productList is rebuilt through the adapter for the
                        // OrderProductListTokenCopy type, the same token writeFields uses, so the
                        // elements read back as OrderProduct.
                        TypeAdapter productListTypeAdapter = gson.getAdapter(new OrderProductListTokenCopy());
                        this.productList = (List<OrderProduct>)productListTypeAdapter.read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                        this.productList = null;
                    }
                    break;
                case 1139:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // The PromoDepositSku adapter reads the whole nested object; a JSON null
                        // instead clears the field in the else branch.
                        this.promoDepositSku  = gson.getAdapter(PromoDepositSku.class).read(jsonReader);
                    } else  {
                        jsonReader.nextNull();
                        this.promoDepositSku = null;
                    }
                    break;
                case 1162:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // userId can be read here but has no getter, so it is observable only
                        // through serialization.
                        this.userId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.userId = null;
                    }
                    break;
                case 1170:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try{
                            this.productTotalCount = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else  {
                        jsonReader.nextNull();
                    }
                    break;
                case 1197:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // A numeric order code such as 1001 is kept as the string "1001" by
                        // nextString, so its text form is kept as sent.
                        this.orderCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else  {
                        jsonReader.nextNull();
                        this.orderCode = null;
                    }
                    break;
                default:
                    // Unknown keys have their whole value skipped, including nested objects or
                    // arrays, so later keys still line up.
                    jsonReader.skipValue();
                    break;
            }
        }
        // endObject checks that the object is closed. It must run after the loop so the reader is
        // placed just after this object for whatever the caller reads next.
        jsonReader.endObject();
    }
}
