/*
 * Extends the base HTTP response with coupon batch data: nine strings (batch code and name, an
 * error tip and six tip texts), two long receive times, a state number and an activity hash code.
 * writeFields puts these into one JSON object under numeric header indices, then appends the base
 * fields before closing it. readFields walks the object and maps each index from fieldFilter onto
 * a field. It passes any index it does not know to the base readField, so base and own fields may
 * arrive in any order.
 */
package com.dorbebex.global.product.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class AddCouponResp extends BaseHttpResp {

    private int activityHashcode;

    private String errorTip;

    private String batchCode;

    private String batchName;

    private String pcReviceSuccTip;

    private String wapReviceSuccTip;

    private String appReviceSuccTip;

    private String pcReviceFinishTip;

    private String wapReviceFinishTip;

    private String appReviceFinishTip;

    /**
     * A primitive, so readFields leaves it unchanged when the JSON value is null; it stays 0 if
     * never set.
     */
    private long receiveStartTime;

    /**
     * Same rule as receiveStartTime: a JSON null keeps the earlier value rather than clearing it.
     */
    private long receiveEndTime;

    private int state;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public String getErrorTip() {
        return errorTip;
    }

    public void setErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getPcReviceSuccTip() {
        return pcReviceSuccTip;
    }

    public void setPcReviceSuccTip(String pcReviceSuccTip) {
        this.pcReviceSuccTip = pcReviceSuccTip;
    }

    public String getWapReviceSuccTip() {
        return wapReviceSuccTip;
    }

    public void setWapReviceSuccTip(String wapReviceSuccTip) {
        this.wapReviceSuccTip = wapReviceSuccTip;
    }

    public String getAppReviceSuccTip() {
        return appReviceSuccTip;
    }

    public void setAppReviceSuccTip(String appReviceSuccTip) {
        this.appReviceSuccTip = appReviceSuccTip;
    }

    public String getPcReviceFinishTip() {
        return pcReviceFinishTip;
    }

    public void setPcReviceFinishTip(String pcReviceFinishTip) {
        this.pcReviceFinishTip = pcReviceFinishTip;
    }

    public String getWapReviceFinishTip() {
        return wapReviceFinishTip;
    }

    public void setWapReviceFinishTip(String wapReviceFinishTip) {
        this.wapReviceFinishTip = wapReviceFinishTip;
    }

    public String getAppReviceFinishTip() {
        return appReviceFinishTip;
    }

    public void setAppReviceFinishTip(String appReviceFinishTip) {
        this.appReviceFinishTip = appReviceFinishTip;
    }

    public long getReceiveStartTime() {
        return receiveStartTime;
    }

    public void setReceiveStartTime(long receiveStartTime) {
        this.receiveStartTime = receiveStartTime;
    }

    public long getReceiveEndTime() {
        return receiveEndTime;
    }

    public void setReceiveEndTime(long receiveEndTime) {
        this.receiveEndTime = receiveEndTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    // Writes all fields under indexed names, followed by the base response fields.
    public final void writeFields(Gson gson, JsonWriter writer, JsonWriteable adapterContext) throws IOException {
        writer.beginObject();
        if ((Object) this != errorTip) {
            adapterContext.writeHeader(writer, 551);
            writer.value(errorTip);
        }
        if ((Object) this != batchCode) {
            adapterContext.writeHeader(writer, 813);
            writer.value(batchCode);
        }
        if ((Object) this != batchName) {
            adapterContext.writeHeader(writer, 40);
            writer.value(batchName);
        }
        if ((Object) this != pcReviceSuccTip) {
            adapterContext.writeHeader(writer, 544);
            writer.value(pcReviceSuccTip);
        }
        if ((Object) this != wapReviceSuccTip) {
            adapterContext.writeHeader(writer, 378);
            writer.value(wapReviceSuccTip);
        }
        if ((Object) this != appReviceSuccTip) {
            adapterContext.writeHeader(writer, 317);
            writer.value(appReviceSuccTip);
        }
        if ((Object) this != pcReviceFinishTip) {
            adapterContext.writeHeader(writer, 18);
            writer.value(pcReviceFinishTip);
        }
        if ((Object) this != wapReviceFinishTip) {
            adapterContext.writeHeader(writer, 169);
            writer.value(wapReviceFinishTip);
        }
        if ((Object) this != appReviceFinishTip) {
            adapterContext.writeHeader(writer, 913);
            writer.value(appReviceFinishTip);
        }
        // The two long times go through the adapter GsonAdapterHelper returns for the long type
        // and the boxed value, not through writer.value.
        adapterContext.writeHeader(writer, 720);
        Class<Long> longType = long.class;
        Long boxedStart = receiveStartTime;
        GsonAdapterHelper.adapterFor(gson, longType, boxedStart).write(writer, boxedStart);
        adapterContext.writeHeader(writer, 100);
        Class<Long> longType1 = long.class;
        Long boxedEnd = receiveEndTime;
        GsonAdapterHelper.adapterFor(gson, longType1, boxedEnd).write(writer, boxedEnd);
        // The ints are boxed and written with JsonWriter.value(Number), so a state of 3 is written
        // as the bare number 3.
        adapterContext.writeHeader(writer, 1135);
        writer.value(Integer.valueOf(state));
        adapterContext.writeHeader(writer, 391);
        writer.value(Integer.valueOf(activityHashcode));
        // Base fields come last but before endObject, so they share this object; calling it after
        // endObject would emit them outside it.
        this.writeBaseFields(writer, adapterContext);
        writer.endObject();
    }

    // Reads fields by index; unknown indices go to the base response.
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader fieldFilter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The index chooses the field; the value itself is still unread at this point.
            int index = fieldFilter.nextFieldIndex(reader);
            // Peeked once per entry; every case below uses it to tell a JSON null from a real
            // value.
            boolean boo = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 8:
                    if (boo) {
                        // String fields accept a string, a number (read as its text) or a boolean,
                        // which becomes "true" or "false"; an object or array makes nextString
                        // throw.
                        this.pcReviceSuccTip = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        // continue skips the trailing nextNull, which serves only the null path.
                        continue;
                    }
                    // A JSON null clears the field and breaks to nextNull below, which consumes
                    // the null token.
                    this.pcReviceSuccTip = null;
                    break;
                case 59:
                    if (boo) {
                        this.appReviceSuccTip = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.appReviceSuccTip = null;
                    break;
                case 67:
                    if (boo) {
                        this.batchCode = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.batchCode = null;
                    break;
                case 222:
                    if (boo) {
                        this.batchName = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.batchName = null;
                    break;
                case 245:
                    if (boo) {
                        // Reads through Gson's Long adapter and unboxes; boo is true here, so the
                        // adapter never sees a null. On null the case just breaks, keeping the old
                        // value.
                        this.receiveStartTime = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    break;
                case 257:
                    if (boo) {
                        this.pcReviceFinishTip = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.pcReviceFinishTip = null;
                    break;
                case 590:
                    if (boo) {
                        try {
                            // nextInt takes only values that fit an int exactly, so 12 works while
                            // 1.5 or 3000000000 raise NumberFormatException, rethrown as
                            // JsonSyntaxException so callers see one Gson parse error type.
                            this.activityHashcode = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // As with the long fields, a null leaves activityHashcode unchanged; only the
                    // null token is consumed.
                    break;
                case 734:
                    if (boo) {
                        this.errorTip = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.errorTip = null;
                    break;
                case 947:
                    if (boo) {
                        this.wapReviceSuccTip = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.wapReviceSuccTip = null;
                    break;
                case 1010:
                    if (boo) {
                        this.appReviceFinishTip = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.appReviceFinishTip = null;
                    break;
                case 1126:
                    if (boo) {
                        try {
                            // Same parsing rule as activityHashcode: non-int values become
                            // JsonSyntaxException.
                            this.state = reader.nextInt();
                            continue;
                        } catch (
                            NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1145:
                    if (boo) {
                        this.wapReviceFinishTip = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.wapReviceFinishTip = null;
                    break;
                case 1187:
                    if (boo) {
                        this.receiveEndTime = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    break;
                default:
                    // Any other index goes to the base reader; continue skips nextNull, so
                    // readField has to consume the value itself.
                    this.readField(gson, reader, index);
                    continue;
            }
            // Reached only through break, which every case takes only when the value is JSON null;
            // it consumes that null so the reader moves on to the next name.
            reader.nextNull();
        }
        // Every branch consumed exactly one value, so the reader sits at the end of the object
        // here.
        reader.endObject();
    }
}
