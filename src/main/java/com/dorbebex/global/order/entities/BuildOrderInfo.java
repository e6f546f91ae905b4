/*
 * Carries the data for building an order: regular and guest delivery and billing addresses, a list
 * of ConfirmVO entries, the invokedBy text and the enablePoint flag, on top of whatever
 * BaseHttpResp holds. It moves between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must handle the base class's data first and then these fields in one shared
 * order. It also converts itself to and from JSON by hand through writeJson and readJson, which
 * name properties by numeric codes through the JsonWriteable and FieldIndexReader helpers. Both
 * JSON methods pass inherited fields on to the base class.
 */
package com.dorbebex.global.order.entities;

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

import app.shop.ConfirmListTypeToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class BuildOrderInfo extends BaseHttpResp {

    //收货地址
    private OrderAddressInfo orderDeliveryAddress;

    //账单地址
    private OrderAddressInfo orderBillingAddressInfo;

    /**
     * Parcelled with writeList, so each ConfirmVO goes through Parcel's generic value handling.
     * The Parcel constructor always fills a fresh list, so after unparcelling this field is never
     * null.
     */
    private List<ConfirmVO> confirmVOLists;

    //调用者
    private String invokedBy;

    //游客收货地址
    private OrderAddressInfo guestDeliveryAddress;

    //游客账单地址
    private OrderAddressInfo guestBillingAddress;
    /**
     * 设置是否可以使用积分杠杆标志
     */
    private boolean enablePoint;

    public boolean isEnablePoint() {
        return enablePoint;
    }

    public void setEnablePoint(boolean enablePoint) {
        this.enablePoint = enablePoint;
    }

    public String getInvokedBy() {
        return invokedBy;
    }

    public void setInvokedBy(String invokedBy) {
        this.invokedBy = invokedBy;
    }

    public List<ConfirmVO> getConfirmVOLists() {
        return confirmVOLists;
    }

    public void setConfirmVOLists(List<ConfirmVO> confirmVOLists) {
        this.confirmVOLists = confirmVOLists;
    }

    public OrderAddressInfo getOrderDeliveryAddress() {
        return orderDeliveryAddress;
    }

    public void setOrderDeliveryAddress(OrderAddressInfo orderDeliveryAddress) {
        this.orderDeliveryAddress = orderDeliveryAddress;
    }

    public OrderAddressInfo getOrderBillingAddressInfo() {
        return orderBillingAddressInfo;
    }

    public void setOrderBillingAddressInfo(OrderAddressInfo orderBillingAddressInfo) {
        this.orderBillingAddressInfo = orderBillingAddressInfo;
    }

    public OrderAddressInfo getGuestDeliveryAddress() {
        return guestDeliveryAddress;
    }

    public void setGuestDeliveryAddress(OrderAddressInfo guestDeliveryAddress) {
        this.guestDeliveryAddress = guestDeliveryAddress;
    }

    public OrderAddressInfo getGuestBillingAddress() {
        return guestBillingAddress;
    }

    public void setGuestBillingAddress(OrderAddressInfo guestBillingAddress) {
        this.guestBillingAddress = guestBillingAddress;
    }

    /**
     * The Parcelable contract requires this creator. createFromParcel delegates to the protected
     * Parcel constructor, which reads back exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<BuildOrderInfo> CREATOR = new Parcelable.Creator<BuildOrderInfo>() {
        @Override
        public BuildOrderInfo createFromParcel(Parcel source) {
            return new BuildOrderInfo(source);
        }

        @Override
        public BuildOrderInfo[] newArray(int size) {
            return new BuildOrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's data goes first, matching super(in) in the Parcel constructor. Moving
        // either call shifts every later read onto the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.orderDeliveryAddress, flags);
        dest.writeParcelable(this.orderBillingAddressInfo, flags);
        dest.writeList(this.confirmVOLists);
        dest.writeString(this.invokedBy);
        dest.writeParcelable(this.guestDeliveryAddress, flags);
        dest.writeParcelable(this.guestBillingAddress, flags);
        // A boolean is stored as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.enablePoint ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its Java default: the addresses, the list and invokedBy are null, and
     * enablePoint is false.
     */
    public BuildOrderInfo() {
    }

    protected BuildOrderInfo(Parcel in) {
        super(in);
        // Passing the OrderAddressInfo class loader lets Parcel find that type while reading the
        // nested object.
        this.orderDeliveryAddress = in.readParcelable(OrderAddressInfo.class.getClassLoader());
        this.orderBillingAddressInfo = in.readParcelable(OrderAddressInfo.class.getClassLoader());
        // A new list is created first because readList adds into an existing list rather than
        // returning one.
        this.confirmVOLists = new ArrayList<ConfirmVO>();
        in.readList(this.confirmVOLists, ConfirmVO.class.getClassLoader());
        this.invokedBy = in.readString();
        this.guestDeliveryAddress = in.readParcelable(OrderAddressInfo.class.getClassLoader());
        this.guestBillingAddress = in.readParcelable(OrderAddressInfo.class.getClassLoader());
        this.enablePoint = in.readByte() != 0;
    }

    /**
     * Writes one JSON object: this class's seven properties, then the base-class fields, then the
     * closing brace. nameWriter is given a numeric code for each name. None of these codes appear
     * among the codes matched in readJson, so the two methods must be kept in step separately.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // This guard compares the field with this object, which a field of this type cannot
        // reference, so every property is written on every call, null ones included. What a null
        // value turns into is left to the adapter or writer.
        if (this != (Object) this.orderDeliveryAddress) {
            nameWriter.writeFieldName(writer, 1225);
            GsonAdapterHelper.adapterForClass(gson, OrderAddressInfo.class, this.orderDeliveryAddress)
                    .write(writer, this.orderDeliveryAddress);
        }
        if (this != (Object) this.orderBillingAddressInfo) {
            nameWriter.writeFieldName(writer, 304);
            GsonAdapterHelper.adapterForClass(gson, OrderAddressInfo.class, this.orderBillingAddressInfo)
                    .write(writer, this.orderBillingAddressInfo);
        }
        if (this != (Object) this.confirmVOLists) {
            nameWriter.writeFieldName(writer, 1171);
            // ConfirmListTypeToken is passed to gson.getAdapter in readJson, so it is a Gson
            // TypeToken. It keeps the list's element type, which erasure would otherwise lose.
            GsonAdapterHelper.adapterForType(gson, new ConfirmListTypeToken(), this.confirmVOLists)
                    .write(writer, this.confirmVOLists);
        }
        if (this != (Object) this.invokedBy) {
            nameWriter.writeFieldName(writer, 810);
            // With JsonWriter, a null string given to value() becomes a JSON null, not an empty
            // string.
            writer.value(this.invokedBy);
        }
        if (this != (Object) this.guestDeliveryAddress) {
            nameWriter.writeFieldName(writer, 150);
            GsonAdapterHelper.adapterForClass(gson, OrderAddressInfo.class, this.guestDeliveryAddress)
                    .write(writer, this.guestDeliveryAddress);
        }
        if (this != (Object) this.guestBillingAddress) {
            nameWriter.writeFieldName(writer, 761);
            GsonAdapterHelper.adapterForClass(gson, OrderAddressInfo.class, this.guestBillingAddress)
                    .write(writer, this.guestBillingAddress);
        }
        // enablePoint is a primitive and has no guard; for example, the default false is written
        // as a JSON false.
        nameWriter.writeFieldName(writer, 745);
        writer.value(this.enablePoint);
        // Inherited fields are written inside the same object, after this class's own fields.
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    /**
     * Accepts properties in any order and repeats. For each name it reads a code, peeks at the
     * value once, and lets the matching case consume that value.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The code stands in for the property name. A code not matched below goes to
            // readBaseField.
            int fieldIndex = indexReader.readFieldIndex(reader);
            boolean notNull;
            // the next value is peeked once before dispatch
            do {
                notNull = reader.peek() != JsonToken.NULL;
            } while (false);
            switch (fieldIndex) {
                case 9:
                    if (notNull) {
                        // A JSON boolean is accepted as text, so true becomes "true". Strings and
                        // numbers both come through nextString.
                        this.invokedBy = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.invokedBy = null;
                        // The null token must still be consumed, or the next hasNext and
                        // readFieldIndex calls would meet a value instead of a name.
                        reader.nextNull();
                    }
                    break;
                case 388:
                    if (notNull) {
                        this.orderBillingAddressInfo = gson.getAdapter(OrderAddressInfo.class).read(reader);
                    } else {
                        this.orderBillingAddressInfo = null;
                        reader.nextNull();
                    }
                    break;
                case 646:
                    if (notNull) {
                        this.orderDeliveryAddress = gson.getAdapter(OrderAddressInfo.class).read(reader);
                    } else {
                        this.orderDeliveryAddress = null;
                        reader.nextNull();
                    }
                    break;
                case 906:
                    if (notNull) {
                        this.guestDeliveryAddress = gson.getAdapter(OrderAddressInfo.class).read(reader);
                    } else {
                        this.guestDeliveryAddress = null;
                        reader.nextNull();
                    }
                    break;
                case 956:
                    if (notNull) {
                        // A JSON null sets the list to null here, unlike the Parcel path, which
                        // always gives a list.
                        this.confirmVOLists = gson.getAdapter(new ConfirmListTypeToken()).read(reader);
                    } else {
                        this.confirmVOLists = null;
                        reader.nextNull();
                    }
                    break;
                case 1018:
                    if (notNull) {
                        // Unlike the other cases, a JSON null leaves enablePoint at its current
                        // value, because a primitive cannot hold null. The token is still
                        // consumed.
                        this.enablePoint = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1223:
                    if (notNull) {
                        this.guestBillingAddress = gson.getAdapter(OrderAddressInfo.class).read(reader);
                    } else {
                        this.guestBillingAddress = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Codes this class does not own are handed to the base class, so inherited
                    // response fields are filled from the same JSON object.
                    readBaseField(gson, reader, fieldIndex);
                    break;
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for the
        // caller.
        reader.endObject();
    }
}
