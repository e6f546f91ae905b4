/*
 * Describes a product with string identifiers, two BigDecimal prices, an int price mode and a
 * model name, and streams it to and from JSON with Gson. writeJson writes each field under a name
 * that a JsonWriteable writes by index. readJson resolves each incoming name to an index through a
 * FieldIndexReader and fills the matching field. The strings and prices can be null, while
 * priceMode is a primitive and is always written. currentPrice, originPrice, priceMode and
 * sbomName have no setters, so they are filled by readJson or by code in the same package.
 */
package com.android.vmalldata.bean.report;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * GA 产品
 */
public class GAProduct {
    /**
     * The fields are package-private, so classes in the same package can also set them directly.
     */
    String skuCode; // 产品编码
    String newIndex; // 产品排序位置
    String prdId; // 产品id
    String prdName; // 产品名称
    /**
     * Prices are held as BigDecimal, so amounts keep their exact decimal digits instead of passing
     * through a double.
     */
    BigDecimal currentPrice; // 产品当前价格
    BigDecimal originPrice; // 网站价
    /**
     * Because this is a primitive, a missing or null JSON value leaves it at its current value,
     * which is 0 on a new object.
     */
    int priceMode; // 产品价格模式
    String sbomName; // 商品型号

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public String getNewIndex() {
        return newIndex;
    }

    public void setNewIndex(String newIndex) {
        this.newIndex = newIndex;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public String getSbomName() {
        return sbomName;
    }

    // Field names are written through the name writer by numeric index.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != prdId) {
            nameWriter.writeName(writer, 37);
            writer.value(prdId);
        }
        if ((Object) this != prdName) {
            nameWriter.writeName(writer, 209);
            writer.value(prdName);
        }
        if ((Object) this != sbomName) {
            nameWriter.writeName(writer, 451);
            writer.value(sbomName);
        }
        // Prices are written through the adapter that GsonAdapterHelper returns for BigDecimal
        // rather than through writer.value directly; originPrice below follows the same steps.
        if ((Object) this != this.currentPrice) {
            nameWriter.writeName(writer, 561);
            Class<BigDecimal> priceClass = BigDecimal.class;
            BigDecimal currentPrice = this.currentPrice;
            GsonAdapterHelper.adapterFor(gson, priceClass, currentPrice).write(writer, currentPrice);
        }
        if ((Object) this != this.originPrice) {
            nameWriter.writeName(writer, 218);
            Class<BigDecimal> priceClass = BigDecimal.class;
            BigDecimal originPrice = this.originPrice;
            GsonAdapterHelper.adapterFor(gson, priceClass, originPrice).write(writer, originPrice);
        }
        if ((Object) this != newIndex) {
            nameWriter.writeName(writer, 65);
            writer.value(newIndex);
        }
        if ((Object) this != skuCode) {
            nameWriter.writeName(writer, 1010);
            writer.value(skuCode);
        }
        // Index 522 names priceMode; it is written unconditionally as a JSON number because an int
        // cannot be null.
        nameWriter.writeName(writer, 522);
        writer.value(Integer.valueOf(priceMode));
        writer.endObject();
    }

    // Field names are resolved to numeric indexes by the index reader.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // readIndex consumes the name so that the peek below sees the value; present is
            // captured before any branch reads it.
            int fieldIndex = indexReader.readIndex(reader);
            int present;
            if (reader.peek() != JsonToken.NULL) {
                present = 1;
            } else {
                present = 0;
            }
            // Index 117 fills originPrice, 254 priceMode, 265 prdId, 332 sbomName, 447 newIndex,
            // 466 currentPrice, 1168 prdName and 1262 skuCode; any other index skips its value.
            if (fieldIndex != 117) {
                if (fieldIndex != 254) {
                    if (fieldIndex != 265) {
                        if (fieldIndex != 332) {
                            if (fieldIndex != 447) {
                                if (fieldIndex != 466) {
                                    if (fieldIndex != 1168) {
                                        if (fieldIndex != 1262) {
                                            reader.skipValue();
                                            continue;
                                        }
                                        if (present != 0) {
                                            // A boolean becomes "true" or "false", and a number
                                            // comes through nextString as its text, so {"skuCode":
                                            // 123} stores "123".
                                            skuCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                    : Boolean.toString(reader.nextBoolean());
                                            continue;
                                        }
                                        skuCode = null;
                                    } else {
                                        if (present != 0) {
                                            prdName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                    : Boolean.toString(reader.nextBoolean());
                                            continue;
                                        }
                                        prdName = null;
                                    }
                                } else {
                                    if (present != 0) {
                                        // The value is read through whichever BigDecimal adapter
                                        // the supplied Gson provides; a null value never reaches
                                        // this line because it takes the branch below.
                                        currentPrice = gson.getAdapter(BigDecimal.class).read(reader);
                                        continue;
                                    }
                                    currentPrice = null;
                                }
                            } else {
                                if (present != 0) {
                                    newIndex = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                            : Boolean.toString(reader.nextBoolean());
                                    continue;
                                }
                                newIndex = null;
                            }
                        } else {
                            if (present != 0) {
                                sbomName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                continue;
                            }
                            sbomName = null;
                        }
                    } else {
                        if (present != 0) {
                            prdId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue;
                        }
                        prdId = null;
                    }
                } else if (present != 0) {
                    // nextInt rejects a value such as 2.5 with NumberFormatException, which is
                    // rethrown as JsonSyntaxException so that callers see a Gson parse error.
                    try {
                        priceMode = reader.nextInt();
                        continue;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
            } else {
                if (present != 0) {
                    originPrice = gson.getAdapter(BigDecimal.class).read(reader);
                    continue;
                }
                originPrice = null;
            }
            // Consumes the null for any known field; for priceMode nothing is assigned first, so
            // its old value stays.
            reader.nextNull();
        }
        reader.endObject();
    }
}
