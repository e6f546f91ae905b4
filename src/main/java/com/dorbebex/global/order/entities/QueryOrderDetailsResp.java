/*
 * Holds the parts of an order-detail response: order info, delivery and billing addresses,
 * logistics and operation logs, logistics entries, payment records and VAT invoice data. It moves
 * them between three forms: getters and setters, an Android Parcel, and JSON streamed through
 * Gson. writeToParcel and the Parcel constructor must walk the ten fields in the same order, and
 * CREATOR calls that constructor. writeJson and readJson identify fields by numeric ids, which the
 * nameWriter and nameReader passed in turn into JSON names and back. Nested values go through Gson
 * adapters, and each list goes through a type object from app.shop.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;
import app.shop.OrderLogisticsListType;
import app.shop.OrderOperateLogListType;
import app.shop.PaymentInfoListType;
import app.shop.OrderLogisticsLogListType;

/**
 * 查询订单详情返回报文
 */
public class QueryOrderDetailsResp implements Parcelable {
    /**
     * Parcel reading and JSON reading both leave a field null when the source holds null for it,
     * so every reader of these fields has to allow for null.
     */
    private OrderDetailInfo orderDetailInfo;
    private OrderDeliveryAddress orderDeliveryAddress;
    private List<OrderLogisticsLog> orderLogisticsLogs;
    private List<OrderOperateLog> orderOperatorLogs;
    private List<OrderLogistics> orderLogisticsList;
    private List<PaymentInfo> paymentList;
    /**
     * Stored under this name but exposed through getOrderBillingAddress and
     * setOrderBillingAddress.
     */
    private OrderBillingAddress orderBillingAddressInfo;
    /**
     * Both invoice fields share the BaseVatInvoice type. Only their own Parcel position and JSON
     * ids keep them apart.
     */
    private BaseVatInvoice vatInvoice;
    private BaseVatInvoice vatInvoiceIndia;
    private VatInvoiceDeliveryAddress vatInvoiceDeliveryAddress;
    /**
     * 获取订单详细信息
     *
     * @return OrderDetailInfos
     */
    public OrderDetailInfo getOrderDetailInfo() {
        return orderDetailInfo;
    }

    /**
     * 设置订单详细信息
     *
     * @param orderDetailInfo OrderDetailInfo
     */
    public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }

    /**
     * 获取订单收货地址
     *
     * @return OrderDeliveryAddresss
     */
    public OrderDeliveryAddress getOrderDeliveryAddress() {
        return orderDeliveryAddress;
    }

    /**
     * 设置订单收货地址
     *
     * @param orderDeliveryAddress OrderDeliveryAddress
     */
    public void setOrderDeliveryAddress(OrderDeliveryAddress orderDeliveryAddress) {
        this.orderDeliveryAddress = orderDeliveryAddress;
    }

    /**
     * 获取订单物流详情
     *
     * @return OrderLogisticsLogs
     */
    public List<OrderLogisticsLog> getOrderLogisticsLogs() {
        // Returns the stored list itself, not a copy, so a caller's edits change this response.
        // Every list getter and setter here hands over the reference the same way.
        return orderLogisticsLogs;
    }

    /**
     * 设置订单物流详情
     *
     * @param orderLogisticsLogs List<OrderLogisticsLog>
     */
    public void setOrderLogisticsLogs(List<OrderLogisticsLog> orderLogisticsLogs) {
        this.orderLogisticsLogs = orderLogisticsLogs;
    }

    /**
     * 获取订单操作记录
     *
     * @return OrderOperatorLogs
     */
    public List<OrderOperateLog> getOrderOperatorLogs() {
        return orderOperatorLogs;
    }

    /**
     * 设置订单操作记录
     *
     * @param orderOperatorLogs List<OrderOperateLog>
     */
    public void setOrderOperatorLogs(List<OrderOperateLog> orderOperatorLogs) {
        this.orderOperatorLogs = orderOperatorLogs;
    }

    /**
     * 获取订单物流公司信息列表
     *
     * @return OrderLogisticsList
     */
    public List<OrderLogistics> getOrderLogisticsList() {
        return orderLogisticsList;
    }

    /**
     * 设置订单物流公司信息列表
     *
     * @param orderLogisticsList List<OrderLogistics>
     */
    public void setOrderLogisticsList(List<OrderLogistics> orderLogisticsList) {
        this.orderLogisticsList = orderLogisticsList;
    }

    /**
     * 获取订单支付记录
     *
     * @return PaymentList
     */
    public List<PaymentInfo> getPaymentList() {
        return paymentList;
    }

    /**
     * 设置订单支付记录
     *
     * @param paymentList List<PaymentInfo>
     */

    public void setPaymentList(List<PaymentInfo> paymentList) {
        this.paymentList = paymentList;
    }

    /**
     * 获取订单账单地址
     *
     * @return OrderBillingAddress
     */
    public OrderBillingAddress getOrderBillingAddress() {
        return orderBillingAddressInfo;
    }

    /**
     * 设置订单账单地址
     *
     * @param orderBillingAddressInfo OrderBillingAddress
     */
    public void setOrderBillingAddress(OrderBillingAddress orderBillingAddressInfo) {
        this.orderBillingAddressInfo = orderBillingAddressInfo;
    }

    public BaseVatInvoice getVatInvoice() {
        return vatInvoice;
    }

    public void setVatInvoice(BaseVatInvoice vatInvoice) {
        this.vatInvoice = vatInvoice;
    }

    public VatInvoiceDeliveryAddress getVatInvoiceDeliveryAddress() {
        return vatInvoiceDeliveryAddress;
    }

    public void setVatInvoiceDeliveryAddress(VatInvoiceDeliveryAddress vatInvoiceDeliveryAddress) {
        this.vatInvoiceDeliveryAddress = vatInvoiceDeliveryAddress;
    }

    public BaseVatInvoice getVatInvoiceIndia() {
        return vatInvoiceIndia;
    }

    public void setVatInvoiceIndia(BaseVatInvoice vatInvoiceIndia) {
        this.vatInvoiceIndia = vatInvoiceIndia;
    }

    /**
     * Returns 0, the flag meaning the parcel needs no special handling such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, so adding, removing or
        // reordering a field on only one side shifts every later read. writeParcelable records
        // each single object's class, and writeTypedList stores only the element data.
        dest.writeParcelable(this.orderDetailInfo, flags);
        dest.writeParcelable(this.orderDeliveryAddress, flags);
        // writeTypedList writes a null list as a length of -1, and createTypedArrayList turns that
        // back into null.
        dest.writeTypedList(this.orderLogisticsLogs);
        dest.writeTypedList(this.orderOperatorLogs);
        dest.writeTypedList(this.orderLogisticsList);
        dest.writeTypedList(this.paymentList);
        dest.writeParcelable(this.orderBillingAddressInfo, flags);
        dest.writeParcelable(this.vatInvoice, flags);
        dest.writeParcelable(this.vatInvoiceIndia, flags);
        dest.writeParcelable(this.vatInvoiceDeliveryAddress, flags);
    }

    /**
     * Leaves every field null, for callers that fill the object through setters or readJson.
     */
    public QueryOrderDetailsResp() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Lists need the element type's CREATOR
     * because no class names were stored for them. Single objects are rebuilt from their recorded
     * class name, found through the class loader of the declared type.
     */
    protected QueryOrderDetailsResp(Parcel in) {
        this.orderDetailInfo = in.readParcelable(OrderDetailInfo.class.getClassLoader());
        this.orderDeliveryAddress = in.readParcelable(OrderDeliveryAddress.class.getClassLoader());
        this.orderLogisticsLogs = in.createTypedArrayList(OrderLogisticsLog.CREATOR);
        this.orderOperatorLogs = in.createTypedArrayList(OrderOperateLog.CREATOR);
        this.orderLogisticsList = in.createTypedArrayList(OrderLogistics.CREATOR);
        this.paymentList = in.createTypedArrayList(PaymentInfo.CREATOR);
        this.orderBillingAddressInfo = in.readParcelable(OrderBillingAddress.class.getClassLoader());
        this.vatInvoice = in.readParcelable(BaseVatInvoice.class.getClassLoader());
        // Uses the same loader as vatInvoice. The class recorded at write time decides which
        // concrete invoice object is built.
        this.vatInvoiceIndia = in.readParcelable(BaseVatInvoice.class.getClassLoader());
        this.vatInvoiceDeliveryAddress = in.readParcelable(VatInvoiceDeliveryAddress.class.getClassLoader());
    }

    /**
     * Writes this object as JSON, field names being looked up by numeric id.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        // Each block writes the name for its id and then the value. The test against this passes
        // unless the field holds this very object, so a null field still gets its name written and
        // its null handed to the adapter.
        writer.beginObject();
        if ((Object) this != this.orderDetailInfo) {
            nameWriter.writeName(writer, 42);
            // The field is read once into a local, so the adapter lookup and the write see the
            // same reference.
            OrderDetailInfo orderDetailInfo = this.orderDetailInfo;
            GsonAdapterHelper.adapterFor(gson, OrderDetailInfo.class, orderDetailInfo).write(writer, orderDetailInfo);
        }
        if ((Object) this != this.orderDeliveryAddress) {
            nameWriter.writeName(writer, 1225);
            OrderDeliveryAddress orderDeliveryAddress = this.orderDeliveryAddress;
            GsonAdapterHelper.adapterFor(gson, OrderDeliveryAddress.class, orderDeliveryAddress)
                    .write(writer, orderDeliveryAddress);
        }
        if ((Object) this != this.orderLogisticsLogs) {
            nameWriter.writeName(writer, 1003);
            // Lists take a Gson TypeToken built for the list type, because the List class alone
            // would lose the element type. A new token is created on every call.
            OrderLogisticsLogListType listType = new OrderLogisticsLogListType();
            List<OrderLogisticsLog> orderLogisticsLogs = this.orderLogisticsLogs;
            GsonAdapterHelper.adapterForType(gson, listType, orderLogisticsLogs).write(writer, orderLogisticsLogs);
        }
        if ((Object) this != this.orderOperatorLogs) {
            nameWriter.writeName(writer, 380);
            OrderOperateLogListType listType = new OrderOperateLogListType();
            List<OrderOperateLog> orderOperatorLogs = this.orderOperatorLogs;
            GsonAdapterHelper.adapterForType(gson, listType, orderOperatorLogs).write(writer, orderOperatorLogs);
        }
        if ((Object) this != this.orderLogisticsList) {
            nameWriter.writeName(writer, 413);
            OrderLogisticsListType listType = new OrderLogisticsListType();
            List<OrderLogistics> orderLogisticsList = this.orderLogisticsList;
            GsonAdapterHelper.adapterForType(gson, listType, orderLogisticsList).write(writer, orderLogisticsList);
        }
        if ((Object) this != this.paymentList) {
            nameWriter.writeName(writer, 772);
            PaymentInfoListType listType = new PaymentInfoListType();
            List<PaymentInfo> paymentList = this.paymentList;
            GsonAdapterHelper.adapterForType(gson, listType, paymentList).write(writer, paymentList);
        }
        if ((Object) this != this.orderBillingAddressInfo) {
            nameWriter.writeName(writer, 304);
            OrderBillingAddress orderBillingAddressInfo = this.orderBillingAddressInfo;
            GsonAdapterHelper.adapterFor(gson, OrderBillingAddress.class, orderBillingAddressInfo)
                    .write(writer, orderBillingAddressInfo);
        }
        if ((Object) this != this.vatInvoice) {
            nameWriter.writeName(writer, 132);
            BaseVatInvoice vatInvoice = this.vatInvoice;
            GsonAdapterHelper.adapterFor(gson, BaseVatInvoice.class, vatInvoice).write(writer, vatInvoice);
        }
        if ((Object) this != this.vatInvoiceIndia) {
            nameWriter.writeName(writer, 946);
            BaseVatInvoice vatInvoiceIndia = this.vatInvoiceIndia;
            GsonAdapterHelper.adapterFor(gson, BaseVatInvoice.class, vatInvoiceIndia).write(writer, vatInvoiceIndia);
        }
        if ((Object) this != this.vatInvoiceDeliveryAddress) {
            nameWriter.writeName(writer, 719);
            VatInvoiceDeliveryAddress vatInvoiceDeliveryAddress = this.vatInvoiceDeliveryAddress;
            GsonAdapterHelper.adapterFor(gson, VatInvoiceDeliveryAddress.class, vatInvoiceDeliveryAddress)
                    .write(writer, vatInvoiceDeliveryAddress);
        }
        // Closes the object opened at the top. If a field's adapter throws, the writer is left
        // inside an unfinished object.
        writer.endObject();
    }

    /**
     * Reads this object from JSON, field names being mapped to numeric ids.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        // Each turn of the outer loop gets one field id from nameReader, then either reads the
        // value into the matching field or skips it. Fields absent from the JSON keep whatever
        // value they had before the call.
        reader.beginObject();
        // The label lets a case move straight to the next name once its value is read, bypassing
        // the nextNull step below.
        fields:
        while (reader.hasNext()) {
            int fieldId = nameReader.readFieldId(reader);
            // Runs at most once: every path ends in continue fields or in the break after
            // nextNull.
            while (true) {
                // Peeked before the switch so each case can tell a JSON null from a value without
                // consuming it.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch (fieldId) {
                    // Example: id 68 holding an array reads the payment list and moves to the next
                    // name. Holding null, it clears paymentList, breaks out of the switch, and
                    // nextNull then consumes the null token.
                    case 68:
                        if (hasValue) {
                            paymentList = gson.getAdapter(new PaymentInfoListType()).read(reader);
                            continue fields;
                        }
                        paymentList = null;
                        break;
                    case 136:
                        if (hasValue) {
                            orderLogisticsLogs = gson.getAdapter(new OrderLogisticsLogListType()).read(reader);
                            continue fields;
                        }
                        orderLogisticsLogs = null;
                        break;
                    case 324:
                        if (hasValue) {
                            orderOperatorLogs = gson.getAdapter(new OrderOperateLogListType()).read(reader);
                            continue fields;
                        }
                        orderOperatorLogs = null;
                        break;
                    case 388:
                        if (hasValue) {
                            orderBillingAddressInfo = gson.getAdapter(OrderBillingAddress.class).read(reader);
                            continue fields;
                        }
                        orderBillingAddressInfo = null;
                        break;
                    case 646:
                        if (hasValue) {
                            orderDeliveryAddress = gson.getAdapter(OrderDeliveryAddress.class).read(reader);
                            continue fields;
                        }
                        orderDeliveryAddress = null;
                        break;
                    case 743:
                        if (hasValue) {
                            vatInvoiceDeliveryAddress = gson.getAdapter(VatInvoiceDeliveryAddress.class).read(reader);
                            continue fields;
                        }
                        vatInvoiceDeliveryAddress = null;
                        break;
                    case 823:
                        if (hasValue) {
                            orderLogisticsList = gson.getAdapter(new OrderLogisticsListType()).read(reader);
                            continue fields;
                        }
                        orderLogisticsList = null;
                        break;
                    // Id 979 is skipped whether or not it holds null, so it never reaches
                    // nextNull.
                    case 979:
                        reader.skipValue();
                        continue fields;
                    case 1091:
                        if (hasValue) {
                            vatInvoiceIndia = gson.getAdapter(BaseVatInvoice.class).read(reader);
                            continue fields;
                        }
                        vatInvoiceIndia = null;
                        break;
                    case 1130:
                        if (hasValue) {
                            vatInvoice = gson.getAdapter(BaseVatInvoice.class).read(reader);
                            continue fields;
                        }
                        vatInvoice = null;
                        break;
                    case 1212:
                        if (hasValue) {
                            orderDetailInfo = gson.getAdapter(OrderDetailInfo.class).read(reader);
                            continue fields;
                        }
                        orderDetailInfo = null;
                        break;
                    // Unknown ids skip the whole value, nested objects and arrays included, so the
                    // reader stays aligned on the next name.
                    default:
                        reader.skipValue();
                        continue fields;
                }
                // Consumes the null whose field was just cleared. Without it, the reader would
                // meet that null where it expects the next name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<QueryOrderDetailsResp> CREATOR = new Parcelable.Creator<QueryOrderDetailsResp>() {
        @Override
        public QueryOrderDetailsResp createFromParcel(Parcel source) {
            return new QueryOrderDetailsResp(source);
        }

        @Override
        public QueryOrderDetailsResp[] newArray(int size) {
            return new QueryOrderDetailsResp[size];
        }
    };
}
