/*
 * Carries a photo's path and name and serializes them both as an Android Parcel and as streaming
 * Gson JSON. writeToParcel and the Parcel constructor must keep the same string order, and the
 * JSON pair uses numeric headers on write and FieldIndexReader indices on read. There are no
 * setters, so the fields are set only by the constructors or by readJson.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 *
 * Description : 照片信息
 *
 */
public class Photo implements Parcelable {
    private String photoPath;

    private String photoName;

    /**
     * Leaves both fields null; readJson is then the only way to fill them.
     */
    public Photo() {
    }

    public Photo(String photoPath, String photoName) {
        this.photoPath = photoPath;
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so null fields
        // survive a round trip; the order must match the Parcel constructor.
        dest.writeString(this.photoPath);
        dest.writeString(this.photoName);
    }

    protected Photo(Parcel in) {
        this.photoPath = in.readString();
        this.photoName = in.readString();
    }

    /**
     * Required by Android to rebuild Photo objects from a Parcel.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public final Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public final Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonAdapter) throws IOException {
        jsonWriter.beginObject();
        // the identity checks always pass, so both fields are written even when null
        if ((Object) this != photoPath) {
            jsonAdapter.writeHeader(jsonWriter, 115);
            jsonWriter.value(photoPath);
        }
        if ((Object) this != photoName) {
            jsonAdapter.writeHeader(jsonWriter, 208);
            jsonWriter.value(photoName);
        }
        jsonWriter.endObject();
    }

    /**
     * Unlike Page, an explicit JSON null here sets the field to null instead of keeping its old
     * value.
     */
    public final void readJson(JsonReader jsonReader, FieldIndexReader f) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = f.nextFieldIndex(jsonReader);
            boolean hasValue;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                hasValue = jsonReader.peek() != JsonToken.NULL;
            } while (false);
            switch (fieldIndex) {
                case 279:
                    if (hasValue) {
                        // A boolean token is kept as its text, so true becomes "true"; a number
                        // also comes back as text, since nextString accepts it, e.g. 12 becomes
                        // "12".
                        photoPath = (jsonReader.peek() == JsonToken.BOOLEAN) ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    }
                    this.photoPath = null;
                    jsonReader.nextNull();
                    break;
                case 1167:
                    if (hasValue) {
                        photoName = (jsonReader.peek() == JsonToken.BOOLEAN) ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    }
                    this.photoName = null;
                    jsonReader.nextNull();
                    break;
                default:
                    // Any other index has its value skipped whole, nested content included.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
