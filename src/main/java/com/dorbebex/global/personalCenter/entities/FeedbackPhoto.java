/*
 * Photo attached to a feedback, with an optional numeric feedback id, a name, a path and an origin
 * path. It is a Parcelable whose write order and Parcel constructor must stay in step. It converts
 * to and from JSON through streaming methods that map each field to a numeric name index.
 * CustFeedback carries lists of these in both forms.
 */
package com.dorbebex.global.personalCenter.entities;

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

public class FeedbackPhoto implements Parcelable {
    /**
     * Boxed so an unset id stays null; the three-argument constructor leaves it null.
     */
    private Long feedbackId;
    private String photoName;
    private String photoPath;
    private String originPath;

    /**
     * The argument order is originPath, photoName, photoPath, which differs from the field order,
     * and swapping two of these strings still compiles.
     */
    public FeedbackPhoto(String originPath, String photoName, String photoPath) {
        this.originPath = originPath;
        this.photoName = photoName;
        this.photoPath = photoPath;
    }

    public void setFeedbackId(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }


    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Long getFeedbackId() {
        return feedbackId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly (id, name, path, origin path);
        // writeValue keeps a null id.
        dest.writeValue(this.feedbackId);
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
        dest.writeString(this.originPath);
    }

    /**
     * Leaves every field null.
     */
    public FeedbackPhoto() {
    }

    protected FeedbackPhoto(Parcel in) {
        // readValue gives back null when null was written, so an unset id survives the round trip.
        this.feedbackId = (Long) in.readValue(Long.class.getClassLoader());
        this.photoName = in.readString();
        this.photoPath = in.readString();
        this.originPath = in.readString();
    }

    /**
     * Writes all four fields into one object, each named by its index from nameWriter.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // always true, so null values are written as JSON null
        if ((Object) this != this.feedbackId) {
            nameWriter.writeName(writer, 639);
            Class<Long> type = Long.class;
            Long feedbackId = this.feedbackId;
            GsonAdapterHelper.adapterForClass(gson, type, feedbackId).write(writer, feedbackId);
        }
        if ((Object) this != photoName) {
            nameWriter.writeName(writer, 208);
            writer.value(photoName);
        }
        if ((Object) this != photoPath) {
            nameWriter.writeName(writer, 115);
            writer.value(photoPath);
        }
        if ((Object) this != originPath) {
            nameWriter.writeName(writer, 871);
            writer.value(originPath);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            // Each pass reads one name; a case either consumes the value and moves on, or breaks
            // so the null below is consumed.
            int fieldIndex = indexReader.readFieldIndex(reader);
            // Runs once; it only lets break reach the shared null handling.
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 279:
                        if (hasValue) {
                            // A boolean becomes its text, e.g. false becomes "false", and
                            // nextString returns numbers as text, e.g. 12 becomes "12".
                            photoPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        photoPath = null;
                        break;
                    case 319:
                        if (hasValue) {
                            // Gson's Long adapter reads the id, so a non-numeric string fails with
                            // JsonSyntaxException rather than being stored.
                            feedbackId = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        feedbackId = null;
                        break;
                    case 920:
                        if (hasValue) {
                            originPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        originPath = null;
                        break;
                    // Index 979 is skipped like unmapped names, whatever its value.
                    case 979:
                        reader.skipValue();
                        continue fields;
                    case 1167:
                        if (hasValue) {
                            photoName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        photoName = null;
                        break;
                    default:
                        // Unmapped names are skipped, nested objects and arrays included.
                        reader.skipValue();
                        continue fields;
                }
                // Only reached for a null on a mapped field, which has already been set to null
                // above.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Used by Android, and by the Parcel list in CustFeedback, to rebuild photos through the
     * protected constructor.
     */
    public static final Parcelable.Creator<FeedbackPhoto> CREATOR = new Parcelable.Creator<FeedbackPhoto>() {
        @Override
        public FeedbackPhoto createFromParcel(Parcel source) {
            return new FeedbackPhoto(source);
        }

        @Override
        public FeedbackPhoto[] newArray(int size) {
            return new FeedbackPhoto[size];
        }
    };
}
