/*
 * Carries two long identifiers and two strings, name and path, across parcels and streamed JSON.
 * The parcel order is id, ownerId, name, path on both the write and the read side. In JSON the two
 * longs are always written through a Gson adapter, while the strings go out directly. On input,
 * fromJson uses each name's index to pick one field, reading the longs through Gson's Long adapter
 * and the strings as text.
 */
package com.dorbebex.global.home.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.GsonAdapterHelper;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class TagPhoto implements Parcelable {
    private long id;

    private long ownerId;

    private String name;

    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TagPhoto() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.ownerId);
        dest.writeString(this.name);
        dest.writeString(this.path);
    }

    protected TagPhoto(Parcel in) {
        this.id = in.readLong();
        this.ownerId = in.readLong();
        this.name = in.readString();
        this.path = in.readString();
    }

    /**
     * Writes the fields as a JSON object; field names are written by their index.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // The two longs have no presence check, so both are written for every instance, including
        // when they are 0.
        nameWriter.writeName(writer, 857);
        Class<Long> idType = long.class;
        // Autoboxing turns the primitive into a Long so it can be handed to the adapter's write
        // method, which takes an object.
        Long idValue = this.id;
        GsonAdapterHelper.getClassAdapter(gson, idType, idValue).write(writer, idValue);
        nameWriter.writeName(writer, 496);
        Class<Long> ownerIdType = long.class;
        Long ownerIdValue = this.ownerId;
        GsonAdapterHelper.getClassAdapter(gson, ownerIdType, ownerIdValue).write(writer, ownerIdValue);
        // Like the checks in the other writers, these compare this object against a String field
        // and always pass, so name and path are written even when null.
        if (this != (Object) this.name) {
            nameWriter.writeName(writer, 205);
            writer.value(this.name);
        }
        if (this != (Object) this.path) {
            nameWriter.writeName(writer, 1118);
            writer.value(this.path);
        }
        writer.endObject();
    }

    /**
     * Reads the fields from a JSON object; field names are mapped to indexes by the name reader.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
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
                // Index 2 fills path, 663 ownerId, 881 id and 1020 name; 979 and any other index
                // skip the value.
                if (fieldIndex != 2) {
                    if (fieldIndex != 663) {
                        if (fieldIndex != 881) {
                            if (fieldIndex == 979) {
                                reader.skipValue();
                                break;
                            }
                            if (fieldIndex != 1020) {
                                reader.skipValue();
                                break;
                            }
                            if (notNull != 0) {
                                this.name = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                break;
                            }
                            this.name = null;
                        } else if (notNull != 0) {
                            // The Long that is read is unboxed into the primitive field; the null
                            // check above keeps a null from reaching that unboxing.
                            this.id = gson.getAdapter(Long.class).read(reader);
                            break;
                        }
                    } else if (notNull != 0) {
                        this.ownerId = gson.getAdapter(Long.class).read(reader);
                        break;
                    }
                } else {
                    if (notNull != 0) {
                        this.path = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.path = null;
                }
                // Reached by the null case of all four fields; consuming the null keeps the reader
                // aligned on the next name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    public static final Creator<TagPhoto> CREATOR = new Creator<TagPhoto>() {
        @Override
        public TagPhoto createFromParcel(Parcel source) {
            return new TagPhoto(source);
        }

        @Override
        public TagPhoto[] newArray(int size) {
            return new TagPhoto[size];
        }
    };
}
