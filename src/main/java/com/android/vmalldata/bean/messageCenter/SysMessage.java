/*
 * Represents a system message and moves it between Android components through Parcel, and between
 * JSON and memory through Gson's streaming API. On the Parcel path, writeToParcel writes the ten
 * fields in a fixed order and the protected constructor, called by CREATOR, reads them back in
 * that same order. On the JSON path, names are written by index through a JsonWriteable and read
 * by index through a FieldIndexReader. The three long fields go through Gson adapters, while the
 * strings are written and read directly. A JSON null clears a string field but leaves a long field
 * at its previous value.
 */
package com.android.vmalldata.bean.messageCenter;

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

/**
 * 系统消息
 */
public class SysMessage implements Parcelable {

    /**
     * Like receiveUserid and msgId, this is a primitive long that starts at 0 and keeps its
     * current value when JSON omits it or sends null.
     */
    private long id;
    private String title; // 消息标题
    private String message; // 消息内容
    private String extendparam; // 扩展参数
    private String serviceType; // 服务类型

    private long receiveUserid; // 接收用户id

    private String isSendsuccess; // 消息发送状态
    private String isRead; // 消息读取状态
    private String sendTime; // 消息发送时间

    private long msgId; // 消息id

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtendparam() {
        return extendparam;
    }

    public void setExtendparam(String extendparam) {
        this.extendparam = extendparam;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public long getReceiveUserid() {
        return receiveUserid;
    }

    public void setReceiveUserid(long receiveUserid) {
        this.receiveUserid = receiveUserid;
    }

    public String getIsSendsuccess() {
        return isSendsuccess;
    }

    public void setIsSendsuccess(String isSendsuccess) {
        this.isSendsuccess = isSendsuccess;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor: swapping two writeString
        // calls, or adding a field in only one of the two places, shifts every later read onto the
        // wrong field.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.extendparam);
        dest.writeString(this.serviceType);
        dest.writeLong(this.receiveUserid);
        dest.writeString(this.isSendsuccess);
        dest.writeString(this.isRead);
        dest.writeString(this.sendTime);
        dest.writeLong(this.msgId);
    }

    /**
     * Creates an empty message for callers that fill it through setters or readJson; every string
     * starts as null and every long as 0.
     */
    public SysMessage() {
    }

    /**
     * Reads in exactly the order of writeToParcel; it is protected, so it is reached through
     * CREATOR or a subclass.
     */
    protected SysMessage(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.message = in.readString();
        this.extendparam = in.readString();
        this.serviceType = in.readString();
        this.receiveUserid = in.readLong();
        this.isSendsuccess = in.readString();
        this.isRead = in.readString();
        this.sendTime = in.readString();
        this.msgId = in.readLong();
    }

    // Field names are written through the name writer by numeric index.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        // id is always written, even when it is 0, because a primitive has no null state to skip.
        writer.beginObject();
        nameWriter.writeName(writer, 857);
        // The long is boxed to Long and passed with long.class to GsonAdapterHelper, which returns
        // the adapter that writes it; receiveUserid and msgId below go through the same steps.
        Class<Long> idClass = long.class;
        Long idValue = id;
        GsonAdapterHelper.adapterFor(gson, idClass, idValue).write(writer, idValue);
        if ((Object) this != title) {
            nameWriter.writeName(writer, 1023);
            writer.value(title);
        }
        if ((Object) this != message) {
            nameWriter.writeName(writer, 559);
            writer.value(message);
        }
        if ((Object) this != extendparam) {
            nameWriter.writeName(writer, 58);
            writer.value(extendparam);
        }
        if ((Object) this != serviceType) {
            nameWriter.writeName(writer, 488);
            writer.value(serviceType);
        }
        nameWriter.writeName(writer, 644);
        Class<Long> receiveUseridClass = long.class;
        Long receiveUseridValue = receiveUserid;
        GsonAdapterHelper.adapterFor(gson, receiveUseridClass, receiveUseridValue).write(writer, receiveUseridValue);
        if ((Object) this != isSendsuccess) {
            nameWriter.writeName(writer, 196);
            writer.value(isSendsuccess);
        }
        if ((Object) this != isRead) {
            nameWriter.writeName(writer, 155);
            writer.value(isRead);
        }
        if ((Object) this != sendTime) {
            nameWriter.writeName(writer, 354);
            writer.value(sendTime);
        }
        nameWriter.writeName(writer, 695);
        Class<Long> msgIdClass = long.class;
        Long msgIdValue = msgId;
        GsonAdapterHelper.adapterFor(gson, msgIdClass, msgIdValue).write(writer, msgIdValue);
        writer.endObject();
    }

    // Field names are resolved to numeric indexes by the index reader.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        // The label lets a case consume its value and jump straight to the next name. The inner
        // loop runs once per name and exists only so that break can reach the shared nextNull
        // step.
        fields: while (reader.hasNext()) {
            // readIndex consumes the name and leaves the reader on its value, which the peek below
            // inspects before any case reads it.
            int fieldIndex = indexReader.readIndex(reader);
            while (true) {
                int present;
                if (reader.peek() != JsonToken.NULL) {
                    present = 1;
                } else {
                    present = 0;
                }
                // Index 163 fills sendTime, 494 message, 720 isSendsuccess, 835 receiveUserid, 881
                // id, 987 title, 1063 extendparam, 1114 serviceType, 1203 isRead and 1235 msgId.
                switch (fieldIndex) {
                    case 163:
                        if (present != 0) {
                            // A boolean value is stored as its text, so {"sendTime": false} gives
                            // "false"; other values go through nextString, which also returns
                            // numbers as text.
                            sendTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        // On null the string field is cleared, and break leads to nextNull, which
                        // consumes the null token.
                        sendTime = null;
                        break;
                    case 494:
                        if (present != 0) {
                            message = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        message = null;
                        break;
                    case 720:
                        if (present != 0) {
                            isSendsuccess = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        isSendsuccess = null;
                        break;
                    case 835:
                        if (present != 0) {
                            // The Long adapter from the supplied Gson reads the number, and
                            // longValue unboxes it into the primitive field.
                            receiveUserid = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        // On null nothing is assigned, so the previous receiveUserid stays, for
                        // example 0 on a fresh object; only the null token is consumed below.
                        break;
                    case 881:
                        if (present != 0) {
                            id = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        break;
                    case 979:
                        // Index 979 has no field, so its value, null or not, is skipped in the
                        // same way as the default branch.
                        reader.skipValue();
                        continue fields;
                    case 987:
                        if (present != 0) {
                            title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        title = null;
                        break;
                    case 1063:
                        if (present != 0) {
                            extendparam = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        extendparam = null;
                        break;
                    case 1114:
                        if (present != 0) {
                            serviceType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        serviceType = null;
                        break;
                    case 1203:
                        if (present != 0) {
                            isRead = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        isRead = null;
                        break;
                    case 1235:
                        if (present != 0) {
                            msgId = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        break;
                    default:
                        // An unknown index skips its whole value, including nested objects or
                        // arrays, so extra keys do not break parsing.
                        reader.skipValue();
                        continue fields;
                }
                // Reached only for a null value of a known field, after any clearing above; it
                // moves the reader past the null so the loop can read the next name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Android uses this creator to rebuild messages from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<SysMessage> CREATOR = new Parcelable.Creator<SysMessage>() {
        @Override
        public final SysMessage createFromParcel(Parcel source) {
            return new SysMessage(source);
        }

        @Override
        public final SysMessage[] newArray(int size) {
            // Every slot of the returned array starts as null.
            return new SysMessage[size];
        }
    };
}
