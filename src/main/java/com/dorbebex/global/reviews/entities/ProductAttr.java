/*
 * Parcelable attribute entry holding a code, a value and a name, all as strings, with round-trips
 * to parcels and to JSON. Its JSON methods take no Gson instance, since every field is a plain
 * string written or read directly on the stream. The Parcel constructor reads the three strings in
 * the order writeToParcel writes them.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class ProductAttr implements Parcelable {
    public String getAttrCode() {
        return attrCode;
    }

    public void setAttrCode(String attrCode) {
        this.attrCode = attrCode;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    private String attrCode;
    private String attrValue;
    private String attrName;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code, value, name is the parcel layout; the Parcel constructor reads in the
        // same order. Because all three are strings, swapping either side would mix up the fields
        // without any error.
        dest.writeString(this.attrCode);
        dest.writeString(this.attrValue);
        dest.writeString(this.attrName);
    }

    public ProductAttr() {
    }

    protected ProductAttr(Parcel in) {
        this.attrCode = in.readString();
        this.attrValue = in.readString();
        this.attrName = in.readString();
    }

    // Writes this object as JSON; field names are looked up by index.
    public final void writeJson(JsonWriter writer, JsonWriteable names) throws IOException {
        writer.beginObject();
        // Null attributes are left out of the object, so a new ProductAttr is written as {}.
        if (this.attrCode != null) {
            names.writeFieldName(writer, 32);
            writer.value(this.attrCode);
        }
        if (this.attrValue != null) {
            names.writeFieldName(writer, 740);
            writer.value(this.attrValue);
        }
        if (this.attrName != null) {
            names.writeFieldName(writer, 350);
            writer.value(this.attrName);
        }
        writer.endObject();
    }

    // Reads this object from JSON; each key is resolved to a field index.
    public final void readJson(JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Index 434 fills attrCode, 623 fills attrName and 1205 fills attrValue. These read
            // indices differ from the 32, 740 and 350 passed to writeJson's name table, because
            // reading and writing use separate lookup helpers.
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (fieldIndex != 434) {
                    if (fieldIndex != 623) {
                        // 979, and every other unmatched index further down, is skipped; skipValue
                        // consumes the whole value, nested objects and arrays included.
                        if (fieldIndex == 979) {
                            reader.skipValue();
                            break;
                        }
                        if (fieldIndex != 1205) {
                            reader.skipValue();
                            break;
                        }
                        if (notNull) {
                            // A boolean becomes "true" or "false"; numbers are taken through
                            // nextString as their text, so 7 becomes "7".
                            this.attrValue = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            break;
                        }
                        this.attrValue = null;
                    } else {
                        if (notNull) {
                            this.attrName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            break;
                        }
                        this.attrName = null;
                    }
                } else {
                    if (notNull) {
                        this.attrCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.attrCode = null;
                }
                // Reached only for a JSON null, after the matching field was cleared; consuming
                // the null token leaves the reader on the next key.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    public static final Parcelable.Creator<ProductAttr> CREATOR = new Parcelable.Creator<ProductAttr>() {
        @Override
        public final ProductAttr createFromParcel(Parcel source) {
            return new ProductAttr(source);
        }

        @Override
        public final ProductAttr[] newArray(int size) {
            return new ProductAttr[size];
        }
    };
}
