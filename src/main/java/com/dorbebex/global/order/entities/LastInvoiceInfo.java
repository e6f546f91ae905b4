/*
 * Carries the state of InvoiceInfoVO unchanged, adding no fields, and moves it through Android
 * parcels and Gson streaming JSON. Parcelling delegates both ways to the superclass, so the byte
 * order is whatever InvoiceInfoVO writes and reads. JSON writing wraps the superclass's fields in
 * one object, and reading maps each name to a numeric id that the superclass acts on.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class LastInvoiceInfo extends InvoiceInfoVO implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, so reading follows the
     * superclass's write order.
     */
    public static final Creator<LastInvoiceInfo> CREATOR = new Creator<LastInvoiceInfo>() {
        @Override
        public LastInvoiceInfo createFromParcel(Parcel source) {
            return new LastInvoiceInfo(source);
        }

        @Override
        public LastInvoiceInfo[] newArray(int size) {
            return new LastInvoiceInfo[size];
        }
    };

    public LastInvoiceInfo() {
    }

    protected LastInvoiceInfo(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * The caller must place the writer where a value is allowed, since this opens and closes its
     * own object.
     */
    public final void writeLastInvoiceInfo(Gson gson, JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        writeJsonFields(gson, writer, fieldFilter);
        writer.endObject();
    }

    /**
     * Expects the reader at the start of an object and leaves it just past that object's end.
     */
    public final void readLastInvoiceInfo(Gson gson, JsonReader reader, FieldIndexReader adapterContext) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each JSON name is mapped to a numeric field id; all fields belong to the superclass.
            int fieldId = adapterContext.readFieldId(reader);
            do {
                reader.peek();
                JsonToken nullToken = JsonToken.NULL;
            } while (false);
            readJsonField(gson, reader, fieldId);
        }
        reader.endObject();
    }
}
