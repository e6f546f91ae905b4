/*
 * Wraps an order-detail response on top of BaseHttpResp: a QueryOrderDetailsResp, an
 * InvoiceConfig, the int activityHashCode, and the strings from and cutdownTime. writeToParcel and
 * the Parcel constructor, reached through CREATOR, put the superclass part first and then these
 * five fields in one shared order. writeOrderDetailJson writes the five fields and then the
 * inherited ones through writeFields. readOrderDetailJson dispatches on integer indices from a
 * FieldIndexReader, uses Gson adapters for the two nested objects, and passes unknown indices to
 * readField.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class OrderDetail extends BaseHttpResp {
    /**
     * 订单详情信息
     */
    private QueryOrderDetailsResp orderDetails;

    /**
     * 发票信息
     */
    private InvoiceConfig carrierInvoice;
    /**
     * 订单对应activity hashcode
     */
    private int activityHashCode;

    private String from;

    public int getActivityHashCode() {
        return activityHashCode;
    }

    public void setActivityHashCode(int activityHashCode) {
        this.activityHashCode = activityHashCode;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCutdownTime() {
        return cutdownTime;
    }

    public void setCutdownTime(String cutdownTime) {
        this.cutdownTime = cutdownTime;
    }

    /**
     * Declared below its accessors but handled like the other fields: it goes into the Parcel
     * after from, and JSON reads it under index 15.
     */
    private String cutdownTime;

    public QueryOrderDetailsResp getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(QueryOrderDetailsResp orderDetails) {
        this.orderDetails = orderDetails;
    }

    public InvoiceConfig getCarrierInvoice() {
        return carrierInvoice;
    }

    public void setCarrierInvoice(InvoiceConfig carrierInvoice) {
        this.carrierInvoice = carrierInvoice;
    }

    public OrderDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.activityHashCode);
        dest.writeString(this.from);
        dest.writeString(this.cutdownTime);
        // The nested objects are written as Parcelables. The constructor reads them back in the
        // same order with the class loaders of QueryOrderDetailsResp and InvoiceConfig, so that
        // their CREATORs can be found.
        dest.writeParcelable(this.orderDetails, flags);
        dest.writeParcelable(this.carrierInvoice, flags);
    }

    protected OrderDetail(Parcel in) {
        super(in);
        // Reads in the write order: superclass data, then activityHashCode, from, cutdownTime,
        // orderDetails and carrierInvoice.
        this.activityHashCode = in.readInt();
        this.from = in.readString();
        this.cutdownTime = in.readString();
        this.orderDetails = in.readParcelable(QueryOrderDetailsResp.class.getClassLoader());
        this.carrierInvoice = in.readParcelable(InvoiceConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    public final void writeOrderDetailJson(Gson gson, JsonWriter out, JsonWriteable jsonWriter) throws IOException {
        out.beginObject();

        // activityHashCode is an int with no null state, so it is always written, first, and as 0
        // if never set.
        jsonWriter.writeHeader(out, 569);
        out.value(Integer.valueOf(activityHashCode));

        // The identity checks below never fail, so each field is passed to the writer even when null.
        if ((Object) this != from) {
            jsonWriter.writeHeader(out, 1261);
            out.value(from);
        }
        if ((Object) this != cutdownTime) {
            jsonWriter.writeHeader(out, 102);
            out.value(cutdownTime);
        }
        if ((Object) this != orderDetails) {
            jsonWriter.writeHeader(out, 2);
            // Each nested object is written with the adapter GsonAdapterHelper chooses for its
            // class, as a value inside this object under its own header id.
            GsonAdapterHelper.adapterForClass(gson, QueryOrderDetailsResp.class, orderDetails).write(out, orderDetails);
        }
        if ((Object) this != carrierInvoice) {
            jsonWriter.writeHeader(out, 1197);
            GsonAdapterHelper.adapterForClass(gson, InvoiceConfig.class, carrierInvoice).write(out, carrierInvoice);
        }
        writeFields(out, jsonWriter);
        out.endObject();
    }

    public final void readOrderDetailJson(Gson gson, JsonReader jr, FieldIndexReader fieldIndexReader) throws IOException {
        jr.beginObject();
        // continue READ always goes back to the outer loop for the next name, so the inner while
        // (true) makes only one pass.
        READ:
        while (jr.hasNext()) {
            int i = fieldIndexReader.readFieldIndex(jr);
            while (true) {
                boolean isNull = jr.peek() == JsonToken.NULL;
                switch (i) {
                    case 15:
                        if (!isNull) {
                            // A JSON boolean is stored as its text, so false becomes "false".
                            // Other values go through nextString, which in Gson also turns a
                            // number into its text.
                            cutdownTime = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                        } else {
                            cutdownTime = null;
                            jr.nextNull();
                            continue READ;
                        }
                        continue READ;
                    case 138:
                        if (!isNull) {
                            try {
                                // nextInt accepts an integer or a string holding one. Anything
                                // else, such as 1.5, throws NumberFormatException, which is
                                // rethrown as JsonSyntaxException.
                                activityHashCode = jr.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            // A null leaves activityHashCode at its current value. The null is
                            // still consumed so that the reader moves on to the next name.
                            jr.nextNull();
                        }
                        continue READ;
                    case 503:
                        if (!isNull) {
                            // Gson's adapter for the class reads the whole nested object and must
                            // consume all of it before the loop reads the next name.
                            orderDetails = gson.getAdapter(QueryOrderDetailsResp.class).read(jr);
                        } else {
                            orderDetails = null;
                            jr.nextNull();
                        }
                        continue READ;
                    case 544:
                        if (!isNull) {
                            carrierInvoice = gson.getAdapter(InvoiceConfig.class).read(jr);
                        } else {
                            carrierInvoice = null;
                            jr.nextNull();
                        }
                        continue READ;
                    case 859:
                        if (!isNull) {
                            from = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                        } else {
                            from = null;
                            jr.nextNull();
                            continue READ;
                        }
                        continue READ;
                    case 979:
                        // Index 979 is consumed with skipValue and not stored, as in the other
                        // entities in this package.
                        jr.skipValue();
                        continue READ;
                    default:
                        // Other indices go to the inherited readField, which has to consume their
                        // values because the loop moves straight on.
                        readField(gson, jr, i);
                        continue READ;
                }
            }
        }
        jr.endObject();
    }
}
