/*
 * Reuses BaseHttpResp's state, adding only the ERROR constant, and passes it through Android
 * parcels and Gson streaming JSON. Parcel writing and reading delegate entirely to the superclass.
 * JSON writing wraps the superclass's base fields in one object, and reading maps each name to a
 * numeric id through FieldIndexReader and gives every id to readBaseField, so the superclass
 * decides what each name means.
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

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class OrderCancelEvent extends BaseHttpResp {
    public static final int ERROR = -1;

    public OrderCancelEvent() {
    }

    protected OrderCancelEvent(Parcel in) {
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
     * Opens and closes the object itself, so the caller must place the writer where a value is
     * allowed.
     */
    public final void writeOrderCancelEvent(JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        writeBaseFields(writer, fieldFilter);
        writer.endObject();
    }

    public final void readOrderCancelEvent(Gson gson, JsonReader reader, FieldIndexReader adapterContext) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each JSON name is mapped to a numeric field id; all fields belong to the superclass.
            int fieldId = adapterContext.readFieldId(reader);
            do {
                reader.peek();
                JsonToken nullToken = JsonToken.NULL;
            } while (false);
            readBaseField(gson, reader, fieldId);
        }
        reader.endObject();
    }

    /**
     * Rebuilds events through the protected Parcel constructor, which reads back whatever
     * BaseHttpResp wrote.
     */
    public static final Parcelable.Creator<OrderCancelEvent> CREATOR = new Parcelable.Creator<OrderCancelEvent>() {
        @Override
        public OrderCancelEvent createFromParcel(Parcel source) {
            return new OrderCancelEvent(source);
        }

        @Override
        public OrderCancelEvent[] newArray(int size) {
            return new OrderCancelEvent[size];
        }
    };
}
