/*
 * Carries a subscription id, an activity number and a privacy statement on top of the shared
 * BaseUIData fields, and streams itself to and from one JSON object by hand. writeJson writes the
 * three own fields, each after a numbered header from the JsonWriteable, then passes the same open
 * object to writeBaseFields. readJson walks the object's entries and turns each key into an index
 * through the FieldIndexReader. It then either fills an own field or passes the index to
 * readBaseField. Both methods expect the writer or reader to be positioned just before an object.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * Subscription view data. Its own three fields are serialized here, and everything else is left to
 * the BaseUIData helpers writeBaseFields and readBaseField.
 */
public class SubscribeViewData extends BaseUIData
{
    /**
     * Boxed, so a JSON null read for this field is kept as null rather than becoming zero.
     */
    private Long subscribeId;
    
    private String activityNo;
    
    private String privacyStatement;
    
    public void setSubscribeId(Long subscribeId)
    {
        this.subscribeId = subscribeId;
    }
    
    public void setActivityNo(String activityNo)
    {
        this.activityNo = activityNo;
    }
    
    public void setPrivacyStatement(String privacyStatement)
    {
        this.privacyStatement = privacyStatement;
    }
    
    public Long getSubscribeId()
    {
        return this.subscribeId;
    }
    
    public String getActivityNo()
    {
        return this.activityNo;
    }
    
    public String getPrivacyStatement()
    {
        return this.privacyStatement;
    }
    
    public final void writeJson(Gson gson, JsonWriter $jw, JsonWriteable $jh) throws IOException
    {
        $jw.beginObject();
        // a field is never this object, so each field below is always written
        if ((Object) this != subscribeId)
        {
            $jh.writeHeader($jw, 1021);
            GsonAdapterHelper.adapterFor(gson, Long.class, subscribeId).write($jw, subscribeId);
        }
        if ((Object) this != activityNo)
        {
            $jh.writeHeader($jw, 340);
            // JsonWriter.value(String) writes JSON null for a null string, so an unset activity
            // number still gets its header followed by a null value.
            $jw.value(activityNo);
        }
        if ((Object) this != privacyStatement)
        {
            $jh.writeHeader($jw, 44);
            $jw.value(privacyStatement);
        }
        // Base fields go into the same JSON object, so this call has to stay before endObject.
        writeBaseFields($jw, $jh);
        $jw.endObject();
    }
    
    public final void readJson(Gson gson, JsonReader $jr, FieldIndexReader $fh) throws IOException
    {
        $jr.beginObject();
        while ($jr.hasNext())
        {
            final int $index = $fh.readIndex($jr);
            // Peeked before the switch so each branch can consume a null token with nextNull; a
            // value left unread would make the next key read fail.
            final boolean $nonNull = ($jr.peek() != JsonToken.NULL);
            switch ($index)
            {
                case 685:
                    if ($nonNull)
                    {
                        // nextString also returns number tokens as text, and a boolean is turned
                        // into "true" or "false"; an object or array here makes nextString throw.
                        privacyStatement = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    privacyStatement = null;
                    $jr.nextNull();
                    break;
                case 812:
                    if ($nonNull)
                    {
                        subscribeId = gson.getAdapter(Long.class).read($jr);
                        break;
                    }
                    subscribeId = null;
                    $jr.nextNull();
                    break;
                case 781:
                    if ($nonNull)
                    {
                        activityNo = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    activityNo = null;
                    $jr.nextNull();
                    break;
                default:
                    // Any index other than the three own ones is left to the base class, which has
                    // to consume the value so the loop can reach the next key.
                    readBaseField($jr, $index);
                    break;
            }
        }
        $jr.endObject();
    }
}
