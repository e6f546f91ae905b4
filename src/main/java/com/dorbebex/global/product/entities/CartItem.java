/*
 * Holds an item code, item type, quantity, a nested list of child CartItem objects and an
 * AttrsInfo, and copies them through Android's Parcel and through streaming Gson JSON.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and child
 * items recurse through the same CREATOR. writeJson and readJson do not use JSON names directly: a
 * caller-supplied name writer and field reader map integer indices to names. Nested lists and
 * AttrsInfo are handed to Gson adapters.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.AttrsInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.CartItemListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class CartItem implements Parcelable {
    private String itemCode;
    private String itemType;
    private int qty;
    /**
     * Children are CartItem objects of their own, so the structure can nest to any depth. This
     * stays null until a setter, getSubs, the Parcel constructor or readJson assigns it.
     */
    private List<CartItem> subs;
    private AttrsInfo attrs;

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSubs(List<CartItem> subs) {
        this.subs = subs;
    }

    /**
     * Creates and stores an empty list on first call, so callers can add to the result in place.
     * Once this runs, writeToParcel and writeJson see an empty list rather than null.
     */
    public List<CartItem> getSubs() {
        if (this.subs == null) {
            this.subs = new ArrayList();
        }
        return this.subs;
    }

    /**
     * Lazily creates and keeps an empty AttrsInfo, so the return value is never null. Later writes
     * then include that object instead of null.
     */
    public AttrsInfo getAttrs() {
        if (this.attrs == null) {
            this.attrs = new AttrsInfo();
        }
        return this.attrs;
    }

    public void setAttrs(AttrsInfo attrs) {
        this.attrs = attrs;
    }

    public CartItem() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here (code, type, qty, subs, attrs) is the read order of the protected
     * constructor. Reordering one side without the other shifts every later value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemCode);
        dest.writeString(this.itemType);
        dest.writeInt(this.qty);
        // Each child goes through its own writeToParcel, so nesting recurses. A null list is
        // written as a marker that the reader turns back into null.
        dest.writeTypedList(this.subs);
        dest.writeParcelable(this.attrs, flags);
    }

    protected CartItem(Parcel in) {
        this.itemCode = in.readString();
        this.itemType = in.readString();
        this.qty = in.readInt();
        // Children are rebuilt through this class's CREATOR. The result is null when a null list
        // was written.
        this.subs = in.createTypedArrayList(CartItem.CREATOR);
        // AttrsInfo's own class loader is passed so its class can be resolved when the Parcel is
        // unmarshalled.
        this.attrs = (AttrsInfo) in.readParcelable(AttrsInfo.class.getClassLoader());
    }

    // Field names are written as indices resolved by the name writer.
    public final void writeJson(Gson gson, JsonWriter $writer, JsonWriteable $serializeFlags) throws IOException {
        $writer.beginObject();
        // A CartItem is never the same reference as one of its String fields, so this test always
        // passes. The name and value are written every time, and a null itemCode is written as
        // JSON null.
        if ((Object) this != this.itemCode) {
            $serializeFlags.writeName($writer, 82);
            $writer.value(this.itemCode);
        }
        if ((Object) this != this.itemType) {
            $serializeFlags.writeName($writer, 241);
            $writer.value(this.itemType);
        }
        // qty has no guard and is boxed for JsonWriter.value, so it is always written, as 0 when
        // never set.
        $serializeFlags.writeName($writer, 503);
        $writer.value(Integer.valueOf(this.qty));
        if (this != this.subs) {
            $serializeFlags.writeName($writer, 86);
            // The token carries the List<CartItem> element type so that Gson can pick a list
            // adapter. The helper also receives the value being written.
            CartItemListToken listToken = new CartItemListToken();
            GsonAdapterHelper.adapterForToken(gson, listToken, this.subs).write($writer, this.subs);
        }
        if ((Object) this != this.attrs) {
            $serializeFlags.writeName($writer, 848);
            GsonAdapterHelper.adapterForClass(gson, AttrsInfo.class, this.attrs).write($writer, this.attrs);
        }
        $writer.endObject();
    }

    // Field names are read as indices resolved by the field reader.
    public final void readJson(Gson gson, JsonReader $reader, FieldIndexReader $fieldReader) throws IOException {
        $reader.beginObject();
        while ($reader.hasNext()) {
            // The field reader turns the next property name into an integer. Any index not listed
            // below falls to default and its value is skipped.
            int _field = $fieldReader.readFieldIndex($reader);
            fieldLoop:
            while (true) {
                // Null is checked once before the switch. Each case must then consume the value,
                // either by reading it or by calling nextNull, or the reader falls out of step.
                boolean notNull = $reader.peek() != JsonToken.NULL;
                switch (_field) {
                    case 219:
                        if (notNull) {
                            try {
                                // Gson's nextInt also accepts a quoted number. A value such as 2.5
                                // or one beyond int range throws NumberFormatException, which is
                                // rethrown as JsonSyntaxException.
                                this.qty = $reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            break fieldLoop;
                        }
                        // Unlike the other fields, a JSON null leaves qty at its current value,
                        // which is 0 on a fresh object.
                        $reader.nextNull();
                        break fieldLoop;
                    case 450:
                        if (notNull) {
                            // A JSON boolean is accepted here and stored as its text, so true
                            // becomes "true".
                            this.itemCode = $reader.peek() != JsonToken.BOOLEAN ? $reader.nextString() : Boolean.toString($reader.nextBoolean());
                            break fieldLoop;
                        }
                        this.itemCode = null;
                        $reader.nextNull();
                        break fieldLoop;
                    case 499:
                        if (notNull) {
                            // The whole nested array is read through Gson's adapter for the list
                            // token. Each element becomes a CartItem.
                            this.subs = gson.getAdapter(new CartItemListToken()).read($reader);
                            break fieldLoop;
                        }
                        this.subs = null;
                        $reader.nextNull();
                        break fieldLoop;
                    case 516:
                        if (notNull) {
                            this.attrs = gson.getAdapter(AttrsInfo.class).read($reader);
                            break fieldLoop;
                        }
                        this.attrs = null;
                        $reader.nextNull();
                        break fieldLoop;
                    case 672:
                        if (notNull) {
                            this.itemType = $reader.peek() != JsonToken.BOOLEAN ? $reader.nextString() : Boolean.toString($reader.nextBoolean());
                            break fieldLoop;
                        }
                        this.itemType = null;
                        $reader.nextNull();
                        break fieldLoop;
                    // This index is explicitly skipped, which has the same effect as the default
                    // branch.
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
     * Used by Parcel to rebuild CartItem instances, including every child in subs.
     */
    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        public CartItem createFromParcel(Parcel source) {
            return new CartItem(source);
        }

        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };
}
