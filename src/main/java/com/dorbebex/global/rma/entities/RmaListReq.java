/*
 * A paged list request that adds a page number, a page size and a boolean flag to the fields of
 * McpPostReq. It can be sent through Android parcels or streaming JSON. Both page values are held
 * as strings, not numbers. Each form handles the parent's fields through parent methods: parcels
 * put them first, and JSON puts them after this class's own fields. JSON reads match field indices
 * for the three own fields and pass every other index, except 979, to the parent.
 */
package com.dorbebex.global.rma.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.order.entities.McpPostReq;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class RmaListReq extends McpPostReq implements android.os.Parcelable {

    /**
     * pageNumber
     */
    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * pageSize
     */
    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The flag has no getter in this class. It is read only by the parcel and JSON writers below.
     */
    public void setItNew(boolean isItNew) {
        this.isItNew = isItNew;
    }

    private String pageNumber;
    private String pageSize;
    /**
     * Defaults to false. Only the setter, the parcel constructor or a non-null JSON value can
     * change it.
     */
    private boolean isItNew;


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pageNumber);
        dest.writeString(this.pageSize);
        // The boolean is stored as one byte, 1 or 0. On reading, any non-zero byte gives true.
        dest.writeByte(this.isItNew ? (byte) 1 : (byte) 0);
    }

    public RmaListReq() {
    }

    protected RmaListReq(android.os.Parcel in) {
        // The parent's fields are read first and then the three fields in the same order
        // writeToParcel used, which keeps the byte stream aligned.
        super(in);
        this.pageNumber = in.readString();
        this.pageSize = in.readString();
        this.isItNew = in.readByte() != 0;
    }

    public static final Creator<RmaListReq> CREATOR = new Creator<RmaListReq>() {
        @Override
        public RmaListReq createFromParcel(android.os.Parcel source) {
            return new RmaListReq(source);
        }

        @Override
        public RmaListReq[] newArray(int size) {
            return new RmaListReq[size];
        }
    };

    public final void writeJsonFields(JsonWriter _jsonWriter, JsonWriteable _adapterContext)
            throws IOException {
        _jsonWriter.beginObject();
        if ((Object) this != pageNumber) {
            _adapterContext.writeHeader(_jsonWriter, 1157);
            _jsonWriter.value(pageNumber);
        }
        if ((Object) this != pageSize) {
            _adapterContext.writeHeader(_jsonWriter, 1176);
            _jsonWriter.value(pageSize);
        }
        // Unlike the two strings, the flag is written on every call with no guard, so false is
        // sent as well.
        _adapterContext.writeHeader(_jsonWriter, 1231);
        _jsonWriter.value(isItNew);
        // The parent's fields are appended inside the same object before it is closed.
        writeMcpPostReqFields(_jsonWriter, _adapterContext);
        _jsonWriter.endObject();
    }

    public final void readJsonFields(Gson _gson, JsonReader _jsonReader,
            FieldIndexReader _fieldFilter) throws IOException {
        _jsonReader.beginObject();
        while (_jsonReader.hasNext()) {
            int _fieldIndex = _fieldFilter.nextFieldIndex(_jsonReader);
            while (true) {
                final boolean _fieldHasValue = _jsonReader.peek() != com.google.gson.stream.JsonToken.NULL;
                switch (_fieldIndex) {
                    case 555 /*pageSize*/: {
                        if (_fieldHasValue) {
                            // A string or number token is read as text, and a boolean token
                            // becomes its text form. For example, 20 gives "20" and true gives
                            // "true".
                            pageSize = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                    _jsonReader.nextString() : Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            pageSize = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }
                    case 764 /*isItNew*/: {
                        if (_fieldHasValue) {
                            // A JSON null here only consumes the token and leaves the flag as it
                            // was (false on a new object), whereas the string fields are set to
                            // null.
                            isItNew = _gson.getAdapter(java.lang.Boolean.class).read(_jsonReader);
                        } else {
                            _jsonReader.nextNull();
                        }
                        break;
                    }
                    case 189 /*pageNumber*/: {
                        if (_fieldHasValue) {
                            pageNumber = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
                                     _jsonReader.nextString() : Boolean.toString(_jsonReader.nextBoolean());
                        } else {
                            pageNumber = null;
                            _jsonReader.nextNull();
                        }
                        break;
                    }

                    case 979:
                        // An index of 979 is skipped without touching any field.
                        _jsonReader.skipValue();
                        break;
                    default:
                        // Every other index goes to the parent reader, so inherited request fields
                        // come from the same object.
                        readMcpPostReqField(_jsonReader, _fieldIndex);
                        break;
                }
                break;
            }
        }
        _jsonReader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
