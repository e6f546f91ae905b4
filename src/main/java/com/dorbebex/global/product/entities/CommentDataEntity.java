/*
 * Wraps a CommentData payload in a response type that extends BaseHttpResp, adding a
 * buyer-verification flag, an int data type, a product-usage flag and activityHashcode. Both the
 * parcel and JSON paths combine inherited state with these fields. The parcel writes and reads the
 * superclass part first. writeJson appends inherited fields through writeFields, and readJson
 * hands keys it does not recognise to readField.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class CommentDataEntity extends BaseHttpResp {
    /**
     * The nested payload. It is null when the JSON value was null or a null was parcelled.
     */
    private CommentData data;

    private boolean isVerifyBuyer;

    private int currentCommentDataType;

    private boolean isUsedInProduct;

    private int activityHashcode;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public boolean isUsedInProduct() {
        return isUsedInProduct;
    }

    public void setUsedInProduct(boolean usedInProduct) {
        isUsedInProduct = usedInProduct;
    }

    public int getCurrentCommentDataType() {
        return currentCommentDataType;
    }

    public void setCurrentCommentDataType(int currentCommentDataType) {
        this.currentCommentDataType = currentCommentDataType;
    }

    public CommentData getData() {
        return this.data;
    }

    public void setData(CommentData data) {
        this.data = data;
    }

    public boolean isVerifyBuyer() {
        return this.isVerifyBuyer;
    }

    public void setVerifyBuyer(boolean verifyBuyer) {
        this.isVerifyBuyer = verifyBuyer;
    }

    /**
     * super.writeToParcel must run first, because the Parcel constructor calls super(in) before
     * reading these fields. Both methods must keep the same order. Booleans are stored as a single
     * byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.isVerifyBuyer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.currentCommentDataType);
        dest.writeByte(this.isUsedInProduct ? (byte) 1 : (byte) 0);
        dest.writeInt(this.activityHashcode);
    }

    public CommentDataEntity() {
    }

    protected CommentDataEntity(Parcel in) {
        super(in);
        // readParcelable returns null if null was written. CommentData's class loader lets its
        // CREATOR be located.
        this.data = in.readParcelable(CommentData.class.getClassLoader());
        // Any non-zero byte reads back as true, matching the 1 written for true.
        this.isVerifyBuyer = in.readByte() != 0;
        this.currentCommentDataType = in.readInt();
        this.isUsedInProduct = in.readByte() != 0;
        this.activityHashcode = in.readInt();
    }

    public static final Parcelable.Creator<CommentDataEntity> CREATOR =
        new Parcelable.Creator<CommentDataEntity>() {
            @Override
            public CommentDataEntity createFromParcel(Parcel source) {
                return new CommentDataEntity(source);
            }

            @Override
            public CommentDataEntity[] newArray(int size) {
                return new CommentDataEntity[size];
            }
        };

    /**
     * Writes this class's own fields first. writeFields is called before endObject, so whatever it
     * writes lands inside this same JSON object.
     */
    public final void writeJson(Gson gson
        , JsonWriter jsonWriter
        , JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // always true: this object is never its own data field
        if ((Object) this != this.data) {
            jsonWriteable.writeHeader(jsonWriter, 811);
            GsonAdapterHelper.adapterFor(gson, CommentData.class, this.data).write(jsonWriter,
                this.data);
        }
        jsonWriteable.writeHeader(jsonWriter, 1140);
        // The primitive boolean overload is used, so these values are always true or false, never
        // null.
        jsonWriter.value(this.isVerifyBuyer);
        jsonWriteable.writeHeader(jsonWriter, 1262);
        jsonWriter.value(Integer.valueOf(this.currentCommentDataType));
        jsonWriteable.writeHeader(jsonWriter, 19);
        jsonWriter.value(this.isUsedInProduct);
        jsonWriteable.writeHeader(jsonWriter, 391);
        jsonWriter.value(Integer.valueOf(this.activityHashcode));
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Keys this class does not handle are passed to readField with their index instead of being
     * skipped, letting the base class fill its own fields from the same object. readField must
     * consume the value, or the next nextIndex call would land on it.
     */
    public final void readJson(Gson gson
        , JsonReader jsonReader
        , FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int i = fieldIndexReader.nextIndex(jsonReader);
            boolean matched = true;
            switch (i) {
                case 26:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        this.data = gson.getAdapter(CommentData.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                        this.data = null;
                    }
                    break;

                case 582:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // JSON null leaves isVerifyBuyer unchanged. The Boolean from the adapter
                        // is unboxed only on the non-null path.
                        this.isVerifyBuyer = gson.getAdapter(Boolean.class).
                            read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 970:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try {
                            // As in CommentData, a value nextInt cannot parse as an int, such as
                            // 1.5, surfaces as JsonSyntaxException.
                            this.currentCommentDataType = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 748:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        // Same null handling as isVerifyBuyer: a null leaves isUsedInProduct at
                        // its previous value.
                        this.isUsedInProduct = gson.getAdapter(Boolean.class).
                            read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 590:
                    if (jsonReader.peek() != JsonToken.NULL) {
                        try {
                            this.activityHashcode = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    matched = false;
                    break;
            }

            if (matched) {
                continue;
            }
            readField(gson, jsonReader, i);
        }
        jsonReader.endObject();
    }

    /**
     * Returns 0 because none of this class's own parcelled fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
