/*
 * Holds one extension-service entry of a cart line: the main sbom code, the selected extension and
 * sku id, a service type, a list of nested Extend entries and a list of CartSbomExtendInfo
 * options. toJson and fromJson stream it by hand through Gson, naming each field by a numeric
 * index that JsonWriteable writes and FieldIndexReader reads back. The option list is created
 * lazily by initData and getExtendsSbomList, so callers of the getter never see null.
 */
package com.dorbebex.global.cart.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.ExtendListToken;
import app.shop.ExtendSbomListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * SetExtend or Extend entity
 */
public class Extend {

    private String mainSbomCode;

    private CartSbomExtendInfo selectSbomExtend; // one select sbomCode
    private String selectSbomSkuId; // select skuId

    private Integer serviceType;

    /**
     * Nested Extend entries; in this class only toString, toJson and fromJson touch it, and
     * fromJson may set it to null.
     */
    private ArrayList<Extend> setExtendLists;
    private List<CartSbomExtendInfo> extendsSbomList;

    public Extend(Integer type) {
        this.serviceType = -1;
        this.serviceType = type;
    }

    public Extend() {
    }

    /**
     * Makes sure the option list exists, then appends one empty CartSbomExtendInfo; nothing checks
     * for an earlier default, so two calls leave two entries.
     */
    public void initData() {
        if (extendsSbomList == null) {
            extendsSbomList = new ArrayList<>();
        }
        //默认建议增值服务
        CartSbomExtendInfo cartSbomExtendInfo1 = new CartSbomExtendInfo();
        extendsSbomList.add(cartSbomExtendInfo1);
    }

    public String querySelectSbomSkuId() {
        return selectSbomSkuId;
    }

    public void setSelectSbomSkuId(String skuId) {
        this.selectSbomSkuId = skuId;
    }

    public Integer queryServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public CartSbomExtendInfo querySelectSbomExtend() {
        return selectSbomExtend;
    }

    public void setSelectSbomExtend(CartSbomExtendInfo selectSbomExtend) {
        this.selectSbomExtend = selectSbomExtend;
    }

    public String getMainSbomCode() {
        return mainSbomCode;
    }

    public void setMainSbomCode(String mainSbomCode) {
        this.mainSbomCode = mainSbomCode;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove options change this object;
     * a null left by the setter or by a JSON null is replaced by a new empty list here.
     */
    public List<CartSbomExtendInfo> getExtendsSbomList() {
        if (extendsSbomList == null) {
            extendsSbomList = new ArrayList<>();
        }
        return extendsSbomList;
    }

    public void setExtendsSbomList(List<CartSbomExtendInfo> extendsSbomList) {
        this.extendsSbomList = extendsSbomList;
    }

    @Override
    public String toString() {
        return "Extend{" +
                "mainSbomCode='" + mainSbomCode + '\'' +
                ", selectSbomExtend=" + selectSbomExtend +
                ", selectSbomSkuId='" + selectSbomSkuId + '\'' +
                ", serviceType=" + serviceType +
                ", setExtendLists=" + setExtendLists +
                ", extendsSbomList=" + extendsSbomList +
                '}';
    }

    /**
     * Writes one JSON object with each field under its numeric name index, in declaration order; a
     * String, Integer or list field can never be this same object, so those checks always pass and
     * null values are handed to the writer too. Nested objects and lists go through adapters that
     * GsonAdapterHelper picks from the declared type and the value.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != mainSbomCode) {
            nameWriter.writeFieldName(writer, 747);
            writer.value(mainSbomCode);
        }
        if ((Object) this != selectSbomExtend) {
            nameWriter.writeFieldName(writer, 1227);
            GsonAdapterHelper.adapterForClass(gson, CartSbomExtendInfo.class, selectSbomExtend)
                    .write(writer, selectSbomExtend);
        }
        if ((Object) this != selectSbomSkuId) {
            nameWriter.writeFieldName(writer, 974);
            writer.value(selectSbomSkuId);
        }
        if ((Object) this != serviceType) {
            nameWriter.writeFieldName(writer, 488);
            GsonAdapterHelper.adapterForClass(gson, Integer.class, serviceType).write(writer, serviceType);
        }
        if ((Object) this != setExtendLists) {
            nameWriter.writeFieldName(writer, 1115);
            GsonAdapterHelper.adapterForType(gson, new ExtendListToken(), setExtendLists)
                    .write(writer, setExtendLists);
        }
        if ((Object) this != extendsSbomList) {
            nameWriter.writeFieldName(writer, 1122);
            GsonAdapterHelper.adapterForType(gson, new ExtendSbomListType(), extendsSbomList)
                    .write(writer, extendsSbomList);
        }
        writer.endObject();
    }

    /**
     * Reads fields in any order until the object ends; the indices matched here are not the ones
     * toJson writes (mainSbomCode is 747 there and 449 here), so a field change must update both
     * methods. A JSON null sets the field to null and is consumed with nextNull so the reader
     * moves on, and an unknown index has its whole value skipped.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 202:
                    if (hasValue) {
                        // A boolean token is turned into the text "true" or "false"; any other
                        // token goes to nextString, so a number such as 12 is kept as "12".
                        selectSbomSkuId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        selectSbomSkuId = null;
                        reader.nextNull();
                    }
                    break;
                case 449:
                    if (hasValue) {
                        mainSbomCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        mainSbomCode = null;
                        reader.nextNull();
                    }
                    break;
                case 930:
                    if (hasValue) {
                        setExtendLists = gson.getAdapter(new ExtendListToken()).read(reader);
                    } else {
                        setExtendLists = null;
                        reader.nextNull();
                    }
                    break;
                case 1114:
                    if (hasValue) {
                        serviceType = gson.getAdapter(Integer.class).read(reader);
                    } else {
                        serviceType = null;
                        reader.nextNull();
                    }
                    break;
                case 1129:
                    if (hasValue) {
                        selectSbomExtend = gson.getAdapter(CartSbomExtendInfo.class).read(reader);
                    } else {
                        selectSbomExtend = null;
                        reader.nextNull();
                    }
                    break;
                case 1211:
                    if (hasValue) {
                        extendsSbomList = gson.getAdapter(new ExtendSbomListType()).read(reader);
                    } else {
                        extendsSbomList = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
