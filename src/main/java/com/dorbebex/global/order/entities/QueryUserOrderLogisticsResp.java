/*
 * Carries an order's logistics log list, delivery name, delivery number and an int hash code on
 * top of the base HTTP response fields. The fields travel between processes as a Parcel, where the
 * base class writes and reads its part first. They also travel as JSON through the streaming
 * writeJson/readJson pair, which hand the inherited fields to the base class helpers inside the
 * same JSON object.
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
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.OrderLogisticsLogListType;

public class QueryUserOrderLogisticsResp extends BaseHttpResp {
    /**
     * 功能描述 查询出来的该订单物流信息实体类
     */
    private int activityHashCode;


    /**
     * Parceled with writeTypedList and rebuilt with OrderLogisticsLog.CREATOR, so a null list
     * comes back null rather than empty.
     */
    private List<OrderLogisticsLog> orderLogisticsLogList;
    private String deliveryName;
    private String deliveryNumber;

    public int getActivityHashCode() {
        return activityHashCode;
    }

    public void setActivityHashCode(int activityHashCode) {
        this.activityHashCode = activityHashCode;
    }

    public List<OrderLogisticsLog> getOrderLogisticsLogList() {
        return orderLogisticsLogList;
    }

    public void setOrderLogisticsLogList(List<OrderLogisticsLog> orderLogisticsLogList) {
        this.orderLogisticsLogList = orderLogisticsLogList;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryNumber() {
        return deliveryNumber;
    }

    public void setDeliveryNumber(String deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    /**
     * Leaves the list and both strings null and the hash code 0 until setters or readJson fill
     * them.
     */
    public QueryUserOrderLogisticsResp() {

    }

    public static final Parcelable.Creator<QueryUserOrderLogisticsResp> CREATOR = new Parcelable.Creator<QueryUserOrderLogisticsResp>() {
        @Override
        public QueryUserOrderLogisticsResp createFromParcel(Parcel source) {
            return new QueryUserOrderLogisticsResp(source);
        }

        @Override
        public QueryUserOrderLogisticsResp[] newArray(int size) {
            return new QueryUserOrderLogisticsResp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) first; after them
        // the order is list, name, number, hash code, and moving any write shifts every later
        // read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.orderLogisticsLogList);
        dest.writeString(this.deliveryName);
        dest.writeString(this.deliveryNumber);
        dest.writeInt(this.activityHashCode);
    }

    /**
     * Must read in exactly the order writeToParcel wrote, or each later field receives another
     * field's bytes.
     */
    protected QueryUserOrderLogisticsResp(Parcel in) {
        super(in);
        this.orderLogisticsLogList = in.createTypedArrayList(OrderLogisticsLog.CREATOR);
        this.deliveryName = in.readString();
        this.deliveryNumber = in.readString();
        this.activityHashCode = in.readInt();
    }

    /**
     * Keys are written through filter.writeName with integer ids rather than literal strings, and
     * the inherited fields are appended before the object is closed.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable filter) throws IOException {
        writer.beginObject();
        if (this != this.orderLogisticsLogList) {
            filter.writeName(writer, 316);
            // The list type object is a TypeToken carrying the generic element type, which a plain
            // List class would lose to erasure.
            OrderLogisticsLogListType listType = new OrderLogisticsLogListType();
            List<OrderLogisticsLog> orderLogisticsLogList = this.orderLogisticsLogList;
            GsonAdapterHelper.typeAdapterFor(gson, listType, orderLogisticsLogList).write(writer, orderLogisticsLogList);
        }
        if ((Object) this != deliveryName) {
            filter.writeName(writer, 1024);
            writer.value(deliveryName);
        }
        if ((Object) this != deliveryNumber) {
            filter.writeName(writer, 1129);
            writer.value(deliveryNumber);
        }
        filter.writeName(writer, 569);
        // Written on every call, boxed so JsonWriter.value(Number) emits it as a JSON number.
        writer.value(Integer.valueOf(activityHashCode));
        writeBaseFields(writer, filter);
        writer.endObject();
    }

    /**
     * The inner while(true) runs at most once per key and exits by break; only a JSON null on a
     * handled field falls through to the nextNull call at its end.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader context) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = context.readFieldId(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                // A value such as 1.5 or "abc" makes nextInt throw NumberFormatException, rethrown
                // as JsonSyntaxException; on null the previous hash code is kept.
                if (fieldId == 138) {
                    if (notNull) {
                        try {
                            activityHashCode = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else if (fieldId == 439) {
                    if (notNull) {
                        orderLogisticsLogList = gson.getAdapter(new OrderLogisticsLogListType()).read(reader);
                        break;
                    }
                    orderLogisticsLogList = null;
                } else if (fieldId == 869) {
                    if (notNull) {
                        // A number 12345 is read by nextString as "12345", and a boolean true
                        // becomes "true", since nextString rejects boolean tokens.
                        deliveryName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    // An explicit JSON null clears the stored name; the null token itself is
                    // consumed below.
                    deliveryName = null;
                } else if (fieldId == 884) {
                    if (notNull) {
                        deliveryNumber = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    deliveryNumber = null;
                } else if (fieldId == 979) {
                    // Id 979 is discarded together with its whole value, including nested arrays
                    // or objects.
                    reader.skipValue();
                    break;
                } else {
                    // Every other id goes to the base class, which must consume the value or the
                    // next readFieldId call would read a value as a name.
                    readBaseField(gson, reader, fieldId);
                    break;
                }
                // Consuming the null keeps the reader positioned on the next name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
