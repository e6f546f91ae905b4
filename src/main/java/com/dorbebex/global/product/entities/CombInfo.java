/*
 * Holds a combination name and a list of CombSkuInfo entries, copied through Android's Parcel and
 * through streaming Gson JSON. The Parcel constructor must read fields in the order writeToParcel
 * writes them. JSON property names are turned into integer indices and back by the caller's field
 * reader and name writer.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.CombSkuListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class CombInfo implements Parcelable {
    private String combName;
    private List<CombSkuInfo> sbomList;

    public String getCombName() {
        return this.combName;
    }

    /**
     * Returns the stored reference without a null check, so this can be null after the default
     * constructor or a JSON null.
     */
    public List<CombSkuInfo> getSbomList() {
        return this.sbomList;
    }

    public int describeContents() {
        return 0;
    }

    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.combName);
        // writeList writes each element with its type information, and the constructor reads it
        // back with CombSkuInfo's class loader.
        dest.writeList(this.sbomList);
    }

    public CombInfo() {
    }

    /**
     * Reads the name, then the list, in the same order writeToParcel uses.
     */
    protected CombInfo(Parcel in) {
        this.combName = in.readString();
        // readList adds into an existing list, so a fresh ArrayList must be created before it is
        // called.
        this.sbomList = new ArrayList();
        in.readList(this.sbomList, CombSkuInfo.class.getClassLoader());
    }

    // Field names are written as indices resolved by the name writer.
    public final void writeJson(Gson gson, JsonWriter $writer, JsonWriteable $serializeFlags) throws IOException {
        $writer.beginObject();
        // A CombInfo is never the same reference as its String field, so the name is always
        // written, as JSON null when unset.
        if ((Object) this != this.combName) {
            $serializeFlags.writeName($writer, 460);
            $writer.value(this.combName);
        }
        if (this != this.sbomList) {
            $serializeFlags.writeName($writer, 822);
            CombSkuListToken listToken = new CombSkuListToken();
            // The token gives Gson the List<CombSkuInfo> type so it can choose a list adapter for
            // the elements.
            GsonAdapterHelper.adapterForToken(gson, listToken, this.sbomList).write($writer, this.sbomList);
        }
        $writer.endObject();
    }

    // Field names are read as indices resolved by the field reader.
    public final void readJson(Gson gson, JsonReader $reader, FieldIndexReader $fieldReader) throws IOException {
        $reader.beginObject();
        while ($reader.hasNext()) {
            // Unrecognised indices reach default and are skipped, so extra JSON properties are
            // tolerated.
            int _field = $fieldReader.readFieldIndex($reader);
            fieldLoop:
            while (true) {
                // Checked once per property. Each case then consumes exactly one value, either
                // through a read or through nextNull.
                boolean notNull = $reader.peek() != JsonToken.NULL;
                switch (_field) {
                    case 145:
                        if (notNull) {
                            // Parses the full array through Gson's adapter, producing CombSkuInfo
                            // elements.
                            this.sbomList = gson.getAdapter(new CombSkuListToken()).read($reader);
                            break fieldLoop;
                        }
                        this.sbomList = null;
                        $reader.nextNull();
                        break fieldLoop;
                    case 864:
                        if (notNull) {
                            // A JSON boolean is stored as its text form, for example false becomes
                            // "false".
                            this.combName = $reader.peek() != JsonToken.BOOLEAN ? $reader.nextString() : Boolean.toString($reader.nextBoolean());
                            break fieldLoop;
                        }
                        this.combName = null;
                        $reader.nextNull();
                        break fieldLoop;
                    // This index is skipped the same way as the default branch.
                    case 979:
                        $reader.skipValue();
                        break fieldLoop;
                    default:
                        $reader.skipValue();
                        break fieldLoop;
                }
            }
        }
        $reader.endObject();
    }

    /**
     * Used by Parcel to rebuild CombInfo instances and arrays of them.
     */
    public static final Creator<CombInfo> CREATOR = new Creator<CombInfo>() {
        public CombInfo createFromParcel(Parcel source) {
            return new CombInfo(source);
        }

        public CombInfo[] newArray(int size) {
            return new CombInfo[size];
        }
    };
   
}
