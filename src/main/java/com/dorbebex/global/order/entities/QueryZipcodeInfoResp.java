/*
 * Holds the result of a zipcode lookup: the queried zipcode, a boolean flag and the returned
 * ZipcodeInfo, plus the base HTTP response fields. Parcel writing and the Parcel constructor share
 * the order base fields, flag, info, zipcode. writeJson emits the flag on every call, then the
 * info through a Gson adapter, the zipcode and the inherited fields. readJson maps each key to an
 * integer id and dispatches on it.
 */
package com.dorbebex.global.order.entities;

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

public class QueryZipcodeInfoResp extends BaseHttpResp {
    private String zipCode;                             //请求参数
    private boolean isFromOrder;                        //是否是从订单换地址过来的
    private ZipcodeInfo zipcodeInfo;


    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public ZipcodeInfo getZipcodeInfo() {
        return zipcodeInfo;
    }

    public void setZipcodeInfo(ZipcodeInfo zipcodeInfo) {
        this.zipcodeInfo = zipcodeInfo;
    }

    public boolean isFromOrder() {
        return isFromOrder;
    }

    public void setFromOrder(boolean fromOrder) {
        isFromOrder = fromOrder;
    }

    public static final Parcelable.Creator<QueryZipcodeInfoResp> CREATOR = new Parcelable.Creator<QueryZipcodeInfoResp>() {
        @Override
        public QueryZipcodeInfoResp createFromParcel(Parcel source) {
            return new QueryZipcodeInfoResp(source);
        }

        @Override
        public QueryZipcodeInfoResp[] newArray(int size) {
            return new QueryZipcodeInfoResp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcel gets one byte, 1 for true and 0 for false; the constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.isFromOrder ? (byte) 1 : (byte) 0);
        // writeParcelable records the concrete class with the data, and a null info is written as
        // a null marker that reads back as null.
        dest.writeParcelable(this.zipcodeInfo, flags);
        dest.writeString(this.zipCode);
    }

    public QueryZipcodeInfoResp() {

    }

    protected QueryZipcodeInfoResp(Parcel in) {
        super(in);
        this.isFromOrder = in.readByte() != 0;
        // ZipcodeInfo's class loader is passed so the recorded class can be resolved when the
        // Parcel is read.
        this.zipcodeInfo = in.readParcelable(ZipcodeInfo.class.getClassLoader());
        this.zipCode = in.readString();
    }

    /**
     * The flag is written on every call, while the info object goes through a Gson adapter chosen
     * for ZipcodeInfo.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable filter) throws IOException {
        writer.beginObject();
        filter.writeName(writer, 674);
        writer.value(isFromOrder);
        if ((Object) this != this.zipcodeInfo) {
            filter.writeName(writer, 464);
            ZipcodeInfo zipcodeInfo = this.zipcodeInfo;
            GsonAdapterHelper.adapterFor(gson, ZipcodeInfo.class, zipcodeInfo).write(writer, zipcodeInfo);
        }
        if ((Object) this != zipCode) {
            filter.writeName(writer, 421);
            writer.value(zipCode);
        }
        // Inherited fields are appended inside the same JSON object before it is closed.
        writeBaseFields(writer, filter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader context) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = context.readFieldId(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (fieldId == 64) {
                    if (notNull) {
                        // The nested object is parsed by whatever adapter Gson has for
                        // ZipcodeInfo; an explicit null clears it.
                        zipcodeInfo = gson.getAdapter(ZipcodeInfo.class).read(reader);
                        break;
                    }
                    zipcodeInfo = null;
                } else if (fieldId == 286) {
                    if (notNull) {
                        // Numbers and booleans are turned into text, so 10115 is stored as
                        // "10115".
                        zipCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    zipCode = null;
                } else if (fieldId == 952) {
                    if (notNull) {
                        // The Boolean adapter result is unboxed into the primitive; on null the
                        // flag keeps its value and the token is consumed at the end of the loop.
                        isFromOrder = gson.getAdapter(Boolean.class).read(reader);
                        break;
                    }
                } else if (fieldId == 979) {
                    reader.skipValue();
                    break;
                } else {
                    // Unhandled ids other than 979 go to the base class, which must consume the
                    // value.
                    readBaseField(gson, reader, fieldId);
                    break;
                }
                // Reached only for a JSON null on a handled field, so the reader moves past it to
                // the next name.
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
}
