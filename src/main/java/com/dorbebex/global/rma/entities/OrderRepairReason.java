/*
 * Describes one repair reason entry and carries it over an Android Parcel and a JSON format keyed
 * by integer ids. The entry holds an apply type, a package status and its description, a repair
 * reason and its description, a repair type, a status, a free-text description and a creation
 * time. The Parcel writer and constructor handle the nine fields in one fixed order.
 * writeOrderRepairReason emits the non-null strings and always emits createDate.
 * readOrderRepairReason switches on each id, accepts booleans as strings and skips unknown ids,
 * because this class has no superclass fields to pass them to.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class OrderRepairReason implements Parcelable {
    private String applyType;
    private String packageStatus;
    private String packageStatusDesc;

    private String repairReason;
    private String repairReasonDesc;

    private String repairType;
    private String status;
    private String description;
    /**
     * A primitive long that is 0 until set; JSON output always includes it, and a JSON null on
     * input leaves it unchanged.
     */
    private long createDate;


    public String getPackageStatus() {
        return packageStatus;
    }

    public String getRepairReason() {
        return repairReason;
    }

    public String getRepairType() {
        return repairType;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public String getDescription() {
        return description;
    }


    public String getPackageStatusDesc() {
        return packageStatusDesc;
    }

    public String getRepairReasonDesc() {
        return repairReasonDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the Parcel constructor exactly, with createDate
        // last as a long.
        dest.writeString(this.applyType);
        dest.writeString(this.packageStatus);
        dest.writeString(this.packageStatusDesc);
        dest.writeString(this.repairReason);
        dest.writeString(this.repairReasonDesc);
        dest.writeString(this.repairType);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeLong(this.createDate);
    }

    public OrderRepairReason() {
    }

    protected OrderRepairReason(Parcel in) {
        this.applyType = in.readString();
        this.packageStatus = in.readString();
        this.packageStatusDesc = in.readString();
        this.repairReason = in.readString();
        this.repairReasonDesc = in.readString();
        this.repairType = in.readString();
        this.status = in.readString();
        this.description = in.readString();
        this.createDate = in.readLong();
    }

    // Writes non-null fields as JSON; field names are resolved from numeric ids.
    public final void writeOrderRepairReason(Gson gson, JsonWriter writer, JsonWriteable fieldFilter)
            throws IOException {
        writer.beginObject();
        // Each string is emitted only when non-null, so absent values leave no key in the output
        // object.
        if (applyType != null) {
            fieldFilter.writeFieldName(writer, 389);
            writer.value(applyType);
        }
        if (packageStatus != null) {
            fieldFilter.writeFieldName(writer, 703);
            writer.value(packageStatus);
        }
        if (packageStatusDesc != null) {
            fieldFilter.writeFieldName(writer, 314);
            writer.value(packageStatusDesc);
        }
        if (repairReason != null) {
            fieldFilter.writeFieldName(writer, 486);
            writer.value(repairReason);
        }
        if (repairReasonDesc != null) {
            fieldFilter.writeFieldName(writer, 558);
            writer.value(repairReasonDesc);
        }
        if (repairType != null) {
            fieldFilter.writeFieldName(writer, 1019);
            writer.value(repairType);
        }
        if (status != null) {
            fieldFilter.writeFieldName(writer, 461);
            writer.value(status);
        }
        if (description != null) {
            fieldFilter.writeFieldName(writer, 1117);
            writer.value(description);
        }
        // createDate has no null check because a long always holds a value; it is boxed so the
        // helper can pick the Gson adapter for long.class and write it.
        fieldFilter.writeFieldName(writer, 922);
        Long boxedDate = createDate;
        GsonAdapterHelper.adapterForClass(gson, long.class, boxedDate).write(writer, boxedDate);
        writer.endObject();
    }

    public final void readOrderRepairReason(Gson gson, JsonReader reader, FieldIndexReader adapterContext)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The id comes from the name just read; the peek that follows inspects the value under
            // it.
            int fieldId = adapterContext.readFieldId(reader);
            boolean notNull;
            do {
                notNull = reader.peek() != JsonToken.NULL;
            } while (false);
            // The read ids are separate from the write ids above: repairReason is written under
            // 486 but matched here as 37, and createDate is written under 922 but matched as 395.
            switch (fieldId) {
                case 37:
                    if (notNull) {
                        // A JSON boolean becomes its text, so true is stored as "true"; other
                        // tokens go through nextString.
                        repairReason = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        repairReason = null;
                        reader.nextNull();
                    }
                    break;
                case 195:
                    if (notNull) {
                        packageStatusDesc = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        packageStatusDesc = null;
                        reader.nextNull();
                    }
                    break;
                case 311:
                    if (notNull) {
                        packageStatus = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        packageStatus = null;
                        reader.nextNull();
                    }
                    break;
                case 395:
                    if (notNull) {
                        // The Long adapter's result is unboxed here; the null check before it
                        // keeps a null token from reaching this call.
                        createDate = gson.getAdapter(Long.class).read(reader).longValue();
                    } else {
                        // A null is consumed without touching the field, so createDate keeps 0 on
                        // a fresh object or its earlier value.
                        reader.nextNull();
                    }
                    break;
                case 482:
                    if (notNull) {
                        status = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        status = null;
                        reader.nextNull();
                    }
                    break;
                case 779:
                    if (notNull) {
                        description = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        description = null;
                        reader.nextNull();
                    }
                    break;
                case 1064:
                    if (notNull) {
                        applyType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        applyType = null;
                        reader.nextNull();
                    }
                    break;
                case 1132:
                    if (notNull) {
                        repairReasonDesc = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        repairReasonDesc = null;
                        reader.nextNull();
                    }
                    break;
                case 1186:
                    if (notNull) {
                        repairType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        repairType = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Unknown ids are skipped whole, including any nested object or array, so the
                    // loop resumes at the next name.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }

    /**
     * Used by the Android framework to rebuild entries from a Parcel, for example inside the lists
     * BuildRmaOrder reads with this class's loader.
     */
    public static final Parcelable.Creator<OrderRepairReason> CREATOR = new Parcelable.Creator<OrderRepairReason>() {
        @Override
        public OrderRepairReason createFromParcel(Parcel source) {
            return new OrderRepairReason(source);
        }

        @Override
        public OrderRepairReason[] newArray(int size) {
            return new OrderRepairReason[size];
        }
    };
}
