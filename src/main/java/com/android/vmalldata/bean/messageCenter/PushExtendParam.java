/*
 * Holds four string parameters of a push message and converts them to and from JSON with Gson's
 * streaming reader and writer. writeJson emits each value under a name that the supplied
 * JsonWriteable writes by index. readJson resolves each incoming name to an index through the
 * FieldIndexReader and fills the matching field. Writing and reading use separate index numbers
 * for the same field, such as 37 when writing prdId and 265 when reading it. Any field may be
 * null, and the setters do no checks.
 */
package com.android.vmalldata.bean.messageCenter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * 推送消息 - 扩展参数
 */
public class PushExtendParam {
    private String prdId; // 商品ID
    private String sku_code;
    private String skuId;
    private String orderCode; // 订单编码

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    // Field names are written through the name writer by numeric index.
    public final void writeJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        // The object is opened here and closed after the last field, so every name and value
        // written in between lands inside one JSON object.
        writer.beginObject();
        if ((Object) this != prdId) {
            // Index 37 names prdId and the value follows as a JSON string; when prdId is null,
            // writer.value hands it to JsonWriter's null handling.
            nameWriter.writeName(writer, 37);
            writer.value(prdId);
        }
        if ((Object) this != sku_code) {
            nameWriter.writeName(writer, 79);
            writer.value(sku_code);
        }
        if ((Object) this != skuId) {
            nameWriter.writeName(writer, 182);
            writer.value(skuId);
        }
        if ((Object) this != orderCode) {
            nameWriter.writeName(writer, 1245);
            writer.value(orderCode);
        }
        writer.endObject();
    }

    // Field names are resolved to numeric indexes by the index reader.
    public final void readJson(JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // readIndex consumes the name, so the reader now points at the value; present records
            // whether that value is JSON null before any branch reads it.
            int fieldIndex = indexReader.readIndex(reader);
            int present;
            if (reader.peek() != JsonToken.NULL) {
                present = 1;
            } else {
                present = 0;
            }
            // Indexes 265, 401, 1103 and 1197 fill prdId, sku_code, skuId and orderCode; the value
            // for any other index is skipped whole, so extra keys do not stop parsing.
            if (fieldIndex != 265) {
                if (fieldIndex != 401) {
                    if (fieldIndex != 1103) {
                        if (fieldIndex != 1197) {
                            reader.skipValue();
                            continue;
                        }
                        if (present != 0) {
                            // A boolean token becomes its text, so {"orderCode": true} stores
                            // "true"; other tokens go through nextString, which also returns a
                            // number as its text.
                            orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue;
                        }
                        // A JSON null clears the field and then falls through to nextNull below
                        // rather than continuing.
                        orderCode = null;
                    } else {
                        if (present != 0) {
                            skuId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue;
                        }
                        skuId = null;
                    }
                } else {
                    if (present != 0) {
                        sku_code = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    sku_code = null;
                }
            } else {
                if (present != 0) {
                    prdId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                            : Boolean.toString(reader.nextBoolean());
                    continue;
                }
                prdId = null;
            }
            // Reached only for a null value of a known field; it consumes the null token so that
            // hasNext and readIndex see the next name instead of the leftover null.
            reader.nextNull();
        }
        reader.endObject();
    }
}
