/*
 * Response of selecting a cart item, carrying a CartInfo beside the base HTTP response fields; it
 * is sent between Android components as a Parcelable and streamed to and from JSON by hand under
 * numeric field indices.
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

public class SelectCartItemResp extends BaseHttpResp implements Parcelable {
    private CartInfo cartInfo;

    public CartInfo getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartInfo cartInfo) {
        this.cartInfo = cartInfo;
    }

    public SelectCartItemResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first and cartInfo after, matching the read order of the Parcel
        // constructor; any new field must go at the same spot in both.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.cartInfo, flags);
    }

    protected SelectCartItemResp(Parcel in) {
        super(in);
        this.cartInfo = in.readParcelable(CartInfo.class.getClassLoader());
    }

    /**
     * Required by Parcelable so Android can rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<SelectCartItemResp> CREATOR = new Parcelable.Creator<SelectCartItemResp>() {
        @Override
        public SelectCartItemResp createFromParcel(Parcel source) {
            return new SelectCartItemResp(source);
        }

        @Override
        public SelectCartItemResp[] newArray(int size) {
            return new SelectCartItemResp[size];
        }
    };

    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != cartInfo) {
            nameWriter.writeFieldName(writer, 794);
            GsonAdapterHelper.adapterForClass(gson, CartInfo.class, cartInfo).write(writer, cartInfo);
        }
        // Inherited fields are written after cartInfo and before endObject, inside the same JSON
        // object.
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readFieldIndex(reader);
            // Runs once whichever branch is taken, because each path reaches a break.
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                // Index 268 is the one read for cartInfo, while toJson writes it under 794.
                if (fieldIndex == 268) {
                    if (hasValue) {
                        cartInfo = gson.getAdapter(CartInfo.class).read(reader);
                    } else {
                        cartInfo = null;
                        reader.nextNull();
                    }
                } else if (fieldIndex == 979) {
                    // no field for this index; its value is skipped
                    reader.skipValue();
                    break;
                } else {
                    // Every other index goes to readBaseField, which must consume its value so the
                    // outer loop stays in step.
                    readBaseField(gson, reader, fieldIndex);
                }
                break;
            }
        }
        reader.endObject();
    }
}
