/*
 * Describes one payment option: its name, tool string, bank code, icon and a nested list of
 * BankConfVO sub-banks. It crosses an Android Parcel in the order bankCode, icon, list, payName,
 * payTools, and both writeToParcel and the constructor must keep that order. It can also be
 * written and read as JSON. In JSON the strings are handled inline, and the sub-bank list is
 * handed to a Gson adapter for List<BankConfVO>. PaymentMethodInfo holds a list of these objects.
 */
package com.dorbebex.global.pay.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.BankConfVOListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class PaymentConfVO implements Parcelable {

    private String bankCode;
    private String icon;
    private List<BankConfVO> subBankList;
    private String payName;
    private String payTools;

    public String getBankCode() {
        return bankCode;
    }

    public String getIcon() {
        return icon;
    }

    public List<BankConfVO> getSubBankList() {
        return subBankList;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayTools() {
        return payTools;
    }

    //setter
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubBankList(List<BankConfVO> subBankList) {
        this.subBankList = subBankList;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayTools(String payTools) {
        this.payTools = payTools;
    }

    public PaymentConfVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankCode);
        dest.writeString(this.icon);
        // Unlike a typed list, writeList stores each element together with its class name. That is
        // why the reader passes BankConfVO's class loader, so the element class can be resolved.
        dest.writeList(this.subBankList);
        dest.writeString(this.payName);
        dest.writeString(this.payTools);
    }

    protected PaymentConfVO(Parcel in) {
        this.bankCode = in.readString();
        this.icon = in.readString();
        // The field gets a fresh list that readList fills in place, so subBankList is never null
        // once this constructor returns.
        this.subBankList = new ArrayList<BankConfVO>();
        in.readList(this.subBankList, BankConfVO.class.getClassLoader());
        this.payName = in.readString();
        this.payTools = in.readString();
    }

    public static final Creator<PaymentConfVO> CREATOR = new Creator<PaymentConfVO>() {
        @Override
        public PaymentConfVO createFromParcel(Parcel source) {
            return new PaymentConfVO(source);
        }

        @Override
        public PaymentConfVO[] newArray(int size) {
            return new PaymentConfVO[size];
        }
    };

    // The identity checks are always true, so every field is written, nulls included.
    public final void writeJson(Gson gson, JsonWriter out, JsonWriteable context) throws IOException {
        out.beginObject();
        if ((Object) this != this.bankCode) {
            context.writeHeader(out, 359);
            out.value(this.bankCode);
        }
        if ((Object) this != this.icon) {
            context.writeHeader(out, 614);
            out.value(this.icon);
        }
        if (this != this.subBankList) {
            context.writeHeader(out, 475);
            // GsonAdapterHelper chooses the list adapter from the token and the current value.
            // That adapter writes the whole array straight after header 475.
            TypeAdapter<List<BankConfVO>> adapters = GsonAdapterHelper.adapterForType(gson, new BankConfVOListToken(), this.subBankList);
            adapters.write(out, this.subBankList);
        }
        if ((Object) this != this.payName) {
            context.writeHeader(out, 1256);
            out.value(this.payName);
        }
        if ((Object) this != this.payTools) {
            context.writeHeader(out, 1246);
            out.value(this.payTools);
        }
        out.endObject();
    }

    /**
     * The filter maps each key to an id. Each string case stores a boolean as "true" or "false"
     * and a number as its text through nextString, and stores JSON null as null. Ids without a
     * case have their values skipped, and keys missing from the input leave their fields
     * unchanged.
     */
    public final void readJson(Gson gson, JsonReader in, FieldIndexReader filter) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int _fieldId = filter.readFieldId(in);
            // This is read before the switch because each case branches on it. The null branch
            // must still call nextNull to move past the token.
            boolean _not_null = (in.peek() != JsonToken.NULL);
            switch (_fieldId) {
                case 78:
                    if (_not_null) {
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
                case 477:
                    if (_not_null) {
                        this.payName = ((in.peek() == JsonToken.BOOLEAN) ? Boolean.toString(in.nextBoolean()) : in.nextString());
                        break;
                    } else {
                        this.payName = null;
                        in.nextNull();
                        break;
                    }
                case 703:
                    if (_not_null) {
                        TypeAdapter<List<BankConfVO>> adapterBankConfVOList = gson.getAdapter(new BankConfVOListToken());
                        // Each array element is parsed by the adapter Gson returns for the
                        // List<BankConfVO> token. A JSON null at this key goes to the else branch
                        // instead.
                        this.subBankList = adapterBankConfVOList.read(in);
                        break;
                    } else {
                        this.subBankList = null;
                        in.nextNull();
                        break;
                    }
                case 979:
                    // this id has no field here; its value is skipped
                    in.skipValue();
                    break;
                case 1250:
                    if (_not_null) {
                        this.payTools = ((in.peek() == JsonToken.BOOLEAN) ? Boolean.toString(in.nextBoolean()) : in.nextString());
                        break;
                    } else {
                        this.payTools = null;
                        in.nextNull();
                        break;
                    }
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

}
