/*
 * Carries the fields shared by HTTP responses (msg, success, code, info and resultCode), with
 * Parcel support and JSON conversion keyed by numeric indices. Subclasses reuse readField for
 * indices they do not own, and writeFields to add these fields inside their own JSON object.
 * readJson and writeJson handle a plain instance. getMsg and getInfo return a localized
 * system-busy string in place of the stored text whenever code or resultCode is "200914".
 */
package com.android.vmalldata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.hw.vmalldata.R;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

import org.xutils.x;

public class BaseHttpResp implements Parcelable {
    private String msg;
    private boolean success;
    private String code;
    private String info;
    private String resultCode;
    private final static int RPC_ERROR = 200914;

    /**
     * When getErrorMsgId returns a non-empty string, that string replaces info; otherwise the
     * stored info is returned, possibly null.
     */
    public String getInfo() {
        if (TextUtils.isEmpty(getErrorMsgId())) {
            return info;
        } else {
            return getErrorMsgId();
        }
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        if (TextUtils.isEmpty(getErrorMsgId())) {
            return msg;
        } else {
            return getErrorMsgId();
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns an empty string unless resultCode or code equals "200914"; in that case it loads
     * R.string.system_busy through the application context from x.app(). The string comparisons
     * cannot throw on null because the literal is the receiver.
     */
    private String getErrorMsgId() {
        String errorMsg = "";
        if (!"200914".equals(resultCode) && !("200914".equals(code))) {
            return errorMsg;
        } else {
            return x.app().getApplicationContext().getString(R.string.system_busy);
        }
    }

    public BaseHttpResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor. success travels as one byte, 1 for true
     * and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.info);
        dest.writeString(this.resultCode);
    }

    public BaseHttpResp(Parcel in) {
        this.msg = in.readString();
        // Any nonzero byte reads back as true.
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.info = in.readString();
        this.resultCode = in.readString();
    }

    /**
     * Consumes exactly one JSON value for the given index, which keeps the caller's name loop in
     * step. String fields take string, number or boolean tokens and are set to null on JSON null.
     * success is read through Gson's Boolean adapter and keeps its old value on null. Unknown
     * indices are skipped.
     */
    public final void readField(Gson w, JsonReader in, int fieldIndex) throws IOException {
        boolean isNull_ = false;
        switch (fieldIndex) {
            case 746:
                isNull_ = in.peek() != JsonToken.NULL;
                if (isNull_) {
                    msg = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    msg = null;
                    in.nextNull();
                }
                break;
            case 112:
                isNull_ = in.peek() != JsonToken.NULL;
                if (isNull_) {
                    info = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    info = null;
                    in.nextNull();
                }
                break;
            case 353:
                isNull_ = in.peek() != JsonToken.NULL;
                if (isNull_) {
                    resultCode = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    resultCode = null;
                    in.nextNull();
                }
                break;
            case 441:
                isNull_ = in.peek() != JsonToken.NULL;
                if (isNull_) {
                    // The Boolean adapter's result is unboxed, and the null check above keeps a
                    // null token from reaching here.
                    success = w.getAdapter(Boolean.class).read(in);
                } else {
                    in.nextNull();
                }
                break;
            case 1208:
                isNull_ = in.peek() != JsonToken.NULL;
                if (isNull_) {
                    code = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    code = null;
                    in.nextNull();
                }
                break;
            case 1238:
                // this index has no field of its own, so its value is skipped
                in.skipValue();
                break;
            default:
                in.skipValue();
                break;
        }
    }

    /**
     * Reads a whole object that holds only the base fields, resolving each property name to an
     * index through reader.
     */
    public void readJson(Gson w, JsonReader in, FieldIndexReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            readField(w, in, reader.readFieldIndex(in));
        }
        in.endObject();
    }

    /**
     * Writes only name-value pairs with no enclosing braces, so callers must already have called
     * beginObject. success is always written, as true or false.
     */
    public void writeFields(JsonWriter out, JsonWriteable writer) throws IOException {
        // always true, so null fields are written as well
        if ((Object) this != msg) {
            writer.writeHeader(out, 6);
            out.value(msg);
        }
        writer.writeHeader(out, 959);
        out.value(success);
        if ((Object) this != code) {
            writer.writeHeader(out, 570);
            out.value(code);
        }
        if ((Object) this != info) {
            writer.writeHeader(out, 785);
            out.value(info);
        }
        if ((Object) this != resultCode) {
            writer.writeHeader(out, 1222);
            out.value(resultCode);
        }
    }

    /** readField under the names the subclasses call it by. */
    public final void readBaseField(Gson w, JsonReader in, int fieldIndex) throws IOException {
        readField(w, in, fieldIndex);
    }

    public final void readBaseJsonField(Gson w, JsonReader in, int fieldIndex) throws IOException {
        readField(w, in, fieldIndex);
    }

    /** writeFields under the name the subclasses call it by. */
    public final void writeBaseFields(JsonWriter out, JsonWriteable writer) throws IOException {
        writeFields(out, writer);
    }

    /**
     * Wraps the base fields in their own object, for instances that add no fields of their own.
     */
    public void writeJson(JsonWriter out, JsonWriteable writer) throws IOException {
        out.beginObject();
        writeFields(out, writer);
        out.endObject();
    }
}
