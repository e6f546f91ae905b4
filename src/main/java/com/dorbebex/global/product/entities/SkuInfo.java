package com.dorbebex.global.product.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.GiftInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One SKU of a product as the product page shows it: the BaseSkuInfo data, its deposit activity,
 * and the gifts the user picked, one per gift product (keyed by the gift's disPrdId).
 */
public class SkuInfo extends BaseSkuInfo {
    private DepositActivityInfo depositActivityInfo;

    public DepositActivityInfo getDepositActivityInfo() {
        return depositActivityInfo;
    }

    public void setDepositActivityInfo(DepositActivityInfo depositActivityInfo) {
        this.depositActivityInfo = depositActivityInfo;
    }

    /** Price mode "2" shows no price and allows no buying. */
    public boolean isNoPriceMode() {
        return "2".equals(priceMode);
    }

    /** The gift list is shown only when at least one gift is in stock. */
    public boolean isGiftListValid() {
        if (giftList == null) {
            return false;
        }
        for (GiftInfo gift : giftList) {
            if (gift != null && gift.getInventory() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Picks, for each gift product, its first gift in stock, as the gift list shows by default. */
    public void initSelectedGift() {
        selectedGiftMap = new LinkedHashMap<String, GiftInfo>();
        if (giftList == null) {
            return;
        }
        for (GiftInfo gift : giftList) {
            String key = String.valueOf(gift.getDisPrdId());
            if (gift.getInventory() > 0 && !selectedGiftMap.containsKey(key)) {
                selectedGiftMap.put(key, gift);
            }
        }
    }

    public LinkedHashMap<String, GiftInfo> getSelectedGiftMap() {
        return selectedGiftMap;
    }

    /** Records the gift as the one picked for its gift product. */
    public void setSelectedGiftMap(GiftInfo gift) {
        if (selectedGiftMap == null) {
            selectedGiftMap = new LinkedHashMap<String, GiftInfo>();
        }
        selectedGiftMap.put(String.valueOf(gift.getDisPrdId()), gift);
    }

    /** Whether this gift is the one picked for its gift product. */
    public boolean isGiftSelected(GiftInfo gift) {
        if (selectedGiftMap == null || gift == null) {
            return false;
        }
        return selectedGiftMap.get(String.valueOf(gift.getDisPrdId())) == gift;
    }

    public void clearSelectedGiftMap() {
        if (selectedGiftMap != null) {
            selectedGiftMap.clear();
        }
    }

    /** The picked gifts, one per gift product. */
    public List<GiftInfo> getSelectedGift() {
        return selectedGiftMap == null ? new ArrayList<GiftInfo>() : new ArrayList<GiftInfo>(selectedGiftMap.values());
    }

    /** Records the package SKU as the one picked for its product (keyed by its disPrdId). */
    public void setSelectedPackageMap(SbomPackageInfo packageInfo) {
        if (selectedPackageMap == null) {
            selectedPackageMap = new LinkedHashMap<String, SbomPackageInfo>();
        }
        selectedPackageMap.put(String.valueOf(packageInfo.getDisPrdId()), packageInfo);
    }

    /** Whether this package SKU is the one picked for its product. */
    public boolean isPackageSelected(SbomPackageInfo packageInfo) {
        if (selectedPackageMap == null || packageInfo == null) {
            return false;
        }
        SbomPackageInfo picked = selectedPackageMap.get(String.valueOf(packageInfo.getDisPrdId()));
        return picked != null && android.text.TextUtils.equals(picked.getSbomCode(), packageInfo.getSbomCode());
    }

    public void clearSelectedPackageMap() {
        if (selectedPackageMap != null) {
            selectedPackageMap.clear();
        }
    }

    /** The picked package SKUs, one per product of the package. */
    public List<SbomPackageInfo> getSelectedPackage() {
        return selectedPackageMap == null ? new ArrayList<SbomPackageInfo>() : new ArrayList<SbomPackageInfo>(selectedPackageMap.values());
    }

    /** The BaseSkuInfo fields carry the generated mapping; this class adds none. */
    public void readFrom(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        readObject(gson, reader, fieldIndexReader);
    }

    public void writeTo(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writeObject(gson, writer, writeable);
    }
}
