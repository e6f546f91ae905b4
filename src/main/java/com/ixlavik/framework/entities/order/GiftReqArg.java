/*
 * Carries one string code for a gift entry in an order request, and moves it through Android
 * Parcels and through a JSON stream that names fields by number. The Parcel path writes and reads
 * only that string, and CREATOR rebuilds instances from it. writeJson emits the field only when it
 * is set. readJson asks readIndex for each key's number, fills the field on a match and skips any
 * other key.
 */
package com.ixlavik.framework.entities.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * 赠品请求参数
 */
public class GiftReqArg
    implements Parcelable, Serializable
{
    /**
     * 串码
     */
    private String sbomCode;

    public GiftReqArg()
    {
        
    }
    
    public GiftReqArg(String sbomCode)
    {
        this.sbomCode = sbomCode;
    }
    
    public String getSbomCode()
    {
        return sbomCode;
    }

    public void setSbomCode(String sbomCode)
    {
        this.sbomCode = sbomCode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This is the only slot in the parcel, so the Parcel constructor must read back exactly
        // one string.
        dest.writeString(sbomCode);
    }
    
    protected GiftReqArg(Parcel in)
    {
        this.sbomCode = in.readString();
    }

    public static final Creator<GiftReqArg> CREATOR = new Creator<GiftReqArg>()
    {
        public GiftReqArg createFromParcel(Parcel in)
        {
            return new GiftReqArg(in);
        }
        
        public GiftReqArg[] newArray(int size)
        {
            return new GiftReqArg[size];
        }
    };

    public final void writeJson(JsonWriter out, JsonWriteable gsonFactory) throws IOException
    {
        out.beginObject();
        // A null code is left out, so an unset instance is written as an empty object {}.
        if (sbomCode != null)
        {
            gsonFactory.writeHeader(out, 4);
            out.value(sbomCode);
        }
        
        out.endObject();
    }
    
    public final void readJson(JsonReader reader, FieldIndexReader gsonFactory) throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) 
        {
            int tempFlag = gsonFactory.readIndex(reader);
            
            // Despite its name, isNextNull is true when the next value is not JSON null.
            boolean isNextNull = (reader.peek() != JsonToken.NULL);
            
            switch (tempFlag)
            {
                case 749: /* sbomCode */
                {
                    if (isNextNull)
                    {
                        // A JSON boolean is stored as the text "true" or "false". Numbers go
                        // through nextString, so 42 becomes "42".
                        sbomCode = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        sbomCode = null;
                        // The null token still has to be consumed so the reader can move on to the
                        // next key.
                        reader.nextNull();
                    }
                    break;
                }
                    
                default:
                    // A key whose index matches no case is skipped whole, even if it is a nested
                    // object or array, so extra keys do not break parsing.
                    reader.skipValue();
            }
            
        }
        reader.endObject();
    }
}
