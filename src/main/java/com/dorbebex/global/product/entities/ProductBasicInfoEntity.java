/*
 * Holds a product's basic information (names, carrierCode and seCode, quantity and type flags, the
 * SKU list, attribute mappings and display attributes) on top of ProductInfoBaseEntity, whose
 * requestPrdId serves as the product id. writeJson emits every own field, using Gson adapters for
 * the Integer, list and map members, then calls writeProductInfoFields. readJson switches on
 * twelve indices and hands the rest to readProductInfoField. getSkuInfoWithCode searches the SKU
 * list filled by readJson or setSbomList, and isDepositProduct interprets productType.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.utils.BaseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.shop.DisplaySkuAttrListType;
import app.shop.FieldIndexReader;
import app.shop.GbomAttrMappingsType;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SkuInfoListType;

/**
 * 商品基本信息
 */
public class ProductBasicInfoEntity extends ProductInfoBaseEntity {
    private String name;
    private String briefName;
    /**
     * Integer rather than int so that an absent or null JSON value stays null instead of 0.
     */
    private Integer limitedQuantity;
    private Integer productType;
    private String carrierCode;
    private String seCode;
    private String carrierName;
    private List<SkuInfo> sbomList;
    /**
     * Boxed like limitedQuantity; written and read through Integer type adapters.
     */
    private Integer isVirtual;
    // SkuAttr
    private Map<String, List<SimpleGbomAttr>> gbomAttrMappings;
    private ArrayList<DisplaySkuAttr> skuAttrValueList;
    /**
     * Kept as text; readJson turns a JSON number or boolean for it into its string form.
     */
    private String currentTime;

    public ProductBasicInfoEntity() {
    }

    /**
     * Only sets the inherited requestPrdId; every own field starts null.
     */
    public ProductBasicInfoEntity(String requestPrdId) {
        this.requestPrdId = requestPrdId;
    }

    /**
     * Returns the inherited requestPrdId, which the one-argument constructor sets.
     */
    public String getPrdId() {
        return requestPrdId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public Integer getLimitedQuantity() {
        return limitedQuantity;
    }


    /**
     * Returns the stored list itself, so a caller's changes to it affect this entity and
     * getSkuInfoWithCode.
     */
    public List<SkuInfo> getSbomList() {
        return sbomList;
    }

    public void setSbomList(List<SkuInfo> sbomList) {
        this.sbomList = sbomList;
    }

    public Integer getProductType() {
        return productType;
    }

    public Map<String, List<SimpleGbomAttr>> getGbomAttrMappings() {
        return gbomAttrMappings;
    }

    public void setGbomAttrMappings(Map<String, List<SimpleGbomAttr>> gbomAttrMappings) {
        this.gbomAttrMappings = gbomAttrMappings;
    }

    public void setSkuAttrValueList(ArrayList<DisplaySkuAttr> skuAttrValueList) {
        this.skuAttrValueList = skuAttrValueList;
    }

    public ArrayList<DisplaySkuAttr> getSkuAttrValueList() {
        return skuAttrValueList;
    }

    /**
     * Linear scan that returns the first non-null SkuInfo whose sbomCode equals the argument, or
     * null when none matches or BaseUtils.isListEmpty reports the list empty. The argument must be
     * non-null once a non-null entry is reached, since equals is called on it. Example: entries
     * [null, A("X"), B("X")] searched for "X" skip the null and return A.
     */
    public SkuInfo getSkuInfoWithCode(String sbomCode) {
        if (!BaseUtils.isListEmpty(sbomList)) {
            int size = sbomList.size();
            for (int index = 0; index < size; index++) {
                SkuInfo skuInfo = sbomList.get(index);
                if (null != skuInfo && sbomCode.equals(skuInfo.getSbomCode())) {
                    return skuInfo;
                }
            }
        }
        return null;
    }

    /**
     * @return If product is deposit.
     */
    public boolean isDepositProduct() {
        // Returns false if the type was absent or null in the JSON. Only type 4 counts as deposit.
        return productType != null && productType.intValue() == 4;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the twelve own fields in a fixed order, then the inherited ones; Integer, list and
     * map members go through adapters from GsonAdapterHelper, strings through JsonWriter.value.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonAdapter) throws IOException {
        jsonWriter.beginObject();
        // the identity checks always pass, so every field is written even when null
        if ((Object) this != name) {
            jsonAdapter.writeHeader(jsonWriter, 205);
            jsonWriter.value(name);
        }
        if ((Object) this != briefName) {
            jsonAdapter.writeHeader(jsonWriter, 938);
            jsonWriter.value(briefName);
        }
        if ((Object) this != limitedQuantity) {
            jsonAdapter.writeHeader(jsonWriter, 779);
            TypeAdapter typeAdapter = GsonAdapterHelper.adapterForClass(gson, Integer.class, limitedQuantity);
            typeAdapter.write(jsonWriter, limitedQuantity);
        }
        if ((Object) this != productType) {
            jsonAdapter.writeHeader(jsonWriter, 961);
            TypeAdapter typeAdapter = GsonAdapterHelper.adapterForClass(gson, Integer.class, productType);
            typeAdapter.write(jsonWriter, productType);
        }
        if ((Object) this != carrierCode) {
            jsonAdapter.writeHeader(jsonWriter, 90);
            jsonWriter.value(carrierCode);
        }
        if ((Object) this != seCode) {
            jsonAdapter.writeHeader(jsonWriter, 21);
            jsonWriter.value(seCode);
        }
        if ((Object) this != carrierName) {
            jsonAdapter.writeHeader(jsonWriter, 1206);
            jsonWriter.value(carrierName);
        }
        if (this != sbomList) {
            jsonAdapter.writeHeader(jsonWriter, 822);
            TypeAdapter typeAdapter = GsonAdapterHelper.adapterForToken(gson, new SkuInfoListType(), sbomList);
            typeAdapter.write(jsonWriter, sbomList);
        }
        if ((Object) this != isVirtual) {
            jsonAdapter.writeHeader(jsonWriter, 636);
            TypeAdapter typeAdapter = GsonAdapterHelper.adapterForClass(gson, Integer.class, isVirtual);
            typeAdapter.write(jsonWriter, isVirtual);
        }
        if (this != gbomAttrMappings) {
            jsonAdapter.writeHeader(jsonWriter, 545);
            TypeAdapter typeAdapter = GsonAdapterHelper.adapterForToken(gson, new GbomAttrMappingsType(), gbomAttrMappings);
            typeAdapter.write(jsonWriter, gbomAttrMappings);
        }
        if ((Object) this != skuAttrValueList) {
            jsonAdapter.writeHeader(jsonWriter, 873);
            TypeAdapter typeAdapter = GsonAdapterHelper.adapterForToken(gson, new DisplaySkuAttrListType(), skuAttrValueList);
            typeAdapter.write(jsonWriter, skuAttrValueList);
        }
        if ((Object) this != currentTime) {
            jsonAdapter.writeHeader(jsonWriter, 718);
            jsonWriter.value(currentTime);
        }
        // Must come after the own fields and before endObject so inherited members stay inside
        // this object.
        writeProductInfoFields(jsonWriter, jsonAdapter);
        jsonWriter.endObject();
    }

    /**
     * A JSON null sets the matching field to null; fields missing from the input keep their
     * current values.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader f) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = f.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 145:
                    if (hasValue) {
                        TypeAdapter typeAdapter = gson.getAdapter(new SkuInfoListType());
                        sbomList = (List) typeAdapter.read(jsonReader);
                    } else {
                        sbomList = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 171:
                    if (hasValue) {
                        TypeAdapter typeAdapter = gson.getAdapter(new DisplaySkuAttrListType());
                        // The cast requires the DisplaySkuAttrListType adapter to yield an
                        // ArrayList; any other List type would throw ClassCastException here.
                        skuAttrValueList = (ArrayList) typeAdapter.read(jsonReader);
                    } else {
                        skuAttrValueList = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 294:
                    if (hasValue) {
                        // A boolean is stored as "true" or "false"; numbers arrive as text through
                        // nextString.
                        carrierCode = (jsonReader.peek() == JsonToken.BOOLEAN) ?
                                Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    } else {
                        carrierCode = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 357:
                    if (hasValue) {
                        seCode = (jsonReader.peek() == JsonToken.BOOLEAN) ?
                                Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    } else {
                        seCode = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 391:
                    if (hasValue) {
                        currentTime = (jsonReader.peek() == JsonToken.BOOLEAN) ?
                                Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    } else {
                        currentTime = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 455:
                    if (hasValue) {
                        // Gson's Integer adapter reads the number; a value with a fraction, such
                        // as 1.5, fails with a JsonSyntaxException from that adapter.
                        TypeAdapter typeAdapter = gson.getAdapter(Integer.class);
                        isVirtual = (Integer) typeAdapter.read(jsonReader);
                    } else {
                        isVirtual = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 495:
                    if (hasValue) {
                        TypeAdapter typeAdapter = gson.getAdapter(new GbomAttrMappingsType());
                        // Replaces the whole map; keys are strings and each value is a list of
                        // SimpleGbomAttr, per the token's type.
                        gbomAttrMappings = (Map) typeAdapter.read(jsonReader);
                    } else {
                        gbomAttrMappings = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 560:
                    if (hasValue) {
                        TypeAdapter typeAdapter = gson.getAdapter(Integer.class);
                        limitedQuantity = (Integer) typeAdapter.read(jsonReader);
                    } else {
                        limitedQuantity = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 801:
                    if (hasValue) {
                        carrierName = (jsonReader.peek() == JsonToken.BOOLEAN) ?
                                Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    } else {
                        carrierName = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 931:
                    if (hasValue) {
                        briefName = (jsonReader.peek() == JsonToken.BOOLEAN) ?
                                Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    } else {
                        briefName = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1020:
                    if (hasValue) {
                        name = (jsonReader.peek() == JsonToken.BOOLEAN) ?
                                Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    } else {
                        name = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1058:
                    if (hasValue) {
                        TypeAdapter typeAdapter = gson.getAdapter(Integer.class);
                        productType = (Integer) typeAdapter.read(jsonReader);
                    } else {
                        productType = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Indices not listed here go to ProductInfoBaseEntity.readProductInfoField. It must
                    // consume the value so the loop stays aligned.
                    readProductInfoField(gson, jsonReader, fieldIndex);
                    break;
            }
        }
        jsonReader.endObject();
    }
}
