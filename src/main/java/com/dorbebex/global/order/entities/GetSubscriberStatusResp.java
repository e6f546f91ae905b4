/*
 * Carries a subscription flag on top of the inherited HTTP response fields, through Android
 * parcels and an index-keyed JSON stream. writeToParcel calls the superclass first and then adds
 * one byte, and the Parcel constructor reads in the same order. JSON writing puts the flag first
 * and lets the inherited writeFields add the rest. JSON reading assigns the flag at index 725 and
 * passes every other index to the inherited readField.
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

public class GetSubscriberStatusResp extends BaseHttpResp {
    /**
     * 是否订阅标识
     *
     * @type boolean
     */
    private boolean subscriberd;

    /**
     * 获取 get subscriber status resp
     * <p>
     * 是否订阅标识
     *
     * @return boolean
     */
    public boolean isSubscriberd() {
        return subscriberd;
    }

    /**
     * 设置 get subscriber status resp
     *
     * @param subscriberd 是否订阅标识
     */
    public void setSubscriberd(boolean subscriberd) {
        this.subscriberd = subscriberd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Stored as byte 1 for true and 0 for false; the reader treats any non-zero byte as true.
        dest.writeByte(this.subscriberd ? (byte) 1 : (byte) 0);
    }

    public GetSubscriberStatusResp() {
    }

    protected GetSubscriberStatusResp(Parcel in) {
        // super(in) must run first because the superclass data comes before the flag byte in the
        // parcel.
        super(in);
        this.subscriberd = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GetSubscriberStatusResp> CREATOR = new Parcelable.Creator<GetSubscriberStatusResp>() {
        @Override
        public GetSubscriberStatusResp createFromParcel(Parcel source) {
            return new GetSubscriberStatusResp(source);
        }

        @Override
        public GetSubscriberStatusResp[] newArray(int size) {
            return new GetSubscriberStatusResp[size];
        }
    };

    public final void writeJsonFields(JsonWriter writer, JsonWriteable context) throws IOException {
        writer.beginObject();
        // The flag is primitive, so it is written under output index 818 with no null check; input
        // matches it at 725 instead.
        context.writeHeader(writer, 818);
        writer.value(subscriberd);
        this.writeFields(writer, context);
        writer.endObject();
    }

    public final void readJsonFields(Gson gson, JsonReader reader, FieldIndexReader context) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int selector = context.nextFieldIndex(reader);
            boolean peek;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                peek = reader.peek() != JsonToken.NULL;
            } while (false);
            if (selector != 725) {
                this.readField(gson, reader, selector);
            } else if (peek) {
                // Read through Gson's Boolean adapter and unboxed; the peek test above keeps a
                // JSON null away from the unboxing.
                subscriberd = gson.getAdapter(Boolean.class).read(reader);
            } else {
                // The null token is consumed, but the flag keeps its previous value, which is
                // false on a new instance.
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
