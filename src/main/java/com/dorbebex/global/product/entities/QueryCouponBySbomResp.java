/*
 * Holds a coupon list and an activity hash code on top of BaseHttpResp, and converts them to and
 * from a streaming Gson JSON form keyed by numeric indices. writeJson writes the list, then the
 * hash code, then writeFields, all inside one object. readJson maps each key to an index through
 * the FieldIndexReader, fills the two fields and passes every other index to readField.
 */
package com.dorbebex.global.product.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.bean.CouponCodeData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.CouponCodeDataListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class QueryCouponBySbomResp extends BaseHttpResp {

    private int activityHashcode;
    private List<CouponCodeData> couponCodeData;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public List<CouponCodeData> getCouponCodeData() {
        return couponCodeData;
    }

    public void setCouponCodeData(List<CouponCodeData> couponCodeData) {
        this.couponCodeData = couponCodeData;
    }

    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable headerWriter) throws IOException {
        writer.beginObject();
        // A List can never be this response object, so the guard always passes and the list is
        // written even when it is null.
        if (this != this.couponCodeData) {
            headerWriter.writeHeader( writer, 92 );
            TypeAdapter<List<CouponCodeData>> typeAdapter = GsonAdapterHelper.getAdapterForType( gson, new CouponCodeDataListType(), this.couponCodeData );
            typeAdapter.write( writer, this.couponCodeData );
        }

        // The int hash code is written on every call under 391, while readJson expects it under
        // 590.
        headerWriter.writeHeader( writer, 391 );
        writer.value( Integer.valueOf( this.activityHashcode ) );


        writeFields( writer, headerWriter );
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexer) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            int identifier = indexer.readFieldIndex( reader );

            // Peeked before the switch so that each case can consume a null with nextNull.
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch(identifier) {
                case 590: {
                    if (isNotNull) {
                        try {
                            // Non-integer input such as 3.7 raises NumberFormatException, which is
                            // rethrown as JsonSyntaxException.
                            this.activityHashcode = reader.nextInt();
                        } catch (final NumberFormatException ex) {
                            throw new JsonSyntaxException( ex );
                        }
                    } else {
                        // A null hash code is consumed and leaves the old value in place.
                        reader.nextNull();
                    }
                    break;
                }
                case 1047:
                    if (isNotNull) {
                        // Reading fetches the list adapter directly from Gson for
                        // CouponCodeDataListType, while writing goes through GsonAdapterHelper;
                        // the list is read under 1047 and written under 92.
                        TypeAdapter<List<CouponCodeData>> typeAdapter = gson.getAdapter( new CouponCodeDataListType() );
                        this.couponCodeData = typeAdapter.read( reader );
                    } else {
                        this.couponCodeData = null;
                        reader.nextNull();
                    }
                    break;

                default:
                    // Other indices go to readField, and the loop relies on it consuming the
                    // value.
                    readField(gson, reader, identifier);
            }
        }
        reader.endObject();

    }

}
