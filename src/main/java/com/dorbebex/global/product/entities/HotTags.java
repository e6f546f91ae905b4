/*
 * Adds a tag name and a count to the state of ResponseBean and moves them through Parcels and
 * streamed JSON. Each path handles the base state alongside its own fields. writeToParcel and the
 * Parcel constructor handle the base state before tagName and count. readJson passes unmatched
 * indices to the inherited readJsonField, and writeJson appends the base fields through
 * writeFields after its own.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.bean.ResponseBean;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class HotTags extends ResponseBean {
    private String tagName;
    private int count;

    public HotTags() {
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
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
        // Base state must go first because the Parcel constructor calls super(in) before reading
        // tagName and count.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tagName);
        dest.writeInt(this.count);
    }

    protected HotTags(Parcel in) {
        super(in);
        this.tagName = in.readString();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<HotTags> CREATOR = new Parcelable.Creator<HotTags>() {
        @Override
        public HotTags createFromParcel(Parcel source) {
            return new HotTags(source);
        }

        @Override
        public HotTags[] newArray(int size) {
            return new HotTags[size];
        }
    };

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader filter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameId = filter.nextFieldId(reader);
            do {
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (nameId) {
                    case 1143:
                        if (notNull) {
                            // A JSON boolean is accepted and stored as its text, so true becomes
                            // "true"; other tokens go to nextString, which also returns numbers as
                            // their text.
                            this.tagName = reader.peek() != JsonToken.BOOLEAN ? reader
                                    .nextString() : Boolean.toString(reader
                                    .nextBoolean());
                        } else {
                            this.tagName = null;
                            reader.nextNull();
                        }
                        break;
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
                            // A JSON null is consumed but leaves count at its previous value.
                            reader.nextNull();
                        }
                        break;
                    default:
                        // Indices not matched here go to the base class's readJsonField, which has
                        // to consume the value so the next nextFieldId call starts at a key.
                        readJsonField(gson, reader, nameId);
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
        final Object self = this;
        if (!(self == this.tagName)) {
            // Only identity with this object would skip the entry, so a null tagName is still
            // written with its header.
            target.writeHeader(writer, 609);
            writer.value(this.tagName);
        }

        // count is written on every call, even when zero, and always before the base fields.
        target.writeHeader(writer, 1027);
        writer.value(Integer.valueOf(count));
        writeFields(writer, target);
        writer.endObject();
    }
}
