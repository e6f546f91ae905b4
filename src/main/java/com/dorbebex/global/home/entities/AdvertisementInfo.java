/*
 * Holds four text fields and carries them over two channels: Android parcels and streamed JSON.
 * writeToParcel and the Parcel constructor must use the same field order (content, description,
 * placeholder, title), because a parcel stores values without their names. toJson writes each
 * field name through a JsonWriteable using a fixed index. fromJson asks a FieldIndexReader to turn
 * each incoming name into an index and fills the field that index selects. Both JSON methods
 * expect the stream to be positioned where an object starts.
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

/**
 * <p>
 * 穿插广告数据
 */
public class AdvertisementInfo implements Parcelable {
    private String content;
    private String description;
    private String placeholder;
    private String title;

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlaceholder() {
        return this.placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returning 0 marks that no field holds a file descriptor or other special object for the
     * parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in the order the Parcel constructor reads them back; reordering only one side
     * shifts every string into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.description);
        dest.writeString(this.placeholder);
        dest.writeString(this.title);
    }

    public AdvertisementInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them, and a null written there
     * comes back as null.
     */
    protected AdvertisementInfo(Parcel in) {
        this.content = in.readString();
        this.description = in.readString();
        this.placeholder = in.readString();
        this.title = in.readString();
    }

    /**
     * Writes the fields as a JSON object; field names are written by their index.
     */
    public final void toJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // A String field can never be the same reference as this object, so this test always
        // passes. Each of the four names is therefore written, and a null field reaches
        // writer.value as a JSON null.
        if (this != (Object) this.content) {
            nameWriter.writeName(writer, 497);
            writer.value(this.content);
        }
        if (this != (Object) this.description) {
            nameWriter.writeName(writer, 1117);
            writer.value(this.description);
        }
        if (this != (Object) this.placeholder) {
            nameWriter.writeName(writer, 402);
            writer.value(this.placeholder);
        }
        if (this != (Object) this.title) {
            nameWriter.writeName(writer, 1023);
            writer.value(this.title);
        }
        writer.endObject();
    }

    /**
     * Reads the fields from a JSON object; field names are mapped to indexes by the name reader.
     */
    public final void fromJson(JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The index comes from the name reader: 975 fills content, 779 description, 239
            // placeholder and 987 title, while 979 or any other index skips the value.
            int fieldIndex = nameReader.readNameIndex(reader);
            // The body runs once per field because every branch breaks out. The null branches
            // first fall through to nextNull and then break.
            while (true) {
                int notNull;
                // The token is peeked before any branch so that a JSON null can clear the field
                // instead of being read as a string.
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                if (fieldIndex != 239) {
                    if (fieldIndex != 779) {
                        if (fieldIndex != 975) {
                            if (fieldIndex == 979) {
                                reader.skipValue();
                                break;
                            }
                            if (fieldIndex != 987) {
                                reader.skipValue();
                                break;
                            }
                            if (notNull != 0) {
                                // A boolean token is kept as "true" or "false". Other tokens go
                                // through nextString, which also accepts numbers, so 12 becomes
                                // "12".
                                this.title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                break;
                            }
                            this.title = null;
                        } else {
                            if (notNull != 0) {
                                this.content = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                break;
                            }
                            this.content = null;
                        }
                    } else {
                        if (notNull != 0) {
                            this.description = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            break;
                        }
                        this.description = null;
                    }
                } else {
                    if (notNull != 0) {
                        this.placeholder = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.placeholder = null;
                }
                // Only the null branches reach this point. The null token must be consumed, or the
                // next readNameIndex call would meet a value instead of a name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<AdvertisementInfo> CREATOR = new Parcelable.Creator<AdvertisementInfo>() {
        public AdvertisementInfo createFromParcel(Parcel source) {
            return new AdvertisementInfo(source);
        }

        public AdvertisementInfo[] newArray(int size) {
            return new AdvertisementInfo[size];
        }
    };

}
