/*
 * Parcelable product summary with several string fields, a BigDecimal price and a list of
 * ProductAttr entries, readable and writable as an Android parcel and as JSON. The parcel layout
 * follows the order in writeToParcel, not the field declaration order, and the Parcel constructor
 * mirrors it exactly. JSON output leaves out null fields and hands the price and the attribute
 * list to Gson adapters. JSON input maps each key to an index and dispatches it through a switch
 * inside a labelled loop.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.ProductAttrListType;

public class ProductBaseInfo implements Parcelable {
    public List<ProductAttr> getGbomAttrList() {
        return gbomAttrList;
    }

    public void setGbomAttrList(List<ProductAttr> gbomAttrList) {
        this.gbomAttrList = gbomAttrList;
    }

    public String getSbomAbbr() {
        return sbomAbbr;
    }

    public void setSbomAbbr(String sbomAbbr) {
        this.sbomAbbr = sbomAbbr;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public void setSbomCode(String sbomCode) {
        this.sbomCode = sbomCode;
    }

    public String getDisPrdId() {
        return disPrdId;
    }

    public void setDisPrdId(String disPrdId) {
        this.disPrdId = disPrdId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getMicroPromWord() {
        return microPromWord;
    }

    public void setMicroPromWord(String microPromWord) {
        this.microPromWord = microPromWord;
    }

    public String getSbomName() {
        return sbomName;
    }

    public void setSbomName(String sbomName) {
        this.sbomName = sbomName;
    }

    private List<ProductAttr> gbomAttrList;
    private String sbomAbbr;
    private String categoryCode;
    private String sbomCode;
    private String disPrdId;
    private String photoName;
    private String photoPath;
    /**
     * BigDecimal keeps exact decimal digits and scale, so 19.90 stays 19.90; it is parcelled as a
     * Serializable and converted to and from JSON through Gson's BigDecimal adapter.
     */
    private BigDecimal price;
    private String microPromWord;
    private String sbomName;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence, not the declaration order, defines the parcel layout: three strings, the
        // price, five strings, then the list. Any change here must be matched in the Parcel
        // constructor, or later fields are read into the wrong slots.
        dest.writeString(this.sbomAbbr);
        dest.writeString(this.sbomName);
        dest.writeString(this.microPromWord);
        // writeSerializable accepts null, so a missing price survives the round trip as null.
        dest.writeSerializable(this.price);
        dest.writeString(this.photoPath);
        dest.writeString(this.photoName);
        dest.writeString(this.disPrdId);
        dest.writeString(this.sbomCode);
        dest.writeString(this.categoryCode);
        // A null list is written as -1 and read back as null by createTypedArrayList; otherwise
        // each ProductAttr is written through its own writeToParcel.
        dest.writeTypedList(this.gbomAttrList);
    }

    public ProductBaseInfo() {
    }

    protected ProductBaseInfo(Parcel in) {
        this.sbomAbbr = in.readString();
        this.sbomName = in.readString();
        this.microPromWord = in.readString();
        // The cast is needed because readSerializable returns Serializable; the result is null
        // when price was null at write time.
        this.price = (BigDecimal) in.readSerializable();
        this.photoPath = in.readString();
        this.photoName = in.readString();
        this.disPrdId = in.readString();
        this.sbomCode = in.readString();
        this.categoryCode = in.readString();
        this.gbomAttrList = in.createTypedArrayList(ProductAttr.CREATOR);
    }

    // Writes this object as JSON; field names are looked up by index.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable names) throws IOException {
        writer.beginObject();
        if (this.sbomAbbr != null) {
            names.writeFieldName(writer, 1241);
            writer.value(this.sbomAbbr);
        }
        if (this.sbomName != null) {
            names.writeFieldName(writer, 451);
            writer.value(this.sbomName);
        }
        if (this.microPromWord != null) {
            names.writeFieldName(writer, 1234);
            writer.value(this.microPromWord);
        }
        if (this.price != null) {
            // 1149 is the same write index that Product uses for its price key.
            names.writeFieldName(writer, 1149);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal price = this.price;
            // The BigDecimal is written through a Gson adapter rather than writer.value, so the
            // adapter controls how it is rendered.
            GsonAdapterHelper.adapterForClass(gson, type, price).write(writer, price);
        }
        if (this.photoPath != null) {
            names.writeFieldName(writer, 115);
            writer.value(this.photoPath);
        }
        if (this.photoName != null) {
            names.writeFieldName(writer, 208);
            writer.value(this.photoName);
        }
        if (this.disPrdId != null) {
            names.writeFieldName(writer, 70);
            writer.value(this.disPrdId);
        }
        if (this.sbomCode != null) {
            names.writeFieldName(writer, 4);
            writer.value(this.sbomCode);
        }
        if (this.categoryCode != null) {
            names.writeFieldName(writer, 1073);
            writer.value(this.categoryCode);
        }
        if (this.gbomAttrList != null) {
            names.writeFieldName(writer, 1141);
            ProductAttrListType listType = new ProductAttrListType();
            List<ProductAttr> gbomAttrList = this.gbomAttrList;
            GsonAdapterHelper.adapterForType(gson, listType, gbomAttrList).write(writer, gbomAttrList);
        }
        writer.endObject();
    }

    // Reads this object from JSON; each key is resolved to a field index.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        // The label lets each case go straight to the next key with continue fields, which skips
        // the null handling after the switch.
        fields:
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                // Only the null branches break out of the switch; they fall through to
                // reader.nextNull() below.
                switch (fieldIndex) {
                    case 105:
                        if (notNull) {
                            this.disPrdId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            // continue fields is safe here because nextString or nextBoolean has
                            // already consumed the value.
                            continue fields;
                        }
                        this.disPrdId = null;
                        break;
                    case 279:
                        if (notNull) {
                            this.photoPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.photoPath = null;
                        break;
                    case 332:
                        if (notNull) {
                            this.sbomName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.sbomName = null;
                        break;
                    case 487:
                        if (notNull) {
                            // Attributes are parsed as a List<ProductAttr> through
                            // ProductAttrListType, so Gson's adapter for ProductAttr sets the
                            // format of each element.
                            this.gbomAttrList = gson.getAdapter(new ProductAttrListType()).read(reader);
                            continue fields;
                        }
                        this.gbomAttrList = null;
                        break;
                    case 749:
                        if (notNull) {
                            this.sbomCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.sbomCode = null;
                        break;
                    // Handled the same way as an unknown key: the whole value is skipped.
                    case 979:
                        reader.skipValue();
                        continue fields;
                    case 1068:
                        if (notNull) {
                            this.microPromWord = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.microPromWord = null;
                        break;
                    case 1167:
                        if (notNull) {
                            this.photoName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.photoName = null;
                        break;
                    case 1183:
                        if (notNull) {
                            // Gson's BigDecimal adapter accepts a JSON number or a numeric string,
                            // so 12.50 and "12.50" both give a BigDecimal with scale 2.
                            this.price = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        this.price = null;
                        break;
                    case 1185:
                        if (notNull) {
                            this.categoryCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.categoryCode = null;
                        break;
                    case 1214:
                        if (notNull) {
                            this.sbomAbbr = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.sbomAbbr = null;
                        break;
                    // Unknown keys are skipped, so extra fields in the input do not fail the
                    // parse.
                    default:
                        reader.skipValue();
                        continue fields;
                }
                // Consumes the null token after a null-valued field was cleared; without it, the
                // next readFieldIndex would land on the value instead of a key.
                reader.nextNull();
                // Ends the inner loop; control returns to the labelled loop for the next key.
                break;
            }
        }
        reader.endObject();
    }

    public static final Creator<ProductBaseInfo> CREATOR = new Creator<ProductBaseInfo>() {
        @Override
        public final ProductBaseInfo createFromParcel(Parcel source) {
            return new ProductBaseInfo(source);
        }

        @Override
        public final ProductBaseInfo[] newArray(int size) {
            return new ProductBaseInfo[size];
        }
    };
}
