/*
 * Review-listing response that adds a login-error flag, a Page and a list of CommentProduct items
 * to the fields of BaseHttpResp. Parcelling writes the base fields first through the superclass,
 * while writeJson appends them after this class's own keys. readJson passes any index it does not
 * handle to the base class, so base fields may appear anywhere in the object.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.Page;

import java.io.IOException;
import java.util.List;

import app.shop.UncommentedProductListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class NoCommentsResp extends BaseHttpResp {
    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<CommentProduct> getCommentProducts() {
        return commentProducts;
    }

    public void setCommentProducts(List<CommentProduct> commentProducts) {
        this.commentProducts = commentProducts;
    }

    private boolean isLoginError;
    private Page page;
    private List<CommentProduct> commentProducts;

    public boolean isLoginError() {
        return isLoginError;
    }

    public void setLoginError(boolean loginError) {
        isLoginError = loginError;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before it reads the
        // flag, the page and the list.
        super.writeToParcel(dest, flags);
        // The flag travels as a byte, 1 for true and 0 for false; on reading, any non-zero byte
        // means true.
        dest.writeByte(this.isLoginError ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.page, flags);
        // writeTypedList writes a count and then each element; a null list is written as a count
        // of -1, and createTypedArrayList turns that back into null.
        dest.writeTypedList(this.commentProducts);
    }

    public NoCommentsResp() {
    }

    protected NoCommentsResp(Parcel in) {
        super(in);
        this.isLoginError = in.readByte() != 0;
        this.page = in.readParcelable(Page.class.getClassLoader());
        this.commentProducts = in.createTypedArrayList(CommentProduct.CREATOR);
    }

    // Writes this object as JSON, including the fields of the base response.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable names) throws IOException {
        writer.beginObject();
        names.writeFieldName(writer, 546);
        // The flag is a primitive, so it is always written, false included, unlike the optional
        // page and list.
        writer.value(this.isLoginError);
        if (this.page != null) {
            names.writeFieldName(writer, 1146);
            Class<Page> type = Page.class;
            Page page = this.page;
            GsonAdapterHelper.adapterForClass(gson, type, page).write(writer, page);
        }
        if (this.commentProducts != null) {
            names.writeFieldName(writer, 1098);
            // The type token carries the generic List<CommentProduct> type, which a plain Class
            // object cannot express; readJson uses the same token.
            UncommentedProductListType listType = new UncommentedProductListType();
            List<CommentProduct> commentProducts = this.commentProducts;
            GsonAdapterHelper.adapterForType(gson, listType, commentProducts).write(writer, commentProducts);
        }
        // Base-class fields are written into the same open object, so the JSON stays one flat
        // object that holds both sets of keys.
        writeBaseFields(writer, names);
        writer.endObject();
    }

    // Reads this object from JSON; unknown keys are handed to the base response.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (fieldIndex != 148) {
                    if (fieldIndex != 390) {
                        if (fieldIndex != 954) {
                            if (fieldIndex != 979) {
                                // Unknown indices are not skipped here but handed to the base
                                // class, which must consume the value itself, or the reader would
                                // fall out of step.
                                readBaseField(gson, reader, fieldIndex);
                                break;
                            }
                            reader.skipValue();
                            break;
                        }
                        if (notNull) {
                            this.page = gson.getAdapter(Page.class).read(reader);
                            break;
                        }
                        this.page = null;
                    } else {
                        if (notNull) {
                            this.commentProducts = gson.getAdapter(new UncommentedProductListType()).read(reader);
                            break;
                        }
                        this.commentProducts = null;
                    }
                } else if (notNull) {
                    // A JSON null for this key leaves the flag unchanged instead of resetting it,
                    // because a primitive boolean cannot hold null; the null token is consumed
                    // below.
                    this.isLoginError = gson.getAdapter(Boolean.class).read(reader);
                    break;
                }
                // Consumes the null token after a null flag, page or list so that the reader lands
                // on the next key.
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

    public static final Parcelable.Creator<NoCommentsResp> CREATOR = new Parcelable.Creator<NoCommentsResp>() {
        @Override
        public final NoCommentsResp createFromParcel(Parcel source) {
            return new NoCommentsResp(source);
        }

        @Override
        public final NoCommentsResp[] newArray(int size) {
            return new NoCommentsResp[size];
        }
    };
}
