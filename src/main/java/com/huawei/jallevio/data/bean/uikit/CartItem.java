/*
 * Represents a cart line with an item code, type, quantity, nested child items and attribute info.
 * It travels between Android components as a Parcelable and converts to and from JSON with integer
 * field keys. The Parcel path writes and reads the five fields in one fixed order, and the child
 * list recurses through CREATOR. The subs and attrs getters create empty values on first access,
 * but both serialisers use the raw fields, so values nobody asked for are written as null.
 */
package com.huawei.jallevio.data.bean.uikit;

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

import com.google.gson.reflect.TypeToken;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;

/**
 * 购物车项
 *
 */
public class CartItem implements Parcelable {

    /**
     * 项编码
     */
    private String itemCode;

    /**
     * 项类型
     */
    private String itemType;

    /**
     * 购买数量
     */
    private int qty;

    /**
     * 子项
     */
    private List<CartItem> subs;
    /**
     * 商品的属性信息
     */
    private AttrsInfo attrs;

    /**
     * 设置项编码
     *
     * @param itemCode 项编码
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * 设置项类型
     *
     * @param itemType 项类型
     */
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * 设置购买数量
     *
     * @param qty 购买数量
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * 设置子项
     *
     * @param subs 子项
     */
    public void setSubs(List<CartItem> subs) {
        this.subs = subs;
    }

    /**
     * 获取子项
     *
     * @return cartItem 子项
     */
    public List<CartItem> getSubs() {
        // Creates and stores an empty list, so callers can add children directly and later getSubs
        // calls return that same list.
        if (subs == null) {
            subs = new ArrayList<>();
        }
        return subs;
    }

    /**
     * 获取AttrsInfo
     *
     * @return attrsInfo
     */
    public AttrsInfo getAttrs() {
        // Like getSubs, replaces a null attrs with a new AttrsInfo. That instance is kept for
        // later calls and is then included when the item is serialised.
        if (attrs == null)
            attrs = new AttrsInfo();
        return attrs;
    }

    public void setAttrs(AttrsInfo attrs) {
        this.attrs = attrs;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor. A Parcel stores no
        // field names, so swapping two lines would put values into the wrong fields.
        dest.writeString(this.itemCode);
        dest.writeString(this.itemType);
        dest.writeInt(this.qty);
        // writeTypedList marks a null list distinctly and createTypedArrayList returns null for
        // that mark, so an unset subs list comes back as null, not empty.
        dest.writeTypedList(this.subs);
        dest.writeParcelable(this.attrs, flags);
    }

    public CartItem() {
    }

    protected CartItem(Parcel in) {
        this.itemCode = in.readString();
        this.itemType = in.readString();
        this.qty = in.readInt();
        this.subs = in.createTypedArrayList(CartItem.CREATOR);
        // AttrsInfo's class loader is passed so readParcelable can resolve that class while
        // unmarshalling.
        this.attrs = in.readParcelable(AttrsInfo.class.getClassLoader());
    }

    /**
     * Required by Parcelable, and used by the Parcel constructor to rebuild each child item.
     */
    public static final Parcelable.Creator<CartItem> CREATOR = new Parcelable.Creator<CartItem>() {
        @Override
        public final CartItem createFromParcel(Parcel source) {
            return new CartItem(source);
        }

        @Override
        public final CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    /**
     * 按字段序号将购物车项写为JSON
     *
     * @param gson Gson实例
     * @param writer JSON写入器
     * @param fieldNameWriter 字段名写入器
     * @throws IOException 写入失败
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable fieldNameWriter) throws IOException {
        // Names go out as indices through fieldNameWriter. These differ from the numbers readJson
        // switches on: qty is written as 503 but read as 219, and itemCode as 82 but read as 450.
        writer.beginObject();
        // 字段不会引用当前对象，因此以下引用比较总是成立，空值也会写出
        if ((Object) this != itemCode) {
            fieldNameWriter.writeName(writer, 82);
            writer.value(itemCode);
        }
        if ((Object) this != itemType) {
            fieldNameWriter.writeName(writer, 241);
            writer.value(itemType);
        }
        fieldNameWriter.writeName(writer, 503);
        writer.value(Integer.valueOf(qty));
        if ((Object) this != subs) {
            fieldNameWriter.writeName(writer, 86);
            // The anonymous TypeToken keeps the List<CartItem> element type, so each child goes
            // through Gson as a full item.
            GsonAdapterHelper.adapterForType(gson, new TypeToken<List<CartItem>>() { }, subs).write(writer, subs);
        }
        if ((Object) this != attrs) {
            fieldNameWriter.writeName(writer, 848);
            GsonAdapterHelper.adapterForClass(gson, AttrsInfo.class, attrs).write(writer, attrs);
        }
        writer.endObject();
    }

    /**
     * 按字段序号从JSON读取购物车项
     *
     * @param gson Gson实例
     * @param reader JSON读取器
     * @param fieldNameReader 字段名读取器
     * @throws IOException 读取失败
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldNameReader.nextFieldIndex(reader);
            boolean hasValue;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                hasValue = reader.peek() != JsonToken.NULL;
            } while (false);
            switch (fieldIndex) {
                case 219:
                    if (hasValue) {
                        try {
                            // A JSON null skips this branch and leaves qty unchanged; a
                            // non-integer such as 1.5 ends the read with JsonSyntaxException.
                            qty = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 450:
                    if (hasValue) {
                        itemCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    itemCode = null;
                    break;
                case 499:
                    if (hasValue) {
                        // A non-null array replaces subs outright, so children already present are
                        // dropped, not merged.
                        subs = gson.getAdapter(new TypeToken<List<CartItem>>() { }).read(reader);
                        continue;
                    }
                    subs = null;
                    break;
                case 516:
                    if (hasValue) {
                        attrs = gson.getAdapter(AttrsInfo.class).read(reader);
                        continue;
                    }
                    attrs = null;
                    break;
                case 672:
                    if (hasValue) {
                        itemType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    itemType = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            // Consumes the null token after a reference field has been set to null, or after qty
            // has been left unchanged.
            reader.nextNull();
        }
        reader.endObject();
    }
}
