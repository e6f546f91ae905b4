/*
 * Holds a result code and a nested NoCommentsResp payload, and moves both across Android parcels
 * and to and from JSON. The Parcel constructor must read in the same order that writeToParcel
 * writes. Both JSON methods hand the nested payload to a Gson adapter for NoCommentsResp, so that
 * class's own format shapes the inner object.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class NoCommentsDataResp implements Parcelable {
    /**
     * Android uses this to rebuild instances from a parcel; the protected Parcel constructor does
     * the actual reading.
     */
    public static final Parcelable.Creator<NoCommentsDataResp> CREATOR = new Parcelable.Creator<NoCommentsDataResp>() {
        @Override
        public final NoCommentsDataResp createFromParcel(Parcel source) {
            return new NoCommentsDataResp(source);
        }

        @Override
        public final NoCommentsDataResp[] newArray(int size) {
            return new NoCommentsDataResp[size];
        }
    };

    public String getResultCode() {
        return this.resultCode;
    }

    public NoCommentsResp getData() {
        return this.data;
    }

    private String resultCode;
    private NoCommentsResp data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        // writeParcelable stores the payload's class name before its data, and it also accepts a
        // null payload, which readParcelable returns as null.
        dest.writeParcelable(this.data, flags);
    }

    public NoCommentsDataResp() {
    }

    protected NoCommentsDataResp(Parcel in) {
        this.resultCode = in.readString();
        // The class loader lets the parcel resolve NoCommentsResp by name; reads must follow
        // writeToParcel's order: the string, then the payload.
        this.data = (NoCommentsResp) in.readParcelable(NoCommentsResp.class.getClassLoader());
    }

    // Writes this object as JSON; field names are looked up by index.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable names) throws IOException {
        writer.beginObject();
        // Null fields are left out rather than written as JSON null, so an instance with both
        // fields null is written as {}.
        if (this.resultCode != null) {
            names.writeFieldName(writer, 1222);
            writer.value(this.resultCode);
        }
        if (this.data != null) {
            names.writeFieldName(writer, 811);
            Class<NoCommentsResp> type = NoCommentsResp.class;
            NoCommentsResp data = this.data;
            GsonAdapterHelper.adapterForClass(gson, type, data).write(writer, data);
        }
        writer.endObject();
    }

    // Reads this object from JSON; each key is resolved to a field index.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The inner while(true) runs once per key and always exits by break, after exactly one
            // value has been consumed.
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (fieldIndex != 26) {
                    if (fieldIndex != 353) {
                        if (fieldIndex != 979) {
                            // Unmatched indices are skipped, just like 979 below, so keys this
                            // class does not know do not stop the parse.
                            reader.skipValue();
                            break;
                        }
                        reader.skipValue();
                        break;
                    }
                    if (notNull) {
                        // A boolean is stored as its text, so true becomes "true"; other scalars
                        // go through nextString, so the number 200 becomes "200".
                        this.resultCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.resultCode = null;
                } else {
                    if (notNull) {
                        this.data = gson.getAdapter(NoCommentsResp.class).read(reader);
                        break;
                    }
                    this.data = null;
                }
                // Reached only for a JSON null, after the field was cleared above; the null token
                // must still be consumed, or the next readFieldIndex call would start on a value
                // instead of a key.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
