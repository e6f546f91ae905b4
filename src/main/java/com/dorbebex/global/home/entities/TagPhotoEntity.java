/*
 * Extends BaseHttpResp with a list of TagPhoto items and carries it across parcels and JSON. The
 * inherited part always sits in a fixed place relative to the list. Parcels write and read the
 * base fields first. JSON output writes the list and then calls writeBaseFields. JSON input sends
 * every name except the list's to readBaseField.
 */
package com.dorbebex.global.home.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.GsonAdapterHelper;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.TagPhotoListType;

/**
 * <p>
 * 标签图片 Entity
 */
public class TagPhotoEntity extends BaseHttpResp {
    private List<TagPhoto> photoList;

    public List<TagPhoto> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<TagPhoto> photoList) {
        this.photoList = photoList;
    }

    public TagPhotoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, and the Parcel constructor also calls super(in) first; both
        // sides must keep this order.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.photoList);
    }

    protected TagPhotoEntity(Parcel in) {
        super(in);
        // createTypedArrayList rebuilds each element through TagPhoto.CREATOR, and a list written
        // as null comes back as null.
        this.photoList = in.createTypedArrayList(TagPhoto.CREATOR);
    }

    /**
     * Writes the fields, followed by the inherited ones, as a JSON object.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // The field is a List and can never be this object, so the name and list are always
        // written, a null list included.
        if (this != (Object) this.photoList) {
            nameWriter.writeName(writer, 1201);
            TagPhotoListType listType = new TagPhotoListType();
            List<TagPhoto> photoList = this.photoList;
            GsonAdapterHelper.getTypeAdapter(gson, listType, photoList).write(writer, photoList);
        }
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    /**
     * Reads the fields from a JSON object; unknown names are handed to the inherited reader.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = nameReader.readNameIndex(reader);
            int notNull;
            do {
                // The do-while body runs exactly once; it only records whether the next value is a
                // JSON null.
                notNull = reader.peek() != JsonToken.NULL ? 1 : 0;
            } while (false);
            // Index 1054 fills photoList. Every other index goes to readBaseField, which has to
            // consume the value itself, because the loop reads the next name immediately
            // afterwards.
            if (fieldIndex != 1054) {
                readBaseField(gson, reader, fieldIndex);
                continue;
            }
            if (notNull != 0) {
                this.photoList = gson.getAdapter(new TagPhotoListType()).read(reader);
                continue;
            }
            this.photoList = null;
            // The null is consumed after the list is cleared, so that hasNext and readNameIndex
            // then see a name.
            reader.nextNull();
        }
        reader.endObject();
    }

    public static final Parcelable.Creator<TagPhotoEntity> CREATOR = new Parcelable.Creator<TagPhotoEntity>() {
        @Override
        public TagPhotoEntity createFromParcel(Parcel source) {
            return new TagPhotoEntity(source);
        }

        @Override
        public TagPhotoEntity[] newArray(int size) {
            return new TagPhotoEntity[size];
        }
    };
}
