/*
 * Holds one points-history record (a numeric points change, its string form, and text fields such
 * as action type, point type, time, order code, description and SKU) and moves it across Android
 * Parcels and to and from JSON. Parcel transfer runs through writeToParcel and the Parcel
 * constructor, which must handle all thirteen fields in the same order, and CREATOR rebuilds
 * instances, including the elements of the list that UserPointBalanceDetailEntity carries.
 * writeJson and readJson do not use literal JSON names: they tie fields to integer indices that
 * the passed-in JsonWriteable and FieldIndexReader translate. Setters store values as given, with
 * no checks.
 */
package com.dorbebex.global.points.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class PointHisDetail implements Parcelable {
    //积分变化值
    private long   pointValue;
    //积分变化值字符串
    private String pointValueStr;
    //本次积分的行为类型
    private String actionType;
    //积分类型
    private String pointType;
    //行为变化时间
    private String createTime;
    //订单号
    private String orderCode;
    private String ramCode;
    //积分行为描述
    private String actionDesc;
    private String sign;
    private String actCode;
    //sku码
    private String skuCode;
    private String serviceUnit;
    private String serviceUnitName;

    public long getPointValue() {
        return pointValue;
    }

    public String getPointValueStr() {
        return pointValueStr;
    }

    public void setPointValueStr(String pointValueStr) {
        this.pointValueStr = pointValueStr;
    }

    /**
     * Does not touch pointValueStr; the number and its string form are stored independently, so
     * code that shows the string must set it too.
     */
    public void setPointValue(long pointValue) {
        this.pointValue = pointValue;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRamCode() {
        return ramCode;
    }

    public void setRamCode(String ramCode) {
        this.ramCode = ramCode;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getServiceUnit() {
        return serviceUnit;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    public String getServiceUnitName() {
        return serviceUnitName;
    }

    public void setServiceUnitName(String serviceUnitName) {
        this.serviceUnitName = serviceUnitName;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the long first, then the twelve strings in declaration order. The Parcel constructor
     * reads them back by position, so adding or reordering a field must change both methods
     * identically, or every later value shifts into the wrong field. Null strings go through
     * Parcel as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.pointValue);
        dest.writeString(this.pointValueStr);
        dest.writeString(this.actionType);
        dest.writeString(this.pointType);
        dest.writeString(this.createTime);
        dest.writeString(this.orderCode);
        dest.writeString(this.ramCode);
        dest.writeString(this.actionDesc);
        dest.writeString(this.sign);
        dest.writeString(this.actCode);
        dest.writeString(this.skuCode);
        dest.writeString(this.serviceUnit);
        dest.writeString(this.serviceUnitName);
    }

    /**
     * Leaves every string null and pointValue 0; readJson fills an existing instance in place
     * rather than creating one.
     */
    public PointHisDetail() {
    }

    /**
     * Called by CREATOR; reads in exactly the order writeToParcel writes.
     */
    protected PointHisDetail(Parcel in) {
        this.pointValue = in.readLong();
        this.pointValueStr = in.readString();
        this.actionType = in.readString();
        this.pointType = in.readString();
        this.createTime = in.readString();
        this.orderCode = in.readString();
        this.ramCode = in.readString();
        this.actionDesc = in.readString();
        this.sign = in.readString();
        this.actCode = in.readString();
        this.skuCode = in.readString();
        this.serviceUnit = in.readString();
        this.serviceUnitName = in.readString();
    }

    //按字段序号写出 JSON
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        nameWriter.writeName(writer, 452);
        // pointValue is boxed so an adapter can be looked up through GsonAdapterHelper from the
        // long type and the value. It is written unconditionally, so a record whose value was
        // never set still writes 0.
        Class<Long> longClass = long.class;
        Long value = pointValue;
        GsonAdapterHelper.adapterFor(gson, longClass, value).write(writer, value);
        if (this != (Object) pointValueStr) {
            nameWriter.writeName(writer, 984);
            writer.value(pointValueStr);
        }
        if (this != (Object) actionType) {
            nameWriter.writeName(writer, 829);
            writer.value(actionType);
        }
        if (this != (Object) pointType) {
            nameWriter.writeName(writer, 742);
            writer.value(pointType);
        }
        if (this != (Object) createTime) {
            nameWriter.writeName(writer, 66);
            writer.value(createTime);
        }
        if (this != (Object) orderCode) {
            nameWriter.writeName(writer, 1245);
            writer.value(orderCode);
        }
        if (this != (Object) ramCode) {
            nameWriter.writeName(writer, 443);
            writer.value(ramCode);
        }
        if (this != (Object) actionDesc) {
            nameWriter.writeName(writer, 1116);
            writer.value(actionDesc);
        }
        if (this != (Object) sign) {
            nameWriter.writeName(writer, 381);
            writer.value(sign);
        }
        if (this != (Object) actCode) {
            nameWriter.writeName(writer, 1215);
            writer.value(actCode);
        }
        if (this != (Object) skuCode) {
            nameWriter.writeName(writer, 1010);
            writer.value(skuCode);
        }
        if (this != (Object) serviceUnit) {
            nameWriter.writeName(writer, 201);
            writer.value(serviceUnit);
        }
        if (this != (Object) serviceUnitName) {
            nameWriter.writeName(writer, 608);
            writer.value(serviceUnitName);
        }
        writer.endObject();
    }

    //按字段序号读取 JSON
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        // Updates only the fields whose index appears in the object. Fields absent from the JSON
        // keep their current values, so reading into a reused instance mixes old and new data.
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            // fieldIndexReader consumes the property name and turns it into an int; the switch
            // below picks the field from that number alone.
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            // Runs at most once per property. A non-null value jumps straight to the next property
            // with continue fields, while a JSON null leaves the switch and reaches nextNull
            // below, which consumes it before break.
            while (true) {
                // Checked before the switch so each case can choose between reading a value and
                // clearing the field.
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 4:
                        if (notNull) {
                            // String fields accept a JSON string, a number (nextString returns its
                            // text, so 12.5 becomes "12.5") or a boolean, which becomes "true" or
                            // "false"; an object or array makes nextString throw
                            // IllegalStateException.
                            serviceUnitName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        // A JSON null sets the field to null; the null token itself is consumed
                        // after the switch.
                        serviceUnitName = null;
                        break;
                    case 213:
                        if (notNull) {
                            ramCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        ramCode = null;
                        break;
                    case 259:
                        if (notNull) {
                            actionType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        actionType = null;
                        break;
                    case 292:
                        if (notNull) {
                            actionDesc = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        actionDesc = null;
                        break;
                    case 317:
                        if (notNull) {
                            pointValueStr = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        pointValueStr = null;
                        break;
                    case 469:
                        if (notNull) {
                            serviceUnit = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        serviceUnit = null;
                        break;
                    case 471:
                        if (notNull) {
                            createTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        createTime = null;
                        break;
                    case 473:
                        if (notNull) {
                            pointType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        pointType = null;
                        break;
                    case 949:
                        if (notNull) {
                            // Read through Gson's Long adapter; a value it cannot read as a long
                            // throws and aborts the whole read.
                            pointValue = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        // A JSON null leaves pointValue unchanged, because a primitive cannot hold
                        // null; only the token is consumed below.
                        break;
                    case 979:
                        // The value for this index is read past and nothing is stored, the same as
                        // for an unknown name.
                        reader.skipValue();
                        continue fields;
                    case 1169:
                        if (notNull) {
                            actCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        actCode = null;
                        break;
                    case 1197:
                        if (notNull) {
                            orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        orderCode = null;
                        break;
                    case 1254:
                        if (notNull) {
                            sign = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        sign = null;
                        break;
                    case 1262:
                        if (notNull) {
                            skuCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        skuCode = null;
                        break;
                    default:
                        // Unrecognized indices have their whole value skipped, nested objects and
                        // arrays included, so extra fields from the server do not break parsing.
                        reader.skipValue();
                        continue fields;
                }
                // Reached only after a JSON null in a recognized case; consuming it leaves the
                // reader on the next name.
                reader.nextNull();
                break;
            }
        }
        // Pairs with beginObject and throws if properties remain unread.
        reader.endObject();
    }

    /**
     * Android looks up this static field to rebuild instances, and UserPointBalanceDetailEntity's
     * createTypedArrayList uses it for each list element. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<PointHisDetail> CREATOR = new Parcelable.Creator<PointHisDetail>() {
        @Override
        public PointHisDetail createFromParcel(Parcel source) {
            return new PointHisDetail(source);
        }

        @Override
        public PointHisDetail[] newArray(int size) {
            return new PointHisDetail[size];
        }
    };
}
