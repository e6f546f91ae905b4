/*
 * Carries the figures of an order confirmation (amounts, carrier, coupons, points, product lists
 * and tax values) and moves them between components in two ways. Through Parcelable, writeToParcel
 * and the Parcel constructor stream the fields in one fixed sequence, and CREATOR rebuilds
 * instances from that stream. Through JSON, writeFields and readFields write and read the same
 * fields as one Gson object, identifying each field by an integer index rather than by its name.
 * The static packageByBundleList flattens bundle products into one main SingleProductVO per
 * bundle, with the bundle's other members attached as sub-items. Getters expose the state;
 * packagePrdList is the one field with a setter, so everything else arrives by unparceling or by
 * readFields.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.SingleProductVO;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.utils.BaseUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.shop.BundleProductListType;
import app.shop.CouponInfoListToken;
import app.shop.CouponListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.ProductListToken;
import app.shop.SingleProductListToken;
import app.shop.StringListToken;
import app.shop.SinglePrdSkuCodeListToken;

/**
 * A new instance from the no-argument constructor has every reference field null, every boolean
 * false and every number zero, until the Parcel constructor or readFields fills it.
 */
public class ConfirmVO implements Parcelable {
    /**
     * Money values are BigDecimal, which Parcel has no direct writer for, so both Parcel methods
     * send them through writeSerializable and readSerializable.
     */
    private BigDecimal originalPrice;  // 折前价格
    private BigDecimal cashPay;        //现金支付金额
    private BigDecimal discount;       //总优惠金额
    private BigDecimal prdDiscount;    // 优惠信息金额
    private String carrierName;        //物流公司名称
    private String carrierCode;
    private String totalWeight;       //总重量
    /**
     * This primitive flag, like the other booleans, longs and the float below, cannot hold null;
     * readFields therefore keeps its current value when the JSON holds null.
     */
    private boolean couponDisable;

    private boolean pointAndPetalUsable;

    private String couponName;
    private String couponCode;

    private BigDecimal deliveryFee;     //物流费用
    private BigDecimal couponDeduct;         //现金券抵扣金额
    private List<CouponInfo> effectiveCoupons;    //可用现金券列表
    private List<CouponInfo> invalidCoupons;      //不可用现金券列表
    private List<SingleProductVO> singlePrdList;
    private List<SingleProductVO> packagePrdList;
    private List<BundleProductVO> bundlePrdList;

    /**
     * Parceled with writeStringList and read back with createStringArrayList, so the element type
     * is plain String on both paths.
     */
    private List<String> siglePrdSkuCodes;
    private List<String> bundlePrdSkuCodes;

    private BigDecimal subtotal;

    private long pointGift;

    private long pointConsumed;

    /**
     * Unlike the BigDecimal amounts, this is a float, so it is parceled with writeFloat and
     * carries float precision only.
     */
    private float pointPay;

    private String couponDescription;


    private boolean deliveryFeeDisable;
    private String deliveryFreeCampaignName;

    /**
     * Parceled as one nested Parcelable with writeParcelable, unlike the coupon lists, which go
     * through writeTypedList.
     */
    private CouponInfo usedCouponInfo;

    /**
     * 定金支付金额
     */

    private BigDecimal depositAmount;

    /**
     * 尾款支付金额
     */
    private BigDecimal balanceAmount;


    private BigDecimal totalTaxAmount;         //总关税
    /**
     * 运费关税
     */
    private BigDecimal deliveryFeeTax;

    /**
     * 运费税率
     */
    private BigDecimal deliveryFeeTaxRate;

    /**
     * 运费税编码
     */
    private String deliveryFeeTaxCode;

    /**
     * 整单折扣
     */
    private BigDecimal orderDiscount;

    /**
     * Each getter returns the stored reference itself, so a caller that modifies a returned list
     * modifies this object's state as well.
     */
    public String getCarrierCode() {
        return carrierCode;
    }

    public BigDecimal getOrderDiscount() {
        return orderDiscount;
    }

    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    /**
     * The list handed back here is the same object later written by writeToParcel and writeFields.
     */
    public List<SingleProductVO> getPackagePrdList() {
        return packagePrdList;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list show
     * up in this object.
     */
    public void setPackagePrdList(List<SingleProductVO> packagePrdList) {
        this.packagePrdList = packagePrdList;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public BigDecimal getCashPay() {
        return cashPay;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public boolean isCouponDisable() {
        return couponDisable;
    }

    public boolean isPointAndPetalUsable() {
        return pointAndPetalUsable;
    }

    public BigDecimal getDeliveryFee() {
        return deliveryFee;
    }

    public BigDecimal getCouponDeduct() {
        return couponDeduct;
    }

    public float getPointPay() {
        return pointPay;
    }

    public long getPointConsumed() {
        return pointConsumed;
    }

    public List<CouponInfo> getEffectiveCoupons() {
        return effectiveCoupons;
    }

    public List<CouponInfo> getInvalidCoupons() {
        return invalidCoupons;
    }

    public List<SingleProductVO> getSinglePrdList() {
        return singlePrdList;
    }

    public List<BundleProductVO> getBundlePrdList() {
        return bundlePrdList;
    }

    public CouponInfo getUsedCouponInfo() {
        return usedCouponInfo;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    /**
     * Turns each bundle into a single SingleProductVO whose sub-items are the bundle's remaining
     * products; for bundles [[A,B,C],[],[D]] the result is [A with sub-items B,C; D with no
     * sub-items]. The SingleProductVO objects returned by getProductList are updated in place by
     * setters and reused, not created anew.
     */
    public static List<SingleProductVO> packageByBundleList(List<BundleProductVO> productList) {
        // The result is created up front and is the only thing returned, so callers never receive
        // null from this method, even for empty input.
        List<SingleProductVO> singlePackageVOs = new ArrayList<SingleProductVO>();
        // When BaseUtils.isListEmpty reports the input empty, the empty result list is returned
        // with no further work.
        if (BaseUtils.isListEmpty(productList))
            return singlePackageVOs;
        for (BundleProductVO bundleProductVO : productList) {
            List<SingleProductVO> singleProductPackage = new ArrayList<SingleProductVO>();
            List<SingleProductVO> productlistinSinglePackage = bundleProductVO.getProductList();
            // A bundle whose product list is reported empty adds nothing to the result, so the
            // output can be shorter than the input.
            if (BaseUtils.isListEmpty(productlistinSinglePackage))
                continue;
            // The first product of the bundle becomes the entry that represents the whole bundle
            // in the result.
            SingleProductVO mainProduct = productlistinSinglePackage.get(0);
            // Starting at index 1 leaves out the main product; a one-product bundle skips the loop
            // and ends up with an empty sub-item list.
            for (int i = 1; productlistinSinglePackage.size() >= 2 && i < productlistinSinglePackage.size(); i++) {
                SingleProductVO product = productlistinSinglePackage.get(i);
                // Each member receives the bundle price as both package prices, the same value the
                // main product gets below.
                product.setPackageOrderPrice(bundleProductVO.getBundlePrice());
                product.setPackageSkuPrice(bundleProductVO.getBundlePrice());
                // The member's quantity is recomputed with BaseUtils.mul from the bundle quantity
                // and the member's own quantity, so it is based on how many bundles were ordered.
                product.setQuantity(BaseUtils.mul(bundleProductVO.getQuantity(), product.getQuantity()));
                singleProductPackage.add(product);
            }
            // The main product is updated only after the members, yet it uses the same bundle
            // price and the same quantity rule as they do.
            mainProduct.setPackageOrderPrice(bundleProductVO.getBundlePrice());
            mainProduct.setPackageSkuPrice(bundleProductVO.getBundlePrice());
            mainProduct.setQuantity(BaseUtils.mul(bundleProductVO.getQuantity(), mainProduct.getQuantity()));
            // The other members reach the caller only through this sub-item list; they are never
            // added to the result on their own.
            mainProduct.setSubOrderItemVOs(singleProductPackage);
            singlePackageVOs.add(mainProduct);
        }
        return singlePackageVOs;
    }

    /**
     * Needed alongside the protected Parcel constructor so that code can create an empty instance
     * before readFields fills it.
     */
    public ConfirmVO() {
    }


    /**
     * Returning 0 declares that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is a contract with the Parcel constructor, which reads the values back
     * purely by position. A field added, removed or moved here must change at the same spot there,
     * or every later field reads the wrong bytes. The sequence does not follow declaration order,
     * since couponDescription, pointPay, pointGift and the lists are interleaved differently.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.originalPrice);
        dest.writeSerializable(this.cashPay);
        dest.writeSerializable(this.discount);
        dest.writeSerializable(this.prdDiscount);
        dest.writeString(this.carrierName);
        dest.writeString(this.carrierCode);
        dest.writeString(this.totalWeight);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.couponDisable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pointAndPetalUsable ? (byte) 1 : (byte) 0);
        dest.writeString(this.couponName);
        dest.writeString(this.couponCode);
        dest.writeSerializable(this.deliveryFee);
        dest.writeSerializable(this.couponDeduct);
        dest.writeString(this.couponDescription);
        // Points values are written between the coupon description and the delivery flag; this
        // position must match the reads of pointPay and pointConsumed.
        dest.writeFloat(this.pointPay);
        dest.writeLong(this.pointConsumed);
        dest.writeByte(this.deliveryFeeDisable ? (byte) 1 : (byte) 0);
        dest.writeString(this.deliveryFreeCampaignName);
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns that
        // marker back into null, so an absent list stays null instead of becoming empty.
        dest.writeTypedList(this.effectiveCoupons);
        dest.writeTypedList(this.invalidCoupons);
        // pointGift sits between the coupon lists and the product lists in the stream, not beside
        // the other point fields.
        dest.writeLong(this.pointGift);
        dest.writeTypedList(this.singlePrdList);
        dest.writeTypedList(this.packagePrdList);
        dest.writeTypedList(this.bundlePrdList);
        dest.writeStringList(this.siglePrdSkuCodes);
        dest.writeStringList(this.bundlePrdSkuCodes);
        dest.writeSerializable(this.subtotal);
        // The flags given by the framework are passed on so that CouponInfo can honour them when
        // it writes itself.
        dest.writeParcelable(this.usedCouponInfo, flags);
        dest.writeSerializable(this.depositAmount);
        dest.writeSerializable(this.balanceAmount);
        dest.writeSerializable(this.totalTaxAmount);
        dest.writeSerializable(this.deliveryFeeTax);
        dest.writeSerializable(this.deliveryFeeTaxRate);
        dest.writeString(this.deliveryFeeTaxCode);
        // The last value of the stream; a new field appended after it must also be read after
        // orderDiscount in the constructor.
        dest.writeSerializable(this.orderDiscount);
    }

    /**
     * Reads the fields back in exactly the sequence writeToParcel used; each cast from
     * readSerializable assumes the value at that position was written as a BigDecimal.
     */
    protected ConfirmVO(Parcel in) {
        this.originalPrice = (BigDecimal) in.readSerializable();
        this.cashPay = (BigDecimal) in.readSerializable();
        this.discount = (BigDecimal) in.readSerializable();
        this.prdDiscount = (BigDecimal) in.readSerializable();
        this.carrierName = in.readString();
        this.carrierCode = in.readString();
        this.totalWeight = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written by writeToParcel.
        this.couponDisable = in.readByte() != 0;
        this.pointAndPetalUsable = in.readByte() != 0;
        this.couponName = in.readString();
        this.couponCode = in.readString();
        this.deliveryFee = (BigDecimal) in.readSerializable();
        this.couponDeduct = (BigDecimal) in.readSerializable();
        this.couponDescription = in.readString();
        this.pointPay = in.readFloat();
        this.pointConsumed = in.readLong();
        this.deliveryFeeDisable = in.readByte() != 0;
        this.deliveryFreeCampaignName = in.readString();
        // The element CREATOR must be that of the type the list was written with, here CouponInfo
        // for both coupon lists.
        this.effectiveCoupons = in.createTypedArrayList(CouponInfo.CREATOR);
        this.invalidCoupons = in.createTypedArrayList(CouponInfo.CREATOR);
        this.pointGift = in.readLong();
        // The single and package lists both use SingleProductVO.CREATOR, and the bundle list uses
        // BundleProductVO.CREATOR.
        this.singlePrdList = in.createTypedArrayList(SingleProductVO.CREATOR);
        this.packagePrdList = in.createTypedArrayList(SingleProductVO.CREATOR);
        this.bundlePrdList = in.createTypedArrayList(BundleProductVO.CREATOR);
        this.siglePrdSkuCodes = in.createStringArrayList();
        this.bundlePrdSkuCodes = in.createStringArrayList();
        this.subtotal = (BigDecimal) in.readSerializable();
        // The CouponInfo class loader is given so readParcelable can find the class named in the
        // stream; a null written earlier comes back as null.
        this.usedCouponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        this.depositAmount = (BigDecimal) in.readSerializable();
        this.balanceAmount = (BigDecimal) in.readSerializable();
        this.totalTaxAmount = (BigDecimal) in.readSerializable();
        this.deliveryFeeTax = (BigDecimal) in.readSerializable();
        this.deliveryFeeTaxRate = (BigDecimal) in.readSerializable();
        this.deliveryFeeTaxCode = in.readString();
        // Reading stops at orderDiscount, the last value writeToParcel puts into the stream.
        this.orderDiscount = (BigDecimal) in.readSerializable();
    }

    /**
     * The framework uses this CREATOR to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<ConfirmVO> CREATOR = new Creator<ConfirmVO>() {
        @Override
        public ConfirmVO createFromParcel(Parcel source) {
            return new ConfirmVO(source);
        }

        @Override
        public ConfirmVO[] newArray(int size) {
            // The array's slots start out null; the framework fills them.
            return new ConfirmVO[size];
        }
    };

    /**
     * Writes the fields as one JSON object. Before each value, jsonWriteable.writeHeader receives
     * the writer and an integer index for that field, and the value follows directly after it. The
     * booleans, the float and the longs are written with no guard.
     */
    public final void writeFields(Gson gson, JsonWriter writer, JsonWriteable jsonWriteable) throws IOException {
        writer.beginObject();
        {
            if ((Object) this != originalPrice) {
                jsonWriteable.writeHeader(writer, 268);
                // GsonAdapterHelper.typeAdapter receives gson, the declared class and the current
                // value, and the adapter it returns writes that value straight after the header.
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, originalPrice).write(writer, originalPrice);
            }

        }
        {
            if ((Object) this != cashPay) {
                jsonWriteable.writeHeader(writer, 1001);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, cashPay).write(writer, cashPay);
            }

        }
        {
            if ((Object) this != discount) {
                jsonWriteable.writeHeader(writer, 721);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, discount).write(writer, discount);
            }

        }
        {
            if ((Object) this != prdDiscount) {
                jsonWriteable.writeHeader(writer, 833);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, prdDiscount).write(writer, prdDiscount);
            }

        }
        {
            if ((Object) this != carrierName) {
                jsonWriteable.writeHeader(writer, 1206);
                // String fields skip the adapter lookup and go straight to JsonWriter.value, which
                // writes a JSON null for a null string.
                writer.value(carrierName);
            }

        }
        {
            if ((Object) this != carrierCode) {
                jsonWriteable.writeHeader(writer, 90);
                writer.value(carrierCode);
            }

        }
        {
            if ((Object) this != totalWeight) {
                jsonWriteable.writeHeader(writer, 520);
                writer.value(totalWeight);
            }

        }
        {
            // Booleans are written on every call, so the object always contains this flag even
            // when it is false.
            jsonWriteable.writeHeader(writer, 837);
            writer.value(couponDisable);
        }
        {
            jsonWriteable.writeHeader(writer, 1086);
            writer.value(pointAndPetalUsable);
        }
        {
            if ((Object) this != couponName) {
                jsonWriteable.writeHeader(writer, 416);
                writer.value(couponName);
            }

        }
        {
            if ((Object) this != couponCode) {
                jsonWriteable.writeHeader(writer, 315);
                writer.value(couponCode);
            }

        }
        {
            if ((Object) this != deliveryFee) {
                jsonWriteable.writeHeader(writer, 621);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, deliveryFee).write(writer, deliveryFee);
            }

        }
        {
            if ((Object) this != couponDeduct) {
                jsonWriteable.writeHeader(writer, 880);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, couponDeduct).write(writer, couponDeduct);
            }

        }
        {
            if ((Object) this != couponDescription) {
                jsonWriteable.writeHeader(writer, 160);
                writer.value(couponDescription);
            }

        }
        {
            jsonWriteable.writeHeader(writer, 1263);
            // Primitive number fields look up their adapter by primitive class, and the value is
            // boxed on the way in.
            GsonAdapterHelper.typeAdapter(gson, float.class, pointPay).write(writer, pointPay);
        }
        {
            jsonWriteable.writeHeader(writer, 1164);
            GsonAdapterHelper.typeAdapter(gson, long.class, pointConsumed).write(writer, pointConsumed);
        }
        {
            jsonWriteable.writeHeader(writer, 658);
            writer.value(deliveryFeeDisable);
        }
        {
            if ((Object) this != deliveryFreeCampaignName) {
                jsonWriteable.writeHeader(writer, 491);
                writer.value(deliveryFreeCampaignName);
            }

        }
        {
            if (this != effectiveCoupons) {
                jsonWriteable.writeHeader(writer, 57);
                // List fields pass a type-token instance so the adapter knows the element type;
                // each list field has its own token class.
                GsonAdapterHelper.listAdapter(gson, new CouponInfoListToken(), effectiveCoupons).write(writer, effectiveCoupons);
            }

        }
        {
            if (this != invalidCoupons) {
                jsonWriteable.writeHeader(writer, 618);
                GsonAdapterHelper.listAdapter(gson, new CouponListToken(), invalidCoupons).write(writer, invalidCoupons);
            }

        }
        {
            jsonWriteable.writeHeader(writer, 62);
            GsonAdapterHelper.typeAdapter(gson, long.class, pointGift).write(writer, pointGift);
        }
        {
            if (this != singlePrdList) {
                jsonWriteable.writeHeader(writer, 714);
                GsonAdapterHelper.listAdapter(gson, new SingleProductListToken(), singlePrdList).write(writer, singlePrdList);
            }

        }
        {
            if (this != packagePrdList) {
                jsonWriteable.writeHeader(writer, 190);
                GsonAdapterHelper.listAdapter(gson, new ProductListToken(), packagePrdList).write(writer, packagePrdList);
            }

        }
        {
            if (this != bundlePrdList) {
                jsonWriteable.writeHeader(writer, 424);
                // Bundle products go through BundleProductListType, while the package list, which
                // is also SingleProductVO, uses ProductListToken.
                GsonAdapterHelper.listAdapter(gson, new BundleProductListType(), bundlePrdList).write(writer, bundlePrdList);
            }

        }
        {
            if (this != siglePrdSkuCodes) {
                jsonWriteable.writeHeader(writer, 578);
                GsonAdapterHelper.listAdapter(gson, new SinglePrdSkuCodeListToken(), siglePrdSkuCodes).write(writer, siglePrdSkuCodes);
            }

        }
        {
            if (this != bundlePrdSkuCodes) {
                jsonWriteable.writeHeader(writer, 213);
                GsonAdapterHelper.listAdapter(gson, new StringListToken(), bundlePrdSkuCodes).write(writer, bundlePrdSkuCodes);
            }

        }
        {
            if ((Object) this != subtotal) {
                jsonWriteable.writeHeader(writer, 730);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, subtotal).write(writer, subtotal);
            }

        }
        {
            if ((Object) this != usedCouponInfo) {
                jsonWriteable.writeHeader(writer, 112);
                // The coupon in use is written through the adapter gson returns for CouponInfo, so
                // its nested fields come out as a JSON object.
                GsonAdapterHelper.typeAdapter(gson, CouponInfo.class, usedCouponInfo).write(writer, usedCouponInfo);
            }

        }
        {
            if ((Object) this != depositAmount) {
                jsonWriteable.writeHeader(writer, 839);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, depositAmount).write(writer, depositAmount);
            }

        }
        {
            if ((Object) this != balanceAmount) {
                jsonWriteable.writeHeader(writer, 383);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, balanceAmount).write(writer, balanceAmount);
            }

        }
        {
            if ((Object) this != totalTaxAmount) {
                jsonWriteable.writeHeader(writer, 320);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, totalTaxAmount).write(writer, totalTaxAmount);
            }

        }
        {
            if ((Object) this != deliveryFeeTax) {
                jsonWriteable.writeHeader(writer, 473);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, deliveryFeeTax).write(writer, deliveryFeeTax);
            }

        }
        {
            if ((Object) this != deliveryFeeTaxRate) {
                jsonWriteable.writeHeader(writer, 895);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, deliveryFeeTaxRate).write(writer, deliveryFeeTaxRate);
            }

        }
        {
            if ((Object) this != deliveryFeeTaxCode) {
                jsonWriteable.writeHeader(writer, 339);
                writer.value(deliveryFeeTaxCode);
            }

        }
        {
            if ((Object) this != orderDiscount) {
                jsonWriteable.writeHeader(writer, 153);
                GsonAdapterHelper.typeAdapter(gson, BigDecimal.class, orderDiscount).write(writer, orderDiscount);
            }

        }

        // Closes the object opened at the start; the writer must be in that same object when this
        // is called.
        writer.endObject();
    }

    /**
     * Reads one JSON object into this instance. For each member, fieldIndexReader.readIndex
     * consumes the key and returns an integer, and the switch picks the field to assign. Indexes
     * that no case handles have their values skipped, so unknown members do not stop the parse.
     * Fields whose members are missing from the JSON keep their current values.
     */
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.readIndex(reader);
            // This inner loop runs its body once: the break after the switch always leaves it.
            while (true) {
                // The next token is peeked once before the switch, so each case knows whether the
                // value is a JSON null without consuming it.
                boolean isNotNullField = (reader.peek() != JsonToken.NULL);

                switch (fieldIndex) {
                    case 130: {
                        if (isNotNullField) {
                            // Reads the value with the BigDecimal adapter that gson supplies.
                            originalPrice = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            // The null token has to be consumed, otherwise the next readIndex call
                            // would start at a value instead of a key.
                            reader.nextNull();
                            originalPrice = null;
                        }
                        break;
                    }
                    case 1102: {
                        if (isNotNullField) {
                            cashPay = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            cashPay = null;
                        }
                        break;
                    }
                    case 260: {
                        if (isNotNullField) {
                            discount = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            discount = null;
                        }
                        break;
                    }
                    case 309: {
                        if (isNotNullField) {
                            prdDiscount = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            prdDiscount = null;
                        }
                        break;
                    }
                    case 801: {
                        if (isNotNullField) {
                            // A JSON boolean is turned into its text, so true gives "true"; for
                            // other tokens nextString is used, which also takes numbers and
                            // returns their text, so 1.5 gives "1.5".
                            carrierName = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            reader.nextNull();
                            carrierName = null;
                        }
                        break;
                    }
                    case 294: {
                        if (isNotNullField) {
                            carrierCode = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            reader.nextNull();
                            carrierCode = null;
                        }
                        break;
                    }
                    case 1070: {
                        if (isNotNullField) {
                            totalWeight = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            reader.nextNull();
                            totalWeight = null;
                        }
                        break;
                    }
                    case 790: {
                        if (isNotNullField) {
                            // The Boolean the adapter reads is unboxed into the primitive field.
                            couponDisable = gson.getAdapter(Boolean.class).read(reader);
                        } else {
                            // After consuming the null, the primitive field is not assigned, so it
                            // keeps its previous value, which is false on a new instance.
                            reader.nextNull();
                        }
                        break;
                    }
                    case 657: {
                        if (isNotNullField) {
                            pointAndPetalUsable = gson.getAdapter(Boolean.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    case 634: {
                        if (isNotNullField) {
                            couponName = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            reader.nextNull();
                            couponName = null;
                        }
                        break;
                    }
                    case 407: {
                        if (isNotNullField) {
                            couponCode = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            reader.nextNull();
                            couponCode = null;
                        }
                        break;
                    }
                    case 895: {
                        if (isNotNullField) {
                            deliveryFee = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            deliveryFee = null;
                        }
                        break;
                    }
                    case 60: {
                        if (isNotNullField) {
                            couponDeduct = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            couponDeduct = null;
                        }
                        break;
                    }
                    case 1003: {
                        if (isNotNullField) {
                            couponDescription = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            reader.nextNull();
                            couponDescription = null;
                        }
                        break;
                    }
                    case 167: {
                        if (isNotNullField) {
                            // Read as a boxed Float and unboxed into pointPay; a JSON null leaves
                            // the existing value in place.
                            pointPay = gson.getAdapter(Float.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    case 1136: {
                        if (isNotNullField) {
                            // pointConsumed and pointGift both go through the Long adapter, and a
                            // null leaves them unchanged.
                            pointConsumed = gson.getAdapter(Long.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    case 538: {
                        if (isNotNullField) {
                            deliveryFeeDisable = gson.getAdapter(Boolean.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    case 468: {
                        if (isNotNullField) {
                            deliveryFreeCampaignName = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            reader.nextNull();
                            deliveryFreeCampaignName = null;
                        }
                        break;
                    }
                    case 366: {
                        if (isNotNullField) {
                            // The list adapter comes from the same token class that writeFields
                            // uses for this field, so elements are read as CouponInfo.
                            effectiveCoupons = gson.getAdapter(new CouponInfoListToken()).read(reader);
                        } else {
                            reader.nextNull();
                            effectiveCoupons = null;
                        }
                        break;
                    }
                    case 792: {
                        if (isNotNullField) {
                            // invalidCoupons uses CouponListToken, the same token writeFields uses
                            // for it, not the one used for effectiveCoupons.
                            invalidCoupons = gson.getAdapter(new CouponListToken()).read(reader);
                        } else {
                            reader.nextNull();
                            invalidCoupons = null;
                        }
                        break;
                    }
                    case 194: {
                        if (isNotNullField) {
                            pointGift = gson.getAdapter(Long.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    case 522: {
                        if (isNotNullField) {
                            // Each list read builds a new list, replacing the previous reference
                            // rather than adding to it.
                            singlePrdList = gson.getAdapter(new SingleProductListToken()).read(reader);
                        } else {
                            reader.nextNull();
                            singlePrdList = null;
                        }
                        break;
                    }
                    case 724: {
                        if (isNotNullField) {
                            packagePrdList = gson.getAdapter(new ProductListToken()).read(reader);
                        } else {
                            reader.nextNull();
                            packagePrdList = null;
                        }
                        break;
                    }
                    case 413: {
                        if (isNotNullField) {
                            bundlePrdList = gson.getAdapter(new BundleProductListType()).read(reader);
                        } else {
                            reader.nextNull();
                            bundlePrdList = null;
                        }
                        break;
                    }
                    case 702: {
                        if (isNotNullField) {
                            siglePrdSkuCodes = gson.getAdapter(new SinglePrdSkuCodeListToken()).read(reader);
                        } else {
                            reader.nextNull();
                            siglePrdSkuCodes = null;
                        }
                        break;
                    }
                    case 660: {
                        if (isNotNullField) {
                            bundlePrdSkuCodes = gson.getAdapter(new StringListToken()).read(reader);
                        } else {
                            reader.nextNull();
                            bundlePrdSkuCodes = null;
                        }
                        break;
                    }
                    case 684: {
                        if (isNotNullField) {
                            subtotal = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            subtotal = null;
                        }
                        break;
                    }
                    case 773: {
                        if (isNotNullField) {
                            // Nested coupon data is read with gson's CouponInfo adapter, matching
                            // the way writeFields writes it.
                            usedCouponInfo = gson.getAdapter(CouponInfo.class).read(reader);
                        } else {
                            reader.nextNull();
                            usedCouponInfo = null;
                        }
                        break;
                    }
                    case 475: {
                        if (isNotNullField) {
                            depositAmount = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            depositAmount = null;
                        }
                        break;
                    }
                    case 1021: {
                        if (isNotNullField) {
                            balanceAmount = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            balanceAmount = null;
                        }
                        break;
                    }
                    case 821: {
                        if (isNotNullField) {
                            totalTaxAmount = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            totalTaxAmount = null;
                        }
                        break;
                    }
                    case 1179: {
                        if (isNotNullField) {
                            deliveryFeeTax = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            deliveryFeeTax = null;
                        }
                        break;
                    }
                    case 789: {
                        if (isNotNullField) {
                            deliveryFeeTaxRate = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            deliveryFeeTaxRate = null;
                        }
                        break;
                    }
                    case 11: {
                        if (isNotNullField) {
                            // Same string rule as the other text fields: a boolean token becomes
                            // "true" or "false", and numbers come back as their text.
                            deliveryFeeTaxCode = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            reader.nextNull();
                            deliveryFeeTaxCode = null;
                        }
                        break;
                    }
                    case 287: {
                        if (isNotNullField) {
                            orderDiscount = gson.getAdapter(BigDecimal.class).read(reader);
                        } else {
                            reader.nextNull();
                            orderDiscount = null;
                        }
                        break;
                    }
                    // This index is matched on purpose, and its value, scalar or nested, is
                    // discarded.
                    case 979:
                        // skips the value for this index so the parse moves on
                        reader.skipValue();
                        break;
                    default: {
                        // skipValue consumes a whole value, including nested objects and arrays,
                        // so parsing continues with the next key.
                        reader.skipValue();
                        break;
                    }
                }
                // Leaves the single-pass inner loop and returns to the outer loop for the next
                // member.
                break;
            }
        }
        // endObject requires that every member of the object has been consumed, which the skip
        // branches make sure of for unhandled indexes.
        reader.endObject();
    }

}
