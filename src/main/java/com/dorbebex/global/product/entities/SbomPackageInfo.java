/*
 * Holds an id, names, several BigDecimal prices, a quantity, an inventory count, a COD flag
 * string, photo data and two lists. instanceOfBundleSbom builds one from a BundleSbom by copying
 * part of its values. writeJson and readJson stream every field through one JSON object, and the
 * JsonWriteable and FieldIndexReader passed in turn field names into integer indices and back. On
 * a JSON null, the primitive fields keep their previous value while the object fields are set to
 * null.
 */
package com.dorbebex.global.product.entities;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.GbomAttr;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import app.shop.GbomAttrListToken;
import app.shop.GsonAdapterHelper;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.StringListType;

public class SbomPackageInfo {
    private long disPrdId;
    private String sbomName;
    private BigDecimal priceWrittenOff;
    private BigDecimal packagePrice;
    private BigDecimal price;
    /**
     * Starts non-null, but setSbomCode and a JSON null in readJson can both make it null.
     */
    private String sbomCode = "";
    private String sbomAbbr;
    private int quantity;
    private int inventory;

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getIsCod() {
        return isCod;
    }

    /**
     * True only when isCod is exactly "1". Null or any other string, "true" included, gives false,
     * since TextUtils.equals compares the text and accepts null.
     */
    public boolean canSupportCOD(){
        return TextUtils.equals(getIsCod(),"1");
    }
    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    private String isCod;
    private String photoName;
    private String photoPath;
    private List<String> salePortalList;

    private List<GbomAttr> gbomAttrList;
    private String defaultAttrName;
    private BigDecimal purchasePrice;

    /**
     * Boxes the primitive field, so the result is never null and is 0 when no id was set.
     */
    public Long getDisPrdId() {
        return disPrdId;
    }

    /**
     * Private helper used only by instanceOfBundleSbom to fill the id, name, package price and
     * abbreviation in one call.
     */
    private void setData(long disPrdId, String sbomName, BigDecimal packagePrice, String sbomAbbr) {
        this.disPrdId = disPrdId;
        this.sbomName = sbomName;
        this.packagePrice = packagePrice;
        this.sbomAbbr = sbomAbbr;
    }

    public String getSbomName() {
        return sbomName;
    }

    public BigDecimal getPackagePrice() {
        return packagePrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public void setSbomCode(String sbomCode) {
        this.sbomCode = sbomCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public List<GbomAttr> getGbomAttrList() {
        return gbomAttrList;
    }

    public void setGbomAttrList(List<GbomAttr> gbomAttrList) {
        this.gbomAttrList = gbomAttrList;
    }

    public String getDefaultAttrName() {
        return defaultAttrName;
    }

    /**
     * Copies values from a BundleSbom into a new object, and the bundle's discount amount becomes
     * packagePrice. priceWrittenOff, purchasePrice, salePortalList, gbomAttrList, defaultAttrName
     * and inventory are not copied and stay at their defaults, null or 0.
     */
    static SbomPackageInfo instanceOfBundleSbom(BundleSbom bundleSbom) {
        SbomPackageInfo sbomPackageInfo = new SbomPackageInfo();
        sbomPackageInfo.setData(bundleSbom.getDisPrdId(), bundleSbom.getName(), bundleSbom
                .getDiscountAmount(), bundleSbom.getSbomAbbr());

        sbomPackageInfo.setSbomCode(bundleSbom.getSbomCode());
        sbomPackageInfo.setPhotoName(bundleSbom.getPhotoName());
        sbomPackageInfo.setPhotoPath(bundleSbom.getPhotoPath());

        sbomPackageInfo.setQuantity(bundleSbom.getQuantity());
        sbomPackageInfo.setPrice(bundleSbom.getPrice());
        sbomPackageInfo.setIsCod(bundleSbom.getIsCod());
        return sbomPackageInfo;
    }

    /**
     * Strings go straight to JsonWriter.value. disPrdId, the four prices and the two lists go
     * through the adapters that GsonAdapterHelper picks for their type. quantity and inventory are
     * written as plain numbers.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        nameWriter.writeName(writer, 70);
        // The adapter is looked up for the primitive long type, and the field is boxed so it can
        // be passed as an object.
        Class<Long> longClass = long.class;
        Long disPrdIdValue = disPrdId;
        GsonAdapterHelper.adapterForClass(gson, longClass, disPrdIdValue).write(writer, disPrdIdValue);
        // a field never refers to this object, so every field is written
        if ((Object) this != sbomName) {
            nameWriter.writeName(writer, 451);
            writer.value(sbomName);
        }
        if ((Object) this != this.priceWrittenOff) {
            nameWriter.writeName(writer, 166);
            Class<BigDecimal> decimalClass = BigDecimal.class;
            BigDecimal priceWrittenOff = this.priceWrittenOff;
            GsonAdapterHelper.adapterForClass(gson, decimalClass, priceWrittenOff).write(writer, priceWrittenOff);
        }
        if ((Object) this != this.packagePrice) {
            nameWriter.writeName(writer, 489);
            Class<BigDecimal> decimalClass = BigDecimal.class;
            BigDecimal packagePrice = this.packagePrice;
            GsonAdapterHelper.adapterForClass(gson, decimalClass, packagePrice).write(writer, packagePrice);
        }
        if ((Object) this != this.price) {
            nameWriter.writeName(writer, 1149);
            Class<BigDecimal> decimalClass = BigDecimal.class;
            BigDecimal price = this.price;
            GsonAdapterHelper.adapterForClass(gson, decimalClass, price).write(writer, price);
        }
        if ((Object) this != this.purchasePrice) {
            nameWriter.writeName(writer, 1223);
            Class<BigDecimal> decimalClass = BigDecimal.class;
            BigDecimal purchasePrice = this.purchasePrice;
            GsonAdapterHelper.adapterForClass(gson, decimalClass, purchasePrice).write(writer, purchasePrice);
        }
        if ((Object) this != sbomAbbr) {
            nameWriter.writeName(writer, 1241);
            writer.value(sbomAbbr);
        }
        if ((Object) this != sbomCode) {
            nameWriter.writeName(writer, 4);
            writer.value(sbomCode);
        }
        // A count that was never set goes out as 0.
        nameWriter.writeName(writer, 450);
        writer.value(Integer.valueOf(quantity));
        if ((Object) this != photoName) {
            nameWriter.writeName(writer, 208);
            writer.value(photoName);
        }
        if ((Object) this != photoPath) {
            nameWriter.writeName(writer, 115);
            writer.value(photoPath);
        }
        // The string list uses the adapter for the StringListType type, and the list reference is
        // passed to it unchanged.
        if (this != this.salePortalList) {
            nameWriter.writeName(writer, 131);
            StringListType stringListType = new StringListType();
            List<String> salePortalList = this.salePortalList;
            GsonAdapterHelper.adapterForType(gson, stringListType, salePortalList).write(writer, salePortalList);
        }
        if (this != this.gbomAttrList) {
            nameWriter.writeName(writer, 1141);
            GbomAttrListToken gbomAttrListType = new GbomAttrListToken();
            List<GbomAttr> gbomAttrList = this.gbomAttrList;
            GsonAdapterHelper.adapterForType(gson, gbomAttrListType, gbomAttrList).write(writer, gbomAttrList);
        }
        if ((Object) this != defaultAttrName) {
            nameWriter.writeName(writer, 239);
            writer.value(defaultAttrName);
        }
        if ((Object) this != isCod) {
            nameWriter.writeName(writer, 490);
            writer.value(isCod);
        }
        nameWriter.writeName(writer, 583);
        writer.value(Integer.valueOf(inventory));
        writer.endObject();
    }

    /**
     * Fields are matched by the index nameReader returns, not by position, so keys may arrive in
     * any order. The next token is peeked once, and hasValue is false only for JSON null.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameIndex = nameReader.readName(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 12:
                    if (hasValue) {
                        try {
                            // nextInt throws NumberFormatException for a value such as 2.5 or
                            // "two", and it is rethrown as JsonSyntaxException, ending the read.
                            quantity = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // On null, quantity keeps its previous value and the null is consumed after
                    // the switch.
                    break;
                case 105:
                    if (hasValue) {
                        // The boxed Long is unboxed into the primitive field; on null the break
                        // leaves disPrdId unchanged.
                        disPrdId = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    break;
                case 178:
                    if (hasValue) {
                        // purchasePrice is set only here, since instanceOfBundleSbom leaves it
                        // null and it has no setter.
                        purchasePrice = gson.getAdapter(BigDecimal.class).read(reader);
                        continue;
                    }
                    purchasePrice = null;
                    break;
                case 279:
                    if (hasValue) {
                        // A boolean token is turned into text, so false is stored as "false".
                        // Numbers and strings come through nextString, so 12 becomes "12".
                        photoPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    photoPath = null;
                    break;
                case 332:
                    if (hasValue) {
                        sbomName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    sbomName = null;
                    break;
                case 487:
                    if (hasValue) {
                        // The attribute list is read with the adapter for the GbomAttrListToken
                        // type, and a JSON null clears it instead.
                        gbomAttrList = gson.getAdapter(new GbomAttrListToken()).read(reader);
                        continue;
                    }
                    gbomAttrList = null;
                    break;
                case 554:
                    if (hasValue) {
                        isCod = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    isCod = null;
                    break;
                case 669:
                    if (hasValue) {
                        // No accessor exposes salePortalList, so it changes only here and is
                        // written back by writeJson.
                        salePortalList = gson.getAdapter(new StringListType()).read(reader);
                        continue;
                    }
                    salePortalList = null;
                    break;
                case 749:
                    if (hasValue) {
                        sbomCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    sbomCode = null;
                    break;
                case 932:
                    if (hasValue) {
                        defaultAttrName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    defaultAttrName = null;
                    break;
                case 934:
                    if (hasValue) {
                        packagePrice = gson.getAdapter(BigDecimal.class).read(reader);
                        continue;
                    }
                    packagePrice = null;
                    break;
                case 953:
                    if (hasValue) {
                        // priceWrittenOff has no accessor, so JSON is the only way it gets set.
                        priceWrittenOff = gson.getAdapter(BigDecimal.class).read(reader);
                        continue;
                    }
                    priceWrittenOff = null;
                    break;
                case 1167:
                    if (hasValue) {
                        photoName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    photoName = null;
                    break;
                case 1183:
                    if (hasValue) {
                        price = gson.getAdapter(BigDecimal.class).read(reader);
                        continue;
                    }
                    price = null;
                    break;
                case 1214:
                    if (hasValue) {
                        sbomAbbr = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    sbomAbbr = null;
                    break;
                case 1239:
                    if (hasValue) {
                        try {
                            inventory = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // Same null rule as quantity: inventory is left as it was.
                    break;
                default:
                    // Unknown indices have their whole value skipped, nested objects and arrays
                    // included.
                    reader.skipValue();
                    continue;
            }
            // Runs only after a break, so the pending token is the JSON null being consumed.
            reader.nextNull();
        }
        reader.endObject();
    }
}
