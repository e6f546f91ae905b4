/*
 * Holds the result of a coupon claim on top of the shared fields of BaseHttpResp: batch code and
 * name, tip texts, a receive time window, a state and an activity hash. writeCoupon and readCoupon
 * convert it to and from one JSON object, and a JsonWriteable or FieldIndexReader handles the
 * property names as numeric indices. Any index this class does not own goes to
 * BaseHttpResp.readField, and writeCoupon ends with the base fields so both parts share one
 * object. Neither method resets fields that are absent from the input.
 */
package com.android.vmalldata.bean;

import android.annotation.SuppressLint;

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
 * The suppression silences the lint check for a Parcelable without a CREATOR field. This class
 * declares none and inherits writeToParcel, which writes only the five BaseHttpResp fields.
 */
@SuppressLint("ParcelCreator")
public class AddCouponResp extends BaseHttpResp {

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
     * The receive times are longs that go through Gson adapters rather than being read or written
     * directly on the reader and writer.
     */
    private long receiveStartTime;
    private long receiveEndTime;
    /**
     * state and activityHashcode are plain ints, so they read as 0 until something sets them.
     */
    private int state;
    private int activityHashcode;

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

    /**
     * Writes this response as a JSON object, field names being written through the given writer.
     */
    public final void writeCoupon(Gson w, JsonWriter out, JsonWriteable writer) throws IOException {
        out.beginObject();
        // always true, so null fields are written as well
        if ((Object) this != errorTip) {
            writer.writeHeader(out, 551);
            out.value(errorTip);
        }
        if ((Object) this != batchCode) {
            writer.writeHeader(out, 813);
            out.value(batchCode);
        }
        if ((Object) this != batchName) {
            writer.writeHeader(out, 40);
            out.value(batchName);
        }
        if ((Object) this != pcReviceSuccTip) {
            writer.writeHeader(out, 544);
            out.value(pcReviceSuccTip);
        }
        if ((Object) this != wapReviceSuccTip) {
            writer.writeHeader(out, 378);
            out.value(wapReviceSuccTip);
        }
        if ((Object) this != appReviceSuccTip) {
            writer.writeHeader(out, 317);
            out.value(appReviceSuccTip);
        }
        if ((Object) this != pcReviceFinishTip) {
            writer.writeHeader(out, 18);
            out.value(pcReviceFinishTip);
        }
        if ((Object) this != wapReviceFinishTip) {
            writer.writeHeader(out, 169);
            out.value(wapReviceFinishTip);
        }
        if ((Object) this != appReviceFinishTip) {
            writer.writeHeader(out, 913);
            out.value(appReviceFinishTip);
        }
        // The two long fields go through the adapter that GsonAdapterHelper.adapterFor gives for
        // the Gson instance w, instead of through out.value.
        writer.writeHeader(out, 720);
        GsonAdapterHelper.adapterFor(w, long.class, receiveStartTime).write(out, receiveStartTime);
        writer.writeHeader(out, 100);
        GsonAdapterHelper.adapterFor(w, long.class, receiveEndTime).write(out, receiveEndTime);
        writer.writeHeader(out, 1135);
        // state and activityHashcode are boxed and written as JSON numbers, so a state of 3
        // appears as the number 3 under its header.
        out.value(Integer.valueOf(state));
        writer.writeHeader(out, 391);
        out.value(Integer.valueOf(activityHashcode));
        // The base response fields are written after the coupon fields but before endObject, so
        // they land inside the same JSON object.
        super.writeFields(out, writer);
        out.endObject();
    }

    /**
     * Reads one JSON object. For each property the reader turns the name into an index, and the
     * switch consumes exactly one value for it so that the next readFieldIndex starts at a name.
     */
    public final void readCoupon(Gson w, JsonReader in, FieldIndexReader reader) throws IOException {
        boolean isNull_ = false;
        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = reader.readFieldIndex(in);
            final JsonToken token = in.peek();
            // isNull_ is true when a real value follows and false when the token is JSON null.
            isNull_ = token != JsonToken.NULL;
            switch (fieldIndex) {
                case 8:
                    if (isNull_) {
                        // String fields accept string, number and boolean tokens: nextString turns
                        // the number 12 into "12", and Boolean.toString turns the boolean true
                        // into "true".
                        pcReviceSuccTip = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    pcReviceSuccTip = null;
                    // After nextNull, continue and break have the same effect, since nothing
                    // follows the switch inside the loop.
                    in.nextNull();
                    continue;
                case 59:
                    if (isNull_) {
                        appReviceSuccTip = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    appReviceSuccTip = null;
                    in.nextNull();
                    continue;
                case 67:
                    if (isNull_) {
                        batchCode = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    batchCode = null;
                    in.nextNull();
                    continue;
                case 222:
                    if (isNull_) {
                        batchName = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    batchName = null;
                    in.nextNull();
                    continue;
                case 245:
                    if (isNull_) {
                        // The Long adapter's result is unboxed into the primitive field, and the
                        // null check above keeps a JSON null from reaching this line.
                        receiveStartTime = w.getAdapter(Long.class).read(in);
                        break;
                    }
                    // A null time is consumed but leaves the field at its current value, whereas
                    // the string fields are set to null.
                    in.nextNull();
                    continue;
                case 257:
                    if (isNull_) {
                        pcReviceFinishTip = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    pcReviceFinishTip = null;
                    in.nextNull();
                    continue;
                case 590:
                    if (isNull_) {
                        // nextInt reads a number or a numeric string such as "7". A value like 1.5
                        // or "abc" raises NumberFormatException, which is rethrown as Gson's
                        // JsonSyntaxException so callers see one kind of parse error.
                        try {activityHashcode = in.nextInt(); } catch (NumberFormatException e) {throw new JsonSyntaxException(e); }
                        break;
                    }
                    in.nextNull();
                    continue;
                case 734:
                    if (isNull_) {
                        errorTip = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    errorTip = null;
                    in.nextNull();
                    continue;
                case 947:
                    if (isNull_) {
                        wapReviceSuccTip = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    wapReviceSuccTip = null;
                    in.nextNull();
                    continue;
                case 1010:
                    if (isNull_) {
                        appReviceFinishTip = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    appReviceFinishTip = null;
                    in.nextNull();
                    continue;
                case 1126:
                    if (isNull_) {
                        // Same int handling as activityHashcode; a null state is consumed and
                        // keeps the previous value.
                        try {state = in.nextInt(); } catch (NumberFormatException e) {throw new JsonSyntaxException(e); }
                        break;
                    }
                    in.nextNull();
                    continue;
                case 1145:
                    if (isNull_) {
                        wapReviceFinishTip = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    wapReviceFinishTip = null;
                    in.nextNull();
                    continue;
                case 1187:
                    if (isNull_) {
                        receiveEndTime = w.getAdapter(Long.class).read(in);
                        break;
                    }
                    in.nextNull();
                    continue;
                default:
                    // Any other index, including the indices of the base fields, goes to
                    // BaseHttpResp.readField, which either fills a base field or skips the value.
                    super.readField(w, in, fieldIndex);
                    break;
            }
        }
        // endObject needs every property to have been consumed, which the one-value-per-index rule
        // above provides.
        in.endObject();
    }
}
