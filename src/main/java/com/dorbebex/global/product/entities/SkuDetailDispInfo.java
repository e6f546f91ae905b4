/*
 * Pairs an order price record with a list of promotion rules for one SKU, on top of UI base data.
 * For Parcels, the price is written as a nested Parcelable and the rules as a typed list.
 * writeFields and readFields handle JSON, using Gson adapters for both fields and leaving the
 * remaining fields to writeBaseFields and readBaseField.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.PromoRuleListToken;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;

import java.io.IOException;
import java.util.List;

public class SkuDetailDispInfo extends BaseUIData implements Parcelable {

    private SkuOrderPriceInfo skuPriceInfo;
    private List<SkuPromotionRuleInfo> promoRuleList;


    public List<SkuPromotionRuleInfo> getPromoRuleList() {
        return promoRuleList;
    }

    public SkuOrderPriceInfo getSkuPriceInfo() {
        return skuPriceInfo;
    }

    public SkuDetailDispInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The price is written with writeParcelable and the rules with writeTypedList. The Parcel
        // constructor reads them back in this same order.
        dest.writeParcelable(this.skuPriceInfo, flags);
        dest.writeTypedList(this.promoRuleList);
    }

    protected SkuDetailDispInfo(Parcel in) {
        // readParcelable needs the SkuOrderPriceInfo class loader to find its creator.
        // createTypedArrayList rebuilds the list with SkuPromotionRuleInfo.CREATOR and yields null
        // when a null list was written.
        this.skuPriceInfo = in.readParcelable(SkuOrderPriceInfo.class.getClassLoader());
        this.promoRuleList = in.createTypedArrayList(SkuPromotionRuleInfo.CREATOR);
    }

    public static final Parcelable.Creator<SkuDetailDispInfo> CREATOR = new Parcelable.Creator<SkuDetailDispInfo>() {
        @Override
        public SkuDetailDispInfo createFromParcel(Parcel source) {
            return new SkuDetailDispInfo(source);
        }

        @Override
        public SkuDetailDispInfo[] newArray(int size) {
            return new SkuDetailDispInfo[size];
        }
    };


    /**
     * Writes the price object and the rule list under their header indices, then the base fields
     * into the same object before it is closed.
     */
    public final void writeFields(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable)
            throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.skuPriceInfo) {
            jsonWriteable.writeHeader(jsonWriter, 790);
            GsonAdapterHelper
                    .typeAdapter(gson, SkuOrderPriceInfo.class, this.skuPriceInfo)
                    .write(jsonWriter, this.skuPriceInfo);
        }
        if (this != this.promoRuleList) {
            jsonWriteable.writeHeader(jsonWriter, 646);
            PromoRuleListToken promoRuleListToken = new PromoRuleListToken();
            List list = this.promoRuleList;
            GsonAdapterHelper.listAdapter(gson, promoRuleListToken, list).write(jsonWriter, list);
        }
        writeBaseFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }


    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            boolean z = jsonReader.peek() != JsonToken.NULL;
            if (readIndex != 619) {
                if (readIndex != 774) {
                    if (readIndex != 979) {
                        // Indices other than the two fields and the skipped one go to
                        // readBaseField. The loop relies on that call consuming the value before
                        // the next name is read.
                        readBaseField(jsonReader, readIndex);
                    } else {
                        // index 979 has no handler; its value is skipped
                        jsonReader.skipValue();
                    }
                } else if (z) {
                    // Reads the whole array through the adapter that Gson resolves for the type
                    // token.
                    this.promoRuleList =
                            gson.getAdapter(new PromoRuleListToken()).read(jsonReader);
                } else {
                    this.promoRuleList = null;
                    jsonReader.nextNull();
                }
            } else if (z) {
                // A nested object is decoded by Gson's adapter for SkuOrderPriceInfo. A JSON null
                // clears the field instead.
                this.skuPriceInfo =
                        gson.getAdapter(SkuOrderPriceInfo.class).read(jsonReader);
            } else {
                this.skuPriceInfo = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }

}
