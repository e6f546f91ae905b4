/*
 * Extends the BaseHttpResp response type with a list of PaymentConfVO payment options. Both Parcel
 * and JSON handling chain to the superclass. In a Parcel the parent's data comes first and the
 * list follows. In JSON, writing emits the list first and then the inherited fields through
 * writeFields, while reading passes every id it doesn't handle to readField.
 */
package com.dorbebex.global.pay.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.PaymentConfVOListToken;

public class PaymentMethodInfo extends BaseHttpResp {

    private List<PaymentConfVO> paymentConfVOList;

    //getter
    public List<PaymentConfVO> getPaymentConfVOList() {
        return paymentConfVOList;
    }

    //setter
    public void setPaymentConfVOList(List<PaymentConfVO> paymentConfVOList) {
        this.paymentConfVOList = paymentConfVOList;
    }

    public PaymentMethodInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must run before the list is written, matching super(in) before readList in the
        // constructor. Swapping the order on either side misaligns everything read after it.
        super.writeToParcel(dest, flags);
        dest.writeList(this.paymentConfVOList);
    }

    protected PaymentMethodInfo(Parcel in) {
        super(in);
        // readList fills this list in place, so the field is non-null once construction finishes.
        this.paymentConfVOList = new ArrayList<PaymentConfVO>();
        in.readList(this.paymentConfVOList, PaymentConfVO.class.getClassLoader());
    }

    public static final Parcelable.Creator<PaymentMethodInfo> CREATOR = new Parcelable.Creator<PaymentMethodInfo>() {
        @Override
        public PaymentMethodInfo createFromParcel(Parcel source) {
            return new PaymentMethodInfo(source);
        }

        @Override
        public PaymentMethodInfo[] newArray(int size) {
            return new PaymentMethodInfo[size];
        }
    };

    public final void writeJson(Gson gson, JsonWriter out, JsonWriteable context) throws IOException {
        out.beginObject();
        if (this != this.paymentConfVOList) {
            // The list is written even when it is null, and header 128 comes before whatever the
            // helper's adapter produces.
            context.writeHeader(out, 128);
            TypeAdapter<List<PaymentConfVO>> adapters = GsonAdapterHelper.adapterForType(gson, new PaymentConfVOListToken(), this.paymentConfVOList);
            adapters.write(out, this.paymentConfVOList);
        }
        // fields inherited from BaseHttpResp
        writeFields(out, context);
        out.endObject();
    }

    /**
     * Reads the whole object, not just this class's field. Id 1198 fills the list, while ids
     * outside the switch go to the inherited readField, so the superclass fields are filled in the
     * same single pass over the keys.
     */
    public final void readJson17(Gson gson, JsonReader in, FieldIndexReader filter) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int _fieldId = filter.readFieldId(in);
            boolean _not_null = (in.peek() != JsonToken.NULL);
            switch (_fieldId) {
                case 979:
                    // this id has no field here; its value is skipped
                    in.skipValue();
                    break;
                case 1198:
                    if (_not_null) {
                        TypeAdapter<List<PaymentConfVO>> adapterPaymentConfVOList = gson.getAdapter(new PaymentConfVOListToken());
                        this.paymentConfVOList = adapterPaymentConfVOList.read(in);
                        break;
                    } else {
                        this.paymentConfVOList = null;
                        in.nextNull();
                        break;
                    }
                default:
                    // other ids belong to BaseHttpResp
                    readField(gson, in, _fieldId);
                    break;
            }
        }
        in.endObject();
    }

}
