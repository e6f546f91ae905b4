/*
 * Holds a status flag, a code, a message, a list of PlaceVO and a session token, and moves these
 * five fields through two channels. The Android Parcel path (writeToParcel and the Parcel
 * constructor) must keep one field order on both sides. The streamed Gson JSON path (writeJson and
 * readJson) tags each field with an integer id that JsonWriteable supplies on write and
 * FieldIndexReader resolves on read. sessionToken has no setter, so only the Parcel constructor
 * and readJson can fill it.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.PlaceListType;

public class AddressSearchResp implements Parcelable {
	
	private boolean success;
    private String code;
    private String msg;
    private List<PlaceVO> data;
    private String sessionToken;

    public String getSessionToken() {
		return sessionToken;
	}

	public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<PlaceVO> getData() {
        return data;
    }

    public void setData(List<PlaceVO> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // success goes out as a single byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true. The writes here must stay in the same order as the
        // reads in the Parcel constructor, or every later value lands in the wrong field.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeList(this.data);
        dest.writeString(this.sessionToken);
    }

    public AddressSearchResp() {
    }

    protected AddressSearchResp(Parcel in) {
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.msg = in.readString();
        // The list is created before readList fills it, so after unparceling data is never null,
        // even if it was null when written.
        this.data = new ArrayList<PlaceVO>();
        in.readList(this.data, PlaceVO.class.getClassLoader());
        this.sessionToken = in.readString();
    }

    /**
     * Android rebuilds instances through this field. createFromParcel hands off to the protected
     * constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<AddressSearchResp> CREATOR = new Creator<AddressSearchResp>() {
        @Override
        public AddressSearchResp createFromParcel(Parcel source) {
            return new AddressSearchResp(source);
        }

        @Override
        public AddressSearchResp[] newArray(int size) {
            return new AddressSearchResp[size];
        }
    };

    /*
     * Write the json object
     */

    public final void writeJson(final Gson gson, final JsonWriter writer, final JsonWriteable context) throws IOException {
        writer.beginObject();
        // success is written on every call, even when false, while each field below is left out
        // when null. The ids passed to writeHeader are not the ids readJson switches on (success
        // is written with 959 but matched on 441), so both sides rely on whatever mapping
        // JsonWriteable and FieldIndexReader share.
        context.writeHeader(writer, 959);
        writer.value(success);
        if (null != code) {
            context.writeHeader(writer, 570);
            writer.value(code);
        }
        if (null != msg) {
            context.writeHeader(writer, 6);
            writer.value(msg);
        }
        if (null != data) {
            context.writeHeader(writer, 811);
            PlaceListType dataType = new PlaceListType();
            // The list is written through the adapter that GsonAdapterHelper.createListAdapter
            // returns for PlaceListType, while readJson reads it back with gson.getAdapter on the
            // same type.
            TypeAdapter<List<PlaceVO>> dataAdapter = GsonAdapterHelper.createListAdapter(gson, dataType, data);
            dataAdapter.write(writer, data);
        }
        if (null != sessionToken) {
            context.writeHeader(writer, 1177);
            writer.value(sessionToken);
        }
        writer.endObject();
    }

    /*
     * Read the json data
     */

    public final void readJson(final Gson gson, final JsonReader reader, final FieldIndexReader fieldFilter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // readField consumes the member name and returns the id the switch matches. hasValue
            // looks at the value token after it, so only a literal JSON null takes the else
            // branches. Names missing from the input leave their fields untouched, and a repeated
            // name overwrites the earlier value.
            int flag = fieldFilter.readField(reader);
            boolean hasValue = reader.peek() != com.google.gson.stream.JsonToken.NULL;
            switch (flag) {
                case 441: {
                    if (hasValue) {
                        TypeAdapter<Boolean> successAdapter = gson.getAdapter(Boolean.class);
                        success = successAdapter.read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                }
                case 1208: {
                    if (hasValue) {
                        // nextString also accepts numbers, so {"code": 200} stores "200", and a
                        // boolean token is turned into "true" or "false". An object or array here
                        // makes nextString throw, which ends the read.
                        code = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        code = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 746: {
                    if (hasValue) {
                        msg = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        msg = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 26: {
                    if (hasValue) {
                        PlaceListType dataType = new PlaceListType();
                        TypeAdapter<List<PlaceVO>> dataAdapter = gson.getAdapter(dataType);
                        data = dataAdapter.read(reader);
                    } else {
                        data = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 174: {
                    if (hasValue) {
                        sessionToken = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        sessionToken = null;
                        reader.nextNull();
                    }
                    break;
                }
                default: {
                    // Ids with no case have their whole value skipped, nested content included, so
                    // the loop lands on the next name.
                    reader.skipValue();
                    break;
                }

            }
        }
        reader.endObject();
    }

}
