/*
 * Adds no fields of its own to the base HTTP response and routes JSON and Parcel handling through
 * it. writeFields wraps the inherited fields in one JSON object. readFields hands each field index
 * it meets to the base reader. The Parcel constructor and CREATOR rebuild an instance from exactly
 * what the base writeToParcel wrote.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class AddConsultationResp extends BaseHttpResp {
    // Writes only the fields inherited from the base response.
    public final void writeFields(JsonWriter writer, JsonWriteable adapterContext) throws IOException {
        writer.beginObject();
        // Called between beginObject and endObject so the inherited fields land inside this object
        // rather than after it.
        writeBaseFields(writer, adapterContext);
        writer.endObject();
    }

    // Reads every field through the base response.
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader fieldFilter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Every index, known or not, goes to readField, which has to consume the value itself,
            // or the next nextFieldIndex call would meet a value where it expects a name.
            int index = fieldFilter.nextFieldIndex(reader);
            do {
                reader.peek();
            } while (false);
            readField(gson, reader, index);
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public AddConsultationResp() {
    }

    protected AddConsultationResp(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AddConsultationResp> CREATOR = new Parcelable.Creator<AddConsultationResp>() {
        @Override
        public final AddConsultationResp createFromParcel(Parcel source) {
            return new AddConsultationResp(source);
        }

        @Override
        public final AddConsultationResp[] newArray(int size) {
            return new AddConsultationResp[size];
        }
    };
}
