/*
 * Holds the logistics details of one order and converts them to and from an Android Parcel and a
 * streaming Gson JSON form. These details are the order code, logistics name, hotline, tracking
 * number, an int type, and a list of OrderLogisticsLog trail entries. The parcel methods write and
 * read the same six values in the same order. The JSON methods name fields by integer indices,
 * with different numbers for writing and reading. Unknown JSON fields are skipped, and a Gson list
 * adapter handles the log list in both directions.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.OrderLogisticsLogListType;

/**
 * 订单物流信息
 */
public class OrderLogistics implements Parcelable {

    /**
     * 物流名称
     */
    private String logisticsName;

    /**
     * 物流服务热线
     */
    private String logisticsServiceHotline;

    /**
     * 物流单号
     */
    private String logisticsNumbers;

    /**
     * No meaning or range is checked here. It defaults to 0, is written to JSON on every toJson
     * call, and a JSON null leaves it unchanged.
     */
    private int type;

    /**
     * 物流轨迹列表
     */
    private List<OrderLogisticsLog> orderLogisticsLogs;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * 订单编码
     */
    private String orderCode;

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsServiceHotline() {
        return logisticsServiceHotline;
    }

    public void setLogisticsServiceHotline(String logisticsServiceHotline) {
        this.logisticsServiceHotline = logisticsServiceHotline;
    }

    public String getLogisticsNumbers() {
        return logisticsNumbers;
    }

    public void setLogisticsNumbers(String logisticsNumbers) {
        this.logisticsNumbers = logisticsNumbers;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<OrderLogisticsLog> getOrderLogisticsLogs() {
        return orderLogisticsLogs;
    }

    /**
     * Sets the list that getOrderLogisticsLogs returns, despite the different name, and keeps the
     * reference it is given.
     */
    public void setOrderLogisticsLogList(List<OrderLogisticsLog> orderLogisticsLogs) {
        this.orderLogisticsLogs = orderLogisticsLogs;
    }

    /**
     * The order is orderCode, the three other strings, type, and then the log list, matching the
     * Parcel constructor read for read; a change must be made on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderCode);
        dest.writeString(this.logisticsName);
        dest.writeString(this.logisticsServiceHotline);
        dest.writeString(this.logisticsNumbers);
        dest.writeInt(this.type);
        // writeList stores each element as a generic parcel value, which works because
        // OrderLogisticsLog is Parcelable; null entries are allowed in that format.
        dest.writeList(this.orderLogisticsLogs);
    }

    public OrderLogistics() {
    }

    protected OrderLogistics(Parcel in) {
        this.orderCode = in.readString();
        this.logisticsName = in.readString();
        this.logisticsServiceHotline = in.readString();
        this.logisticsNumbers = in.readString();
        this.type = in.readInt();
        // The list is created before readList because readList appends into an existing list, so
        // the field is non-null after unparceling.
        this.orderLogisticsLogs = new ArrayList<>();
        in.readList(this.orderLogisticsLogs, OrderLogisticsLog.class.getClassLoader());
    }

    /**
     * nameWriter turns integer indices into names. The indices 1245, 234 and 411 used here for
     * orderCode, logisticsName and logisticsNumbers are also the ones OrderLogisticsLog writes for
     * its fields of the same name.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.orderCode) {
            nameWriter.writeName(writer, 1245);
            writer.value(this.orderCode);
        }
        if ((Object) this != this.logisticsName) {
            nameWriter.writeName(writer, 234);
            writer.value(this.logisticsName);
        }
        if ((Object) this != this.logisticsServiceHotline) {
            nameWriter.writeName(writer, 687);
            writer.value(this.logisticsServiceHotline);
        }
        if ((Object) this != this.logisticsNumbers) {
            nameWriter.writeName(writer, 411);
            writer.value(this.logisticsNumbers);
        }
        nameWriter.writeName(writer, 74);
        writer.value(Integer.valueOf(this.type));
        if (this != this.orderLogisticsLogs) {
            nameWriter.writeName(writer, 1003);
            OrderLogisticsLogListType listToken = new OrderLogisticsLogListType();
            List<OrderLogisticsLog> logs = this.orderLogisticsLogs;
            // The adapter from GsonAdapterHelper writes the log list in place as a JSON array
            // value under the name written just above.
            GsonAdapterHelper.getAdapter(gson, listToken, logs).write(writer, logs);
        }
        writer.endObject();
    }

    /**
     * Accepts fields in any order. The switch maps read-side indices to fields, for example 136 to
     * the log list and 1197 to orderCode, and a repeated field keeps its last value.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.readIndex(reader);
            boolean hasValue;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                hasValue = reader.peek() != JsonToken.NULL;
            } while (false);
            switch (fieldIndex) {
                case 136:
                    if (hasValue) {
                        this.orderLogisticsLogs = gson.getAdapter(new OrderLogisticsLogListType()).read(reader);
                    } else {
                        this.orderLogisticsLogs = null;
                        reader.nextNull();
                    }
                    break;
                case 521:
                    if (hasValue) {
                        // A boolean token is turned into text, so true becomes "true". nextString
                        // returns a number as its literal text, so 4008 becomes "4008". An object
                        // or array here makes nextString throw.
                        this.logisticsServiceHotline = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.logisticsServiceHotline = null;
                        reader.nextNull();
                    }
                    break;
                case 526:
                    if (hasValue) {
                        try {
                            // nextInt takes 3, "3" or 3.0 as 3. Input such as 3.5 or a non-numeric
                            // string fails and is rethrown as JsonSyntaxException.
                            this.type = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 673:
                    if (hasValue) {
                        this.logisticsNumbers = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.logisticsNumbers = null;
                        reader.nextNull();
                    }
                    break;
                case 1172:
                    if (hasValue) {
                        this.logisticsName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.logisticsName = null;
                        reader.nextNull();
                    }
                    break;
                case 1197:
                    if (hasValue) {
                        this.orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.orderCode = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Unknown indices have their whole value skipped, nested objects included, so
                    // the loop resumes on the next name.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderLogistics> CREATOR = new Parcelable.Creator<OrderLogistics>() {
        @Override
        public OrderLogistics createFromParcel(Parcel source) {
            return new OrderLogistics(source);
        }

        @Override
        public OrderLogistics[] newArray(int size) {
            return new OrderLogistics[size];
        }
    };
}
