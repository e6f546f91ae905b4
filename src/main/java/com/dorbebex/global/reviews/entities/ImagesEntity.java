/*
 * Holds an id, a small string and a large string on top of the fields that ResponseBean carries,
 * with Parcel and JSON conversion. In a Parcel, the base fields come first through super, followed
 * by id, small and large in that order. writeJson writes the three strings and then adds the base
 * fields through writeFields in the same object. readJson maps indexes to the three fields and
 * passes every other index except 979 to readJsonField.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.bean.ResponseBean;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class ImagesEntity extends ResponseBean {
    private String id;
    private String small;
    private String large;

    /**
     * The fields are set directly. The base ResponseBean part is left to its no-argument
     * constructor, which runs implicitly.
     */
    public ImagesEntity(String id, String small, String large) {
        this.id = id;
        this.small = small;
        this.large = large;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must stay first, to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.small);
        dest.writeString(this.large);
    }

    protected ImagesEntity(Parcel in) {
        // This must read id, small and large in the order writeToParcel wrote them, after the base
        // fields.
        super(in);
        this.id = in.readString();
        this.small = in.readString();
        this.large = in.readString();
    }

    /**
     * Writes the fields as a JSON object, each name given by its index.
     */
    public final void writeJson(JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        // All three values are strings written with JsonWriter.value, so this method needs no Gson
        // instance.
        writer.beginObject();
        if ((Object) this != id) {
            fieldFilter.writeFieldName(writer, 857);
            writer.value(id);
        }
        if ((Object) this != small) {
            fieldFilter.writeFieldName(writer, 1154);
            writer.value(small);
        }
        if ((Object) this != large) {
            fieldFilter.writeFieldName(writer, 189);
            writer.value(large);
        }
        // The base fields are written into the same object, after this class's fields and before
        // endObject.
        writeFields(writer, fieldFilter);
        writer.endObject();
    }

    /**
     * Reads the fields from a JSON object, each name mapped to its index.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader adapterContext) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = adapterContext.readFieldIndex(reader);
            while (true) {
                int hasValue;
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                // Index 96 fills small, 707 fills large and 881 fills id. Index 979 skips the
                // value, and any other index goes to readJsonField.
                if (fieldIndex != 96) {
                    if (fieldIndex != 707) {
                        if (fieldIndex != 881) {
                            if (fieldIndex != 979) {
                                // Indexes not handled here go to readJsonField, which must
                                // consume the value so the next name is read correctly.
                                readJsonField(gson, reader, fieldIndex);
                                break;
                            }
                            reader.skipValue();
                            break;
                        }
                        if (hasValue != 0) {
                            // A JSON boolean is kept as "true" or "false". Numbers come back as
                            // text through nextString, so 7 becomes "7".
                            id = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            break;
                        }
                        id = null;
                    } else {
                        if (hasValue != 0) {
                            large = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            break;
                        }
                        large = null;
                    }
                } else {
                    if (hasValue != 0) {
                        small = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    small = null;
                }
                // This line is reached only after a JSON null has cleared id, small or large. It
                // consumes that null token.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    public ImagesEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel defers to the protected constructor, so the base fields are read first.
     */
    public static final Parcelable.Creator<ImagesEntity> CREATOR = new Parcelable.Creator<ImagesEntity>() {
        @Override
        public ImagesEntity createFromParcel(Parcel source) {
            return new ImagesEntity(source);
        }

        @Override
        public ImagesEntity[] newArray(int size) {
            return new ImagesEntity[size];
        }
    };
}
