/*
 * Holds one bank's code, icon and display name and moves them in two ways: through an Android
 * Parcel, and through Gson's streaming JSON reader and writer. writeJson emits numbered headers
 * through the supplied JsonWriteable, and readJson maps the ids from the FieldIndexReader back
 * onto fields. PaymentConfVO uses this class as the element type of its sub-bank list.
 */
package com.dorbebex.global.pay.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class BankConfVO implements Parcelable {

    private String bankCode;
    private String icon;
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getIcon() {
        return icon;
    }

    public String getBankName() {
        return bankName;
    }

    //setter
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public BankConfVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is bankCode, icon, bankName, and the Parcel constructor reads them back in
        // that exact order. If a field is reordered or added here, make the same change there, or
        // the strings land in the wrong fields.
        dest.writeString(this.bankCode);
        dest.writeString(this.icon);
        dest.writeString(this.bankName);
    }

    protected BankConfVO(Parcel in) {
        this.bankCode = in.readString();
        this.icon = in.readString();
        this.bankName = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it must stay public
     * static final and be called CREATOR.
     */
    public static final Creator<BankConfVO> CREATOR = new Creator<BankConfVO>() {
        @Override
        public BankConfVO createFromParcel(Parcel source) {
            return new BankConfVO(source);
        }

        @Override
        public BankConfVO[] newArray(int size) {
            return new BankConfVO[size];
        }
    };

    // The identity checks are always true, so every field is written, nulls included.
    public final void writeJson(JsonWriter out, JsonWriteable context) throws IOException {
        out.beginObject();
        if ((Object) this != this.bankCode) {
            context.writeHeader(out, 359);
            out.value(this.bankCode);
        }
        if ((Object) this != this.icon) {
            context.writeHeader(out, 614);
            out.value(this.icon);
        }
        if ((Object) this != this.bankName) {
            context.writeHeader(out, 364);
            out.value(this.bankName);
        }
        out.endObject();
    }

    /**
     * Loops over the keys of one JSON object. The filter turns each key into an integer id, and
     * the switch assigns the matching field. Ids with no case are skipped, and fields whose key is
     * missing keep their current values.
     */
    public final void readJson(JsonReader in, FieldIndexReader filter) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int _fieldId = filter.readFieldId(in);
            // This is checked before the switch so each case can spot a JSON null. The null branch
            // still has to consume the token with nextNull, or the reader stays on it and the next
            // readFieldId call fails.
            boolean _not_null = (in.peek() != JsonToken.NULL);
            switch (_fieldId) {
                case 78:
                    if (_not_null) {
                        // A JSON boolean becomes its text, so true gives "true". Other tokens go
                        // through nextString, which in Gson also returns a number as its text, so
                        // 42 gives "42". An object or array here throws IllegalStateException.
                        this.icon = ((in.peek() == JsonToken.BOOLEAN) ? Boolean.toString(in.nextBoolean()) : in.nextString());
                        break;
                    } else {
                        this.icon = null;
                        in.nextNull();
                        break;
                    }
                case 396:
                    if (_not_null) {
                        this.bankCode = ((in.peek() == JsonToken.BOOLEAN) ? Boolean.toString(in.nextBoolean()) : in.nextString());
                        break;
                    } else {
                        this.bankCode = null;
                        in.nextNull();
                        break;
                    }
                case 479:
                    if (_not_null) {
                        this.bankName = ((in.peek() == JsonToken.BOOLEAN) ? Boolean.toString(in.nextBoolean()) : in.nextString());
                        break;
                    } else {
                        this.bankName = null;
                        in.nextNull();
                        break;
                    }
                case 979:
                    // this id has no field here; its value is skipped
                    in.skipValue();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

}
