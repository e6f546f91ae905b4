/*
 * Response of a cart query: the base HTTP response fields plus a CartInfo and a login-failure
 * flag. It can cross Android component boundaries as a Parcelable and be streamed to and from JSON
 * by hand, with fields named by numeric indices.
 */
package com.dorbebex.global.cart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class QueryCartResp extends BaseHttpResp implements Parcelable {
    private boolean isLoginFail;
    private CartInfo cartInfo;


    public boolean isLoginFail() {
        return isLoginFail;
    }

    public void setLoginFail(boolean loginFail) {
        isLoginFail = loginFail;
    }

    public CartInfo getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartInfo cartInfo) {
        this.cartInfo = cartInfo;
    }


    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so the bitmask is 0.
        return 0;
    }

    /**
     * The order is the base fields, then cartInfo, then the flag. The Parcel constructor reads in the
     * same order, so any new field must go into both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.cartInfo, flags);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isLoginFail ? (byte) 1 : (byte) 0);
    }

    public QueryCartResp() {
    }

    protected QueryCartResp(Parcel in) {
        super(in);
        this.cartInfo = in.readParcelable(CartInfo.class.getClassLoader());
        // Any nonzero byte reads back as true, so the 1 written for a true flag gives true again.
        this.isLoginFail = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object from a Parcel, passing the parcel
     * to the protected constructor.
     */
    public static final Parcelable.Creator<QueryCartResp> CREATOR = new Parcelable.Creator<QueryCartResp>() {
        @Override
        public QueryCartResp createFromParcel(Parcel source) {
            return new QueryCartResp(source);
        }

        @Override
        public QueryCartResp[] newArray(int size) {
            return new QueryCartResp[size];
        }
    };

    /**
     * cartInfo and the login flag come first, then writeBaseFields adds the inherited fields
     * inside the same object, so it must run before endObject.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != cartInfo) {
            nameWriter.writeFieldName(writer, 794);
            GsonAdapterHelper.adapterForClass(gson, CartInfo.class, cartInfo).write(writer, cartInfo);
        }
        nameWriter.writeFieldName(writer, 1226);
        writer.value(isLoginFail);
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readFieldIndex(reader);
            // The inner loop body runs once, since it ends in break; it only groups the branches.
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                if (fieldIndex == 268) {
                    if (hasValue) {
                        cartInfo = gson.getAdapter(CartInfo.class).read(reader);
                    } else {
                        cartInfo = null;
                        reader.nextNull();
                    }
                } else if (fieldIndex == 840) {
                    if (hasValue) {
                        isLoginFail = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        // A null cannot go into the primitive flag, so it is only consumed and
                        // isLoginFail keeps its current value.
                        reader.nextNull();
                    }
                } else if (fieldIndex == 979) {
                    // index 979 has no field here; its value is skipped
                    reader.skipValue();
                } else {
                    // Every other index, unknown ones included, is passed to readBaseField to
                    // consume.
                    readBaseField(gson, reader, fieldIndex);
                }
                break;
            }
        }
        reader.endObject();
    }
}
