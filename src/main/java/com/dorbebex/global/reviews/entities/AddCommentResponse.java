/*
 * Adds a nested AddCommentEntity, held as data, and an int activityHashCode to the fields that
 * BaseHttpResp already carries. Both conversions handle the base part through the superclass. In a
 * Parcel, super.writeToParcel and super(in) come first, so the base fields come before data and
 * activityHashCode. In JSON, this class's own fields are written first, and the base fields go
 * into the same object through writeBaseFields. readJson hands every index it does not own to
 * readBaseField.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class AddCommentResponse extends BaseHttpResp   {

    private AddCommentEntity data;

    private int activityHashCode;

    public int getActivityHashCode() {
        return activityHashCode;
    }

    public void setActivityHashCode(int activityHashCode) {
        this.activityHashCode = activityHashCode;
    }

    public AddCommentEntity getAddCommentEntity() {
        return data;
    }

    public void setAddCommentEntity(AddCommentEntity userRespBean) {
        this.data = userRespBean;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the nested entity in this position. The constructor reads it back
        // at the same place, using AddCommentEntity's class loader.
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.activityHashCode);
    }

    public AddCommentResponse() {
    }

    protected AddCommentResponse(Parcel in) {
        // super(in) must run first, because super.writeToParcel wrote the base fields ahead of
        // data and activityHashCode.
        super(in);
        this.data = in.readParcelable(AddCommentEntity.class.getClassLoader());
        this.activityHashCode = in.readInt();
    }

    /**
     * Writes the fields as a JSON object, each name given by its index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.data) {
            fieldFilter.writeFieldName(writer, 811);
            Class<AddCommentEntity> type = AddCommentEntity.class;
            AddCommentEntity data = this.data;
            GsonAdapterHelper.getClassAdapter(gson, type, data).write(writer, data);
        }
        fieldFilter.writeFieldName(writer, 569);
        // activityHashCode is a primitive, so it is written on every call, boxed to Integer.
        writer.value(Integer.valueOf(activityHashCode));
        // The base fields are added inside the same object, after this class's fields and before
        // endObject closes it.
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
                int hasValue;
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                // Index 26 reads data, 138 reads activityHashCode and 979 skips the value. Every
                // other index goes to readBaseField, which must consume the value because the loop
                // moves straight on to the next name.
                if (fieldIndex != 26) {
                    if (fieldIndex != 138) {
                        if (fieldIndex != 979) {
                            readBaseField(gson, reader, fieldIndex);
                            break;
                        }
                        reader.skipValue();
                        break;
                    }
                    if (hasValue != 0) {
                        try {
                            // A non-integer value such as 2.5 throws NumberFormatException, which
                            // is rethrown as JsonSyntaxException. A JSON null skips this step and
                            // leaves the field unchanged.
                            activityHashCode = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else {
                    if (hasValue != 0) {
                        // The nested object is decoded with the adapter Gson supplies for
                        // AddCommentEntity.
                        data = gson.getAdapter(AddCommentEntity.class).read(reader);
                        break;
                    }
                    data = null;
                }
                // This line is reached only for a JSON null on data or activityHashCode. It
                // consumes the null token so the next name can be read.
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
     * createFromParcel defers to the protected constructor, which reads the base fields first and
     * then this class's two fields.
     */
    public static final Parcelable.Creator<AddCommentResponse> CREATOR = new Parcelable.Creator<AddCommentResponse>() {
        @Override
        public AddCommentResponse createFromParcel(Parcel source) {
            return new AddCommentResponse(source);
        }

        @Override
        public AddCommentResponse[] newArray(int size) {
            return new AddCommentResponse[size];
        }
    };
}
