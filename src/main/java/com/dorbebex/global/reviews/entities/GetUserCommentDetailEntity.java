/*
 * Wraps one Comment object, held as data, on top of the fields that BaseHttpResp carries. The
 * Parcel stream holds the base fields first and then data. In JSON, data is written first, and
 * writeBaseFields adds the base fields into the same object. readJson fills data itself, skips
 * index 979 and hands every other index to readBaseField.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class GetUserCommentDetailEntity extends BaseHttpResp {
    private Comment data;

    public Comment getComment() {
        return data;
    }

    public void setComment(Comment comment) {
        this.data = comment;
    }

    public GetUserCommentDetailEntity() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // data follows the base fields. The constructor reads it back at this position with
        // Comment's class loader.
        dest.writeParcelable(this.data, flags);
    }

    protected GetUserCommentDetailEntity(Parcel in) {
        // super(in) must come first, because the base fields sit ahead of data in the stream.
        super(in);
        this.data = in.readParcelable(Comment.class.getClassLoader());
    }

    /**
     * Writes the fields as a JSON object, each name given by its index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.data) {
            fieldFilter.writeFieldName(writer, 811);
            Class<Comment> type = Comment.class;
            Comment data = this.data;
            GsonAdapterHelper.getClassAdapter(gson, type, data).write(writer, data);
        }
        // The base fields go into the same JSON object as data, before endObject.
        writeBaseFields(writer, fieldFilter);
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
                int hasValue = reader.peek() != JsonToken.NULL ? 1 : 0;
                // Index 26 reads data and 979 skips the value. All other indexes go to
                // readBaseField, which must consume the value because the loop breaks straight to
                // the next name.
                if (fieldIndex != 26) {
                    if (fieldIndex != 979) {
                        readBaseField(gson, reader, fieldIndex);
                        break;
                    }
                    reader.skipValue();
                    break;
                }
                if (hasValue != 0) {
                    data = gson.getAdapter(Comment.class).read(reader);
                    break;
                }
                // A JSON null clears data, and nextNull then consumes the token. This is the only
                // path that reaches nextNull.
                data = null;
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel defers to the protected constructor, which reads the base fields and then
     * data.
     */
    public static final Parcelable.Creator<GetUserCommentDetailEntity> CREATOR = new Parcelable.Creator<GetUserCommentDetailEntity>() {
        @Override
        public GetUserCommentDetailEntity createFromParcel(Parcel source) {
            return new GetUserCommentDetailEntity(source);
        }

        @Override
        public GetUserCommentDetailEntity[] newArray(int size) {
            return new GetUserCommentDetailEntity[size];
        }
    };

}
