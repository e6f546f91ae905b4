/*
 * Groups SKU codes under the values one attribute takes, as a map from value to a list of SKU
 * codes, and answers the reverse question of which value a given SKU has. putSku2List creates the
 * map lazily, so it stays null until the first SKU is added, and getAttrValueBySku treats a null
 * map as no match. The name and map also travel through a Parcel, where the map goes as one
 * Serializable, and through field-index JSON, where StringListMapType drives the map.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.utils.BaseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.StringListMapType;

/**
 * 展示用的实体对象，对应Sku的每个Attr属性
 *
 */
public class DisplaySkuAttr implements Parcelable {
    public static final Parcelable.Creator<DisplaySkuAttr> CREATOR = new Parcelable.Creator<DisplaySkuAttr>() {
        @Override
        public DisplaySkuAttr createFromParcel(Parcel source) {
            return new DisplaySkuAttr(source);
        }

        @Override
        public DisplaySkuAttr[] newArray(int size) {
            return new DisplaySkuAttr[size];
        }
    };
    private String attrName;
    /**
     * Keys are attribute values and each list holds the SKU codes with that value; the field is
     * null until putSku2List runs or a Parcel or JSON read sets it.
     */
    private ConcurrentHashMap<String, ArrayList<String>> attrList;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public ConcurrentHashMap<String, ArrayList<String>> getAttrList() {
        return attrList;
    }

    /**
     * The attrName parameter serves only as the map key and leaves the attrName field alone.
     * Example: putSku2List("Blue","S1") then putSku2List("Blue","S2") gives {"Blue":["S1","S2"]};
     * adding the same code twice stores it twice.
     */
    public void putSku2List(String attrName, String skuCode) {
        if (null == attrList) {
            attrList = new ConcurrentHashMap<String, ArrayList<String>>();
        }
        ArrayList<String> l = attrList.get(attrName);
        if (null == l) {
            l = new ArrayList<String>();
        }
        l.add(skuCode);
        // The put matters for a list created just above; for an existing list it stores the same
        // reference again.
        attrList.put(attrName, l);
    }

    /**
     * 通过不同的SkuCode获取不同的属性值，如通过蓝色的SkuCode，获取到颜色的属性值为蓝色
     */
    public String getAttrValueBySku(String skuCode) {
        if (attrList == null) {
            return "";
        }

        // Returns the first key whose list holds the code; if one code sits under two keys, which
        // key wins depends on ConcurrentHashMap iteration order. Example: with
        // {"Blue":["S1","S2"]}, "S2" gives "Blue" and "S9" falls through to "".
        for (String key : attrList.keySet()) {
            ArrayList<String> skus = attrList.get(key);
            if (!BaseUtils.isListEmpty(skus)) {
                if (skus.contains(skuCode)) {
                    return key;
                }
            }
        }

        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attrName);
        // The whole map is written as one Serializable, and the Parcel constructor casts it
        // straight back to ConcurrentHashMap.
        dest.writeSerializable(this.attrList);
    }

    public DisplaySkuAttr() {
    }

    protected DisplaySkuAttr(Parcel in) {
        this.attrName = in.readString();
        this.attrList = (ConcurrentHashMap<String, ArrayList<String>>) in.readSerializable();
    }

    /**
     * Writes the fields as JSON; each field name is written by its index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        if ((Object) this != attrName) {
            writeable.writeFieldName(writer, 350);
            writer.value(attrName);
        }
        if ((Object) this != this.attrList) {
            writeable.writeFieldName(writer, 717);
            // StringListMapType supplies the generic map type for the adapter lookup; readJson
            // passes the same type to gson.getAdapter.
            StringListMapType mapType = new StringListMapType();
            ConcurrentHashMap<String, ArrayList<String>> attrList = this.attrList;
            GsonAdapterHelper.adapterForType(gson, mapType, attrList).write(writer, attrList);
        }
        writer.endObject();
    }

    /**
     * Reads the fields from JSON; unknown field indices are skipped.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readFieldIndex(reader);
            while (true) {
                int hasValue;
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                // In this reader 623 selects attrName and 686 attrList; 979 and every other index
                // are skipped with skipValue.
                if (fieldIndex != 623) {
                    if (fieldIndex != 686) {
                        if (fieldIndex != 979) {
                            reader.skipValue();
                            break;
                        }
                        reader.skipValue();
                        break;
                    }
                    if (hasValue != 0) {
                        attrList = gson
                                .getAdapter(new StringListMapType()).read(reader);
                        break;
                    }
                    attrList = null;
                } else {
                    if (hasValue != 0) {
                        attrName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    attrName = null;
                }
                // Reached only after a field was cleared for a JSON null; consumes that null
                // token.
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
