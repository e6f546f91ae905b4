/*
 * Carries extension data for one sales item: SBOM name, code and id, service type, price and unit
 * price, a display product id, a list of sale portals, a privilege code, a checked flag and an
 * inventory quantity. A Parcel and field-index JSON are the two ways the object is moved; the
 * Parcel order differs from the declaration order, and the numbers written by writeJson differ
 * from those matched by readJson, so each pair has to be edited together. Only price, unitPrice,
 * isChecked and inventoryQty have setters, so the other fields are filled only by the Parcel
 * constructor or readJson.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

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
import app.shop.StringListType;

/**
 * 扩展字段
 *
 */
public class ExtendInfo implements Parcelable {
    public static final Parcelable.Creator<ExtendInfo> CREATOR = new Parcelable.Creator<ExtendInfo>() {
        @Override
        public ExtendInfo createFromParcel(Parcel source) {
            return new ExtendInfo(source);
        }

        @Override
        public ExtendInfo[] newArray(int size) {
            return new ExtendInfo[size];
        }
    };
    private String sbomName;
    /**
     * Sbom Code
     */
    private String sbomCode;
    /**
     * Sbom Id
     */
    private Long sbomId;
    /**
     * 服务类型
     */
    private int serviceType;

    /**
     * 价格
     */
    private BigDecimal price;

    /**
     * Boxed like sbomId, so it may be null; writeValue and readValue carry that null across a
     * parcel.
     */
    private Long disPrdId;

    private List<String> salePortalList;

    private String privilegeCode;

    private BigDecimal unitPrice;

    /**
     * A primitive, so a JSON null leaves it as it was instead of clearing it; inventoryQty and
     * serviceType behave the same way.
     */
    private boolean isChecked;

    private int inventoryQty;

    public String getSbomName() {
        return sbomName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order starts with sbomCode and puts sbomName after serviceType; the Parcel
        // constructor reads the same sequence, so both must change together.
        dest.writeString(this.sbomCode);
        dest.writeValue(this.sbomId);
        // writeValue boxes serviceType to an Integer, and the constructor unboxes it with an (int)
        // cast; the value is never null because it comes from a primitive.
        dest.writeValue(this.serviceType);
        dest.writeString(this.sbomName);
        dest.writeSerializable(this.price);
        dest.writeValue(this.disPrdId);
        dest.writeStringList(this.salePortalList);
        dest.writeString(this.privilegeCode);
        dest.writeSerializable(this.unitPrice);
        // Stored as a single byte, 1 or 0; any nonzero byte reads back as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.inventoryQty);
    }

    public ExtendInfo() {
    }

    protected ExtendInfo(Parcel in) {
        this.sbomCode = in.readString();
        this.sbomId = (Long) in.readValue(Long.class.getClassLoader());
        this.serviceType = (int) in.readValue(Integer.class.getClassLoader());
        this.sbomName = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.disPrdId = (Long) in.readValue(Long.class.getClassLoader());
        // createStringArrayList returns null when writeStringList was given null, so a null list
        // survives the round trip.
        this.salePortalList = in.createStringArrayList();
        this.privilegeCode = in.readString();
        this.unitPrice = (BigDecimal) in.readSerializable();
        this.isChecked = in.readByte() != 0;
        this.inventoryQty = in.readInt();
    }

    /**
     * Returns the primitive boxed as an Integer, so the result is never null; a fresh instance
     * gives 0.
     */
    public Integer getServiceType() {
        return serviceType;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public Long getDisPrdId() {
        return disPrdId;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setInventoryQty(int inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public int getInventoryQty() {
        return inventoryQty;
    }

    /**
     * Writes the fields as JSON; each field name is written by its index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        // Nullable fields are written under indices 4 sbomCode, 681 sbomId, 451 sbomName, 1149
        // price, 70 disPrdId, 131 salePortalList, 1219 privilegeCode and 41 unitPrice; the
        // primitives serviceType (488), inventoryQty (1089) and isChecked (367) are written with
        // no check.
        if ((Object) this != sbomCode) {
            writeable.writeFieldName(writer, 4);
            writer.value(sbomCode);
        }
        if ((Object) this != this.sbomId) {
            writeable.writeFieldName(writer, 681);
            Class<Long> c = Long.class;
            Long sbomId = this.sbomId;
            // Long and BigDecimal values go through the adapters GsonAdapterHelper obtains from
            // gson, so their JSON form follows those adapters.
            GsonAdapterHelper.adapterForClass(gson, c, sbomId).write(writer, sbomId);
        }
        writeable.writeFieldName(writer, 488);
        writer.value(Integer.valueOf(serviceType));
        if ((Object) this != sbomName) {
            writeable.writeFieldName(writer, 451);
            writer.value(sbomName);
        }
        if ((Object) this != this.price) {
            writeable.writeFieldName(writer, 1149);
            Class<BigDecimal> c = BigDecimal.class;
            BigDecimal price = this.price;
            GsonAdapterHelper.adapterForClass(gson, c, price).write(writer, price);
        }
        if ((Object) this != this.disPrdId) {
            writeable.writeFieldName(writer, 70);
            Class<Long> c = Long.class;
            Long disPrdId = this.disPrdId;
            GsonAdapterHelper.adapterForClass(gson, c, disPrdId).write(writer, disPrdId);
        }
        if ((Object) this != this.salePortalList) {
            writeable.writeFieldName(writer, 131);
            // StringListType gives the generic List<String> type for the adapter lookup; readJson
            // uses the same type.
            StringListType listType = new StringListType();
            List<String> salePortalList = this.salePortalList;
            GsonAdapterHelper.adapterForType(gson, listType, salePortalList).write(writer, salePortalList);
        }
        if ((Object) this != privilegeCode) {
            writeable.writeFieldName(writer, 1219);
            writer.value(privilegeCode);
        }
        if ((Object) this != this.unitPrice) {
            writeable.writeFieldName(writer, 41);
            Class<BigDecimal> c = BigDecimal.class;
            BigDecimal unitPrice = this.unitPrice;
            GsonAdapterHelper.adapterForClass(gson, c, unitPrice).write(writer, unitPrice);
        }
        writeable.writeFieldName(writer, 1089);
        writer.value(Integer.valueOf(inventoryQty));
        writeable.writeFieldName(writer, 367);
        writer.value(isChecked);
        writer.endObject();
    }

    /**
     * Reads the fields from JSON; unknown field indices are skipped.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        // The fields label lets a case jump straight to the next name with continue fields once it
        // has consumed its value.
        fields: while (reader.hasNext()) {
            int fieldIndex = indexReader.readFieldIndex(reader);
            // The inner loop runs once; a case that leaves the switch with break has seen a JSON
            // null and drops to nextNull.
            while (true) {
                int hasValue;
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                switch (fieldIndex) {
                    // Read indices: 49 inventoryQty, 105 disPrdId, 332 sbomName, 420
                    // privilegeCode, 669 salePortalList, 749 sbomCode, 993 unitPrice, 1106 sbomId,
                    // 1114 serviceType, 1183 price, 1216 isChecked. For the primitives a JSON null
                    // keeps the old value.
                    case 49:
                        if (hasValue != 0) {
                            try {
                                // nextInt also accepts a quoted number such as "7"; anything that
                                // is not an int raises NumberFormatException, which is rethrown as
                                // JsonSyntaxException so callers see a Gson parse error.
                                inventoryQty = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 105:
                        if (hasValue != 0) {
                            disPrdId = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        disPrdId = null;
                        break;
                    case 332:
                        if (hasValue != 0) {
                            sbomName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        sbomName = null;
                        break;
                    case 420:
                        if (hasValue != 0) {
                            privilegeCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        privilegeCode = null;
                        break;
                    case 669:
                        if (hasValue != 0) {
                            salePortalList = gson.getAdapter(new StringListType()).read(reader);
                            continue fields;
                        }
                        salePortalList = null;
                        break;
                    case 749:
                        if (hasValue != 0) {
                            sbomCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        sbomCode = null;
                        break;
                    // 979 is skipped without storing anything, the same as the default branch.
                    case 979:
                        reader.skipValue();
                        continue fields;
                    case 993:
                        if (hasValue != 0) {
                            unitPrice = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        unitPrice = null;
                        break;
                    case 1106:
                        if (hasValue != 0) {
                            sbomId = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        sbomId = null;
                        break;
                    case 1114:
                        if (hasValue != 0) {
                            try {
                                serviceType = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 1183:
                        if (hasValue != 0) {
                            price = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        price = null;
                        break;
                    case 1216:
                        if (hasValue != 0) {
                            // The Boolean adapter's result is unboxed into the primitive; a null
                            // token never reaches this line because hasValue was checked first.
                            isChecked = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    default:
                        // Unknown indices are skipped along with their whole value, nested objects
                        // included.
                        reader.skipValue();
                        continue fields;
                }
                // Only null values reach here, so this consumes the null token before the next
                // name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
