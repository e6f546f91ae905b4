/*
 * Extends BaseHttpResp with a nested LikeCount and an integer, and moves them through Parcels and
 * streamed JSON. In the Parcel, the base state comes first, then the nested LikeCount, then the
 * integer. In JSON, unmatched keys go to the inherited readField, and writeJson writes its two
 * fields and then the base fields through writeBaseFields. The nested LikeCount is read and
 * written through Gson adapters obtained for LikeCount.class, so the Gson instance passed in
 * decides how it is handled.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class LikeEntity extends BaseHttpResp {
    private LikeCount data;
    private int activityHashcod;

    public LikeEntity() {
    }

    public int getActivityHashcod() {
        return activityHashcod;
    }

    public void setActivityHashcod(int activityHashcod) {
        this.activityHashcod = activityHashcod;
    }

    public LikeCount getData() {
        return data;
    }

    public void setData(LikeCount data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: base state, then the nested LikeCount, then
        // activityHashcod.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.activityHashcod);
    }

    protected LikeEntity(Parcel in) {
        super(in);
        // Passing LikeCount's class loader lets readParcelable find LikeCount.CREATOR; a null
        // written by writeParcelable comes back as null.
        this.data = in.readParcelable(LikeCount.class.getClassLoader());
        this.activityHashcod = in.readInt();
    }

    public static final Parcelable.Creator<LikeEntity> CREATOR = new Parcelable.Creator<LikeEntity>() {
        @Override
        public LikeEntity createFromParcel(Parcel source) {
            return new LikeEntity(source);
        }

        @Override
        public LikeEntity[] newArray(int size) {
            return new LikeEntity[size];
        }
    };

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader filter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameId = filter.nextFieldId(reader);
            do {
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (nameId) {
                    case 26:
                        if (notNull) {
                            // The nested object is parsed by whatever adapter gson returns for
                            // LikeCount, not by calling LikeCount.readJson here.
                            this.data = gson.getAdapter(LikeCount.class).read(reader);
                        } else {
                            this.data = null;
                            reader.nextNull();
                        }
                        break;
                    case 979:
                        // no field for this index; its value is skipped
                        reader.skipValue();
                        break;
                    case 992:
                        if (notNull) {
                            try {
                                this.activityHashcod = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            // A JSON null is consumed but activityHashcod keeps its previous
                            // value.
                            reader.nextNull();
                        }
                        break;
                    default:
                        // Other indices go to the base class's readField, which has to consume the
                        // value so the loop stays aligned on keys.
                        readField(gson, reader, nameId);
                        break;
                }
                break;
            } while (true);
        }
        reader.endObject();
    }

    public final void writeJson(Gson gson, JsonWriter writer,
                                JsonWriteable target) throws IOException {
        writer.beginObject();
        final Object self = this;
        // Only identity with this object would skip the entry, so a null data still gets its
        // header and is passed to the adapter from GsonAdapterHelper.
        if (!(self == this.data)) {
            target.writeHeader(writer, 811);
            LikeCount data = this.data;
            GsonAdapterHelper.classAdapterOf(gson, LikeCount.class, data).write(writer, data);
        }

        target.writeHeader(writer, 81);
        writer.value(Integer.valueOf(activityHashcod));
        // Base fields are written after the own fields, inside the same JSON object.
        writeBaseFields(writer, target);
        writer.endObject();
    }
}
