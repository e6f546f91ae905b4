/*
 * Adds no fields to BaseHttpResp: parcelling and both JSON methods pass straight through to the
 * base class's writeToParcel, Parcel constructor, writeFields and readField. The Parcel
 * constructor reads exactly what super.writeToParcel wrote, and CREATOR uses that constructor to
 * rebuild instances.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class UpdateInvoiceInfoResponse extends BaseHttpResp {

    public static final Parcelable.Creator<UpdateInvoiceInfoResponse> CREATOR = new Parcelable.Creator<UpdateInvoiceInfoResponse>() {
        public final UpdateInvoiceInfoResponse createFromParcel(Parcel in) {
            return new UpdateInvoiceInfoResponse(in);
        }

        public final UpdateInvoiceInfoResponse[] newArray(int size) {
            return new UpdateInvoiceInfoResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public UpdateInvoiceInfoResponse() {
        super();
    }

    protected UpdateInvoiceInfoResponse(Parcel in) {
        super(in);
    }

    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // Everything inside the object comes from the base class's writeFields.
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Each key becomes an int through the FieldIndexReader and is handed, with the reader,
            // to readField. That call has to consume the value, or the next readIndex would meet a
            // value instead of a key.
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            jsonReader.peek();
            readField(gson, jsonReader, readIndex);
        }
        jsonReader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
