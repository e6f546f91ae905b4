/*
 * Holds the arguments of an order submission (line items, coupons, addresses, delivery, payment,
 * invoice and guest flags) and moves them two ways: through an Android Parcel and as a JSON
 * object. Callers fill it through setters. writeToParcel and the Parcel constructor must keep one
 * field order, because a Parcel is read back by position. writeJson emits the non-null references
 * plus the three booleans, then appends the McpPostReq base fields. readJson sends each key id to
 * one field and passes the ids it does not know to the base class.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.OrderItemListToken;
import app.shop.CouponListAdapterFactory;
import app.shop.CarrierInvoiceListAdapterFactory;

public class OrderRequest extends McpPostReq implements Parcelable {
    //订单信息
    private ArrayList<OrderItemReqArgg> orderItemReqArgs;
    //优惠卷/券码等参数
    private ArrayList<CouponArg> couponList;
    //订单来源渠道，订单所在的商城代码
    private String orderSouce;
    //订单类型
    private String orderType;
    private String salePortal;
    //收货地址ID
    private String addressID;
    //账单地址ID
    private String billingAddressID;
    /**
     * Delivery and billing addresses are nested objects: the Parcel stores them with
     * writeParcelable, and JSON goes through Gson's adapter for OrderAddressInfo, so that type's
     * own serialization decides the nested layout.
     */
    private OrderAddressInfo deliveryAddress;
    private OrderAddressInfo billingAddress;
    //配送方式
    private String deliveryMethod;
    //配送名称
    private String deliveryName;
    //自动使用优惠卷
    private boolean autoUseCoupon;
    //是否使用积分支付
    private boolean enablePoint;
    //支付方式
    private String paymentType;
    /**
     * Declared as List, but the Parcel constructor fills it from createTypedArrayList, which
     * yields null when a null list was written, and readJson stores whatever list the
     * CarrierInvoiceListAdapterFactory adapter returns.
     */
    private List<CarrierInvoice> carrierInvoiceVOs;
    private String bargainActivityCode;
    //税号传入
    private String taxReqArg;

    private String loginName;

    private String messageCode;//留言码

    private String invokedBy;

    /**
     * Written to JSON on every call, even when false, since a primitive has no null to skip.
     */
    private boolean isGuestBuy; // 是否游客购买

    /**
     * Last slot in the Parcel layout, so a field appended to the Parcel must go after it in both
     * writeToParcel and the Parcel constructor.
     */
    private String imeiCode;

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    public String getInvokedBy() {
        return invokedBy;
    }

    public void setInvokedBy(String invokedBy) {
        this.invokedBy = invokedBy;
    }

    public void setTaxReqArg(String taxReqArg) {
        this.taxReqArg = taxReqArg;
    }

    public void setBargainActivityCode(String bargainActivityCode) {
        this.bargainActivityCode = bargainActivityCode;
    }

    public void setOrderItemReqArgs(ArrayList<OrderItemReqArgg> orderItemReqArgs) {
        this.orderItemReqArgs = orderItemReqArgs;
    }

    public void setCouponList(ArrayList<CouponArg> couponList) {
        this.couponList = couponList;
    }

    public void setOrderSouce(String orderSouce) {
        this.orderSouce = orderSouce;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSalePortal(String salePortal) {
        this.salePortal = salePortal;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public void setBillingAddressID(String billingAddressID) {
        this.billingAddressID = billingAddressID;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setAutoUseCoupon(boolean autoUseCoupon) {
        this.autoUseCoupon = autoUseCoupon;
    }

    public boolean isEnablePoint() {
        return enablePoint;
    }

    public void setEnablePoint(boolean enablePoint) {
        this.enablePoint = enablePoint;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setDeliveryAddress(OrderAddressInfo deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setBillingAddress(OrderAddressInfo billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setCarrierInvoiceVOs(List<CarrierInvoice> carrierInvoiceVOs) {
        this.carrierInvoiceVOs = carrierInvoiceVOs;
    }

    public boolean isGuestBuy() {
        return isGuestBuy;
    }

    public void setGuestBuy(boolean guestBuy) {
        isGuestBuy = guestBuy;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors in the flattened data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel format: the protected constructor reads the same
        // 22 values in the same sequence, so inserting, removing or reordering one here without
        // the same change there shifts every later read onto the wrong value.
        dest.writeTypedList(this.orderItemReqArgs);
        dest.writeTypedList(this.couponList);
        dest.writeString(this.orderSouce);
        dest.writeString(this.orderType);
        dest.writeString(this.salePortal);
        dest.writeString(this.addressID);
        dest.writeString(this.billingAddressID);
        dest.writeParcelable(this.deliveryAddress, flags);
        dest.writeParcelable(this.billingAddress, flags);
        dest.writeString(this.deliveryMethod);
        dest.writeString(this.deliveryName);
        // Booleans go out as one byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.autoUseCoupon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enablePoint ? (byte) 1 : (byte) 0);
        dest.writeString(this.paymentType);
        dest.writeTypedList(this.carrierInvoiceVOs);
        dest.writeString(this.bargainActivityCode);
        dest.writeString(this.taxReqArg);
        dest.writeString(this.loginName);
        dest.writeString(this.messageCode);
        dest.writeString(this.invokedBy);
        dest.writeByte(this.isGuestBuy ? (byte) 1 : (byte) 0);
        dest.writeString(this.imeiCode);
    }

    /**
     * Leaves every reference null and every flag false, so writeJson on a fresh object emits only
     * autoUseCoupon, enablePoint and isGuestBuy, all false, plus whatever the base class writes.
     */
    public OrderRequest() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; typed lists are rebuilt through
     * each element type's CREATOR.
     */
    protected OrderRequest(Parcel in) {
        this.orderItemReqArgs = in.createTypedArrayList(OrderItemReqArgg.CREATOR);
        this.couponList = in.createTypedArrayList(CouponArg.CREATOR);
        this.orderSouce = in.readString();
        this.orderType = in.readString();
        this.salePortal = in.readString();
        this.addressID = in.readString();
        this.billingAddressID = in.readString();
        // The class loader of OrderAddressInfo is passed so readParcelable can find that class's
        // CREATOR.
        this.deliveryAddress = in.readParcelable(OrderAddressInfo.class.getClassLoader());
        this.billingAddress = in.readParcelable(OrderAddressInfo.class.getClassLoader());
        this.deliveryMethod = in.readString();
        this.deliveryName = in.readString();
        this.autoUseCoupon = in.readByte() != 0;
        this.enablePoint = in.readByte() != 0;
        this.paymentType = in.readString();
        this.carrierInvoiceVOs = in.createTypedArrayList(CarrierInvoice.CREATOR);
        this.bargainActivityCode = in.readString();
        this.taxReqArg = in.readString();
        this.loginName = in.readString();
        this.messageCode = in.readString();
        this.invokedBy = in.readString();
        this.isGuestBuy = in.readByte() != 0;
        this.imeiCode = in.readString();
    }

    // Writes the fields as a JSON object; field names are resolved by numeric ids.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable context) throws IOException {
        // Each reference field is guarded by a null check, so a null field produces no key at all
        // rather than a JSON null; the primitive booleans have no guard and are always present.
        writer.beginObject();
        if (this.orderItemReqArgs != null) {
            context.writeName(writer, 683);
            // Lists are written with the adapter GsonAdapterHelper picks for the given type object
            // and value, so how each element is serialized is decided by that adapter, not by this
            // method.
            OrderItemListToken type = new OrderItemListToken();
            ArrayList<OrderItemReqArgg> orderItemReqArgs = this.orderItemReqArgs;
            GsonAdapterHelper.adapterForType(gson, type, orderItemReqArgs).write(writer, orderItemReqArgs);
        }
        if (this.couponList != null) {
            context.writeName(writer, 276);
            CouponListAdapterFactory type = new CouponListAdapterFactory();
            ArrayList<CouponArg> couponList = this.couponList;
            GsonAdapterHelper.adapterForType(gson, type, couponList).write(writer, couponList);
        }
        if (orderSouce != null) {
            context.writeName(writer, 977);
            writer.value(orderSouce);
        }
        if (orderType != null) {
            context.writeName(writer, 755);
            writer.value(orderType);
        }
        if (salePortal != null) {
            context.writeName(writer, 277);
            writer.value(salePortal);
        }
        if (addressID != null) {
            context.writeName(writer, 944);
            writer.value(addressID);
        }
        if (billingAddressID != null) {
            context.writeName(writer, 748);
            writer.value(billingAddressID);
        }
        if (this.deliveryAddress != null) {
            context.writeName(writer, 995);
            Class<OrderAddressInfo> type = OrderAddressInfo.class;
            OrderAddressInfo deliveryAddress = this.deliveryAddress;
            GsonAdapterHelper.adapterForClass(gson, type, deliveryAddress).write(writer, deliveryAddress);
        }
        if (this.billingAddress != null) {
            context.writeName(writer, 1105);
            Class<OrderAddressInfo> type = OrderAddressInfo.class;
            OrderAddressInfo billingAddress = this.billingAddress;
            GsonAdapterHelper.adapterForClass(gson, type, billingAddress).write(writer, billingAddress);
        }
        if (deliveryMethod != null) {
            context.writeName(writer, 365);
            writer.value(deliveryMethod);
        }
        if (deliveryName != null) {
            context.writeName(writer, 1024);
            writer.value(deliveryName);
        }
        // autoUseCoupon and enablePoint are written unconditionally as JSON true or false.
        context.writeName(writer, 924);
        writer.value(autoUseCoupon);
        context.writeName(writer, 745);
        writer.value(enablePoint);
        if (paymentType != null) {
            context.writeName(writer, 738);
            writer.value(paymentType);
        }
        if (this.carrierInvoiceVOs != null) {
            context.writeName(writer, 303);
            CarrierInvoiceListAdapterFactory type = new CarrierInvoiceListAdapterFactory();
            List<CarrierInvoice> carrierInvoiceVOs = this.carrierInvoiceVOs;
            GsonAdapterHelper.adapterForType(gson, type, carrierInvoiceVOs).write(writer, carrierInvoiceVOs);
        }
        if (bargainActivityCode != null) {
            context.writeName(writer, 27);
            writer.value(bargainActivityCode);
        }
        if (taxReqArg != null) {
            context.writeName(writer, 950);
            writer.value(taxReqArg);
        }
        if (loginName != null) {
            context.writeName(writer, 1191);
            writer.value(loginName);
        }
        if (messageCode != null) {
            context.writeName(writer, 850);
            writer.value(messageCode);
        }
        if (invokedBy != null) {
            context.writeName(writer, 810);
            writer.value(invokedBy);
        }
        context.writeName(writer, 453);
        writer.value(isGuestBuy);
        if (imeiCode != null) {
            context.writeName(writer, 195);
            writer.value(imeiCode);
        }
        // Base-class fields are appended after this class's own keys and before endObject, so they
        // sit inside the same JSON object.
        writeMcpPostReqFields(writer, context);
        writer.endObject();
    }

    // Reads the fields from a JSON object; unknown ids are passed on to the base class.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader filter) throws IOException {
        // For each key, filter.nextFieldId turns the name into an id and the switch assigns the
        // matching field. The inner while(true) runs once: a consumed value jumps straight to the
        // next key with continue fields, while a JSON null falls out of the switch to
        // reader.nextNull(), which consumes it before break returns to the outer loop.
        reader.beginObject();
        fields: while (reader.hasNext()) {
            int fieldId = filter.nextFieldId(reader);
            while (true) {
                // hasValue is taken before any read, so a case can choose between reading a value
                // and leaving the null for nextNull below.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch (fieldId) {
                    case 9:
                        if (hasValue) {
                            // String fields accept a JSON boolean by turning it into "true" or
                            // "false"; other tokens go to nextString, which in Gson also returns
                            // numbers as text, so a value of 42 stores "42", while an object or
                            // array makes it throw.
                            invokedBy = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        // A JSON null clears the field, and the break leads to nextNull to consume
                        // that null.
                        invokedBy = null;
                        break;
                    case 132:
                        if (hasValue) {
                            deliveryMethod = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        deliveryMethod = null;
                        break;
                    case 133:
                        if (hasValue) {
                            messageCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        messageCode = null;
                        break;
                    case 223:
                        if (hasValue) {
                            // The adapter must hand back an ArrayList, because the cast is checked
                            // at runtime and any other list type throws ClassCastException.
                            couponList = (ArrayList) gson.getAdapter(new CouponListAdapterFactory()).read(reader);
                            continue fields;
                        }
                        couponList = null;
                        break;
                    case 351:
                        if (hasValue) {
                            imeiCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        imeiCode = null;
                        break;
                    case 354:
                        if (hasValue) {
                            paymentType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        paymentType = null;
                        break;
                    case 489:
                        if (hasValue) {
                            billingAddressID = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        billingAddressID = null;
                        break;
                    case 542:
                        if (hasValue) {
                            salePortal = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        salePortal = null;
                        break;
                    case 603:
                        if (hasValue) {
                            addressID = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        addressID = null;
                        break;
                    case 612:
                        if (hasValue) {
                            bargainActivityCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        bargainActivityCode = null;
                        break;
                    case 696:
                        if (hasValue) {
                            orderItemReqArgs = (ArrayList) gson.getAdapter(new OrderItemListToken()).read(reader);
                            continue fields;
                        }
                        orderItemReqArgs = null;
                        break;
                    case 787:
                        if (hasValue) {
                            // A JSON boolean is unboxed into the primitive flag, while a JSON null
                            // takes the break without assigning, so the previous value, false on a
                            // fresh object, stays.
                            isGuestBuy = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 808:
                        if (hasValue) {
                            orderType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        orderType = null;
                        break;
                    case 847:
                        if (hasValue) {
                            loginName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        loginName = null;
                        break;
                    case 869:
                        if (hasValue) {
                            deliveryName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        deliveryName = null;
                        break;
                    case 878:
                        if (hasValue) {
                            orderSouce = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        orderSouce = null;
                        break;
                    case 955:
                        if (hasValue) {
                            taxReqArg = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        taxReqArg = null;
                        break;
                    case 979:
                        // No field takes this id: its value, null or not, is skipped and nothing
                        // changes.
                        reader.skipValue();
                        continue fields;
                    case 1015:
                        if (hasValue) {
                            // Read with Gson's adapter for OrderAddressInfo, the same type
                            // writeJson writes with.
                            deliveryAddress = gson.getAdapter(OrderAddressInfo.class).read(reader);
                            continue fields;
                        }
                        deliveryAddress = null;
                        break;
                    case 1018:
                        if (hasValue) {
                            enablePoint = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 1033:
                        if (hasValue) {
                            billingAddress = gson.getAdapter(OrderAddressInfo.class).read(reader);
                            continue fields;
                        }
                        billingAddress = null;
                        break;
                    case 1108:
                        if (hasValue) {
                            autoUseCoupon = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 1242:
                        if (hasValue) {
                            carrierInvoiceVOs = gson.getAdapter(new CarrierInvoiceListAdapterFactory()).read(reader);
                            continue fields;
                        }
                        carrierInvoiceVOs = null;
                        break;
                    default:
                        // Ids not handled here, among them those written by writeMcpPostReqFields,
                        // go to readMcpPostReqField; the loop then moves on to the next key, so
                        // that call is left to consume the value.
                        readMcpPostReqField(reader, fieldId);
                        continue fields;
                }
                // Reached only when a case saw a JSON null and broke out of the switch; nextNull
                // consumes it so the reader sits on the next name.
                reader.nextNull();
                break;
            }
        }
        // endObject fails if anything other than the closing brace follows the last consumed
        // value.
        reader.endObject();
    }

    /**
     * Lets Parcel rebuild an OrderRequest through the protected constructor; newArray gives a
     * typed array of nulls for Parcel's array reads.
     */
    public static final Creator<OrderRequest> CREATOR = new Creator<OrderRequest>() {
        @Override
        public OrderRequest createFromParcel(Parcel source) {
            return new OrderRequest(source);
        }

        @Override
        public OrderRequest[] newArray(int size) {
            return new OrderRequest[size];
        }
    };
}
