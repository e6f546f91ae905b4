/*
 * Carries a zip code with three string fields, deliveryAvailable, codAvailable and deliveryDays,
 * plus two long ids, deliveryModeId and id. The object moves as an Android Parcel through
 * writeToParcel and the Parcel constructor that CREATOR calls, with the field order fixed. It also
 * moves as JSON through writeJson and readJson. Both JSON methods take a Gson instance, which is
 * used only for the two long fields; the strings are written and read directly on the stream.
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
import app.shop.GsonAdapterHelper;

/**
 * Four string fields and two long fields. In JSON their member names are indexed through
 * JsonWriteable and FieldIndexReader.
 */
public class ZipcodeInfo implements Parcelable {
    private String deliveryAvailable;
    private String codAvailable;
    private String deliveryDays;
    private String zipcode;
    private long deliveryModeId;
    private long id;

    public String getDeliveryAvailable() {
        return deliveryAvailable;
    }

    public void setDeliveryAvailable(String deliveryAvailable) {
        this.deliveryAvailable = deliveryAvailable;
    }

    public String getCodAvailable() {
        return codAvailable;
    }

    public void setCodAvailable(String codAvailable) {
        this.codAvailable = codAvailable;
    }

    public String getDeliveryDays() {
        return deliveryDays;
    }

    public void setDeliveryDays(String deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public long getDeliveryModeId() {
        return deliveryModeId;
    }

    public void setDeliveryModeId(long deliveryModeId) {
        this.deliveryModeId = deliveryModeId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deliveryAvailable);
        dest.writeString(this.codAvailable);
        dest.writeString(this.deliveryDays);
        dest.writeString(this.zipcode);
        // The longs follow the four strings, and the Parcel constructor must read in this same
        // order because values are matched by position.
        dest.writeLong(this.deliveryModeId);
        dest.writeLong(this.id);
    }

    public ZipcodeInfo() {
    }

    protected ZipcodeInfo(Parcel in) {
        this.deliveryAvailable = in.readString();
        this.codAvailable = in.readString();
        this.deliveryDays = in.readString();
        this.zipcode = in.readString();
        // Reads back in writeToParcel's order: four strings, then deliveryModeId, then id.
        this.deliveryModeId = in.readLong();
        this.id = in.readLong();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ZipcodeInfo> CREATOR = new Parcelable.Creator<ZipcodeInfo>() {
        @Override
        public ZipcodeInfo createFromParcel(Parcel source) {
            return new ZipcodeInfo(source);
        }

        @Override
        public ZipcodeInfo[] newArray(int size) {
            return new ZipcodeInfo[size];
        }
    };

    // Field names are written by their index in the shared name table.
    public final void writeJson(Gson gson, JsonWriter out, JsonWriteable adapterContext) throws IOException {
        // Each string guard compares the object with a String reference, which never matches, so
        // every string is written, null ones included. The two longs have no guard and are written
        // even when 0.
        out.beginObject();
        if ((Object) this != this.deliveryAvailable) {
            adapterContext.writeHeader(out, 401);
            out.value(this.deliveryAvailable);
        }
        if ((Object) this != this.codAvailable) {
            adapterContext.writeHeader(out, 671);
            out.value(this.codAvailable);
        }
        if ((Object) this != this.deliveryDays) {
            adapterContext.writeHeader(out, 985);
            out.value(this.deliveryDays);
        }
        if ((Object) this != this.zipcode) {
            adapterContext.writeHeader(out, 77);
            out.value(this.zipcode);
        }
        adapterContext.writeHeader(out, 514);
        // The long goes through GsonAdapterHelper with the Gson instance instead of out.value, so
        // the adapter it returns decides how the number is written.
        GsonAdapterHelper.typeAdapter(gson, long.class, this.deliveryModeId).write(out, this.deliveryModeId);
        adapterContext.writeHeader(out, 857);
        GsonAdapterHelper.typeAdapter(gson, long.class, this.id).write(out, this.id);
        out.endObject();
    }

    /**
     * Members whose index has no case fall to the default branch and are skipped, so unknown JSON
     * content is ignored rather than failing the read.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldFilter) throws IOException {
        reader.beginObject();
        boolean has = reader.hasNext();
        while (has) {
            int fieldIndex = fieldFilter.readFieldIndex(reader);
            while(true){
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    // Gson's Long adapter reads the number, and a quoted numeric string also
                    // passes through nextLong. A value that is not a whole number in long range
                    // makes the adapter throw, and the exception propagates out of readJson.
                    case 23: {
                        if (notNull) {
                            deliveryModeId = gson.getAdapter(Long.class).read(reader).longValue();
                        } else {
                            // A JSON null is consumed, but deliveryModeId keeps its previous
                            // value, which is 0 on a new object, because a long cannot hold null.
                            reader.nextNull();
                        }
                        break;
                    }
                    case 98: {
                        if (notNull) {
                            // A boolean is kept as its text, so false becomes "false"; strings and
                            // numbers come through nextString unchanged as text.
                            codAvailable = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            codAvailable = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 179: {
                        if (notNull) {
                            zipcode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            zipcode = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 208: {
                        if (notNull) {
                            deliveryAvailable = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            deliveryAvailable = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    case 349: {
                        if (notNull) {
                            deliveryDays = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        } else {
                            deliveryDays = null;
                            reader.nextNull();
                        }
                        break;
                    }
                    // The value at this index is discarded, which has the same effect as the
                    // default branch.
                    case 979: {
                        reader.skipValue();
                        break;
                    }
                    case 881: {
                        if (notNull) {
                            // The cast unboxes the Long that the adapter returns; it is not null
                            // here because the other branch already handled the null token, and a
                            // null leaves id at its previous value.
                            id = (long)gson.getAdapter(Long.class).read(reader);
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    default: {
                        // skipValue consumes a whole nested object or array too, so the next
                        // hasNext call sees the following member.
                        reader.skipValue();
                        break;
                    }
                }
                break;
            }
            has = reader.hasNext();
        }
        // Runs only after hasNext returns false, so every member has been consumed.
        reader.endObject();
    }

}
