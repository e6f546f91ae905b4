/*
 * Carries price and promotion details for one SKU, with getters that turn missing prices into
 * zero, a check on the sale portal list, and Android Parcelable support. writeToParcel and the
 * Parcel constructor move only the two prices, six of the strings and the portal list, in the same
 * order, so a change to one must be mirrored in the other. The remaining fields of this class come
 * back null after a parcel round trip.
 */
package com.huawei.jallevio.data.bean.uikit;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * sku的一些佐助信息的封装类。
 */
public class SkuOrderPriceInfo extends BaseUIData implements Parcelable {
    private BigDecimal orderPrice;

    private String photoPath;

    private String photoName;

    private Long disPrdId;

    private BigDecimal unitPrice;

    private String promoLabel;

    private String promotionWord;

    private String sbomCode;

    private String priceMode;

    private String sbomName;

    private String sbomPromoWord;

    private String sbomMicroPromoWord;

    private String sbomAbbr;

    private String disPrdStatus;

    private List<String> salePortals;

    /**
     * Never returns null: a missing price yields a new BigDecimal zero on every call, so callers
     * can add or compare without a null check.
     */
    public BigDecimal getOrderPrice() {
        return orderPrice == null ? new BigDecimal(0) : orderPrice;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public Long getDisPrdId() {
        return disPrdId;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice == null ? new BigDecimal(0) : unitPrice;
    }

    public String getPromoLabel() {
        return promoLabel;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public String getPriceMode() {
        return priceMode;
    }

    public String getSbomName() {
        return sbomName;
    }

    public String getPromotionWord() {
        return promotionWord;
    }

    /**
     * Returns true only when BaseUtils.isListEmpty reports the portal list as not empty and the
     * list contains the exact string "3"; the empty check runs first, so contains is skipped when
     * the list is empty.
     */
    public boolean isSupportAppForSale(){
        if(!BaseUtils.isListEmpty(salePortals) && salePortals.contains("3")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor and size
     * typed arrays for them.
     */
    public static final Creator<SkuOrderPriceInfo> CREATOR = new Creator<SkuOrderPriceInfo>() {
        @Override
        public SkuOrderPriceInfo createFromParcel(Parcel in) {
            return new SkuOrderPriceInfo(in);
        }

        @Override
        public SkuOrderPriceInfo[] newArray(int size) {
            return new SkuOrderPriceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BigDecimals go through writeSerializable, and the constructor casts readSerializable
        // back to BigDecimal, so a null written here reads back as null.
        dest.writeSerializable(orderPrice);
        dest.writeSerializable(unitPrice);
        dest.writeString(sbomPromoWord);
        dest.writeString(sbomMicroPromoWord);
        dest.writeString(promotionWord);
        dest.writeString(promoLabel);
        dest.writeString(sbomCode);
        dest.writeString(priceMode);
        dest.writeStringList(salePortals);
    }

    /**
     * Must read in exactly the write order: orderPrice, unitPrice, sbomPromoWord,
     * sbomMicroPromoWord, promotionWord, promoLabel, sbomCode, priceMode, salePortals.
     */
    protected SkuOrderPriceInfo(Parcel in) {
        orderPrice = (BigDecimal) in.readSerializable();
        unitPrice = (BigDecimal) in.readSerializable();
        sbomPromoWord = in.readString();
        sbomMicroPromoWord = in.readString();
        promotionWord = in.readString();
        promoLabel = in.readString();
        sbomCode = in.readString();
        priceMode = in.readString();
        salePortals = in.createStringArrayList();
    }
}
