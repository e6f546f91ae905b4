/*
 * Carries a list of ShipmentModeInfo delivery options on top of the BaseHttpResp fields, and
 * converts it to and from Parcels and JSON. In the Parcel methods the superclass writes and reads
 * its part first and the list follows. writeModeResponseJson writes the list and then the
 * inherited fields through writeFields. readModeResponseJson stores the list from one field index,
 * skips another, and passes every other index to the inherited readField.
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
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.ShipmentModeListToken;

public class OrderDeliveryModeResponse extends BaseHttpResp {
    /**
     * 配送方式列表
     */
    private List<ShipmentModeInfo> deliveryModeInfos;

    public List<ShipmentModeInfo> getDeliveryModeInfos() {
        return deliveryModeInfos;
    }

    public void setDeliveryModeInfos(List<ShipmentModeInfo> deliveryModeInfos) {
        this.deliveryModeInfos = deliveryModeInfos;
    }

    public OrderDeliveryModeResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super has to come first, both here and in the Parcel constructor, because the two use
        // the same positions.
        super.writeToParcel(dest, flags);
        dest.writeList(this.deliveryModeInfos);
    }

    protected OrderDeliveryModeResponse(Parcel in) {
        super(in);
        // The list is created before readList fills it, so after unparcelling the field refers to
        // a list object rather than the value that was written.
        this.deliveryModeInfos = new ArrayList<ShipmentModeInfo>();
        in.readList(this.deliveryModeInfos, ShipmentModeInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderDeliveryModeResponse> CREATOR = new Parcelable.Creator<OrderDeliveryModeResponse>() {
        @Override
        public OrderDeliveryModeResponse createFromParcel(Parcel source) {
            return new OrderDeliveryModeResponse(source);
        }

        @Override
        public OrderDeliveryModeResponse[] newArray(int size) {
            return new OrderDeliveryModeResponse[size];
        }
    };

    public final void writeModeResponseJson(Gson gson, JsonWriter out, JsonWriteable jsonWriter) throws IOException {
        out.beginObject();
        if (this != deliveryModeInfos) {
            jsonWriter.writeHeader(out, 939);
            // The list is written with the adapter GsonAdapterHelper picks for
            // ShipmentModeListToken. Its header id, 939, is not the index 761 that
            // readModeResponseJson matches.
            GsonAdapterHelper.adapterForToken(gson, new ShipmentModeListToken(), deliveryModeInfos).write(out, deliveryModeInfos);
        }
        writeFields(out, jsonWriter);
        out.endObject();
    }

    public final void readModeResponseJson(Gson gson, JsonReader jr, FieldIndexReader fieldIndexReader) throws IOException {
        jr.beginObject();
        // The label is on the outer loop, so each continue READ moves on to the next name and the
        // inner while makes only one pass.
        READ:
        while (jr.hasNext()) {
            int i = fieldIndexReader.readFieldIndex(jr);
            while (true) {
                boolean isNull = jr.peek() == JsonToken.NULL;
                switch (i) {
                    case 761:
                        if (!isNull) {
                            deliveryModeInfos = gson.getAdapter(new ShipmentModeListToken()).read(jr);
                        } else {
                            deliveryModeInfos = null;
                            jr.nextNull();
                        }
                        continue READ;
                    case 979:
                        jr.skipValue();
                        continue READ;
                    default:
                        readField(gson, jr, i);
                        continue READ;
                }
            }
        }
        jr.endObject();
    }
}
