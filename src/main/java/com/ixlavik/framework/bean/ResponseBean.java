/*
 * Holds the common result of a request: a response code, a request flag, a code string, a message
 * and a success flag. It converts that result to and from two forms. For Android Parcels,
 * writeToParcel and the Parcel constructor must use the same field order. For JSON, readJson and
 * writeJson stream the fields as an object, with each key handled as an integer index through
 * FieldIndexReader and JsonWriteable. While reading, readJsonField switches on that index to pick
 * the target field and skips any index it does not handle.
 */
package com.ixlavik.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class ResponseBean implements Parcelable {
    public static final int OK = 0;
    public static final int SERVER_ERROR = 1;
    public static final int NETWORK_ERROR = 2;

    /**
     * Starts as SERVER_ERROR (1), so a bean that no parcel or JSON value has filled reports a
     * failure, not OK.
     */
    private int responseCode = SERVER_ERROR;

    private int requestFlag;

    private String code;
    private String msg;
    private boolean success;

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
     * Required by Parcelable to rebuild beans and arrays of beans from a Parcel.
     */
    public static final Creator<ResponseBean> CREATOR = new Creator<ResponseBean>() {
        @Override
        public ResponseBean createFromParcel(Parcel in) {
            return new ResponseBean(in);
        }

        @Override
        public ResponseBean[] newArray(int size) {
            return new ResponseBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: two ints, then two strings, then the
        // boolean written as one byte.
        dest.writeInt(this.responseCode);
        dest.writeInt(this.requestFlag);
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);

    }

    public int getRequestFlag() {
        return requestFlag;
    }

    public void setRequestFlag(int requestFlag) {
        this.requestFlag = requestFlag;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public ResponseBean() {
    }

    public ResponseBean(Parcel in) {
        this.responseCode = in.readInt();
        this.requestFlag = in.readInt();
        this.code = in.readString();
        this.msg = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        this.success = in.readByte() != 0;
    }

    public void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader)
            throws IOException {
        // Consumes exactly one JSON object. Each key becomes an index, and readJsonField consumes
        // exactly one value for it, which keeps the reader positioned at the next key.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            readJsonField(gson, jsonReader, fieldIndexReader.readIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    public void writeJson(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readJsonField(Gson gson, JsonReader jsonReader, int i)
            throws IOException {
        // Every case returns, so the body runs once. z records whether the value is JSON null
        // before any branch consumes it.
        while (true) {
            boolean z = true;
            if (jsonReader.peek() == JsonToken.NULL) {
                z = false;
            }
            switch (i) {
                case 441:
                    // A JSON null leaves success and the int fields unchanged, whereas the string
                    // fields below are reset to null.
                    if (z) {
                        this.success = gson.getAdapter(Boolean.class).read(jsonReader).booleanValue();
                        return;
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                case 746:
                    if (z) {
                        // A boolean becomes the text "true" or "false". Other values go through
                        // nextString, which also accepts numbers; for example, 404 gives "404".
                        this.msg = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        return;
                    } else {
                        this.msg = null;
                        jsonReader.nextNull();
                        return;
                    }
                case 887:
                    if (z) {
                        try {
                            // nextInt throws NumberFormatException for values that are not whole
                            // ints, such as 2.5. That exception is rethrown as JsonSyntaxException
                            // so callers see Gson's parse error type.
                            this.requestFlag = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e2) {
                            throw new JsonSyntaxException(e2);
                        }
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                case 1079:
                    if (z) {
                        try {
                            this.responseCode = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        return;
                    }
                case 1208:
                    if (z) {
                        this.code = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        return;
                    } else {
                        this.code = null;
                        jsonReader.nextNull();
                        return;
                    }
                case 592:
                case 706:
                case 798:
                case 979:
                    // no handler for these indices: the value is skipped
                    jsonReader.skipValue();
                    return;
                default:
                    // Skipping consumes the whole value, including nested objects or arrays, so
                    // unrecognised keys don't stop the parse.
                    jsonReader.skipValue();
                    return;
            }
        }
    }

    public final void writeFields(JsonWriter jsonWriter, JsonWriteable jsonWriteable)
            throws IOException {
        // Each value is preceded by a header that JsonWriteable writes from its own index. The
        // order is responseCode, requestFlag, code, msg, success.
        jsonWriteable.writeHeader(jsonWriter, 95);
        jsonWriter.value(Integer.valueOf(this.responseCode));
        jsonWriteable.writeHeader(jsonWriter, 1074);
        jsonWriter.value(Integer.valueOf(this.requestFlag));
        if ((Object) this != this.code) {
            jsonWriteable.writeHeader(jsonWriter, 570);
            jsonWriter.value(this.code);
        }
        if ((Object) this != this.msg) {
            jsonWriteable.writeHeader(jsonWriter, 6);
            jsonWriter.value(this.msg);
        }
        jsonWriteable.writeHeader(jsonWriter, 959);
        jsonWriter.value(this.success);
    }
}
