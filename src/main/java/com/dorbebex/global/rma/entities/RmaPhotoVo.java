/*
 * Holds a photo's name and path as two strings, and carries them through Android parcels and
 * streaming JSON. The parcel writer and the parcel constructor use the same order: name, then
 * path. The JSON writer emits both fields under header indices. The reader maps two field indices
 * onto them and skips the value of any other index. Both fields start as null and are changed only
 * by the setters, the parcel constructor or a JSON read.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class RmaPhotoVo implements android.os.Parcelable {

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    /**
     * rma图片path
     */
    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
    /**
     * Has no comment of its own; it is handled the same way as photoPath in every serializer here.
     */
    private String photoName;
    /**
     * rma图片path
     */
    private String photoPath;


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The order here, name then path, must match the parcel constructor below, or the two
        // values would swap.
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
    }

    /**
     * Leaves both fields null until they are set.
     */
    public RmaPhotoVo() {
    }

    /**
     * Reads the two strings back in the order writeToParcel wrote them.
     */
    protected RmaPhotoVo(android.os.Parcel in) {
        this.photoName = in.readString();
        this.photoPath = in.readString();
    }

    public static final Parcelable.Creator<RmaPhotoVo> CREATOR = new Parcelable.Creator<RmaPhotoVo>() {
        @Override
        public RmaPhotoVo createFromParcel(android.os.Parcel source) {
            return new RmaPhotoVo(source);
        }

        @Override
        public RmaPhotoVo[] newArray(int size) {
            return new RmaPhotoVo[size];
        }
    };

    /**
     * Writes one JSON object with a header index and a string value for each of the two fields.
     */
    public final void writeJsonFields(JsonWriter _jsonWriter, JsonWriteable _adapterContext)
            throws IOException {
        _jsonWriter.beginObject();
        if ((Object) this != photoName) {
            _adapterContext.writeHeader(_jsonWriter, 208);
            _jsonWriter.value(photoName);
        }
        if ((Object) this != photoPath) {
            _adapterContext.writeHeader(_jsonWriter, 115);
            _jsonWriter.value(photoPath);
        }
        _jsonWriter.endObject();
    }

    public final void readJsonFields(JsonReader _jsonReader,
              FieldIndexReader _fieldFilter) throws IOException {
        _jsonReader.beginObject();
        while (_jsonReader.hasNext()) {
            int _fieldIndex = _fieldFilter.nextFieldIndex(_jsonReader);
            while (true) {
                // The token is peeked once before dispatch so that each case can consume a null
                // and store null instead of text.
                final boolean _fieldHasValue = _jsonReader.peek() != com.google.gson.stream.JsonToken.NULL;
                switch (_fieldIndex) {
                    case 279 /*photoPath*/: {
                        if (_fieldHasValue) {
                            // A boolean token becomes "true" or "false", and any other token is
                            // read as text; a number such as 7 becomes "7".
                            photoPath = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                    _jsonReader.nextString() :
                                    Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            photoPath = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }
                    case 1167 /*photoName*/: {
                        if (_fieldHasValue) {
                            photoName = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                    _jsonReader.nextString() :
                                    Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            photoName = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }

                    // An index of 979 and any unmatched index both have their values skipped, so
                    // extra JSON fields leave this object unchanged.
                    case 979:
                        _jsonReader.skipValue();
                        break;
                    default:
                        _jsonReader.skipValue();
                        break;
                }
                break;
            }
        }
        _jsonReader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
