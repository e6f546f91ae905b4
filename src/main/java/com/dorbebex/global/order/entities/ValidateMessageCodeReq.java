/*
 * Extends BaseHttpResp with a login name and a boolean validation result, and serializes both
 * together with the base class's fields. In the Parcel the base data comes first, then the boolean
 * as one byte, then the name; the Parcel constructor reads them in that order after super(parcel).
 * writeJson writes these two fields before the base fields from writeFields. readJson handles its
 * two indexes itself and hands every other index to the base class's readField.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class ValidateMessageCodeReq extends BaseHttpResp {

    public static final Parcelable.Creator<ValidateMessageCodeReq> CREATOR = new Parcelable.Creator<ValidateMessageCodeReq>() {
        public final ValidateMessageCodeReq createFromParcel(Parcel parcel) {
            return new ValidateMessageCodeReq(parcel);
        }

        public final ValidateMessageCodeReq[] newArray(int i) {
            return new ValidateMessageCodeReq[i];
        }
    };

    private String loginName;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    private boolean validateResult;

    public boolean isValidateResult() {
        return this.validateResult;
    }

    public void setValidateResult(boolean validateResult) {
        this.validateResult = validateResult;
    }

    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The flag is stored as byte 1 for true and 0 for false. Reading treats any non-zero byte
        // as true.
        parcel.writeByte(this.validateResult ? (byte) 1 : (byte) 0);
        parcel.writeString(this.loginName);
    }

    public ValidateMessageCodeReq() {
        super();
    }

    protected ValidateMessageCodeReq(Parcel parcel) {
        super(parcel);
        // Must run after super(parcel), because the base class's data comes first in the Parcel.
        this.validateResult = parcel.readByte() != 0;
        this.loginName = parcel.readString();
    }

    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // validateResult is a primitive and is written unconditionally, so false is written rather
        // than left out.
        jsonWriteable.writeHeader(jsonWriter, 1264);
        jsonWriter.value(this.validateResult);
        // the reference check against this always passes, so the field goes to the writer
        if ((Object) this != this.loginName) {
            jsonWriteable.writeHeader(jsonWriter, 1191);
            jsonWriter.value(this.loginName);
        }
        // The base class's fields follow this class's two fields inside the same object.
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            Boolean hasValue = Boolean.valueOf(jsonReader.peek() != JsonToken.NULL);
            if (readIndex != 290) {
                if (readIndex != 847) {
                    // Any other index, including one that neither class recognizes, goes to the
                    // base class's readField, which must consume the value.
                    readField(gson, jsonReader, readIndex);
                } else if (hasValue.booleanValue()) {
                    // A boolean value for the name is stored as the text "true" or "false".
                    this.loginName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.loginName = null;
                    jsonReader.nextNull();
                }
            } else if (hasValue.booleanValue()) {
                // The value goes through Gson's Boolean adapter, which accepts a JSON boolean or a
                // string such as "true", and the result is unboxed into the primitive field.
                this.validateResult = gson.getAdapter(Boolean.class).read(jsonReader).booleanValue();
            } else {
                // A JSON null is consumed but leaves validateResult at its current value, since a
                // primitive cannot hold null; on a fresh instance that value is false.
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
