/*
 * Carries the data for building an RMA order (product list, address, order code, apply type,
 * repair reasons and an order type) through an Android Parcel and through a JSON format keyed by
 * integer field ids. writeToParcel and the Parcel constructor handle the fields in one fixed order
 * after the superclass block. writeBuildRmaOrder emits only non-null fields and then the inherited
 * ones. readBuildRmaOrder switches on each id and passes unknown ids to readBaseField. The ids
 * written for a field are not the ones matched when reading it: orderCode is written under 1245
 * and read under 1197.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.OrderAddressInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.RepairReasonListTypeToken;
import app.shop.RmaProductListToken;

public class BuildRmaOrder extends BaseHttpResp {
    private List<RmaProduct> products;
    private OrderAddressInfo orderAddressInfo;
    private String orderCode;
    private String applyType;
    private List<OrderRepairReason> repairReasonList;
    /**
     * Boxed so it can be absent: JSON writing skips it when null, and the Parcel path uses
     * writeValue and readValue, which carry null.
     */
    private Integer orderType;

    public List<OrderRepairReason> getRepairReasonList() {
        return repairReasonList;
    }

    public List<RmaProduct> getProducts() {
        return products;
    }

    public OrderAddressInfo getOrderAddressInfo() {
        return orderAddressInfo;
    }

    public void setProducts(List<RmaProduct> products) {
        this.products = products;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The calls after super.writeToParcel must stay in the same order as the reads in the
        // Parcel constructor; moving one shifts every later read.
        super.writeToParcel(dest, flags);
        dest.writeList(this.products);
        dest.writeParcelable(this.orderAddressInfo, flags);
        dest.writeString(this.orderCode);
        dest.writeString(this.applyType);
        dest.writeList(this.repairReasonList);
        dest.writeValue(this.orderType);
    }

    public BuildRmaOrder() {
    }

    protected BuildRmaOrder(Parcel in) {
        super(in);
        // A fresh list is created and then filled, so products is a non-null list after
        // unparcelling.
        this.products = new ArrayList<>();
        in.readList(this.products, RmaProduct.class.getClassLoader());
        this.orderAddressInfo = in.readParcelable(OrderAddressInfo.class.getClassLoader());
        this.orderCode = in.readString();
        this.applyType = in.readString();
        // repairReasonList is likewise a new list filled in place, never null after unparcelling.
        this.repairReasonList = new ArrayList<>();
        in.readList(this.repairReasonList, OrderRepairReason.class.getClassLoader());
        // readValue returns the boxed Integer or null, matching the writeValue call on the writing
        // side.
        this.orderType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    // Writes non-null fields as JSON; field names are resolved from numeric ids.
    public final void writeBuildRmaOrder(Gson gson, JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        // Each field is written only when non-null, so an absent field produces no name and no
        // JSON null in the output.
        if (this.products != null) {
            fieldFilter.writeFieldName(writer, 993);
            RmaProductListToken productListToken = new RmaProductListToken();
            List<RmaProduct> products = this.products;
            // The list is written with the adapter the helper returns for the product-list token,
            // so each element goes through Gson rather than a hand-written loop.
            GsonAdapterHelper.adapterForToken(gson, productListToken, products).write(writer, products);
        }
        if (this.orderAddressInfo != null) {
            fieldFilter.writeFieldName(writer, 1009);
            OrderAddressInfo orderAddressInfo = this.orderAddressInfo;
            GsonAdapterHelper.adapterForClass(gson, OrderAddressInfo.class, orderAddressInfo)
                    .write(writer, orderAddressInfo);
        }
        if (orderCode != null) {
            fieldFilter.writeFieldName(writer, 1245);
            writer.value(orderCode);
        }
        if (applyType != null) {
            fieldFilter.writeFieldName(writer, 389);
            writer.value(applyType);
        }
        if (this.repairReasonList != null) {
            fieldFilter.writeFieldName(writer, 221);
            RepairReasonListTypeToken reasonListToken = new RepairReasonListTypeToken();
            List<OrderRepairReason> repairReasonList = this.repairReasonList;
            GsonAdapterHelper.adapterForToken(gson, reasonListToken, repairReasonList)
                    .write(writer, repairReasonList);
        }
        if (this.orderType != null) {
            fieldFilter.writeFieldName(writer, 755);
            Integer orderType = this.orderType;
            GsonAdapterHelper.adapterForClass(gson, Integer.class, orderType).write(writer, orderType);
        }
        // Inherited fields come last, inside the same JSON object.
        writeBaseFields(writer, fieldFilter);
        writer.endObject();
    }

    public final void readBuildRmaOrder(Gson gson, JsonReader reader, FieldIndexReader adapterContext)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // After readFieldId the reader sits on the field's value, which the peek below
            // inspects.
            int fieldId = adapterContext.readFieldId(reader);
            boolean notNull;
            // The single-pass loop only records whether the value is a JSON null before the switch
            // decides how to read it.
            do {
                notNull = reader.peek() != JsonToken.NULL;
            } while (false);
            switch (fieldId) {
                case 476:
                    if (notNull) {
                        orderAddressInfo = gson.getAdapter(OrderAddressInfo.class).read(reader);
                    } else {
                        // An explicit null clears the field, and nextNull consumes the token so
                        // the loop moves on to the next name.
                        orderAddressInfo = null;
                        reader.nextNull();
                    }
                    break;
                case 808:
                    if (notNull) {
                        orderType = gson.getAdapter(Integer.class).read(reader);
                    } else {
                        orderType = null;
                        reader.nextNull();
                    }
                    break;
                case 940:
                    if (notNull) {
                        products = gson.getAdapter(new RmaProductListToken()).read(reader);
                    } else {
                        products = null;
                        reader.nextNull();
                    }
                    break;
                case 1064:
                    if (notNull) {
                        // A JSON boolean is stored as its text, so true becomes "true"; any other
                        // token is read with nextString.
                        applyType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        applyType = null;
                        reader.nextNull();
                    }
                    break;
                case 1197:
                    if (notNull) {
                        orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        orderCode = null;
                        reader.nextNull();
                    }
                    break;
                case 1241:
                    if (notNull) {
                        repairReasonList = gson
                                .getAdapter(new RepairReasonListTypeToken()).read(reader);
                    } else {
                        repairReasonList = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Ids not matched here go to the inherited field reader, so base fields may
                    // appear anywhere among these.
                    readBaseField(gson, reader, fieldId);
                    break;
            }
        }
        reader.endObject();
    }

    public static final Parcelable.Creator<BuildRmaOrder> CREATOR = new Parcelable.Creator<BuildRmaOrder>() {
        @Override
        public BuildRmaOrder createFromParcel(Parcel source) {
            return new BuildRmaOrder(source);
        }

        @Override
        public BuildRmaOrder[] newArray(int size) {
            return new BuildRmaOrder[size];
        }
    };
}
