/*
 * Describes one item in an order request: its id, type, quantity, string properties, gifts and
 * nested child items of the same type. The item moves both through Android Parcels and through a
 * JSON stream that names fields by number. Parcel writing and reading follow one fixed field
 * order, and gifts and child items are rebuilt through their own CREATORs, so nesting recurses. On
 * the JSON side, strings and the quantity are written inline, while the map and the lists go
 * through Gson TypeAdapters obtained from type tokens. The itemDelId value can also be copied into
 * the property map, and read back from it, under the key held in ITEM_DEL_ID.
 */
package com.ixlavik.framework.entities.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shop.FieldIndexReader;
import app.shop.GiftListTypeToken;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.OrderItemListToken;
import app.shop.ItemPropMapTypeToken;

/**
 * 订单商品项请求参数
 */
public class OrderItemReqArgg
    implements Parcelable, Serializable
{
    /**
     * 商品ID
     */
    private String itemId;
    
    /**
     * 数量
     */
    private int qty;
    
    /**
     * 商品属性
     */
    private Map<String, String> itemProp;
    
    /**
     * 赠品项
     */
    private List<GiftReqArg> gifts;
    
    /**
     * 子商品请求参数集合
     */
    private List<OrderItemReqArgg> subOrderItemReqArgs;

    /**
     * 商品ID类型
     */
    private String itemType;
    
    private String itemDelId;
    
    public OrderItemReqArgg()
        {
    }
    
    public String getItemDelId()
    {
        return itemDelId;
    }

    public void setItemDelId(String itemDelId)
    {
        this.itemDelId = itemDelId;
    }

    public String getItemId()
    {
        return itemId;
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public void setItemType(String itemType)
    {
        this.itemType = itemType;
    }

    /**
     * readJson and readFromParcel assign itemProp directly and do not go through this setter.
     */
    public void setItemProp(HashMap<String, String> itemProp)
    {
        this.itemProp = itemProp;
    }

    public void setGifts(List<GiftReqArg> gifts)
    {
        this.gifts = gifts;
    }

    public int getQty()
    {
        return qty;
    }

    public void setQty(int qty)
    {
        this.qty = qty;
    }
    
    public void setSubOrderItemReqArgs(List<OrderItemReqArgg> subOrderItemReqArgs)
    {
        this.subOrderItemReqArgs = subOrderItemReqArgs;
    }
    
    /**
     * Creates the child list on first use, so callers do not need setSubOrderItemReqArgs
     * beforehand. Every call appends, so adding the same child twice stores it twice.
     */
    public void addSubItem(OrderItemReqArgg childItemArgg)
    {
        if (null == subOrderItemReqArgs)
        {
            subOrderItemReqArgs = new ArrayList<OrderItemReqArgg>();
        }
        subOrderItemReqArgs.add(childItemArgg);
    }
    
    /**
     * 拷贝
     */
    public void copyItemDelIdToItemProp()
    {
        // Does nothing when there is no property map or when itemDelId is null or empty. Otherwise
        // it overwrites any existing entry. For example, itemDelId "A1" with itemProp {color=red}
        // gives {color=red, itemDelId=A1}.
        if (itemProp != null && !TextUtils.isEmpty(itemDelId))
        {
            itemProp.put(ITEM_DEL_ID, itemDelId);
        }
    }
    
    public static final String ITEM_DEL_ID = "itemDelId";
    
    /**
     * 从商品属性中取itemDelId
     */
    public String getItemDelIdFromItemProp()
    {
        // Returns the empty string, never null, when the map is absent or the entry is missing or
        // empty. The map lookup runs twice: once for the check and once for the value.
        if (itemProp != null && !TextUtils.isEmpty(itemProp.get(ITEM_DEL_ID)))
        {
            return itemProp.get(ITEM_DEL_ID);
        }
        return "";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This field order is a contract with readFromParcel: itemDelId, itemId, itemType, qty,
        // itemProp, gifts, then child items. Reordering either side shifts every later read.
        dest.writeString(itemDelId);
        dest.writeString(itemId);
        dest.writeString(itemType);
        dest.writeInt(qty);
        dest.writeMap(itemProp);
        dest.writeTypedList(gifts);
        // Each child is written with its own writeToParcel, so nested items recurse to any depth.
        dest.writeTypedList(subOrderItemReqArgs);
    }
    
    private OrderItemReqArgg(Parcel in)
    {
        readFromParcel(in);
    }

    public static final Creator<OrderItemReqArgg> CREATOR = new Creator<OrderItemReqArgg>()
    {
        public OrderItemReqArgg createFromParcel(Parcel in)
        {
            return new OrderItemReqArgg(in);
        }
        
        public OrderItemReqArgg[] newArray(int size)
        {
            return new OrderItemReqArgg[size];
        }
    };
    
    private void readFromParcel(Parcel in)
    {
        itemDelId = in.readString();
        itemId = in.readString();
        itemType = in.readString();
        qty = in.readInt();
        // Fresh containers are filled and then assigned. After unparceling, itemProp, gifts and
        // subOrderItemReqArgs are therefore never null, even if they were null when written.
        HashMap<String, String> tempItemProp = new HashMap<String, String>();
        in.readMap(tempItemProp, Map.class.getClassLoader());
        itemProp = tempItemProp;
        ArrayList<GiftReqArg> tempGiftList  = new ArrayList<GiftReqArg>();
        in.readTypedList(tempGiftList, GiftReqArg.CREATOR);
        gifts = tempGiftList;
        ArrayList<OrderItemReqArgg> tempSubOrderItemReqArgsList = new ArrayList<OrderItemReqArgg>();
        // Child items are rebuilt through this class's own CREATOR, which mirrors the
        // writeTypedList call in writeToParcel.
        in.readTypedList(tempSubOrderItemReqArgsList, OrderItemReqArgg.CREATOR);
        subOrderItemReqArgs = tempSubOrderItemReqArgsList;
    }

    public final void writeJson(Gson gson, JsonWriter out, JsonWriteable gsonFactory) throws IOException
    {
        out.beginObject();
        // Null strings are left out of the JSON object rather than written as null.
        if (itemDelId != null)
        {
            gsonFactory.writeHeader(out, 106);
            out.value(itemDelId);
        }
        if (itemId != null)
        {
            gsonFactory.writeHeader(out, 356);
            out.value(itemId);
        }
        if (itemType != null)
        {
            gsonFactory.writeHeader(out, 241);
            out.value(itemType);
        }
        // qty is a primitive, so it is always written, and an unset quantity appears as 0.
        gsonFactory.writeHeader(out, 503);
        out.value(Integer.valueOf(qty));
        if (this.itemProp != null)
        {
            gsonFactory.writeHeader(out, 706);
            ItemPropMapTypeToken _typeToken = new ItemPropMapTypeToken();
            // Here the adapter is obtained through GsonAdapterHelper, with the current value
            // passed in. readJson instead takes its adapter from gson with the type token alone.
            TypeAdapter<Map<String,String>> typeAdapter = (TypeAdapter<Map<String,String>>)GsonAdapterHelper.getAdapter(gson, _typeToken, this.itemProp);
            typeAdapter.write(out, this.itemProp);
        }
        if (this.gifts != null)
        {
            gsonFactory.writeHeader(out, 630);
            GiftListTypeToken _typeToken = new GiftListTypeToken();
            TypeAdapter<List<GiftReqArg>> typeAdapter = (TypeAdapter<List<GiftReqArg>>)GsonAdapterHelper.getAdapter(gson, _typeToken, this.gifts);
            typeAdapter.write(out, this.gifts);
        }
        if (this.subOrderItemReqArgs != null)
        {
            gsonFactory.writeHeader(out, 246);
            OrderItemListToken _typeToken = new OrderItemListToken();
            TypeAdapter<List<OrderItemReqArgg>> typeAdapter = (TypeAdapter<List<OrderItemReqArgg>>)GsonAdapterHelper.getAdapter(gson, _typeToken, this.subOrderItemReqArgs);
            typeAdapter.write(out, this.subOrderItemReqArgs);
        }
        out.endObject();
    }
    
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader gsonFactory) throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) 
        {
            int tempFlag = gsonFactory.readIndex(reader);
            
            // Despite its name, isNextNull is true when the next value is not JSON null. The else
            // branches consume the null and clear the field.
            boolean isNextNull = (reader.peek() != JsonToken.NULL);
            
            switch (tempFlag)
            {
                case 672: /* itemType */
                {
                    if (isNextNull)
                    {
                        // A JSON boolean is stored as "true" or "false", and a number such as 42
                        // becomes "42" through nextString.
                        itemType = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        itemType = null;
                        reader.nextNull();
                    }
                    break;
                }
                    
                case 375: /* itemId */
                {
                    if (isNextNull)
                    {
                        itemId = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        itemId = null;
                        reader.nextNull();
                    }
                    break;
                }
                    
                case 19: /* itemDelId */
                {
                    if (isNextNull)
                    {
                        itemDelId = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        itemDelId = null;
                        reader.nextNull();
                    }
                    break;
                }
                    
                case 753: /* itemProp */
                {
                    if (isNextNull)
                    {
                        ItemPropMapTypeToken _typeToken = new ItemPropMapTypeToken();
                        TypeAdapter<Map<String,String>> typeAdapter = gson.getAdapter(_typeToken);
                        itemProp = typeAdapter.read(reader);
                    }
                    else
                    {
                        itemProp = null;
                        reader.nextNull();
                    }
                    break;
                }
                    
                case 219: /* qty */
                {
                    if (isNextNull)
                    {
                        try
                        {
                            // nextInt also accepts a quoted integer. A value such as 2.5, or one
                            // outside int range, raises NumberFormatException, which is rethrown
                            // as Gson's JsonSyntaxException.
                            qty = reader.nextInt();
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        // Unlike the other fields, a null quantity is consumed without resetting
                        // qty, so qty keeps its previous value (0 on a new instance).
                        reader.nextNull();
                    }
                    break;
                }
                    
                case 1228: /* gifts */
                {
                    if (isNextNull)
                    {
                        GiftListTypeToken _typeToken = new GiftListTypeToken();
                        TypeAdapter<List<GiftReqArg>> typeAdapter = gson.getAdapter(_typeToken);
                        gifts = typeAdapter.read(reader);
                    }
                    else
                    {
                        gifts = null;
                        reader.nextNull();
                    }
                    break;
                }
                    
                case 842: /* subOrderItemReqArgs */
                {
                    if (isNextNull)
                    {
                        OrderItemListToken _typeToken = new OrderItemListToken();
                        TypeAdapter<List<OrderItemReqArgg>> typeAdapter = gson.getAdapter(_typeToken);
                        // Nested items are read by whatever list adapter Gson returns for
                        // OrderItemListToken. The whole array is consumed before the loop reads
                        // the next key.
                        subOrderItemReqArgs = typeAdapter.read(reader);
                    }
                    else
                    {
                        subOrderItemReqArgs = null;
                        reader.nextNull();
                    }
                    break;
                }
                    
                default:
                    // A key whose index matches no case is skipped whole, including nested objects
                    // or arrays, so extra keys do not break parsing.
                    reader.skipValue();
            }
            
        }
        reader.endObject();
    }
}
