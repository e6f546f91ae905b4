/*
 * Holds the price and display data for one SKU order line, filled from JSON by readJson, written
 * back by writeJson, and passed between Android components through a Parcel. readJson asks
 * FieldIndexReader for an integer per property name and assigns the matching field, handing
 * unknown indices to the base class through readBaseField. writeJson emits each field under a
 * header number from JsonWriteable and finishes with the base fields through writeBaseFields. The
 * price getters turn null into zero, and the parcel carries only a subset of the fields, in one
 * order shared by writeToParcel and the Parcel constructor.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.utils.BaseUtils;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SkuOrderPriceSalePortalListType;

/**
 * Extends BaseUIData, whose fields are read through readBaseField and written through
 * writeBaseFields; writeToParcel and the Parcel constructor handle only fields declared here.
 */
public class SkuOrderPriceInfo extends BaseUIData implements Parcelable {
    /**
     * The Android framework rebuilds instances through this creator; createFromParcel delegates to
     * the protected Parcel constructor, so it depends on the read order there.
     */
    public static final Creator<SkuOrderPriceInfo> CREATOR = new Creator<SkuOrderPriceInfo>() {

        @Override // android.os.Parcelable.Creator
        public final SkuOrderPriceInfo createFromParcel(Parcel parcel) {
            return new SkuOrderPriceInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final SkuOrderPriceInfo[] newArray(int i) {
            return new SkuOrderPriceInfo[i];
        }
    };
    private Long disPrdId;
    private String disPrdStatus;
    private String photoName;
    private String photoPath;
    private String priceMode;
    private String promoLabel;
    private String promotionWord;
    private String ruleDescription;
    private String sbomAbbr;
    private String sbomCode;
    private String sbomMicroPromoWord;
    private String sbomName;
    private String sbomPromoWord;
    /**
     * Portal codes; isSupportAppForSale searches this list for the string "3", and JSON reads and
     * writes it through the SkuOrderPriceSalePortalListType token.
     */
    private List<String> salePortals;
    private TimingRushBuyRule timingRushBuyRule;
    /**
     * unitPrice and orderPrice stay null when the property is absent or JSON null; only their
     * getters substitute zero.
     */
    private BigDecimal unitPrice;
    private BigDecimal orderPrice;

    public SkuOrderPriceInfo() {
    }

    /**
     * Fields are written in a fixed order that differs from the declaration order, each after a
     * header call with a fixed number. These numbers differ from the indices readJson matches for
     * the same fields (orderPrice is 920 here and 826 there), so a new field needs its own entry
     * in each method.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // The test against this also passes for a null field, so a null value is still handed to
        // the writer, and what appears in the output depends on the writer's handling of nulls.
        if ((Object) this != orderPrice) {
            jsonWriteable.writeHeader(jsonWriter, 920);
            GsonAdapterHelper.getTypeAdapter(gson, BigDecimal.class, orderPrice).write(jsonWriter, orderPrice);
        }
        if ((Object) this != disPrdId) {
            jsonWriteable.writeHeader(jsonWriter, 70);
            GsonAdapterHelper.getTypeAdapter(gson, Long.class, disPrdId).write(jsonWriter, disPrdId);
        }
        if ((Object) this != disPrdStatus) {
            jsonWriteable.writeHeader(jsonWriter, 640);
            jsonWriter.value(disPrdStatus);
        }
        if ((Object) this != photoPath) {
            jsonWriteable.writeHeader(jsonWriter, 115);
            jsonWriter.value(photoPath);
        }
        if ((Object) this != photoName) {
            jsonWriteable.writeHeader(jsonWriter, 208);
            jsonWriter.value(photoName);
        }
        if ((Object) this != unitPrice) {
            jsonWriteable.writeHeader(jsonWriter, 41);
            GsonAdapterHelper.getTypeAdapter(gson, BigDecimal.class, unitPrice).write(jsonWriter, unitPrice);
        }
        if ((Object) this != sbomPromoWord) {
            jsonWriteable.writeHeader(jsonWriter, 992);
            jsonWriter.value(sbomPromoWord);
        }
        if ((Object) this != sbomMicroPromoWord) {
            jsonWriteable.writeHeader(jsonWriter, 463);
            jsonWriter.value(sbomMicroPromoWord);
        }
        if ((Object) this != sbomAbbr) {
            jsonWriteable.writeHeader(jsonWriter, 1241);
            jsonWriter.value(sbomAbbr);
        }
        if ((Object) this != promotionWord) {
            jsonWriteable.writeHeader(jsonWriter, 1092);
            jsonWriter.value(promotionWord);
        }
        if ((Object) this != promoLabel) {
            jsonWriteable.writeHeader(jsonWriter, 223);
            jsonWriter.value(promoLabel);
        }
        if ((Object) this != sbomCode) {
            jsonWriteable.writeHeader(jsonWriter, 4);
            jsonWriter.value(sbomCode);
        }
        if ((Object) this != sbomName) {
            jsonWriteable.writeHeader(jsonWriter, 451);
            jsonWriter.value(sbomName);
        }
        if ((Object) this != priceMode) {
            jsonWriteable.writeHeader(jsonWriter, 522);
            jsonWriter.value(priceMode);
        }
        if (this != salePortals) {
            jsonWriteable.writeHeader(jsonWriter, 764);
            GsonAdapterHelper.getTypeTokenAdapter(gson, new SkuOrderPriceSalePortalListType(), salePortals).write(jsonWriter, salePortals);
        }
        if ((Object) this != timingRushBuyRule) {
            jsonWriteable.writeHeader(jsonWriter, 264);
            GsonAdapterHelper.getTypeAdapter(gson, TimingRushBuyRule.class, timingRushBuyRule).write(jsonWriter, timingRushBuyRule);
        }
        if ((Object) this != ruleDescription) {
            jsonWriteable.writeHeader(jsonWriter, 1064);
            jsonWriter.value(ruleDescription);
        }
        // Base-class fields come after every field of this class and before the object is closed.
        writeBaseFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Returns a new BigDecimal of 0 when orderPrice is null, so callers can do arithmetic without
     * a null check; for example, JSON without the property yields 0, while a value read from JSON
     * or a parcel is returned unchanged.
     */
    public BigDecimal getOrderPrice() {
        BigDecimal bigDecimal = this.orderPrice;
        return bigDecimal == null ? new BigDecimal(0) : bigDecimal;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    public String getPhotoName() {
        return this.photoName;
    }

    public Long getDisPrdId() {
        return this.disPrdId;
    }

    /**
     * Same rule as getOrderPrice: a null unitPrice becomes a new BigDecimal of 0.
     */
    public BigDecimal getUnitPrice() {
        BigDecimal bigDecimal = this.unitPrice;
        return bigDecimal == null ? new BigDecimal(0) : bigDecimal;
    }

    public String getPromoLabel() {
        return this.promoLabel;
    }

    public String getPromotionWord() {
        return this.promotionWord;
    }

    public String getSbomCode() {
        return this.sbomCode;
    }

    public String getPriceMode() {
        return this.priceMode;
    }

    public String getSbomName() {
        return this.sbomName;
    }

    public TimingRushBuyRule getTimingRushBuyRule() {
        return this.timingRushBuyRule;
    }

    public String getRuleDescription() {
        return this.ruleDescription;
    }

    /**
     * The only setter; a value set here is included in both the JSON output and the parcel.
     */
    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    /**
     * True only when salePortals has at least one entry and one of them equals "3". The emptiness
     * check runs first, so contains is reached only when the helper reports a non-empty list;
     * ["1","3"] gives true, while ["1"] or an empty list gives false.
     */
    public boolean isSupportAppForSale() {
        return !BaseUtils.isListEmpty(this.salePortals) && this.salePortals.contains("3");
    }

    /**
     * Walks the object one property at a time. FieldIndexReader turns each name into an index, a
     * non-null value is read and the outer loop moves on, and a JSON null clears the field and is
     * then consumed by the nextNull call after the branch chain.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        outer:
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // This inner loop runs at most once per property: every branch either continues the
            // outer loop or falls through to the break after nextNull.
            while (true) {
                // Peeked before any branch, so each case can tell a JSON null from a value without
                // consuming the token.
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                if (fieldIndex == 105) {
                    if (notNull) {
                        this.disPrdId = gson.getAdapter(Long.class).read(jsonReader);
                        continue outer;
                    }
                    this.disPrdId = null;
                } else if (fieldIndex == 107) {
                    if (notNull) {
                        // String properties accept a boolean token and store its text, so true
                        // becomes "true"; other tokens go through nextString, which also returns a
                        // number as its text, so 12 becomes "12".
                        this.disPrdStatus = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.disPrdStatus = null;
                } else if (fieldIndex == 182) {
                    if (notNull) {
                        this.timingRushBuyRule = gson.getAdapter(TimingRushBuyRule.class).read(jsonReader);
                        continue outer;
                    }
                    this.timingRushBuyRule = null;
                } else if (fieldIndex == 254) {
                    if (notNull) {
                        this.priceMode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.priceMode = null;
                } else if (fieldIndex == 279) {
                    if (notNull) {
                        this.photoPath = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.photoPath = null;
                } else if (fieldIndex == 332) {
                    if (notNull) {
                        this.sbomName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.sbomName = null;
                } else if (fieldIndex == 387) {
                    if (notNull) {
                        this.ruleDescription = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.ruleDescription = null;
                } else if (fieldIndex == 570) {
                    if (notNull) {
                        this.sbomPromoWord = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.sbomPromoWord = null;
                } else if (fieldIndex == 749) {
                    if (notNull) {
                        this.sbomCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.sbomCode = null;
                } else if (fieldIndex == 771) {
                    if (notNull) {
                        // The element type of the list comes from the SkuOrderPriceSalePortalListType token.
                        this.salePortals = gson.getAdapter(new SkuOrderPriceSalePortalListType()).read(jsonReader);
                        continue outer;
                    }
                    this.salePortals = null;
                } else if (fieldIndex == 826) {
                    if (notNull) {
                        this.orderPrice = gson.getAdapter(BigDecimal.class).read(jsonReader);
                        continue outer;
                    }
                    this.orderPrice = null;
                } else if (fieldIndex == 979) {
                    // Index 979 is skipped whatever its value, null included, and nothing is
                    // assigned.
                    jsonReader.skipValue();
                    continue outer;
                } else if (fieldIndex == 993) {
                    if (notNull) {
                        this.unitPrice = gson.getAdapter(BigDecimal.class).read(jsonReader);
                        continue outer;
                    }
                    this.unitPrice = null;
                } else if (fieldIndex == 1014) {
                    if (notNull) {
                        this.sbomMicroPromoWord = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.sbomMicroPromoWord = null;
                } else if (fieldIndex == 1150) {
                    if (notNull) {
                        this.promotionWord = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.promotionWord = null;
                } else if (fieldIndex == 1167) {
                    if (notNull) {
                        this.photoName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.photoName = null;
                } else if (fieldIndex == 1171) {
                    if (notNull) {
                        this.promoLabel = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.promoLabel = null;
                } else if (fieldIndex == 1214) {
                    if (notNull) {
                        this.sbomAbbr = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue outer;
                    }
                    this.sbomAbbr = null;
                } else {
                    // Any index not listed above goes to the base class, which must consume the
                    // value; the loop then moves on without calling nextNull.
                    readBaseField(jsonReader, fieldIndex);
                    continue outer;
                }
                // Consumes the null that a branch above detected but did not read, leaving the
                // reader at the next property name.
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only orderPrice, unitPrice, seven strings, salePortals and timingRushBuyRule are
        // parcelled. disPrdId, disPrdStatus, photoName, photoPath, sbomAbbr and sbomName are not
        // written and come back null from the Parcel constructor, which must read in this same
        // order.
        parcel.writeSerializable(this.orderPrice);
        parcel.writeSerializable(this.unitPrice);
        parcel.writeString(this.sbomPromoWord);
        parcel.writeString(this.sbomMicroPromoWord);
        parcel.writeString(this.ruleDescription);
        parcel.writeString(this.promotionWord);
        parcel.writeString(this.promoLabel);
        parcel.writeString(this.sbomCode);
        parcel.writeString(this.priceMode);
        // writeStringList records a null list separately from an empty one, so
        // createStringArrayList gives back null for null.
        parcel.writeStringList(this.salePortals);
        parcel.writeParcelable(this.timingRushBuyRule, i);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; swapping two string reads would
     * put one string into the other field without any error.
     */
    protected SkuOrderPriceInfo(Parcel parcel) {
        this.orderPrice = (BigDecimal) parcel.readSerializable();
        this.unitPrice = (BigDecimal) parcel.readSerializable();
        this.sbomPromoWord = parcel.readString();
        this.sbomMicroPromoWord = parcel.readString();
        this.ruleDescription = parcel.readString();
        this.promotionWord = parcel.readString();
        this.promoLabel = parcel.readString();
        this.sbomCode = parcel.readString();
        this.priceMode = parcel.readString();
        this.salePortals = parcel.createStringArrayList();
        // The class loader of TimingRushBuyRule is passed so the nested Parcelable class can be
        // found while unmarshalling.
        this.timingRushBuyRule = parcel.readParcelable(TimingRushBuyRule.class.getClassLoader());
    }
}
