/*
 * Carries a promotion rule's description and label, read from JSON by readJson, written by
 * writeJson, and sent through a Parcel. readJson maps each property name to an index through
 * FieldIndexReader, keeps only the two properties it knows and skips every other value. writeJson
 * emits both under fixed header numbers. writeToParcel and the Parcel constructor both handle
 * ruleDescription first and promoLabel second.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class SkuPromotionRuleInfo implements Parcelable {
    public static final Creator<SkuPromotionRuleInfo> CREATOR = new Creator<SkuPromotionRuleInfo>() {

        @Override // android.os.Parcelable.Creator
        public final SkuPromotionRuleInfo createFromParcel(Parcel parcel) {
            return new SkuPromotionRuleInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final SkuPromotionRuleInfo[] newArray(int i) {
            return new SkuPromotionRuleInfo[i];
        }
    };
    /**
     * promoLabel has no getter; it leaves the object only through writeJson and the parcel.
     */
    private String promoLabel;
    private String ruleDescription;

    public SkuPromotionRuleInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: ruleDescription, then promoLabel.
     */
    protected SkuPromotionRuleInfo(Parcel parcel) {
        this.ruleDescription = parcel.readString();
        this.promoLabel = parcel.readString();
    }

    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // A null value also passes this check, so it is handed to the writer as well.
        if ((Object) this != ruleDescription) {
            jsonWriteable.writeHeader(jsonWriter, 1064);
            jsonWriter.value(ruleDescription);
        }
        if ((Object) this != promoLabel) {
            jsonWriteable.writeHeader(jsonWriter, 223);
            jsonWriter.value(promoLabel);
        }
        jsonWriter.endObject();
    }

    public String getRuleDescription() {
        return this.ruleDescription;
    }

    /**
     * The promoLabel branches are reached only for index 1171, after the 387 and 979 tests fail.
     * Any other index, such as 500, goes to skipValue, and there is no base class to receive it.
     */
    public final void readJson(JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            while (true) {
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                if (fieldIndex == 387) {
                    if (notNull) {
                        // A boolean token is stored as "true" or "false"; any other token is read
                        // with nextString.
                        this.ruleDescription = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }
                    this.ruleDescription = null;
                } else if (fieldIndex == 979) {
                    jsonReader.skipValue();
                    break;
                } else if (fieldIndex != 1171) {
                    jsonReader.skipValue();
                    break;
                } else if (notNull) {
                    this.promoLabel = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    break;
                } else {
                    this.promoLabel = null;
                }
                // Consumes the JSON null after a field was cleared, so the next hasNext call sees
                // the following property.
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.ruleDescription);
        parcel.writeString(this.promoLabel);
    }
}
