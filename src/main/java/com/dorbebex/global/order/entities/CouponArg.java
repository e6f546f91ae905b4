/*
 * Carries a coupon code and a carrier code, either flattened into an Android Parcel or written to
 * and read from a JSON object whose keys are numeric field indexes. writeJson asks the
 * JsonWriteable to emit each key, and readJson asks the FieldIndexReader to turn each key back
 * into an index before dispatching on it. Both strings may be null: the parcel keeps nulls, while
 * the JSON form leaves them out.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class CouponArg implements Parcelable {

    private String couponCode;
    
    private String carrierCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values back in this same order, so a new field must
        // be read at the matching position there.
        dest.writeString(this.couponCode);
        dest.writeString(this.carrierCode);
    }

    public CouponArg() {
    }

    protected CouponArg(Parcel in) {
        this.couponCode = in.readString();
        this.carrierCode = in.readString();
    }

    public static final Parcelable.Creator<CouponArg> CREATOR = new Parcelable.Creator<CouponArg>() {
        @Override
        public CouponArg createFromParcel(Parcel source) {
            return new CouponArg(source);
        }

        @Override
        public CouponArg[] newArray(int size) {
            return new CouponArg[size];
        }
    };


    @SuppressWarnings("unused")
    public final void writeJson(JsonWriter out, JsonWriteable writeable) throws IOException {
        out.beginObject();
        if (null != couponCode) {
            writeable.writeHeader(out, 315 ); //couponCode
            out.value(couponCode);
        }
        if (null != carrierCode) {
            writeable.writeHeader(out, 90); //carrierCode
            out.value(carrierCode);
        }
        out.endObject();
    }

    @SuppressWarnings("unused")
    public final void readJson(JsonReader in, FieldIndexReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int index = reader.readIndex(in);
            // Checked before the switch so each case can consume a JSON null with nextNull instead
            // of reading it as a string.
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch (index) {
                case 407 : //couponCode
                    if (hasValue) {
                        // A boolean token is stored as its text, so true becomes "true"; string
                        // and number tokens are read as text through nextString.
                        this.couponCode = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.couponCode = null;
                        in.nextNull();
                    }
                    break;
                case 294 : //carrierCode
                    if (hasValue) {
                        this.carrierCode = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.carrierCode = null;
                        in.nextNull();
                    }
                    break;
                case 979 :
                    // no field for this index; the value is skipped
                    in.skipValue();
                    break;

                // Unknown indexes are skipped, and a field whose index does not appear keeps the
                // value it had before the call.
                default: in.skipValue();
            }
        }
        in.endObject();
    }
}
