/*
 * Describes a bundle with prices, codes, two counts and a list of SbomPackageInfo, filled either
 * from JSON or from a BundleInfo. instanceOfBundleInfo copies the name and code and derives
 * packageTotalPrice from the original price less any discount. It also turns each BundleSbom into
 * an SbomPackageInfo. readJson and writeJson stream the fields through Gson, sending BigDecimal
 * values and the list through Gson adapters and writing strings and ints directly.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.utils.BaseUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SbomPackageListType;

public class Package {
    private int inventory;
    private String name;
    private String packageCode;
    /**
     * The three prices start at zero and sbomCode at the empty string, so they are non-null after
     * construction and only become null when readJson meets an explicit JSON null for them.
     */
    private BigDecimal packageTotalPrice = new BigDecimal(0);
    private BigDecimal totalPrice = new BigDecimal(0);
    private String sbomCode = "";
    private String carrierCode;
    private BigDecimal packagePrice = new BigDecimal(0);
    /**
     * orderNum has no accessor; only readJson sets it and only writeJson emits it.
     */
    private int orderNum;

    private List<SbomPackageInfo> packageList;

    public Package() {
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageCode() {
        return packageCode;
    }

    void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public BigDecimal getPackageTotalPrice() {
        return packageTotalPrice;
    }

    void setPackageTotalPrice(BigDecimal packageTotalPrice) {
        this.packageTotalPrice = packageTotalPrice;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public void setSbomCode(String sbomCode) {
        this.sbomCode = sbomCode;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public BigDecimal getPackagePrice() {
        return packagePrice;
    }

    public List<SbomPackageInfo> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<SbomPackageInfo> packageList) {
        this.packageList = packageList;
    }

    /**
     * When the helper reports the list empty the method returns early and packageList keeps its
     * current value; otherwise packageList is replaced by a new list with one converted entry per
     * BundleSbom, in input order.
     */
    private void setPackageListByBundleSbom(List<BundleSbom> sbomList) {
        if (BaseUtils.isListEmpty(sbomList)) {
            return;
        }

        List<SbomPackageInfo> packageInfoList = new ArrayList<>();
        for (BundleSbom bundleSbom : sbomList) {
            packageInfoList.add(SbomPackageInfo.instanceOfBundleSbom(bundleSbom));
        }

        this.packageList = packageInfoList;
    }

    static Package instanceOfBundleInfo(BundleInfo bundleInfo) {
        Package sbomPackage = new Package();

        sbomPackage.setName(bundleInfo.getName());
        sbomPackage.setPackageCode(bundleInfo.getBundleCode());
        // Without an original price packageTotalPrice stays at its initial zero. With one, a
        // non-null discount is subtracted: original 100.00 with discount 15.50 gives 84.50, and a
        // null discount leaves 100.00.
        if (bundleInfo.getOriginalPrice() != null) {
            BigDecimal discountAmount = bundleInfo.getDiscountTotalAmount();
            if (discountAmount != null) {
                sbomPackage.setPackageTotalPrice(
                        bundleInfo.getOriginalPrice().subtract(discountAmount));
            } else {
                sbomPackage.setPackageTotalPrice(bundleInfo.getOriginalPrice());
            }
        }
        // totalPrice, packagePrice, inventory and orderNum are not set here and keep their
        // defaults.
        sbomPackage.setPackageListByBundleSbom(bundleInfo.getSbomList());
        return sbomPackage;
    }

    /**
     * Each case uses continue once it has consumed a value and break only for a JSON null, so the
     * nextNull after the switch runs for exactly those nulls; the default case skips and
     * continues.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader filter)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameId = filter.nextFieldId(reader);
            // Peeked before the switch so each case can tell a JSON null from a value: string,
            // price and list fields are set to null for it, while int fields keep their value.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (nameId) {
                case 294:
                    if (notNull) {
                        // A JSON boolean is kept as its text, so false becomes "false"; other
                        // tokens are read with nextString.
                        this.carrierCode = reader.peek() != JsonToken.BOOLEAN ? reader
                                .nextString() : Boolean.toString(reader
                                .nextBoolean());
                        continue;
                    }
                    this.carrierCode = null;
                    break;
                case 531:
                    if (notNull) {
                        this.packageTotalPrice = gson.getAdapter(BigDecimal.class).read(reader);
                        continue;
                    }
                    // An explicit null replaces the zero default, so getPackageTotalPrice can
                    // return null after parsing; totalPrice and packagePrice below behave the same
                    // way.
                    this.packageTotalPrice = null;
                    break;
                case 749:
                    if (notNull) {
                        this.sbomCode = reader.peek() != JsonToken.BOOLEAN ? reader
                                .nextString() : Boolean.toString(reader
                                .nextBoolean());
                        continue;
                    }
                    this.sbomCode = null;
                    break;
                case 816:
                    if (notNull) {
                        this.totalPrice = gson.getAdapter(BigDecimal.class).read(reader);
                        continue;
                    }
                    this.totalPrice = null;
                    break;
                case 934:
                    if (notNull) {
                        this.packagePrice = gson.getAdapter(BigDecimal.class).read(reader);
                        continue;
                    }
                    this.packagePrice = null;
                    break;
                case 944:
                    if (notNull) {
                        this.packageList = gson.getAdapter(new SbomPackageListType()).read(reader);
                        continue;
                    }
                    this.packageList = null;
                    break;
                case 1020:
                    if (notNull) {
                        this.name = reader.peek() != JsonToken.BOOLEAN ? reader
                                .nextString() : Boolean.toString(reader
                                .nextBoolean());
                        continue;
                    }
                    this.name = null;
                    break;
                case 1052:
                    if (notNull) {
                        this.packageCode = reader.peek() != JsonToken.BOOLEAN ? reader
                                .nextString() : Boolean.toString(reader
                                .nextBoolean());
                        continue;
                    }
                    this.packageCode = null;
                    break;
                case 1195:
                    if (notNull) {
                        try {
                            // A number that is not integral or does not fit an int comes out of
                            // nextInt as NumberFormatException and is rethrown as
                            // JsonSyntaxException.
                            this.orderNum = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 1239:
                    if (notNull) {
                        try {
                            this.inventory = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                default:
                    // Unknown indices are skipped and the loop continues, bypassing the nextNull
                    // below.
                    reader.skipValue();
                    continue;
            }
            // Reached only through break, that is, for a JSON null on a known field, and consumes
            // that null.
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Writes the fields in a fixed order, with orderNum between packagePrice and packageList and
     * inventory last, each under a header index given to the target.
     */
    public final void writeJson(Gson gson, JsonWriter writer,
                                JsonWriteable target) throws IOException {
        writer.beginObject();
        final Object self = this;
        // Only identity with this object would omit an entry, so null strings, prices and the list
        // are still written with their headers.
        if (!(self == this.name)) {
            target.writeHeader(writer, 205);
            writer.value(this.name);
        }
        if (!(self == this.packageCode)) {
            target.writeHeader(writer, 905);
            writer.value(this.packageCode);
        }
        if (!(self == this.packageTotalPrice)) {
            target.writeHeader(writer, 688);
            BigDecimal packageTotalPrice = this.packageTotalPrice;
            GsonAdapterHelper.classAdapterOf(gson, BigDecimal.class, packageTotalPrice).write(writer, packageTotalPrice);
        }
        if (!(self == this.totalPrice)) {
            target.writeHeader(writer, 1183);
            BigDecimal totalPrice = this.totalPrice;
            GsonAdapterHelper.classAdapterOf(gson, BigDecimal.class, totalPrice).write(writer, totalPrice);
        }
        if (!(self == this.sbomCode)) {
            target.writeHeader(writer, 4);
            writer.value(this.sbomCode);
        }
        if (!(self == this.carrierCode)) {
            target.writeHeader(writer, 90);
            writer.value(this.carrierCode);
        }
        if (!(self == this.packagePrice)) {
            target.writeHeader(writer, 489);
            BigDecimal packagePrice = this.packagePrice;
            GsonAdapterHelper.classAdapterOf(gson, BigDecimal.class, packagePrice).write(writer, packagePrice);
        }

        // Both int fields are written on every call, zero included.
        target.writeHeader(writer, 1152);
        writer.value(Integer.valueOf(orderNum));
        if (!(self == this.packageList)) {
            target.writeHeader(writer, 724);
            SbomPackageListType listType = new SbomPackageListType();
            List<SbomPackageInfo> packageList = this.packageList;
            GsonAdapterHelper.typeAdapterOf(gson, listType, packageList).write(writer, packageList);
        }

        target.writeHeader(writer, 583);
        writer.value(Integer.valueOf(inventory));
        writer.endObject();
    }
}
