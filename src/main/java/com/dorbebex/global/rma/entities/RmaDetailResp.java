/*
 * Holds one RMA detail object on top of the fields inherited from BaseHttpResp, and moves it
 * through Android parcels and streaming JSON. Both the parcel and the JSON paths handle the
 * inherited fields through parent methods. Parcelling writes the parent's fields first, and the
 * parcel constructor reads them back in that same order. JSON writing emits rmaDetail and then the
 * inherited fields into one object. JSON reading takes a numeric field index for each name and
 * hands any index it does not handle to the parent.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class RmaDetailResp extends BaseHttpResp {
    /**
     * rma单信息
     */
    public RmaDetailInfoVO getRmaDetail() {
        return rmaDetail;
    }

    public void setRmaDetail(RmaDetailInfoVO rmaDetail) {
        this.rmaDetail = rmaDetail;
    }

    /**
     * Stays null until it is set through the setter, the parcel constructor or a JSON read; a JSON
     * null sets it back to null.
     */
    private RmaDetailInfoVO rmaDetail;


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The parent's fields must go first, because the parcel constructor calls super(in) before
        // it reads rmaDetail, and the two orders have to match.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.rmaDetail, flags);
    }

    public RmaDetailResp() {
    }

    protected RmaDetailResp(android.os.Parcel in) {
        super(in);
        // The class loader of RmaDetailInfoVO is passed in so that the nested Parcelable class can
        // be resolved when it is rebuilt.
        this.rmaDetail = in.readParcelable(RmaDetailInfoVO.class.getClassLoader());
    }

    public static final Parcelable.Creator<RmaDetailResp> CREATOR = new Parcelable.Creator<RmaDetailResp>() {
        @Override
        public RmaDetailResp createFromParcel(android.os.Parcel source) {
            return new RmaDetailResp(source);
        }

        @Override
        public RmaDetailResp[] newArray(int size) {
            return new RmaDetailResp[size];
        }
    };

    public final void writeJsonFields(Gson _gson, JsonWriter _jsonWriter, JsonWriteable _adapterContext)
            throws IOException {
        _jsonWriter.beginObject();
        if ((Object) this != rmaDetail) {
            _adapterContext.writeHeader(_jsonWriter, 663);
            // The adapter is chosen by GsonAdapterHelper from both the declared class and the
            // current value, then used to stream the nested object.
            GsonAdapterHelper.adapterForClass(_gson, com.dorbebex.global.rma.entities.RmaDetailInfoVO.class, rmaDetail).write(_jsonWriter, rmaDetail);
        }
        // The inherited fields go into the same JSON object after rmaDetail and before it is
        // closed.
        writeFields(_jsonWriter, _adapterContext);
        _jsonWriter.endObject();
    }

    public final void readJsonFields(Gson _gson, JsonReader _jsonReader,
                                FieldIndexReader _fieldFilter) throws IOException {
        _jsonReader.beginObject();
        while (_jsonReader.hasNext()) {
            int _fieldIndex = _fieldFilter.nextFieldIndex(_jsonReader);
            // This loop body runs once, because every path through the switch reaches the break
            // that follows it.
            while (true) {
                // The token is peeked before dispatch so that each case can tell a JSON null apart
                // from a real value.
                final boolean _fieldHasValue = _jsonReader.peek() != com.google.gson.stream.JsonToken.NULL;
                switch (_fieldIndex) {
                    case 862 /*rmaDetail*/: {
                        if (_fieldHasValue) {
                            rmaDetail = _gson.getAdapter(com.dorbebex.global.rma.entities.RmaDetailInfoVO.class).read(_jsonReader);
                        } else {
                            rmaDetail = null;
                            // The null token has to be consumed here, or the reader would not move
                            // past this value before asking for the next name.
                            _jsonReader.nextNull();
                        }
                        break;
                    }

                    case 979:
                        // An index of 979 has its value skipped and nothing is stored.
                        _jsonReader.skipValue();
                        break;
                    default:
                        // Any other index is passed to the parent, so inherited fields are filled
                        // from the same JSON object.
                        readField(_gson, _jsonReader, _fieldIndex);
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
