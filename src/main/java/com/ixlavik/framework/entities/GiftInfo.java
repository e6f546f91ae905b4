/*
 * Holds one gift item's product data and carries it over two channels: Android Parcels, and a
 * streaming JSON form built on Gson. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel is read back by position and not by name. writeJson writes an
 * object in which each non-null field is preceded by a header that the JsonWriteable context
 * writes for an integer index. readJson walks an incoming object, lets a FieldIndexReader turn
 * each name into an integer, and a switch on that integer picks the field to fill. inventory, a
 * primitive, is the one field written to JSON every time.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GbomAttrListToken;
import app.shop.GsonAdapterHelper;

public class GiftInfo implements Parcelable {
    private Long disPrdId;
    private String sbomName;
    private BigDecimal price;
    private String sbomAbbr;
    private String sbomCode;
    private Integer quantity;
    private String photoName;
    private String photoPath;
    private List<GbomAttr> gbomAttrList;
    /**
     * Primitive, so it starts at 0; a JSON null for it leaves the current value unchanged instead
     * of clearing it.
     */
    private int inventory;
    /**
     * Kept as text and only interpreted by canSupportCOD.
     */
    private String isCod;
    public String getIsCod() {
        return isCod;
    }

    /**
     * TextUtils.equals tolerates null, so this is true only for the exact string "1"; null, "0" or
     * "true" (which readJson stores when the JSON value is the boolean true) all give false.
     */
    public boolean canSupportCOD () {
        return TextUtils.equals(getIsCod(), "1");
    }

    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    public Long getDisPrdId() {
        return disPrdId;
    }
    public String getSbomName() {
        return sbomName;
    }
    public BigDecimal getPrice() {
        return price;
    }
    public String getSbomAbbr() {
        return sbomAbbr;
    }
    public String getSbomCode() {
        return sbomCode;
    }
    public Integer getQuantity() {
        return quantity;
    }
    public String getPhotoName() {
        return photoName;
    }
    public String getPhotoPath() {
        return photoPath;
    }
    public List<GbomAttr> getGbomAttrList() {
        return gbomAttrList;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type, so a null Long or Integer survives the round trip as null,
        // which writeInt could not do.
        dest.writeValue(this.disPrdId);
        dest.writeString(this.sbomName);
        dest.writeSerializable(this.price);
        dest.writeString(this.sbomAbbr);
        dest.writeString(this.sbomCode);
        dest.writeValue(this.quantity);
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
        // A null list is written as a marker with no elements, so the reading constructor rebuilds
        // it as an empty ArrayList, not null.
        dest.writeList(this.gbomAttrList);
        dest.writeInt(this.inventory);
        dest.writeString(this.isCod);
    }

    public GiftInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or reordering a field in
     * one without the other shifts every later read.
     */
    protected GiftInfo(Parcel in) {
        this.disPrdId = (Long) in.readValue(Long.class.getClassLoader());
        this.sbomName = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.sbomAbbr = in.readString();
        this.sbomCode = in.readString();
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.photoName = in.readString();
        this.photoPath = in.readString();
        // readList fills a list it is given instead of returning one, so the list must exist
        // before the call.
        this.gbomAttrList = new ArrayList<GbomAttr>();
        in.readList(this.gbomAttrList, GbomAttr.class.getClassLoader());
        this.inventory = in.readInt();
        this.isCod = in.readString();
    }

    /**
     * Fields go out in declaration order, and a null field is left out entirely, so its key is
     * absent instead of carrying a JSON null.
     */
    public final void writeJson(Gson __gson, JsonWriter __out, JsonWriteable adapterContext) throws java.io.IOException {
        __out.beginObject();
        // Runs its body exactly once; nothing inside breaks out, so every field below is
        // considered.
        do {
            if (null != this.disPrdId) {
                adapterContext.writeHeader(__out,70);
                // Boxed numbers and the list are written through the adapter GsonAdapterHelper
                // supplies for the declared type and value, while strings go straight to the
                // writer.
                java.lang.Long disPrdIdValue = this.disPrdId;
                ((com.google.gson.TypeAdapter<java.lang.Long>)GsonAdapterHelper.adapterFor(__gson,java.lang.Long.class,disPrdIdValue)).write(__out,disPrdIdValue);
            }
            if (null != this.sbomName) {
                adapterContext.writeHeader(__out,451);
                __out.value(this.sbomName);
            }
            if (null != this.price) {
                adapterContext.writeHeader(__out,1149);
                java.math.BigDecimal priceValue = this.price;
                ((com.google.gson.TypeAdapter<java.math.BigDecimal>)GsonAdapterHelper.adapterFor(__gson,java.math.BigDecimal.class,priceValue)).write(__out,priceValue);
            }
            if (null != this.sbomAbbr) {
                adapterContext.writeHeader(__out,1241);
                __out.value(this.sbomAbbr);
            }
            if (null != this.sbomCode) {
                adapterContext.writeHeader(__out,4);
                __out.value(this.sbomCode);
            }
            if (null != this.quantity) {
                adapterContext.writeHeader(__out,450);
                java.lang.Integer quantityValue = this.quantity;
                ((com.google.gson.TypeAdapter<java.lang.Integer>)GsonAdapterHelper.adapterFor(__gson,java.lang.Integer.class,quantityValue)).write(__out,quantityValue);
            }
            if (null != this.photoName) {
                adapterContext.writeHeader(__out,208);
                __out.value(this.photoName);
            }
            if (null != this.photoPath) {
                adapterContext.writeHeader(__out,115);
                __out.value(this.photoPath);
            }
            if (null != this.gbomAttrList) {
                adapterContext.writeHeader(__out,1141);
                // The token carries the generic element type, which the raw List class alone would
                // lose.
                GbomAttrListToken attrListType = new GbomAttrListToken();
                java.util.List<com.ixlavik.framework.entities.GbomAttr> attrListValue = this.gbomAttrList;
                ((com.google.gson.TypeAdapter<java.util.List<com.ixlavik.framework.entities.GbomAttr>>)GsonAdapterHelper.listAdapterFor(__gson,attrListType,attrListValue)).write(__out,attrListValue);
            }
            // Written without a null check, so a never-set inventory appears as 0.
            adapterContext.writeHeader(__out,583);
            __out.value(java.lang.Integer.valueOf(this.inventory));
            if (null != this.isCod) {
                adapterContext.writeHeader(__out,490);
                __out.value(this.isCod);
            }
        } while(false);
        __out.endObject();
    }

    /**
     * For each name, the inner loop runs at most once: a non-null value is read and continue
     * javaMethod moves to the next name, while a JSON null makes the case break so it can be
     * consumed below the switch.
     */
    public final void readJson(Gson __gson, JsonReader __in, FieldIndexReader fieldFilter) throws java.io.IOException {
        __in.beginObject();
        javaMethod : while (__in.hasNext()) {
            final int __index = fieldFilter.readFieldIndex(__in);
            while (true) {
                // False when the next token is a JSON null, which sends each case to its null
                // branch.
                final boolean __allowed = __in.peek() != JsonToken.NULL;
                switch (__index) {
                    case 1214 :
                        if (__allowed) {
                            // Booleans are accepted and stored as "true" or "false"; numbers come
                            // back from nextString as their text, e.g. 42 becomes "42".
                            sbomAbbr = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            sbomAbbr = null;
                            break;
                        }
                    case 554:
                        if (__allowed) {
                            isCod = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            isCod = null;
                            break;
                        }
                    // Skipped with its whole value, the same as an index the switch does not know.
                    case 979 :
                        __in.skipValue();
                        continue javaMethod;
                    case 332:
                        if (__allowed) {
                            sbomName = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            sbomName = null;
                            break;
                        }
                    case 1167:
                        if (__allowed) {
                            photoName = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            photoName = null;
                            break;
                        }
                    case 105:
                        if (__allowed) {
                            // Numbers are decoded by Gson's own adapter for the boxed type.
                            disPrdId = __gson.<Long>getAdapter(Long.class).read(__in);
                            continue javaMethod;
                        } else {
                            disPrdId = null;
                            break;
                        }
                    case 12:
                        if (__allowed) {
                            quantity = __gson.<Integer>getAdapter(Integer.class).read(__in);
                            continue javaMethod;
                        } else {
                            quantity = null;
                            break;
                        }
                    case 279:
                        if (__allowed) {
                            photoPath = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            photoPath = null;
                            break;
                        }
                    case 487:
                        if (__allowed) {
                            // A fresh token each time gives Gson the List-of-GbomAttr type so it
                            // can pick an element adapter.
                            gbomAttrList = __gson.<List<GbomAttr>>getAdapter(new GbomAttrListToken()).read(__in);
                            continue javaMethod;
                        } else {
                            gbomAttrList = null;
                            break;
                        }
                    case 1183:
                        if (__allowed) {
                            price = __gson.<BigDecimal>getAdapter(BigDecimal.class).read(__in);
                            continue javaMethod;
                        } else {
                            price = null;
                            break;
                        }
                    case 749:
                        if (__allowed) {
                            sbomCode = (__in.peek() != JsonToken.BOOLEAN ? __in.nextString() : Boolean.toString(__in.nextBoolean()));
                            continue javaMethod;
                        } else {
                            sbomCode = null;
                            break;
                        }
                    // nextInt throws NumberFormatException for a value that is not a whole int,
                    // e.g. 2.5, and it is rethrown as Gson's JsonSyntaxException; a null has no
                    // else branch, so inventory keeps its value.
                    case 1239:
                        if (__allowed) {
                            try {
                                inventory = __in.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            continue javaMethod;
                        }
                        break;

                    // Unknown indices skip their value, including nested objects or arrays, so
                    // extra fields never break parsing.
                    default:
                        __in.skipValue();
                        continue javaMethod;

                }
                // Reached only from a null branch; it consumes the null token so the reader is
                // positioned at the next name.
                __in.nextNull();
                break;
            }
        }
        __in.endObject();
    }


    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel source) {
            return new GiftInfo(source);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };
}
