/*
 * Describes one extend-service item for a cart product, with prices as BigDecimal, a list of sale
 * portals and an integer serviceType. The isExtend, isAccident and isCareU checks compare
 * serviceType against 1, 6 and 15. Besides getters and setters, it offers a toString listing all
 * nine fields and a pair of streaming JSON methods. writeJson writes the fields in a fixed order
 * with names given by index, and readJson maps each incoming name to an index and fills the
 * matching field. The read and write indices differ per field: disPrdId is written as 70 and read
 * as 105.
 */
package com.dorbebex.global.cart.entities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.CartSbomSalePortalListTypeToken;

/**
 * 延保信息
 */
public class CartSbomExtendInfo {

    /** sbom code */
    private String sbomCode;

    /** 直联延保item code */
    private String sbomId;

    /** 缺省1-延保；6 意抢险；15-CareU*/
    private int serviceType = 1;

    /** 延保介绍 */
    private String sbomName;

    /** 现价 */
    private BigDecimal price;

    /** 原价 */
    private BigDecimal originPrice;

    /** 商品id */
    private String disPrdId;

    /** 销售渠道 */
    private List<String> salePortalList;

    /** 活动码*/
    private String privilegeCode;

    public String getSbomCode() {
        return sbomCode;
    }

    public void setSbomCode(String sbomCode) {
        this.sbomCode = sbomCode;
    }

    public String getSbomId() {
        return sbomId;
    }

    public void setSbomId(String sbomId) {
        this.sbomId = sbomId;
    }

    /**
     * The int is boxed on return, so callers get an Integer that is never null.
     */
    public Integer getServiceType() {
        return serviceType;
    }

    /**
     * Passing null throws a NullPointerException, since the value is unboxed into the int field.
     */
    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getSbomName() {
        return sbomName;
    }

    public void setSbomName(String sbomName) {
        this.sbomName = sbomName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getDisPrdId() {
        return disPrdId;
    }

    public void setDisPrdId(String disPrdId) {
        this.disPrdId = disPrdId;
    }

    public List<String> getSalePortalList() {
        return salePortalList;
    }

    public void setSalePortalList(List<String> salePortalList) {
        this.salePortalList = salePortalList;
    }

    public String getPrivilegeCode() {
        return privilegeCode;
    }

    public void setPrivilegeCode(String privilegeCode) {
        this.privilegeCode = privilegeCode;
    }

    /**
     * At most one of these three checks is true at a time; any other serviceType, such as 2, makes
     * all three false.
     */
    public boolean isExtend() {
        return serviceType == 1;
    }

    public boolean isAccident() {
        return serviceType == 6;
    }

    public boolean isCareU() {
        return serviceType == 15;
    }


    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    @Override
    public String toString() {
        // BigDecimal fields print through their own toString and the list through List.toString,
        // so unset fields appear as the word null.
        return "SbomExtendInfo{" +
                "sbomCode='" + sbomCode + '\'' +
                ", sbomId='" + sbomId + '\'' +
                ", serviceType=" + serviceType +
                ", sbomName='" + sbomName + '\'' +
                ", price=" + price +
                ", originPrice=" + originPrice +
                ", disPrdId='" + disPrdId + '\'' +
                ", salePortalList=" + salePortalList +
                ", privilegeCode='" + privilegeCode + '\'' +
                '}';
    }

    /**
     * Writes this object as JSON; field names are written by their index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // Null values are passed to the writer as well; its serializeNulls setting decides whether they appear.
        nameWriter.writeFieldName(writer, 4);
        writer.value(sbomCode);
        nameWriter.writeFieldName(writer, 681);
        writer.value(sbomId);
        nameWriter.writeFieldName(writer, 488);
        // serviceType is always written, as 1 when it was never set.
        writer.value(Integer.valueOf(serviceType));
        nameWriter.writeFieldName(writer, 451);
        writer.value(sbomName);
        nameWriter.writeFieldName(writer, 1149);
        // Both prices are handed to the helper with BigDecimal.class, so the adapter it returns
        // decides how the decimal is written.
        GsonAdapterHelper.adapterForClass(gson, BigDecimal.class, price).write(writer, price);
        nameWriter.writeFieldName(writer, 218);
        GsonAdapterHelper.adapterForClass(gson, BigDecimal.class, originPrice).write(writer, originPrice);
        nameWriter.writeFieldName(writer, 70);
        writer.value(disPrdId);
        nameWriter.writeFieldName(writer, 131);
        // The sale portal list is written through its own type token, and a null list is passed on
        // as it is.
        GsonAdapterHelper.adapterForType(gson, new CartSbomSalePortalListTypeToken(), salePortalList)
                .write(writer, salePortalList);
        nameWriter.writeFieldName(writer, 1219);
        writer.value(privilegeCode);
        writer.endObject();
    }

    /**
     * Reads this object from JSON; field names are resolved to their index.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = indexReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 105:
                    if (hasValue) {
                        // Booleans become "true" or "false" and numbers are taken as their text,
                        // so an id sent as 1234 is stored as "1234".
                        disPrdId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        disPrdId = null;
                        reader.nextNull();
                    }
                    break;
                case 117:
                    if (hasValue) {
                        // Gson reads BigDecimal from a number or a numeric string, so 199.00 and
                        // "199.00" give the same value; a JSON null clears the field.
                        originPrice = gson.getAdapter(BigDecimal.class).read(reader);
                    } else {
                        originPrice = null;
                        reader.nextNull();
                    }
                    break;
                case 332:
                    if (hasValue) {
                        sbomName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        sbomName = null;
                        reader.nextNull();
                    }
                    break;
                case 420:
                    if (hasValue) {
                        privilegeCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        privilegeCode = null;
                        reader.nextNull();
                    }
                    break;
                case 669:
                    if (hasValue) {
                        // A JSON null clears salePortalList; otherwise the token decides how the
                        // array is read.
                        salePortalList = gson.getAdapter(new CartSbomSalePortalListTypeToken()).read(reader);
                    } else {
                        salePortalList = null;
                        reader.nextNull();
                    }
                    break;
                case 749:
                    if (hasValue) {
                        sbomCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        sbomCode = null;
                        reader.nextNull();
                    }
                    break;
                case 1106:
                    if (hasValue) {
                        sbomId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        sbomId = null;
                        reader.nextNull();
                    }
                    break;
                case 1114:
                    if (hasValue) {
                        try {
                            // nextInt accepts an integer or a numeric string, so 6 and "6" both
                            // set serviceType to 6; a value such as "x" or 1.5 raises
                            // NumberFormatException, which is rethrown as Gson's
                            // JsonSyntaxException.
                            serviceType = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A JSON null keeps the current serviceType, which is 1 on a fresh object,
                        // so isExtend stays true.
                        reader.nextNull();
                    }
                    break;
                case 1183:
                    if (hasValue) {
                        price = gson.getAdapter(BigDecimal.class).read(reader);
                    } else {
                        price = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Unknown indexes are skipped with their whole value, so the loop stays
                    // positioned on names.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
