/*
 * Carries one response flag, isLogin, on top of the BaseHttpResp fields and moves it through an
 * Android Parcel and through a streaming JSON format whose field names are integer ids. The Parcel
 * writer and the Parcel constructor both handle the superclass data first, so they must change
 * together. JSON reading hands each id to readBaseRmaOrderRespField, which the two subclasses in
 * this package also reuse.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class BaseRmaOrderResp extends BaseHttpResp {

    /**
     * Starts as true, so JSON that omits the flag or sends it as null leaves it reading as logged
     * in.
     */
    private boolean isLogin = true;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        this.isLogin = login;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as one byte after the superclass data: 1 for true, 0 for false.
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
    }

    public BaseRmaOrderResp() {
    }

    protected BaseRmaOrderResp(Parcel in) {
        super(in);
        // Any nonzero byte reads as true; this read must stay after super(in) to match the write
        // order.
        this.isLogin = in.readByte() != 0;
    }

    // Writes this object as JSON; field names are resolved from numeric ids.
    public final void writeBaseRmaOrderResp(JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        fieldFilter.writeFieldName(writer, 997);
        writer.value(isLogin);
        // The flag is always written, under id 997, before the inherited fields in the same
        // object.
        writeBaseFields(writer, fieldFilter);
        writer.endObject();
    }

    public final void readBaseRmaOrderResp(Gson gson, JsonReader reader, FieldIndexReader adapterContext)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readBaseRmaOrderRespField(gson, reader, adapterContext.readFieldId(reader));
        }
        reader.endObject();
    }

    protected final void readBaseRmaOrderRespField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        boolean notNull;
        do {
            notNull = reader.peek() != JsonToken.NULL;
        } while (false);
        // Only id 601 sets the flag; every other id goes to the inherited field reader.
        if (fieldId != 601) {
            readBaseField(gson, reader, fieldId);
            return;
        }
        if (notNull) {
            isLogin = gson.getAdapter(Boolean.class).read(reader);
            return;
        }
        // A null value is consumed so the reader stays aligned, and isLogin keeps its current
        // value.
        reader.nextNull();
    }

    protected final void writeBaseRmaOrderRespFields(JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        fieldFilter.writeFieldName(writer, 997);
        writer.value(isLogin);
        writeBaseFields(writer, fieldFilter);
    }

    public static final Parcelable.Creator<BaseRmaOrderResp> CREATOR = new Parcelable.Creator<BaseRmaOrderResp>() {
        @Override
        public BaseRmaOrderResp createFromParcel(Parcel source) {
            return new BaseRmaOrderResp(source);
        }

        @Override
        public BaseRmaOrderResp[] newArray(int size) {
            return new BaseRmaOrderResp[size];
        }
    };
}
