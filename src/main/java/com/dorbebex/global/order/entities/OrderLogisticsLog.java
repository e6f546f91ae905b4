/*
 * Models one entry in an order's logistics trail and copies it to and from an Android Parcel and a
 * streaming JSON form. The entry holds order and delivery numbers, a sign flag and sign time, a
 * description, log time and number, and the logistics name and tracking number. Every field is a
 * String except the int isSign, so the JSON methods take no Gson instance: strings go straight
 * through JsonReader and JsonWriter, and isSign goes through nextInt. Parcel write and read pass
 * the same nine values in one fixed order. JSON reading dispatches on integer indices from
 * FieldIndexReader, and writing names fields through JsonWriteable with a different set of
 * indices.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * Serves as an element of the log list in OrderLogistics. The JSON indices for orderCode,
 * logisticsName and logisticsNumbers match those OrderLogistics uses for its own fields of the
 * same name, on both write and read.
 */
public class OrderLogisticsLog implements Parcelable {

    /**
     * orderCode is declared below this accessor; declaration order has no effect on the parcel or
     * JSON order, which the methods fix themselves.
     */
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

    /**
     * 发货编号
     */
    private String deliveryNo;

    /**
     * A plain int with no range check. It defaults to 0, is written to JSON on every call, and a
     * JSON null leaves it unchanged.
     */
    private int isSign;

    /**
     * 签字时间
     */
    private String signTime;

    /**
     * 日志描述
     */
    private String logDescription;

    /**
     * 日志时间
     */
    private String logTime;

    /**
     * 日志编号
     */
    private String logNo;

    /**
     * 物流名称
     */
    private String logisticsName;

    /**
     * 物流号
     */
    private String logisticsNumbers;

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    /**
     * Times and numbers are kept as strings exactly as received; this class does no parsing or
     * format check on them.
     */
    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getLogDescription() {
        return logDescription;
    }

    public void setLogDescription(String logDescription) {
        this.logDescription = logDescription;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getLogNo() {
        return logNo;
    }

    public void setLogNo(String logNo) {
        this.logNo = logNo;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsNumbers() {
        return logisticsNumbers;
    }

    public void setLogisticsNumbers(String logisticsNumbers) {
        this.logisticsNumbers = logisticsNumbers;
    }

    /**
     * The order is fixed: orderCode, deliveryNo, isSign, then the six remaining strings. The
     * Parcel constructor must read in exactly this sequence, or later values shift into the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderCode);
        dest.writeString(this.deliveryNo);
        dest.writeInt(this.isSign);
        dest.writeString(this.signTime);
        dest.writeString(this.logDescription);
        dest.writeString(this.logTime);
        dest.writeString(this.logNo);
        dest.writeString(this.logisticsName);
        dest.writeString(this.logisticsNumbers);
    }

    public OrderLogisticsLog() {
    }

    /**
     * Mirrors writeToParcel; writeString and readString carry a null string through as null.
     */
    protected OrderLogisticsLog(Parcel in) {
        this.orderCode = in.readString();
        this.deliveryNo = in.readString();
        this.isSign = in.readInt();
        this.signTime = in.readString();
        this.logDescription = in.readString();
        this.logTime = in.readString();
        this.logNo = in.readString();
        this.logisticsName = in.readString();
        this.logisticsNumbers = in.readString();
    }

    /**
     * Emits one JSON object whose names come from nameWriter as integer indices. Fields are
     * written from orderCode first to logisticsNumbers last, the same order the parcel uses.
     */
    public final void toJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.orderCode) {
            nameWriter.writeName(writer, 1245);
            writer.value(this.orderCode);
        }
        if ((Object) this != this.deliveryNo) {
            nameWriter.writeName(writer, 512);
            writer.value(this.deliveryNo);
        }
        nameWriter.writeName(writer, 533);
        // Boxed so that the Number overload of JsonWriter.value writes isSign as a JSON integer.
        writer.value(Integer.valueOf(this.isSign));
        if ((Object) this != this.signTime) {
            nameWriter.writeName(writer, 407);
            writer.value(this.signTime);
        }
        if ((Object) this != this.logDescription) {
            nameWriter.writeName(writer, 862);
            writer.value(this.logDescription);
        }
        if ((Object) this != this.logTime) {
            nameWriter.writeName(writer, 235);
            writer.value(this.logTime);
        }
        if ((Object) this != this.logNo) {
            nameWriter.writeName(writer, 872);
            writer.value(this.logNo);
        }
        if ((Object) this != this.logisticsName) {
            nameWriter.writeName(writer, 234);
            writer.value(this.logisticsName);
        }
        if ((Object) this != this.logisticsNumbers) {
            nameWriter.writeName(writer, 411);
            writer.value(this.logisticsNumbers);
        }
        writer.endObject();
    }

    /**
     * Reads fields in any order. Each read-side index picks one field, for example 92 for logNo
     * and 426 for isSign, and a field that appears twice keeps its last value. An empty object
     * leaves every field as it was.
     */
    public final void fromJson(JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.readIndex(reader);
            boolean hasValue;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                hasValue = reader.peek() != JsonToken.NULL;
            } while (false);
            switch (fieldIndex) {
                case 92:
                    if (hasValue) {
                        // String fields also take other scalar tokens: true becomes "true", and
                        // nextString returns a number such as 12345 as its literal text.
                        this.logNo = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.logNo = null;
                        reader.nextNull();
                    }
                    break;
                case 251:
                    if (hasValue) {
                        this.logTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.logTime = null;
                        reader.nextNull();
                    }
                    break;
                case 370:
                    if (hasValue) {
                        this.signTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.signTime = null;
                        reader.nextNull();
                    }
                    break;
                case 389:
                    if (hasValue) {
                        this.deliveryNo = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.deliveryNo = null;
                        reader.nextNull();
                    }
                    break;
                case 426:
                    if (hasValue) {
                        try {
                            // For example, 1, "1" and 1.0 all give 1. Input such as 1.5 or "yes"
                            // throws NumberFormatException, which is rethrown as Gson's
                            // JsonSyntaxException so callers see a parse error.
                            this.isSign = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // Unlike the string fields, a null isSign is consumed without any
                        // assignment, so the field keeps its previous value.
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
                case 803:
                    if (hasValue) {
                        this.logDescription = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.logDescription = null;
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
                    // Skips the whole value of any unhandled index, nested structures included, so
                    // the next iteration starts on a name.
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

    /**
     * Lets OrderLogistics rebuild these entries from a parcel; its readList call uses this class's
     * class loader.
     */
    public static final Parcelable.Creator<OrderLogisticsLog> CREATOR = new Parcelable.Creator<OrderLogisticsLog>() {
        @Override
        public OrderLogisticsLog createFromParcel(Parcel source) {
            return new OrderLogisticsLog(source);
        }

        @Override
        public OrderLogisticsLog[] newArray(int size) {
            return new OrderLogisticsLog[size];
        }
    };
}
