/*
 * Response with no fields of its own: parcelling and JSON both carry only the base response
 * fields.
 */
package com.dorbebex.global.personalCenter.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class FeedBackResponse extends BaseHttpResp {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the base fields are written, matching the Parcel constructor, which just calls
        // super(in).
        super.writeToParcel(dest, flags);
    }

    public FeedBackResponse() {
    }

    protected FeedBackResponse(Parcel in) {
        super(in);
    }

    public final void writeJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // Produces an object that holds only what writeBaseFields writes.
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        // Every name, whatever its index, is handed to the base reader, which has to consume its
        // value or the next name would be misread.
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readFieldIndex(reader);
            do {
                // This runs once and discards the peeked token; peek consumes nothing, so the base
                // reader still sees the value.
                reader.peek();
            } while (false);
            readBaseJsonField(gson, reader, fieldIndex);
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FeedBackResponse> CREATOR = new Parcelable.Creator<FeedBackResponse>() {
        @Override
        public FeedBackResponse createFromParcel(Parcel source) {
            return new FeedBackResponse(source);
        }

        @Override
        public FeedBackResponse[] newArray(int size) {
            return new FeedBackResponse[size];
        }
    };
}
