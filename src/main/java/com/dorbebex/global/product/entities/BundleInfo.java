/*
 * Holds a product bundle: a name, a bundle code, two BigDecimal amounts and a list of BundleSbom
 * items, with a getter and setter for each. writeFields emits these five values as one JSON object
 * keyed by numeric header indices. It uses Gson adapters for the amounts and a BundleSbomListToken
 * adapter for the list. readFields reverses this by field index, setting a field to null on JSON
 * null and skipping indices it does not know.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.BundleSbomListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

/**
 * 绑定商品信息
 *
 */
public class BundleInfo {
    /**
     * 原价
     */
    private BigDecimal originalPrice;
    /**
     * 配搭后优惠的总金额
     */
    private BigDecimal discountTotalAmount;
    /**
     * 商品列表
     */
    private List<BundleSbom> sbomList;

    /**
     * 名称
     */
    private String name;

    /**
     * 绑定的商品编码
     */
    private String bundleCode;

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public BigDecimal getDiscountTotalAmount() {
        return discountTotalAmount;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bundle too.
     */
    public List<BundleSbom> getSbomList() {
        return sbomList;
    }

    public String getBundleCode() {
        return bundleCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBundleCode(String bundleCode) {
        this.bundleCode = bundleCode;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setDiscountTotalAmount(BigDecimal discountTotalAmount) {
        this.discountTotalAmount = discountTotalAmount;
    }

    public void setSbomList(
        List<BundleSbom> sbomList) {
        this.sbomList = sbomList;
    }

    // Writes all fields under indexed names.
    public final void writeFields(Gson gson, JsonWriter writer, JsonWriteable adapterContext)
        throws IOException {
        writer.beginObject();
        if ((Object) this != name) {
            adapterContext.writeHeader(writer, 205);
            writer.value(name);
        }
        if ((Object) this != bundleCode) {
            adapterContext.writeHeader(writer, 670);
            writer.value(bundleCode);
        }
        if ((Object) this != originalPrice) {
            adapterContext.writeHeader(writer, 268);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal bigDecimal = this.originalPrice;
            GsonAdapterHelper.adapterFor(gson, type, bigDecimal).write(writer, bigDecimal);
        }
        if ((Object) this != discountTotalAmount) {
            adapterContext.writeHeader(writer, 971);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal bigDecimal = this.discountTotalAmount;
            // Amounts go through the adapter GsonAdapterHelper returns for BigDecimal, not through
            // writer.value.
            GsonAdapterHelper.adapterFor(gson, type, bigDecimal).write(writer, bigDecimal);
        }
        if (this != sbomList) {
            adapterContext.writeHeader(writer, 822);
            // The list is written through the adapter resolved from a BundleSbomListToken; case
            // 145 in readFields reads with the same token type.
            List<BundleSbom> list = this.sbomList;
            GsonAdapterHelper
                .adapterForToken(gson, new BundleSbomListToken(), list).write(writer, list);
        }
        writer.endObject();
    }

    // Reads fields by index; unknown indices are skipped.
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader fieldFilter)
        throws IOException {
        // Expects a JSON object; beginObject throws on any other token.
        reader.beginObject();
        while (reader.hasNext()) {
            int index = fieldFilter.nextFieldIndex(reader);
            // 1 when the entry holds a value, 0 for JSON null; it decides between reading and
            // clearing each field.
            int boo = reader.peek() != JsonToken.NULL ? 1 : 0;
            switch (index) {
                case 73:
                    if (boo != 0) {
                        // A boolean is stored as its text, e.g. true becomes "true"; numbers are
                        // read as text by nextString.
                        this.bundleCode = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.bundleCode = null;
                    break;
                case 130:
                    if (boo != 0) {
                        // Gson's BigDecimal adapter parses the value's text, so 19.90 keeps both
                        // decimal places instead of passing through a double.
                        this.originalPrice = gson.getAdapter(BigDecimal.class)
                            .read(reader);
                        continue;
                    }
                    this.originalPrice = null;
                    break;
                case 145:
                    if (boo != 0) {
                        this.sbomList = gson
                            .getAdapter(new BundleSbomListToken()).read(reader);
                        continue;
                    }
                    this.sbomList = null;
                    break;
                case 255:
                    if (boo != 0) {
                        this.discountTotalAmount = gson.getAdapter(BigDecimal.class)
                            .read(reader);
                        continue;
                    }
                    this.discountTotalAmount = null;
                    break;
                case 1020:
                    if (boo != 0) {
                        this.name = reader.peek() != JsonToken.BOOLEAN
                            ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.name = null;
                    break;
                default:
                    // Unknown entries are discarded with skipValue, not handed to a base reader as
                    // in the response classes, so fields this class does not map are lost on a
                    // read-then-write round trip.
                    reader.skipValue();
                    continue;
            }
            // Only the null branches break to here; nextNull consumes the null before the next
            // name.
            reader.nextNull();
        }
        reader.endObject();
    }
}
