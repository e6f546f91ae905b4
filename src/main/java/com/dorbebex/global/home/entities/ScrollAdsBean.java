/*
 * Carries two strings across parcels and streamed JSON. writeToParcel and the Parcel constructor
 * both put adPrdUrl before adPicUrl. toJson writes names through a JsonWriteable by index.
 * fromJson maps incoming names to indexes with a FieldIndexReader and fills the matching field.
 * HomeAdContentEntity holds this type both as a single value and inside a list.
 */
package com.dorbebex.global.home.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class ScrollAdsBean implements Parcelable {
    private String adPrdUrl;

    private String adPicUrl;

    public String getAdPrdUrl() {
        return adPrdUrl;
    }

    public void setAdPrdUrl(String adPrdUrl) {
        this.adPrdUrl = adPrdUrl;
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public ScrollAdsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, which reads adPrdUrl first; changing only
        // one side swaps the two strings.
        dest.writeString(this.adPrdUrl);
        dest.writeString(this.adPicUrl);
    }

    protected ScrollAdsBean(Parcel in) {
        this.adPrdUrl = in.readString();
        this.adPicUrl = in.readString();
    }

    /**
     * Writes the fields as a JSON object; field names are written by their index.
     */
    public final void toJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // The test compares this object with a String field, so it always passes and both names
        // are written, null values included.
        if (this != (Object) this.adPrdUrl) {
            nameWriter.writeName(writer, 716);
            writer.value(this.adPrdUrl);
        }
        if (this != (Object) this.adPicUrl) {
            nameWriter.writeName(writer, 1153);
            writer.value(this.adPicUrl);
        }
        writer.endObject();
    }

    /**
     * Reads the fields from a JSON object; field names are mapped to indexes by the name reader.
     */
    public final void fromJson(JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = nameReader.readNameIndex(reader);
            while (true) {
                int notNull;
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                // Index 419 fills adPrdUrl and 628 fills adPicUrl. Index 979 and every other index
                // skip the value, so names the switch does not handle are stepped over.
                if (fieldIndex != 419) {
                    if (fieldIndex != 628) {
                        if (fieldIndex != 979) {
                            reader.skipValue();
                            break;
                        }
                        reader.skipValue();
                        break;
                    }
                    if (notNull != 0) {
                        // Booleans become "true" or "false". Strings and numbers come through
                        // nextString, so 5 becomes "5".
                        this.adPicUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.adPicUrl = null;
                } else {
                    if (notNull != 0) {
                        this.adPrdUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.adPrdUrl = null;
                }
                // Only the null branches reach this point; nextNull consumes the token so the next
                // pass of the outer loop reads a name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    public static final Parcelable.Creator<ScrollAdsBean> CREATOR = new Parcelable.Creator<ScrollAdsBean>() {
        @Override
        public ScrollAdsBean createFromParcel(Parcel source) {
            return new ScrollAdsBean(source);
        }

        @Override
        public ScrollAdsBean[] newArray(int size) {
            return new ScrollAdsBean[size];
        }
    };
}
