/*
 * Response body that adds a list of SubscriberGroup to the BaseHttpResp fields and writes both
 * into one JSON object. The list goes through a Gson adapter for SubscriberGroupListToken, while
 * the inherited writeFields and readField handle everything else.
 */
package com.dorbebex.global.common.entities;

import com.android.vmalldata.bean.BaseHttpResp;

import java.util.List;

import app.shop.GsonAdapterHelper;
import app.shop.SubscriberGroupListToken;

public class GetSubscriberDetailsResp extends BaseHttpResp{

    private List<SubscriberGroup> subscriberGroups;

    public List<SubscriberGroup> getSubscriberGroups() {
        return subscriberGroups;
    }

    public void setSubscriberGroups(List<SubscriberGroup> subscriberGroups) {
        this.subscriberGroups = subscriberGroups;
    }
    /**
     * The list is written before the inherited fields, inside the same object that this method
     * opens and closes.
     */
    public final void write(com.google.gson.Gson paramGson, com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext) throws java.io.IOException {paramJsonWriter.beginObject();if (this != this.subscriberGroups){paramAdapterContext.writeHeader(paramJsonWriter, 13);SubscriberGroupListToken localSubscriberGroupListToken = new SubscriberGroupListToken();List localList = this.subscriberGroups;GsonAdapterHelper.createAdapter(paramGson, localSubscriberGroupListToken, localList).write(paramJsonWriter, localList);}writeFields(paramJsonWriter, paramAdapterContext);paramJsonWriter.endObject();}
    /**
     * Index 398 is the subscriber list, read with Gson's adapter or set to null on a JSON null.
     * Every other index, known or not, goes to the inherited readField with the same Gson
     * instance.
     */
    public final void read(com.google.gson.Gson paramGson, com.google.gson.stream.JsonReader paramJsonReader, app.shop.FieldIndexReader paramFieldFilter) throws java.io.IOException {paramJsonReader.beginObject();while (paramJsonReader.hasNext()){int i = paramFieldFilter.nextIndex(paramJsonReader);int j = paramJsonReader.peek() != com.google.gson.stream.JsonToken.NULL?1:0;if (i != 398){readField(paramGson, paramJsonReader, i);continue;}if (j != 0) {this.subscriberGroups = paramGson.getAdapter(new SubscriberGroupListToken()).read(paramJsonReader);} else {this.subscriberGroups = null;paramJsonReader.nextNull();}}paramJsonReader.endObject();}
}
