/*
 * Wraps a single integer count and moves it through Parcels and streamed JSON. readJson takes it
 * from one JSON object whose keys are mapped to indices by a FieldIndexReader, and writeJson
 * writes it back under one header.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class LikeCount implements Parcelable {
    private int count;

    public LikeCount() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only parcelled value, read back by the Parcel constructor.
        dest.writeInt(this.count);
    }

    protected LikeCount(Parcel in) {
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<LikeCount> CREATOR = new Parcelable.Creator<LikeCount>() {
        @Override
        public LikeCount createFromParcel(Parcel source) {
            return new LikeCount(source);
        }

        @Override
        public LikeCount[] newArray(int size) {
            return new LikeCount[size];
        }
    };

    /**
     * The do-while body ends in break, so each key is handled once; every index other than 1158
     * skips its value so the reader stays positioned on the next key.
     */
    public final void readJson(JsonReader reader, FieldIndexReader filter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameId = filter.nextFieldId(reader);
            do {
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (nameId) {
                    case 979:
                        // no field for this index; its value is skipped
                        reader.skipValue();
                        break;
                    case 1158:
                        if (notNull) {
                            try {
                                this.count = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            // A JSON null is consumed but keeps the current count, which is 0 for
                            // a freshly constructed object.
                            reader.nextNull();
                        }
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
                break;
            } while (true);
        }
        reader.endObject();
    }

    public final void writeJson(JsonWriter writer,
                                JsonWriteable target) throws IOException {
        writer.beginObject();
        // The count goes out under header index 1027, not the 1158 that readJson matches, so each
        // direction keeps its own number.
        target.writeHeader(writer, 1027);
        writer.value(Integer.valueOf(count));
        writer.endObject();
    }
}
