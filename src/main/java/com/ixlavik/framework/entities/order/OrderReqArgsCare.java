/*
 * Holds a list of order item requests plus an IMEI string, and converts them to and from a JSON
 * stream that names fields by number. Unlike the item classes, it has no Parcel support. writeJson
 * emits the item list through a Gson TypeAdapter and then the IMEI, leaving out either one when it
 * is null. readJson accepts the keys in any order, looking each one up through readIndex, and
 * skips keys it does not know.
 */
package com.ixlavik.framework.entities.order;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.OrderItemListToken;

public class OrderReqArgsCare
{
    /**
     * 商品集合
     */
    private List<OrderItemReqArgg> orderItemReqArgs;
    
    /**
     * IMEI
     */
    private String imeiCode;
    
    public String getImeiCode()
    {
        return imeiCode;
    }

    public void setImeiCode(String imeiCode)
    {
        this.imeiCode = imeiCode;
    }

    public List<OrderItemReqArgg> getOrderItemReqArgs()
    {
        // Returns the stored list itself, so changes the caller makes to it show up in later
        // writeJson output.
        return orderItemReqArgs;
    }

    public void setOrderItemReqArgs(List<OrderItemReqArgg> orderItemReqArgs)
    {
        this.orderItemReqArgs = orderItemReqArgs;
    }
    
    public final void writeJson(Gson gson, JsonWriter out, JsonWriteable gsonFactory) throws IOException
    {
        out.beginObject();
        if (this.orderItemReqArgs != null)
        {
            gsonFactory.writeHeader(out, 683);
            OrderItemListToken _typeToken = new OrderItemListToken();
            // The helper receives the list itself along with the token when it picks the adapter
            // that writes the array.
            TypeAdapter<List<OrderItemReqArgg>> typeAdapter = (TypeAdapter<List<OrderItemReqArgg>>)GsonAdapterHelper.getAdapter(gson, _typeToken, this.orderItemReqArgs);
            typeAdapter.write(out, this.orderItemReqArgs);
        }
        
        // The IMEI is written after the item list, and is left out entirely when null.
        if (imeiCode != null)
        {
            gsonFactory.writeHeader(out, 195);
            out.value(imeiCode);
        }
        
        out.endObject();
    }
    
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader gsonFactory) throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) 
        {
            int tempFlag = gsonFactory.readIndex(reader);
            
            // Despite its name, isNextNull is true when the next value is not JSON null.
            boolean isNextNull = (reader.peek() != JsonToken.NULL);
            
            switch (tempFlag)
            {
                case 351: /* imeiCode */
                {
                    if (isNextNull)
                    {
                        // A JSON boolean becomes "true" or "false", and a number becomes its text
                        // form through nextString.
                        imeiCode = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        imeiCode = null;
                        reader.nextNull();
                    }
                    break;
                }
                    
                case 696: /* orderItemReqArgs */
                {
                    if (isNextNull)
                    {
                        OrderItemListToken _typeToken = new OrderItemListToken();
                        TypeAdapter<List<OrderItemReqArgg>> typeAdapter = gson.getAdapter(_typeToken);
                        // The list adapter reads the whole array, including every nested item,
                        // before the loop moves to the next key.
                        orderItemReqArgs = typeAdapter.read(reader);
                    }
                    else
                    {
                        // A JSON null clears any list set earlier and consumes the null token.
                        orderItemReqArgs = null;
                        reader.nextNull();
                    }
                    break;
                }
                    
                default:
                    // A key whose index matches no case is skipped whole, so extra keys do not
                    // break parsing.
                    reader.skipValue();
            }
            
        }
        reader.endObject();
    }
}
