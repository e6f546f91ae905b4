/*
 * Holds one entry of an order's operation log: two long IDs, an order code, three int status and
 * type codes, an operator, and three text fields. The record moves between Android components as a
 * Parcel, and the writing method and reading constructor must keep the same field order. It also
 * converts to and from JSON through index-based helpers: writeJson asks a JsonWriteable to emit
 * each field header from an integer, and readJson gets an integer per member from a
 * FieldIndexReader and picks the target field from it.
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

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
* 订单操作记录
*/
public class OrderOperateLog implements Parcelable {

    /**
     * In readJson a JSON null for this field, for deliveryId, or for any of the three int fields
     * leaves the current value unchanged, while a null for any of the five String fields resets
     * that field to null.
     */
    private long logId;

    private long deliveryId;

    /**
     * In readJson each String field also accepts a JSON boolean or number and stores its text, so
     * true becomes "true" and 42 becomes "42".
     */
    private String orderCode;

    private int parentDisStatus;

    private int disposeStatus;

    private String disposeTime;

    private String disposeInfo;

    private int operatorType;

    private String operator;

    private String createTime;

    public long getLogId() {
        return this.logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public long getDeliveryId() {
        return this.deliveryId;
    }

    public void setDeliveryId(long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getOrderCode() {
        return this.orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getParentDisStatus() {
        return this.parentDisStatus;
    }

    public void setParentDisStatus(int parentDisStatus) {
        this.parentDisStatus = parentDisStatus;
    }

    public int getDisposeStatus() {
        return this.disposeStatus;
    }

    public void setDisposeStatus(int disposeStatus) {
        this.disposeStatus = disposeStatus;
    }

    public String getDisposeTime() {
        return this.disposeTime;
    }

    public void setDisposeTime(String disposeTime) {
        this.disposeTime = disposeTime;
    }

    public String getDisposeInfo() {
        return this.disposeInfo;
    }

    public void setDisposeInfo(String disposeInfo) {
        this.disposeInfo = disposeInfo;
    }

    public int getOperatorType() {
        return this.operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading constructor consumes values in exactly this order, so any change here must
        // be mirrored there; otherwise every later value is read into the wrong field or with the
        // wrong type.
        dest.writeLong(this.logId);
        dest.writeLong(this.deliveryId);
        dest.writeString(this.orderCode);
        dest.writeInt(this.parentDisStatus);
        dest.writeInt(this.disposeStatus);
        dest.writeString(this.disposeTime);
        dest.writeString(this.disposeInfo);
        dest.writeInt(this.operatorType);
        dest.writeString(this.operator);
        dest.writeString(this.createTime);
    }

    /**
     * Leaves the longs and ints at 0 and the Strings null until setters or readJson fill them.
     */
    public OrderOperateLog() {
    }

    /**
     * Reached through CREATOR; reads the values in the same sequence writeToParcel wrote them.
     */
    protected OrderOperateLog(Parcel in) {
        this.logId = in.readLong();
        this.deliveryId = in.readLong();
        this.orderCode = in.readString();
        this.parentDisStatus = in.readInt();
        this.disposeStatus = in.readInt();
        this.disposeTime = in.readString();
        this.disposeInfo = in.readString();
        this.operatorType = in.readInt();
        this.operator = in.readString();
        this.createTime = in.readString();
    }

    /**
     * Android unparcels this type through a public static field with exactly this name; without
     * it, reading an OrderOperateLog from a Parcel fails.
     */
    public static final Parcelable.Creator<OrderOperateLog> CREATOR = new Parcelable.Creator<OrderOperateLog>() {
        @Override
        public OrderOperateLog createFromParcel(Parcel source) {
            return new OrderOperateLog(source);
        }

        @Override
        public OrderOperateLog[] newArray(int size) {
            // The returned array's slots are all null; only its length is set.
            return new OrderOperateLog[size];
        }
    };

    // Writes this entity as a JSON object; field names are emitted by numeric index through the writer helper.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable target) throws IOException {
        // Each value is preceded by target.writeHeader with an integer instead of a literal name;
        // the long and int fields are written unconditionally, so a fresh instance still emits
        // zeros for them.
        writer.beginObject();
        target.writeHeader(writer, 726);
        // Boxed to Long because the adapter returned by the helper writes an object value.
        Long logIdValue = this.logId;
        GsonAdapterHelper.getAdapter(gson, long.class, logIdValue).write(writer, logIdValue);
        target.writeHeader(writer, 29);
        Long deliveryIdValue = this.deliveryId;
        GsonAdapterHelper.getAdapter(gson, long.class, deliveryIdValue).write(writer, deliveryIdValue);
        if ((Object) this != this.orderCode) {
            target.writeHeader(writer, 1245);
            writer.value(this.orderCode);
        }
        target.writeHeader(writer, 257);
        // Boxing with Integer.valueOf routes the call to the writer's Number overload.
        writer.value(Integer.valueOf(this.parentDisStatus));
        target.writeHeader(writer, 956);
        writer.value(Integer.valueOf(this.disposeStatus));
        if ((Object) this != this.disposeTime) {
            target.writeHeader(writer, 1112);
            writer.value(this.disposeTime);
        }
        if ((Object) this != this.disposeInfo) {
            target.writeHeader(writer, 94);
            writer.value(this.disposeInfo);
        }
        target.writeHeader(writer, 898);
        writer.value(Integer.valueOf(this.operatorType));
        if ((Object) this != this.operator) {
            target.writeHeader(writer, 1255);
            writer.value(this.operator);
        }
        if ((Object) this != this.createTime) {
            target.writeHeader(writer, 66);
            writer.value(this.createTime);
        }
        writer.endObject();
    }

    // Reads a JSON object whose field names are mapped to numeric indices by the reader helper.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader target) throws IOException {
        // These integers are matched independently of the ones passed to writeHeader; logId, for
        // example, is written with 726 but read at case 1264, so changing one side does not change
        // the other.
        reader.beginObject();
        readFields:
        while (reader.hasNext()) {
            int index = target.readIndex(reader);
            // This loop runs at most once per member: each case either continues the outer loop
            // after consuming the value or breaks out to the nextNull step below, so the loop
            // mainly gives that step a break target.
            while (true) {
                // isSkipped is true exactly when the next token is a JSON null.
                boolean isSkipped = true;
                if (reader.peek() != JsonToken.NULL) {
                    isSkipped = false;
                }
                switch (index) {
                    case 41:
                        if (!isSkipped) {
                            try {
                                // A value that is not an int, such as 1.5 or "abc", makes nextInt
                                // throw NumberFormatException; wrapping it in JsonSyntaxException
                                // gives callers Gson's usual parse error instead.
                                this.disposeStatus = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            continue readFields;
                        }
                        break;
                    case 170:
                        if (!isSkipped) {
                            try {
                                this.parentDisStatus = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            continue readFields;
                        }
                        break;
                    case 471:
                        if (!isSkipped) {
                            // Non-boolean tokens go to nextString, which also takes numbers as
                            // text; objects or arrays would make it throw.
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.createTime = reader.nextString();
                            } else {
                                this.createTime = Boolean.toString(reader.nextBoolean());
                            }
                            continue readFields;
                        }
                        // The null token itself is not read here; it is consumed after the switch.
                        this.createTime = null;
                        break;
                    case 535:
                        if (!isSkipped) {
                            // Because the token was checked as non-null, the adapter returns a
                            // Long that unboxes to long without a NullPointerException.
                            this.deliveryId = gson.getAdapter(Long.class).read(reader);
                            continue readFields;
                        }
                        break;
                    case 665:
                        if (!isSkipped) {
                            try {
                                this.operatorType = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            continue readFields;
                        }
                        break;
                    case 692:
                        if (!isSkipped) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.disposeTime = reader.nextString();
                            } else {
                                this.disposeTime = Boolean.toString(reader.nextBoolean());
                            }
                            continue readFields;
                        }
                        this.disposeTime = null;
                        break;
                    case 775:
                        if (!isSkipped) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.operator = reader.nextString();
                            } else {
                                this.operator = Boolean.toString(reader.nextBoolean());
                            }
                            continue readFields;
                        }
                        this.operator = null;
                        break;
                    case 1197:
                        if (!isSkipped) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.orderCode = reader.nextString();
                            } else {
                                this.orderCode = Boolean.toString(reader.nextBoolean());
                            }
                            continue readFields;
                        }
                        this.orderCode = null;
                        break;
                    case 1121:
                        if (!isSkipped) {
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.disposeInfo = reader.nextString();
                            } else {
                                this.disposeInfo = Boolean.toString(reader.nextBoolean());
                            }
                            continue readFields;
                        }
                        this.disposeInfo = null;
                        break;
                    case 1264:
                        if (!isSkipped) {
                            this.logId = gson.getAdapter(Long.class).read(reader);
                            continue readFields;
                        }
                        break;
                    case 979:
                        // Handled like an unknown member: its value is skipped, null or not, and
                        // no field changes.
                        reader.skipValue();
                        continue readFields;
                    default:
                        // Unrecognised members are skipped whole, nested objects included, so
                        // extra JSON content does not fail the parse.
                        reader.skipValue();
                        continue readFields;
                }
                // Consumes the null that an earlier case left unread, so the next hasNext call
                // sees the following member.
                reader.nextNull();
                break;
            }
        }
        // Requires every member to have been consumed, which the skip and null handling above
        // guarantee.
        reader.endObject();
    }

}
