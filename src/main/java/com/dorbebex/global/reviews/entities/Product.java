/*
 * Parcelable line item with SKU code and name, pid, price text, quantity and a list of Tag
 * objects, readable and writable both as an Android parcel and as JSON. writeToParcel and the
 * Parcel constructor must agree field by field on order and type. JSON writing looks key names up
 * in a JsonWriteable by integer index, and reading resolves each key to an index through a
 * FieldIndexReader; the tag list is handed to a Gson adapter built from TagListType.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.TagListType;

public class Product implements Parcelable {
    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Price is kept as the text received, so this class does no arithmetic or rounding on it.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    private String skuCode;
    private String skuName;
    private String pid;
    private String price;
    /**
     * Defaults to 0, and stays at its previous value when JSON omits the key or sends null for it.
     */
    private int quantity;
    private List<Tag> tags;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the exact order writeToParcel writes: four strings, the int, then the list.
     */
    protected Product(Parcel in) {
        this.skuCode = in.readString();
        this.skuName = in.readString();
        this.pid = in.readString();
        this.price = in.readString();
        this.quantity = in.readInt();
        // A new list is created before readList fills it, so tags is never null after
        // unparcelling.
        this.tags = new ArrayList<Tag>();
        // readList needs Tag's class loader to recreate each element from the class information
        // writeList stored with it.
        in.readList(this.tags, Tag.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skuCode);
        dest.writeString(this.skuName);
        dest.writeString(this.pid);
        dest.writeString(this.price);
        dest.writeInt(this.quantity);
        dest.writeList(this.tags);
    }

    public Product() {
    }

    // Writes this object as JSON; field names are looked up by index.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable names) throws IOException {
        writer.beginObject();
        if (this.skuCode != null) {
            names.writeFieldName(writer, 1010);
            writer.value(this.skuCode);
        }
        if (this.skuName != null) {
            names.writeFieldName(writer, 760);
            writer.value(this.skuName);
        }
        if (this.pid != null) {
            names.writeFieldName(writer, 1233);
            writer.value(this.pid);
        }
        if (this.price != null) {
            names.writeFieldName(writer, 1149);
            writer.value(this.price);
        }
        // Quantity is written unconditionally, so a new Product still produces a quantity key with
        // value 0.
        names.writeFieldName(writer, 450);
        writer.value(Integer.valueOf(this.quantity));
        if (this.tags != null) {
            names.writeFieldName(writer, 171);
            // TagListType supplies the generic List<Tag> type to Gson; readJson builds the same
            // token when reading.
            TagListType listType = new TagListType();
            List<Tag> tags = this.tags;
            GsonAdapterHelper.adapterForType(gson, listType, tags).write(writer, tags);
        }
        writer.endObject();
    }

    // Reads this object from JSON; each key is resolved to a field index.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each key is resolved to an index and dispatched through the nested checks below; the
            // enclosing while(true) always exits after one value.
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (fieldIndex != 12) {
                    if (fieldIndex != 86) {
                        if (fieldIndex != 346) {
                            if (fieldIndex != 709) {
                                // Index 979 is skipped just like any unmatched index; it is tested
                                // before the last two string fields but has the same effect as the
                                // final skip.
                                if (fieldIndex == 979) {
                                    reader.skipValue();
                                    break;
                                }
                                if (fieldIndex != 1183) {
                                    if (fieldIndex != 1262) {
                                        reader.skipValue();
                                        break;
                                    }
                                    if (notNull) {
                                        // Booleans are stored as "true" or "false", and other
                                        // scalars go through nextString, so a numeric SKU such as
                                        // 1234 becomes "1234".
                                        this.skuCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                : Boolean.toString(reader.nextBoolean());
                                        break;
                                    }
                                    this.skuCode = null;
                                } else {
                                    if (notNull) {
                                        this.price = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                                : Boolean.toString(reader.nextBoolean());
                                        break;
                                    }
                                    this.price = null;
                                }
                            } else {
                                if (notNull) {
                                    this.skuName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                            : Boolean.toString(reader.nextBoolean());
                                    break;
                                }
                                this.skuName = null;
                            }
                        } else {
                            if (notNull) {
                                // Tags are parsed by Gson's adapter for TagListType, so the format
                                // of each element is set by the adapter for Tag, not here.
                                this.tags = gson.getAdapter(new TagListType()).read(reader);
                                break;
                            }
                            this.tags = null;
                        }
                    } else {
                        if (notNull) {
                            this.pid = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            break;
                        }
                        this.pid = null;
                    }
                } else if (notNull) {
                    // nextInt accepts integral numbers and numeric strings; a value such as 2.5 or
                    // "abc" raises NumberFormatException, which is rethrown as JsonSyntaxException
                    // so that callers see a Gson parse error.
                    try {
                        this.quantity = reader.nextInt();
                        break;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                // Reached only for a null value: string and list fields were cleared above, while
                // a null quantity keeps the previous int. The token is then consumed so the next
                // key can be read.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public final Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public final Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
