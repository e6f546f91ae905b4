/*
 * Holds one product line of an order as a Merchandise subclass, adding order and product codes,
 * money amounts such as discounts, tax, refunds and written-off sums, a nested list of child
 * products, and lists of gifts and extended detail items. The same state travels three ways:
 * writeToParcel with the protected Parcel constructor, which must read values back in exactly the
 * order they were written; writeJsonFields, which emits a JSON object keyed by numeric headers
 * through a JsonWriteable context; and readFields, which fills the fields from a JSON object using
 * numeric indices from a FieldIndexReader. Small predicates classify the line by its productType
 * code.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.shop.JsonWriteable;
import app.shop.ExtendDetailInfoListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.OrderGiftListType;
import app.shop.OrderProductListType;

import com.android.vmalldata.bean.Merchandise;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Child products in subOrderProductInfos are themselves OrderProduct objects, so the parcel path
 * handles each child with this same class, nesting as deeply as the data does.
 */
public class OrderProduct extends Merchandise implements Parcelable {
    /**
     * Codes compared against productType. isExtendPrd treats the first three as one group, while
     * the bundle and gift codes each have their own predicate.
     */
    private static final String PRODUCT_TYPE_EXTEND = "S1";
    private static final String PRODUCT_TYPE_ACCIDENT = "S6";
    private static final String PRODUCT_TYPE_NO_WORRY = "S15";
    private static final String PRODUCT_TYPE_BUNDLE_PRD = "P";
    private static final String PRODUCT_TYPE_GIFT = "G";
    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an array of the requested size whose slots are all
     * null.
     */
    public static final Creator<OrderProduct> CREATOR = new Creator<OrderProduct>() {
        @Override
        public OrderProduct createFromParcel(Parcel in) {
            return new OrderProduct(in);
        }

        @Override
        public OrderProduct[] newArray(int size) {
            return new OrderProduct[size];
        }
    };
    /**
     * Type code taken as received from JSON or the parcel. It may be null, and then isBundlePrd,
     * isPrdTypeGift and isExtendPrd all return false.
     */
    private String productType;
    /**
     * 子商品列表信息
     */
    private List<OrderProduct> subOrderProductInfos;
    /**
     * 商品编码
     */
    private String orderProductCode;
    /**
     * 订单编码
     */
    private String orderCode;
    /**
     * 销售类型
     */
    private int salesType;
    /**
     * 折扣金额
     */
    private double totalDiscount;
    /**
     * 重量
     */
    private String weight;
    /**
     * 尺寸
     */
    private String volume;
    /**
     * 积分
     */
    private int point;
    /**
     * 积分类型
     */
    private String pointType;
    /**
     * 花瓣
     */
    private double petalDiscount;
    /**
     * 保险
     */
    private double insurancePay;
    /**
     * 返利
     */
    private double rebatePay;
    /**
     * 主商品
     */
    private String mainSkuCode;
    /**
     * 捆绑信息
     */
    private String bundleCode;
    //规格信息
    private String skuAttrVals;
    /**
     * An int field: a JSON null leaves it unchanged, so on a freshly built object it stays 0.
     */
    private int enterpriceActivityId;
    //已经退款的金额
    private double refundAmount;
    //已经核销的金额
    private double amountsWrittenOff;
    /**
     * 赠品列表信息
     */
    private List<OrderGift> prdGiftList;
    /**
     * tax and taxRate are plain doubles that start at 0. taxCode is text, and the JSON reader also
     * accepts a number or boolean for it, stored in text form.
     */
    private double tax;
    private double taxRate;
    private String taxCode;
    /**
     * 退货状态
     */
    private int returnStatus;
    /**
     * 是否现货商品
     */
    private int isCashProduct;

    /**
     * Nullable nested object. A JSON null sets it to null, and a null written to the parcel reads
     * back as null.
     */
    private PromoDepositSku mPromoDepositSku;
    /**
     * Like the other lists, this may be null. The parcel code writes a null list as a marker that
     * reads back as null, not as an empty list.
     */
    private List<ExtendDetailInfo> extendLists;

    /**
     * Returns the stored list reference itself, so changes a caller makes to it change this
     * product's children too.
     */
    public List<OrderProduct> getSubOrderProductInfos() {
        return subOrderProductInfos;
    }

    /**
     * Stores the caller's list reference directly without copying. Later changes to that list show
     * through this object.
     */
    public void setSubOrderProductInfos(List<OrderProduct> subOrderProductInfos) {
        this.subOrderProductInfos = subOrderProductInfos;
    }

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

    public int getSalesType() {
        return salesType;
    }

    public void setSalesType(int salesType) {
        this.salesType = salesType;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public double getPetalDiscount() {
        return petalDiscount;
    }

    public void setPetalDiscount(double petalDiscount) {
        this.petalDiscount = petalDiscount;
    }

    public double getInsurancePay() {
        return insurancePay;
    }

    public void setInsurancePay(double insurancePay) {
        this.insurancePay = insurancePay;
    }

    public double getRebatePay() {
        return rebatePay;
    }

    public void setRebatePay(double rebatePay) {
        this.rebatePay = rebatePay;
    }

    public String getMainSkuCode() {
        return mainSkuCode;
    }

    public void setMainSkuCode(String mainSkuCode) {
        this.mainSkuCode = mainSkuCode;
    }

    public String getBundleCode() {
        return bundleCode;
    }

    public void setBundleCode(String bundleCode) {
        this.bundleCode = bundleCode;
    }

    public String getSkuAttrVals() {
        return skuAttrVals;
    }

    public void setSkuAttrVals(String skuAttrVals) {
        this.skuAttrVals = skuAttrVals;
    }

    public int getEnterpriceActivityId() {
        return enterpriceActivityId;
    }

    public void setEnterpriceActivityId(int enterpriceActivityId) {
        this.enterpriceActivityId = enterpriceActivityId;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getAmountsWrittenOff() {
        return amountsWrittenOff;
    }

    public void setAmountsWrittenOff(double amountsWrittenOff) {
        this.amountsWrittenOff = amountsWrittenOff;
    }

    /**
     * Same reference semantics as the child list: the returned list is the stored one, and may be
     * null.
     */
    public List<OrderGift> getPrdGiftList() {
        return prdGiftList;
    }

    public void setPrdGiftList(List<OrderGift> prdGiftList) {
        this.prdGiftList = prdGiftList;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(int returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public PromoDepositSku getPromoDepositSku() {
        return mPromoDepositSku;
    }

    public void setPromoDepositSku(PromoDepositSku promoDepositSku) {
        mPromoDepositSku = promoDepositSku;
    }

    /**
     * 判断是否是现货商品
     */
    public int getIsCashProduct() {
        return isCashProduct;
    }

    /**
     * 设置是否现货商品
     */
    public void setIsCashProduct(int isCashProduct) {
        this.isCashProduct = isCashProduct;
    }

    public List<ExtendDetailInfo> getExtendLists() {
        return extendLists;
    }

    public void setExtendLists(List<ExtendDetailInfo> extendLists) {
        this.extendLists = extendLists;
    }

    /**
     * TextUtils.equals treats two nulls as equal, but the constant is never null, so a null
     * productType gives false here.
     */
    public boolean isBundlePrd() {
        return TextUtils.equals(productType, PRODUCT_TYPE_BUNDLE_PRD);
    }

    /**
     * True only for an exact, case-sensitive match: "G" matches, but "g" or "G " do not.
     */
    public boolean isPrdTypeGift() {
        return TextUtils.equals(productType, PRODUCT_TYPE_GIFT);
    }

    /**
     * Three exact comparisons: for example "S6" and "S15" give true, while "S16" or "s1" give
     * false. A null type fails all three.
     */
    public boolean isExtendPrd() {
        return TextUtils.equals(productType, PRODUCT_TYPE_EXTEND)
                || TextUtils.equals(productType, PRODUCT_TYPE_ACCIDENT)
                || TextUtils.equals(productType, PRODUCT_TYPE_NO_WORRY);
    }

    /**
     * Used when building a product by hand or reading it from JSON. Numeric fields start at 0 and
     * references at null until they are set.
     */
    public OrderProduct() {
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderProductCode);
        dest.writeString(this.orderCode);
        dest.writeInt(this.salesType);
        dest.writeDouble(this.totalDiscount);
        dest.writeString(this.weight);
        dest.writeString(this.volume);
        dest.writeInt(this.point);
        dest.writeString(this.pointType);
        dest.writeDouble(this.petalDiscount);
        dest.writeDouble(this.insurancePay);
        dest.writeDouble(this.rebatePay);
        dest.writeString(this.mainSkuCode);
        dest.writeString(this.bundleCode);
        dest.writeString(this.skuAttrVals);
        dest.writeInt(this.enterpriceActivityId);
        dest.writeDouble(this.refundAmount);
        dest.writeDouble(this.amountsWrittenOff);
        // writeTypedList writes a count and then each element, or -1 for a null list.
        // createTypedArrayList turns that -1 back into null.
        dest.writeTypedList(this.prdGiftList);
        dest.writeDouble(this.tax);
        dest.writeDouble(this.taxRate);
        dest.writeString(this.taxCode);
        dest.writeInt(this.returnStatus);
        dest.writeString(this.productType);
        // The flags are passed through so the nested object is written with the same context as
        // this one.
        dest.writeParcelable(this.mPromoDepositSku, flags);
        dest.writeInt(this.isCashProduct);
        // Each child is written by its own writeToParcel, so nested products are flattened
        // recursively into this same parcel.
        dest.writeTypedList(this.subOrderProductInfos);
        dest.writeTypedList(this.extendLists);
    }

    /**
     * Mirrors writeToParcel value by value, so the two methods must stay in step. A type mismatch
     * at any position, such as readInt where writeDouble was used, corrupts every field after it.
     */
    protected OrderProduct(Parcel in) {
        this.orderProductCode = in.readString();
        this.orderCode = in.readString();
        this.salesType = in.readInt();
        this.totalDiscount = in.readDouble();
        this.weight = in.readString();
        this.volume = in.readString();
        this.point = in.readInt();
        this.pointType = in.readString();
        this.petalDiscount = in.readDouble();
        this.insurancePay = in.readDouble();
        this.rebatePay = in.readDouble();
        this.mainSkuCode = in.readString();
        this.bundleCode = in.readString();
        this.skuAttrVals = in.readString();
        this.enterpriceActivityId = in.readInt();
        this.refundAmount = in.readDouble();
        this.amountsWrittenOff = in.readDouble();
        // OrderGift.CREATOR rebuilds each element. It must be the creator for the type that
        // writeTypedList wrote at this position.
        this.prdGiftList = in.createTypedArrayList(OrderGift.CREATOR);
        this.tax = in.readDouble();
        this.taxRate = in.readDouble();
        this.taxCode = in.readString();
        this.returnStatus = in.readInt();
        this.productType = in.readString();
        // The class loader of PromoDepositSku lets the parcel find the nested class recorded by
        // writeParcelable. A null written there reads back as null.
        this.mPromoDepositSku = in.readParcelable(PromoDepositSku.class.getClassLoader());
        this.isCashProduct = in.readInt();
        // Recursive: each child is rebuilt through CREATOR, which runs this constructor again for
        // that child's portion of the parcel.
        this.subOrderProductInfos = in.createTypedArrayList(OrderProduct.CREATOR);
        this.extendLists = in.createTypedArrayList(ExtendDetailInfo.CREATOR);
    }

    /**
     * Writes one JSON object. Each property is preceded by context.writeHeader with a fixed
     * number. Strings go out through writer.value, ints are boxed with Integer.valueOf, and
     * doubles, the promo object and the lists go through adapters from GsonAdapterHelper. These
     * header numbers are not the same values as the case labels in readFields, so the two methods
     * cannot be matched by number alone.
     */
    public final void writeJsonFields(Gson gson, JsonWriter writer, JsonWriteable context) throws IOException {
        // The object opened here is closed only after writeFields runs, so whatever that call
        // writes ends up inside this same object.
        writer.beginObject();
        if ((Object) this != orderProductCode) {
            context.writeHeader(writer, 448);
            writer.value(orderProductCode);
        }
        if ((Object) this != orderCode) {
            context.writeHeader(writer, 1245);
            writer.value(orderCode);
        }
        context.writeHeader(writer, 1244);
        // Int fields are written without a condition, so a value of 0 is still emitted with its
        // header.
        writer.value(Integer.valueOf(salesType));
        context.writeHeader(writer, 625);
        // Each double is written through an adapter obtained for double.class and the current
        // value, and the same value is then passed to write.
        GsonAdapterHelper.getAdapter(gson, double.class, Double.valueOf(totalDiscount)).write(writer, Double.valueOf(totalDiscount));
        if ((Object) this != weight) {
            context.writeHeader(writer, 749);
            writer.value(weight);
        }
        if ((Object) this != volume) {
            context.writeHeader(writer, 1005);
            writer.value(volume);
        }
        context.writeHeader(writer, 1038);
        // Like salesType, point and its header are emitted even when the value is 0.
        writer.value(Integer.valueOf(point));
        if ((Object) this != pointType) {
            context.writeHeader(writer, 742);
            writer.value(pointType);
        }
        context.writeHeader(writer, 1100);
        GsonAdapterHelper.getAdapter(gson, double.class, Double.valueOf(petalDiscount)).write(writer, Double.valueOf(petalDiscount));
        context.writeHeader(writer, 1036);
        GsonAdapterHelper.getAdapter(gson, double.class, Double.valueOf(insurancePay)).write(writer, Double.valueOf(insurancePay));
        context.writeHeader(writer, 96);
        GsonAdapterHelper.getAdapter(gson, double.class, Double.valueOf(rebatePay)).write(writer, Double.valueOf(rebatePay));
        if ((Object) this != mainSkuCode) {
            context.writeHeader(writer, 673);
            writer.value(mainSkuCode);
        }
        if ((Object) this != bundleCode) {
            context.writeHeader(writer, 670);
            writer.value(bundleCode);
        }
        if ((Object) this != skuAttrVals) {
            context.writeHeader(writer, 1237);
            writer.value(skuAttrVals);
        }
        context.writeHeader(writer, 589);
        writer.value(Integer.valueOf(enterpriceActivityId));
        context.writeHeader(writer, 812);
        GsonAdapterHelper.getAdapter(gson, double.class, Double.valueOf(refundAmount)).write(writer, Double.valueOf(refundAmount));
        context.writeHeader(writer, 541);
        GsonAdapterHelper.getAdapter(gson, double.class, Double.valueOf(amountsWrittenOff)).write(writer, Double.valueOf(amountsWrittenOff));
        if (this != prdGiftList) {
            context.writeHeader(writer, 376);
            // The gift list is passed both when choosing the adapter and to write, together with a
            // new OrderGiftListType instance.
            GsonAdapterHelper.getListAdapter(gson, new OrderGiftListType(), prdGiftList).write(writer, prdGiftList);
        }
        context.writeHeader(writer, 1078);
        GsonAdapterHelper.getAdapter(gson, double.class, Double.valueOf(tax)).write(writer, Double.valueOf(tax));
        context.writeHeader(writer, 30);
        GsonAdapterHelper.getAdapter(gson, double.class, Double.valueOf(taxRate)).write(writer, Double.valueOf(taxRate));
        if ((Object) this != taxCode) {
            context.writeHeader(writer, 1184);
            writer.value(taxCode);
        }
        context.writeHeader(writer, 294);
        writer.value(Integer.valueOf(returnStatus));
        if ((Object) this != productType) {
            context.writeHeader(writer, 961);
            writer.value(productType);
        }
        if ((Object) this != mPromoDepositSku) {
            context.writeHeader(writer, 841);
            // The nested promo object is handed to the adapter returned for PromoDepositSku.class,
            // so its own fields are written by that adapter rather than here.
            GsonAdapterHelper.getAdapter(gson, PromoDepositSku.class, mPromoDepositSku).write(writer, mPromoDepositSku);
        }
        context.writeHeader(writer, 928);
        writer.value(Integer.valueOf(isCashProduct));
        if (this != subOrderProductInfos) {
            context.writeHeader(writer, 937);
            // Child products are written through the list adapter chosen with an
            // OrderProductListType instance, producing a JSON array inside this object.
            GsonAdapterHelper.getListAdapter(gson, new OrderProductListType(), subOrderProductInfos).write(writer, subOrderProductInfos);
        }
        if (this != extendLists) {
            context.writeHeader(writer, 1111);
            GsonAdapterHelper.getListAdapter(gson, new ExtendDetailInfoListType(), extendLists).write(writer, extendLists);
        }
        // Runs last while the object is still open, just before endObject, so its properties
        // follow this class's fields.
        writeFields(gson, writer, context);
        writer.endObject();
    }

    /**
     * Reads a JSON object one property at a time. Because each property is dispatched by its
     * index, the input order does not matter. Every branch consumes exactly one value, either a
     * real value or a null, before the loop asks for the next property.
     */
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader filter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // readIndex turns the property name into the int switched on below. After it returns,
            // the reader sits on that property's value, which peek then inspects.
            int index = filter.readIndex(reader);
            // matched is false only for a JSON null. Every branch must then call nextNull to
            // consume it, or the next readIndex would meet the null instead of a property name.
            boolean matched = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 22:
                    if (matched) {
                        // Here the list adapter comes straight from Gson, keyed by the
                        // OrderGiftListType instance, unlike the write side, which uses
                        // GsonAdapterHelper.
                        prdGiftList = gson.getAdapter(new OrderGiftListType())
                                .read(reader);
                    } else {
                        prdGiftList = null;
                        reader.nextNull();
                    }
                    break;
                case 40:
                    if (matched) {
                        // A boolean is accepted and stored as text, so JSON true becomes "true".
                        // Any other token goes through nextString, which also returns a JSON
                        // number as its text, for example 12.5 as "12.5".
                        mainSkuCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        mainSkuCode = null;
                        reader.nextNull();
                    }
                    break;
                case 73:
                    if (matched) {
                        bundleCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        bundleCode = null;
                        reader.nextNull();
                    }
                    break;
                case 103:
                    if (matched) {
                        extendLists = gson.getAdapter(new ExtendDetailInfoListType())
                                .read(reader);
                    } else {
                        extendLists = null;
                        reader.nextNull();
                    }
                    break;
                case 162:
                    if (matched) {
                        try {
                            // Gson's nextInt also accepts a quoted integer such as "3". A value
                            // that is not an int raises NumberFormatException, which is rethrown
                            // as JsonSyntaxException so callers only see Gson's parse error type.
                            this.isCashProduct = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // For int fields, a null only consumes the token. isCashProduct keeps its
                        // previous value, which is 0 on a fresh object.
                        reader.nextNull();
                    }
                    break;
                case 211:
                    if (matched) {
                        // The Double adapter returns a boxed value that is unboxed here. The
                        // matched check above keeps a JSON null from reaching doubleValue.
                        petalDiscount = gson.getAdapter(Double.class).read(reader)
                                .doubleValue();
                    } else {
                        // As with the int fields, a null leaves the double unchanged rather than
                        // resetting it to 0.
                        reader.nextNull();
                    }
                    break;
                case 327:
                    if (matched) {
                        try {
                            this.salesType = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 451:
                    if (matched) {
                        volume = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        volume = null;
                        reader.nextNull();
                    }
                    break;
                case 472:
                    if (matched) {
                        // Child products are parsed by the adapter Gson gives for
                        // OrderProductListType. A JSON null clears the list instead of leaving an
                        // older one in place.
                        subOrderProductInfos = gson.getAdapter(new OrderProductListType())
                                .read(reader);
                    } else {
                        subOrderProductInfos = null;
                        reader.nextNull();
                    }
                    break;
                case 473:
                    if (matched) {
                        pointType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        pointType = null;
                        reader.nextNull();
                    }
                    break;
                case 536:
                    if (matched) {
                        taxRate = gson.getAdapter(Double.class).read(reader)
                                .doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 605:
                    if (matched) {
                        // The nested object is read by whatever adapter Gson has for
                        // PromoDepositSku.class.
                        mPromoDepositSku = gson.getAdapter(PromoDepositSku.class).read(reader);
                    } else {
                        mPromoDepositSku = null;
                        reader.nextNull();
                    }
                    break;
                case 643:
                    if (matched) {
                        amountsWrittenOff = gson.getAdapter(Double.class).read(reader)
                                .doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 656:
                    if (matched) {
                        // Same text rule as the other strings: a number or boolean in the input is
                        // stored in its text form.
                        taxCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        taxCode = null;
                        reader.nextNull();
                    }
                    break;
                case 813:
                    if (matched) {
                        try {
                            this.enterpriceActivityId = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 866:
                    if (matched) {
                        rebatePay = gson.getAdapter(Double.class).read(reader)
                                .doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 879:
                    if (matched) {
                        skuAttrVals = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        skuAttrVals = null;
                        reader.nextNull();
                    }
                    break;
                case 919:
                    if (matched) {
                        totalDiscount = gson.getAdapter(Double.class).read(reader)
                                .doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 968:
                    if (matched) {
                        insurancePay = gson.getAdapter(Double.class).read(reader)
                                .doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1007:
                    if (matched) {
                        try {
                            // A fractional value such as 1.5 fails nextInt and surfaces as
                            // JsonSyntaxException, so point stays whatever it was before this
                            // property.
                            this.point = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1027:
                    if (matched) {
                        weight = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        weight = null;
                        reader.nextNull();
                    }
                    break;
                case 1031:
                    if (matched) {
                        tax = gson.getAdapter(Double.class).read(reader)
                                .doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1058:
                    if (matched) {
                        // Because booleans and numbers become text, a JSON number 1 yields
                        // productType "1", which none of the type predicates match.
                        productType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        productType = null;
                        reader.nextNull();
                    }
                    break;
                case 1061:
                    if (matched) {
                        orderProductCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        orderProductCode = null;
                        reader.nextNull();
                    }
                    break;
                case 1197:
                    if (matched) {
                        orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        orderCode = null;
                        reader.nextNull();
                    }
                    break;
                case 1222:
                    if (matched) {
                        try {
                            this.returnStatus = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1253:
                    if (matched) {
                        refundAmount = gson.getAdapter(Double.class).read(reader)
                                .doubleValue();
                    } else {
                        reader.nextNull();
                    }
                    break;
                default:
                    // Any index without a case here goes to readField while the reader is
                    // positioned on the value. That call must consume the value for the loop to
                    // stay aligned on property names.
                    readField(gson, reader, index);
                    break;
            }
        }
        // Reached once hasNext reports no more properties, and closes the object opened by
        // beginObject at the start.
        reader.endObject();
    }
}
