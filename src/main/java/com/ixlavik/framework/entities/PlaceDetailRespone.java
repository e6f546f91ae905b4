/*
 * Wraps a place-detail reply: a PlaceDetailVO payload, a success flag and a code string, which can
 * travel through a Parcel or through Gson-driven JSON. The Parcel write order and the Parcel
 * constructor's read order must stay identical. JSON writing leaves out a null payload or code but
 * always writes success. Reading maps each name through a FieldIndexReader index and skips indices
 * it does not handle.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class PlaceDetailRespone implements Parcelable{
    /**
     * Nested parcelable payload, exposed through getPlaceDetail.
     */
    private PlaceDetailVO data;
    private  boolean success;
    private String code;

    public PlaceDetailVO getPlaceDetail() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public PlaceDetailRespone() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        // A boolean travels as one byte, 1 or 0; on reading, any non-zero byte counts as true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
    }

    protected PlaceDetailRespone(Parcel in) {
        // The PlaceDetailVO class loader lets the nested object be found; a payload written as
        // null comes back null.
        this.data = in.readParcelable(PlaceDetailVO.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
    }

    /**
     * The payload is written by the adapter GsonAdapterHelper picks for PlaceDetailVO and this
     * value; success is written every time because it is a primitive.
     */
    public final void writeJson(Gson __gson, JsonWriter __out, JsonWriteable adapterContext) throws java.io.IOException {
        __out.beginObject();
        do {
            if (null != this.data) {
                adapterContext.writeHeader(__out,811);
                java.lang.Class<com.ixlavik.framework.entities.PlaceDetailVO> dataClass = PlaceDetailVO.class;
                com.ixlavik.framework.entities.PlaceDetailVO dataValue = this.data;
                ((com.google.gson.TypeAdapter<com.ixlavik.framework.entities.PlaceDetailVO>)GsonAdapterHelper.adapterFor(__gson,dataClass,dataValue)).write(__out,dataValue);
            }
            adapterContext.writeHeader(__out,959);
            __out.value(this.success);
            if (null != this.code) {
                adapterContext.writeHeader(__out,570);
                __out.value(this.code);
            }
        } while(false);
        __out.endObject();
    }

    public final void readJson(Gson __gson, JsonReader __in, FieldIndexReader fieldFilter) throws java.io.IOException {
        __in.beginObject();
        javaMethod : while (__in.hasNext()) {
            final int __index = fieldFilter.readFieldIndex(__in);
            while (true) {
                final boolean __allowed = __in.peek() != JsonToken.NULL;
                switch (__index) {
                    case 26 :
                        if (__allowed) {
                            data = __gson.<PlaceDetailVO>getAdapter(PlaceDetailVO.class).read(__in);
                            continue javaMethod;
                        } else {
                            data = null;
                            break;
                        }
                    // Decoded by Gson's Boolean adapter; a JSON null has no else branch, so
                    // success keeps its value, false on a fresh object.
                    case 441:
                        if (__allowed) {
                            success = __gson.<Boolean>getAdapter(Boolean.class).read(__in);
                            continue javaMethod;
                        }
                        break;
                    case 1208:
                        if (__allowed) {
                            code = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            code = null;
                            break;
                        }
                    // Skipped in full like any unmatched index.
                    case 979 :
                        __in.skipValue();
                        continue javaMethod;
                    default:
                        __in.skipValue();
                        continue javaMethod;

                }
                // Consumes the null that a case broke out on, so the next hasNext sees the
                // following name.
                __in.nextNull();
                break;
            }
        }
        __in.endObject();
    }


    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<PlaceDetailRespone> CREATOR = new Parcelable.Creator<PlaceDetailRespone>() {
        @Override
        public PlaceDetailRespone createFromParcel(Parcel source) {
            return new PlaceDetailRespone(source);
        }

        @Override
        public PlaceDetailRespone[] newArray(int size) {
            return new PlaceDetailRespone[size];
        }
    };
}
