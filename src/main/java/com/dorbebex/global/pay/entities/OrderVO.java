/*
 * Carries an order's code, shop code, cash amount as BigDecimal and a list of SbomVO items. It can
 * be serialised into an Android Parcel or into JSON with a caller-supplied Gson. Strings are
 * written and read inline, while the amount and the list go through Gson TypeAdapters. The Parcel
 * write and read must walk the four fields in the same order: shopCode, cashPay, sbomVOs,
 * orderCode.
 */
package com.dorbebex.global.pay.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.SbomVOListToken;

public class OrderVO implements Parcelable {

    private String shopCode;
    private BigDecimal cashPay;
    private List<SbomVO> sbomVOs;
    private String orderCode;

    public String getShopCode() {
        return shopCode;
    }

    public BigDecimal getCashPay() {
        return cashPay;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public List<SbomVO> getSbomVOs() {
        return sbomVOs;
    }

    //setter
    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setCashPay(BigDecimal cashPay) {
        this.cashPay = cashPay;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setSbomVOs(List<SbomVO> sbomVOs) {
        this.sbomVOs = sbomVOs;
    }

    public OrderVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopCode);
        // The BigDecimal goes in as a Serializable, null included, so the constructor's
        // readSerializable gets back either an equal value or null.
        dest.writeSerializable(this.cashPay);
        // writeTypedList writes each SbomVO through its own writeToParcel and stores no class
        // name. That is why the reader must pass SbomVO.CREATOR. A list written as null comes back
        // null from createTypedArrayList.
        dest.writeTypedList(this.sbomVOs);
        dest.writeString(this.orderCode);
    }

    protected OrderVO(Parcel in) {
        this.shopCode = in.readString();
        // This cast depends on writeSerializable having stored a BigDecimal at this same position.
        this.cashPay = (BigDecimal)in.readSerializable();
        this.sbomVOs = in.createTypedArrayList(SbomVO.CREATOR);
        this.orderCode = in.readString();
    }

    public static final Creator<OrderVO> CREATOR = new Creator<OrderVO>() {
        @Override
        public OrderVO createFromParcel(Parcel source) {
            return new OrderVO(source);
        }

        @Override
        public OrderVO[] newArray(int size) {
            return new OrderVO[size];
        }
    };

    // The identity checks are always true, so every field is written, nulls included.
    public final void writeJson(Gson gson, JsonWriter out, JsonWriteable context) throws IOException {
        out.beginObject();
        if ((Object) this != this.shopCode) {
            context.writeHeader(out, 1113);
            out.value(this.shopCode);
        }
        if ((Object) this != this.cashPay) {
            context.writeHeader(out, 1001);
            // GsonAdapterHelper picks the adapter from the declared class and the current value.
            // The adapter then writes the amount straight after its header.
            TypeAdapter<BigDecimal> adapter = GsonAdapterHelper.adapterForClass(gson, BigDecimal.class, this.cashPay);
            adapter.write(out, this.cashPay);
        }
        if ((Object) this != this.orderCode) {
            context.writeHeader(out, 1245);
            out.value(this.orderCode);
        }
        if (this != this.sbomVOs) {
            context.writeHeader(out, 33);
            // SbomVOListToken must stand for List<SbomVO>, because getAdapter returns a
            // TypeAdapter of that type. A plain Class object can't carry the element type, so the
            // token is what lets Gson find an adapter that knows the elements.
            TypeAdapter<List<SbomVO>> adapters = GsonAdapterHelper.adapterForType(gson, new SbomVOListToken(), this.sbomVOs);
            adapters.write(out, this.sbomVOs);
        }
        out.endObject();
    }

    /**
     * Follows the same key loop as the other entities. The filter's id picks the field, JSON nulls
     * are consumed and stored as null, and unmatched ids have their values skipped. Any field
     * whose key is absent keeps the value it had before the call.
     */
    public final void readJson(Gson gson, JsonReader in, FieldIndexReader filter) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int _fieldId = filter.readFieldId(in);
            boolean _not_null = (in.peek() != JsonToken.NULL);
            switch (_fieldId) {
                case 793:
                    if (_not_null) {
                        this.shopCode = ((in.peek() == JsonToken.BOOLEAN) ? Boolean.toString(in.nextBoolean()) : in.nextString());
                        break;
                    } else {
                        this.shopCode = null;
                        in.nextNull();
                        break;
                    }
                case 979:
                    // this id has no field here; its value is skipped
                    in.skipValue();
                    break;
                case 1102:
                    if (_not_null) {
                        // Gson's BigDecimal adapter accepts a JSON number or a numeric string and
                        // keeps its scale, so "12.50" gives 12.50 with scale 2. A non-numeric
                        // string throws JsonSyntaxException.
                        this.cashPay = gson.getAdapter(BigDecimal.class).read(in);
                        break;
                    } else {
                        this.cashPay = null;
                        in.nextNull();
                        break;
                    }
                case 1190:
                    if (_not_null) {
                        // A new token is built on every read, but Gson caches adapters by type, so
                        // repeated reads reuse the same list adapter.
                        TypeAdapter<List<SbomVO>> adapterSbomVOList = gson.getAdapter(new SbomVOListToken());
                        this.sbomVOs = adapterSbomVOList.read(in);
                        break;
                    } else {
                        this.sbomVOs = null;
                        in.nextNull();
                        break;
                    }
                case 1197:
                    if (_not_null) {
                        this.orderCode = ((in.peek() == JsonToken.BOOLEAN) ? Boolean.toString(in.nextBoolean()) : in.nextString());
                        break;
                    } else {
                        this.orderCode = null;
                        in.nextNull();
                        break;
                    }
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

}
