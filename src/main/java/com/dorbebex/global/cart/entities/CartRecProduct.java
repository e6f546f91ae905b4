/*
 * Holds one recommended cart product and converts it to and from JSON by hand with Gson's
 * streaming API. writeJson emits all seven fields in a fixed order and asks nameWriter to write
 * each name from a numeric index. readJson asks indexReader to turn each incoming name into an
 * index and switches on that index. A field's write index differs from its read index: photoName
 * is written as 208 but matched as 1167. The same pairs reappear for same-named fields in the
 * other cart entities, so a change to a field's index must be made on both sides.
 */
package com.dorbebex.global.cart.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * 购物车产品推荐
 */
public class CartRecProduct {

    /** 图片 */
    private String photoName;

    /** 图片 */
    private String photoPath;

    /** 商品id */
    private long prdId;

    /** 价格 */
    private double price;

    /** skuAbbr */
    private String skuAbbr;

    /** skuCode */
    private String skuCode;

    /** skuName */
    private String skuName;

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

    public long getPrdId() {
        return prdId;
    }

    public void setPrdId(long prdId) {
        this.prdId = prdId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSkuAbbr() {
        return skuAbbr;
    }

    public void setSkuAbbr(String skuAbbr) {
        this.skuAbbr = skuAbbr;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * Writes this object as JSON; field names are written by their index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // Null values are passed to the writer as well; its serializeNulls setting decides whether they appear.
        nameWriter.writeFieldName(writer, 208);
        writer.value(photoName);
        nameWriter.writeFieldName(writer, 115);
        writer.value(photoPath);
        nameWriter.writeFieldName(writer, 37);
        // The primitive is boxed so it can be handed to the adapter helper as an object together
        // with long.class; price below is handled the same way with double.class.
        Long prdIdValue = prdId;
        GsonAdapterHelper.adapterForClass(gson, long.class, prdIdValue).write(writer, prdIdValue);
        nameWriter.writeFieldName(writer, 1149);
        Double priceValue = price;
        GsonAdapterHelper.adapterForClass(gson, double.class, priceValue).write(writer, priceValue);
        nameWriter.writeFieldName(writer, 482);
        writer.value(skuAbbr);
        nameWriter.writeFieldName(writer, 1010);
        writer.value(skuCode);
        nameWriter.writeFieldName(writer, 760);
        writer.value(skuName);
        writer.endObject();
    }

    /**
     * Reads this object from JSON; field names are resolved to their index.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        // Fields may arrive in any order; a repeated name simply overwrites the value read
        // earlier.
        while (reader.hasNext()) {
            int index = indexReader.nextFieldIndex(reader);
            // Each branch must consume exactly one value, either by reading it or by calling
            // nextNull, otherwise the next nextFieldIndex call would find a value where a name is
            // expected.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 265:
                    if (hasValue) {
                        // A JSON null leaves prdId unchanged, 0 on a fresh object, because a long
                        // cannot hold null; price at 1183 behaves the same way.
                        prdId = gson.getAdapter(Long.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 279:
                    if (hasValue) {
                        // A boolean token is turned into its text, so true becomes "true", and
                        // nextString returns numbers as text, so 12 is stored as "12"; an object
                        // or array here makes nextString throw.
                        photoPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        // Unlike the primitive fields, string fields are reset to null when the
                        // JSON value is null.
                        photoPath = null;
                        reader.nextNull();
                    }
                    break;
                case 566:
                    if (hasValue) {
                        skuAbbr = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        skuAbbr = null;
                        reader.nextNull();
                    }
                    break;
                case 709:
                    if (hasValue) {
                        skuName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        skuName = null;
                        reader.nextNull();
                    }
                    break;
                case 1167:
                    if (hasValue) {
                        photoName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        photoName = null;
                        reader.nextNull();
                    }
                    break;
                case 1183:
                    if (hasValue) {
                        price = gson.getAdapter(Double.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1262:
                    if (hasValue) {
                        skuCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        skuCode = null;
                        reader.nextNull();
                    }
                    break;
                // Any index without a case is skipped together with its whole value, so nested
                // objects or arrays under such names do not break the loop.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
