/*
 * Carries the base data of one request: text codes, an integer status with separate display text,
 * several integer codes, two RmaAppAddress values, a list of RmaProduct, a long date, an audit
 * note and carrier details. It crosses process boundaries as a Parcelable, with the nested
 * addresses written through writeParcelable and the products through a typed list. It converts to
 * and from JSON with Gson's streaming reader and writer, using numeric field indices resolved by
 * the supplied JsonWriteable and FieldIndexReader. writeToParcel and the Parcel constructor form
 * one ordered contract over all nineteen fields, so both must be edited together.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.RmaProductListToken;

/**
 * @Description：申请单基本数据
 */
public class RmaBaseInfoVO implements Parcelable {
    private String rmaCode;
    private String orderCode;
    private String replacementOrderCode;
    /**
     * Integer status code. rmaStatusDis is read and written independently of it, so nothing in
     * this class keeps the code and its text in step.
     */
    private int rmaStatus;
    private String rmaStatusDis;

    private int applyType;
    private int repairType;
    private int rmaReason;
    private int packageStatus;
    private String problemDescription;

    private int selfSupportFlag;
    /**
     * Nested Parcelable that may be null both in a parcel and in JSON. A JSON null sets it to null
     * rather than keeping the previous address.
     */
    private RmaAppAddress warehouseAddress;

    private int deliveryAddrType;
    private RmaAppAddress deliveryAddress;
    /**
     * On the parcel path, a null list is written with a null marker and comes back as null. On the
     * JSON path, it is read through a type token so that the element type RmaProduct is preserved.
     */
    private List<RmaProduct> rmaProductList;
    /**
     * Plain long with no null state. A JSON null for it is consumed but leaves the current value
     * unchanged.
     */
    private long applyDate;
    private String auditNote;

    private String carrierCode;
    private String carrierName;

    public String getRmaCode() {
        return rmaCode;
    }

    public void setRmaCode(String rmaCode) {
        this.rmaCode = rmaCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getReplacementOrderCode() {
        return replacementOrderCode;
    }

    public void setReplacementOrderCode(String replacementOrderCode) {
        this.replacementOrderCode = replacementOrderCode;
    }

    public int getRmaStatus() {
        return rmaStatus;
    }

    public void setRmaStatus(int rmaStatus) {
        this.rmaStatus = rmaStatus;
    }

    public String getRmaStatusDis() {
        return rmaStatusDis;
    }

    public void setRmaStatusDis(String rmaStatusDis) {
        this.rmaStatusDis = rmaStatusDis;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getRepairType() {
        return repairType;
    }

    public void setRepairType(int repairType) {
        this.repairType = repairType;
    }

    public int getRmaReason() {
        return rmaReason;
    }

    public void setRmaReason(int rmaReason) {
        this.rmaReason = rmaReason;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public int getSelfSupportFlag() {
        return selfSupportFlag;
    }

    public void setSelfSupportFlag(int selfSupportFlag) {
        this.selfSupportFlag = selfSupportFlag;
    }

    public RmaAppAddress getWarehouseAddress() {
        return warehouseAddress;
    }

    public void setWarehouseAddress(RmaAppAddress warehouseAddress) {
        this.warehouseAddress = warehouseAddress;
    }

    public int getDeliveryAddrType() {
        return deliveryAddrType;
    }

    public void setDeliveryAddrType(int deliveryAddrType) {
        this.deliveryAddrType = deliveryAddrType;
    }

    public RmaAppAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(RmaAppAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this object's
     * product list.
     */
    public List<RmaProduct> getRmaProductList() {
        return rmaProductList;
    }

    /**
     * Keeps the caller's list instance without copying it, so later changes the caller makes
     * remain visible here.
     */
    public void setRmaProductList(List<RmaProduct> rmaProductList) {
        this.rmaProductList = rmaProductList;
    }

    public long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(long applyDate) {
        this.applyDate = applyDate;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order, which the Parcel constructor must mirror: rmaCode, orderCode,
        // replacementOrderCode, rmaStatus, rmaStatusDis, applyType, repairType, rmaReason,
        // packageStatus, problemDescription, selfSupportFlag, warehouseAddress, deliveryAddrType,
        // deliveryAddress, rmaProductList, applyDate, auditNote, carrierCode, carrierName.
        dest.writeString(this.rmaCode);
        dest.writeString(this.orderCode);
        dest.writeString(this.replacementOrderCode);
        dest.writeInt(this.rmaStatus);
        dest.writeString(this.rmaStatusDis);
        dest.writeInt(this.applyType);
        dest.writeInt(this.repairType);
        dest.writeInt(this.rmaReason);
        dest.writeInt(this.packageStatus);
        dest.writeString(this.problemDescription);
        dest.writeInt(this.selfSupportFlag);
        // The incoming flags are passed down so that each nested address is written under the same
        // write context as this object.
        dest.writeParcelable(this.warehouseAddress, flags);
        dest.writeInt(this.deliveryAddrType);
        dest.writeParcelable(this.deliveryAddress, flags);
        // Writes the size and then each element through RmaProduct's own writeToParcel, without
        // class names. Reading must therefore go through RmaProduct.CREATOR, as the constructor
        // does.
        dest.writeTypedList(this.rmaProductList);
        dest.writeLong(this.applyDate);
        dest.writeString(this.auditNote);
        dest.writeString(this.carrierCode);
        dest.writeString(this.carrierName);
    }

    public RmaBaseInfoVO() {
    }

    protected RmaBaseInfoVO(Parcel in) {
        this.rmaCode = in.readString();
        this.orderCode = in.readString();
        this.replacementOrderCode = in.readString();
        this.rmaStatus = in.readInt();
        this.rmaStatusDis = in.readString();
        this.applyType = in.readInt();
        this.repairType = in.readInt();
        this.rmaReason = in.readInt();
        this.packageStatus = in.readInt();
        this.problemDescription = in.readString();
        this.selfSupportFlag = in.readInt();
        // readParcelable reads back the class name stored with the address and needs a class
        // loader that can resolve it. The loader of RmaAppAddress serves that purpose.
        this.warehouseAddress = in.readParcelable(RmaAppAddress.class.getClassLoader());
        this.deliveryAddrType = in.readInt();
        this.deliveryAddress = in.readParcelable(RmaAppAddress.class.getClassLoader());
        // Builds a new ArrayList from the stored size using RmaProduct.CREATOR for each element.
        // It returns null if a null list was written.
        this.rmaProductList = in.createTypedArrayList(RmaProduct.CREATOR);
        this.applyDate = in.readLong();
        this.auditNote = in.readString();
        this.carrierCode = in.readString();
        this.carrierName = in.readString();
    }

    public static final Parcelable.Creator<RmaBaseInfoVO> CREATOR = new Parcelable.Creator<RmaBaseInfoVO>() {
        @Override
        public RmaBaseInfoVO createFromParcel(Parcel source) {
            return new RmaBaseInfoVO(source);
        }

        @Override
        public RmaBaseInfoVO[] newArray(int size) {
            return new RmaBaseInfoVO[size];
        }
    };

    /**
     * Writes every field in declaration order as one JSON object. The ints go through
     * JsonWriter.value(Number), the strings through value(String), which emits JSON null for a
     * null string, and the two addresses, the product list and applyDate through adapters returned
     * by GsonAdapterHelper.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable jsonWriteable) throws IOException {
        writer.beginObject();
        // Reference checks are always true, so fields are written even when null.
        if ((Object) this != rmaCode) {
            jsonWriteable.writeFieldName(writer, 323);
            writer.value(rmaCode);
        }
        if ((Object) this != orderCode) {
            jsonWriteable.writeFieldName(writer, 1245);
            writer.value(orderCode);
        }
        if ((Object) this != replacementOrderCode) {
            jsonWriteable.writeFieldName(writer, 374);
            writer.value(replacementOrderCode);
        }
        jsonWriteable.writeFieldName(writer, 1039);
        writer.value(Integer.valueOf(rmaStatus));
        if ((Object) this != rmaStatusDis) {
            jsonWriteable.writeFieldName(writer, 302);
            writer.value(rmaStatusDis);
        }
        jsonWriteable.writeFieldName(writer, 389);
        writer.value(Integer.valueOf(applyType));
        jsonWriteable.writeFieldName(writer, 1019);
        writer.value(Integer.valueOf(repairType));
        jsonWriteable.writeFieldName(writer, 1004);
        writer.value(Integer.valueOf(rmaReason));
        jsonWriteable.writeFieldName(writer, 703);
        writer.value(Integer.valueOf(packageStatus));
        if ((Object) this != problemDescription) {
            jsonWriteable.writeFieldName(writer, 348);
            writer.value(problemDescription);
        }
        jsonWriteable.writeFieldName(writer, 442);
        writer.value(Integer.valueOf(selfSupportFlag));
        if ((Object) this != warehouseAddress) {
            jsonWriteable.writeFieldName(writer, 581);
            GsonAdapterHelper.adapterFor(gson, RmaAppAddress.class, warehouseAddress).write(writer, warehouseAddress);
        }
        jsonWriteable.writeFieldName(writer, 866);
        writer.value(Integer.valueOf(deliveryAddrType));
        if ((Object) this != deliveryAddress) {
            jsonWriteable.writeFieldName(writer, 995);
            GsonAdapterHelper.adapterFor(gson, RmaAppAddress.class, deliveryAddress).write(writer, deliveryAddress);
        }
        if ((Object) this != rmaProductList) {
            jsonWriteable.writeFieldName(writer, 710);
            // A new RmaProductListToken is built on each call and passed with the list to
            // adapterForType. The adapter it returns writes the whole list as one value.
            GsonAdapterHelper.adapterForType(gson, new RmaProductListToken(), rmaProductList)
                    .write(writer, rmaProductList);
        }
        jsonWriteable.writeFieldName(writer, 1065);
        // applyDate is boxed to Long because the adapter's write method takes an object, not a
        // primitive long.
        Long applyDateValue = applyDate;
        GsonAdapterHelper.adapterFor(gson, long.class, applyDateValue).write(writer, applyDateValue);
        if ((Object) this != auditNote) {
            jsonWriteable.writeFieldName(writer, 362);
            writer.value(auditNote);
        }
        if ((Object) this != carrierCode) {
            jsonWriteable.writeFieldName(writer, 90);
            writer.value(carrierCode);
        }
        if ((Object) this != carrierName) {
            jsonWriteable.writeFieldName(writer, 1206);
            writer.value(carrierName);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object with its fields in any order. Each pass of the labelled loop resolves
     * one name to an index and handles its value. Example: for "orderCode":null, the matching case
     * sets orderCode to null and breaks out of the switch, nextNull consumes the null, and the
     * next name is read.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            while (true) {
                // Decides per field whether to read a value or take the null path. String, address
                // and list fields are cleared on null, while int and long fields keep their prior
                // values.
                boolean present = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 33:
                        if (present) {
                            // A boolean token is stored as "true" or "false". Number tokens are
                            // accepted by nextString and kept as text, for example 12 becomes
                            // "12".
                            problemDescription = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        problemDescription = null;
                        break;
                    case 137:
                        if (present) {
                            // Uses Gson's adapter for the list type, which builds a new list from
                            // the JSON array. Any list held before is replaced rather than merged.
                            rmaProductList = gson.getAdapter(new RmaProductListToken()).read(reader);
                            continue fields;
                        }
                        rmaProductList = null;
                        break;
                    case 261:
                        if (present) {
                            replacementOrderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        replacementOrderCode = null;
                        break;
                    case 294:
                        if (present) {
                            carrierCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        carrierCode = null;
                        break;
                    case 311:
                        if (present) {
                            try {
                                packageStatus = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                // Wraps the parse failure, for example for 2.5 or a non-numeric
                                // string, into Gson's JsonSyntaxException so callers see one
                                // exception type for bad JSON.
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 410:
                        if (present) {
                            rmaStatusDis = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        rmaStatusDis = null;
                        break;
                    case 527:
                        if (present) {
                            auditNote = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        auditNote = null;
                        break;
                    case 785:
                        if (present) {
                            // Gson's Long adapter returns a Long that is unboxed into applyDate.
                            // It cannot be null here because a JSON null was ruled out by present.
                            applyDate = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 801:
                        if (present) {
                            carrierName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        carrierName = null;
                        break;
                    case 828:
                        if (present) {
                            rmaCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        rmaCode = null;
                        break;
                    case 939:
                        if (present) {
                            try {
                                selfSupportFlag = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    // This index is consumed without storing anything, exactly like an
                    // unrecognised name.
                    case 979:
                        reader.skipValue();
                        continue fields;
                    case 1015:
                        if (present) {
                            // Delegates to whatever adapter Gson has for RmaAppAddress, which
                            // builds a new address object from the nested JSON.
                            deliveryAddress = gson.getAdapter(RmaAppAddress.class).read(reader);
                            continue fields;
                        }
                        deliveryAddress = null;
                        break;
                    case 1064:
                        if (present) {
                            try {
                                applyType = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 1100:
                        if (present) {
                            try {
                                deliveryAddrType = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 1164:
                        if (present) {
                            try {
                                rmaReason = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 1174:
                        if (present) {
                            warehouseAddress = gson.getAdapter(RmaAppAddress.class).read(reader);
                            continue fields;
                        }
                        warehouseAddress = null;
                        break;
                    case 1186:
                        if (present) {
                            try {
                                repairType = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 1197:
                        if (present) {
                            orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        orderCode = null;
                        break;
                    case 1218:
                        if (present) {
                            try {
                                rmaStatus = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    // Names that map to no known index have their whole value skipped, including
                    // nested objects or arrays, so extra server fields do not break parsing.
                    default:
                        reader.skipValue();
                        continue fields;
                }
                // Reached only on the null path. Consuming the null here keeps the reader
                // positioned at the next name before the outer loop continues.
                reader.nextNull();
                break;
            }
        }
        // Succeeds because the loop runs until hasNext is false, by which point every value has
        // been read, skipped or consumed as null.
        reader.endObject();
    }
}
