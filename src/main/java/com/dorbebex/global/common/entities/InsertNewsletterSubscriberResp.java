/*
 * Response body that adds one int, where, to the BaseHttpResp fields. where is written first and
 * the inherited fields follow in the same JSON object.
 */
package com.dorbebex.global.common.entities;

import com.android.vmalldata.bean.BaseHttpResp;

public class InsertNewsletterSubscriberResp extends BaseHttpResp {

    private int where;

    public int getWhere() {
        return where;
    }

    public void setWhere(int where) {
        this.where = where;
    }
    public final void write(com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext) throws java.io.IOException {paramJsonWriter.beginObject();paramAdapterContext.writeHeader(paramJsonWriter, 1093);paramJsonWriter.value(Integer.valueOf(this.where));writeFields(paramJsonWriter, paramAdapterContext);paramJsonWriter.endObject();}
    /**
     * Index 851 is where, and other indices go to the inherited readField. A null leaves where
     * unchanged, and a non-integral number such as 2.5 surfaces as JsonSyntaxException.
     */
    public final void read(com.google.gson.Gson paramGson, com.google.gson.stream.JsonReader paramJsonReader, app.shop.FieldIndexReader paramFieldFilter) throws java.io.IOException {paramJsonReader.beginObject();while (paramJsonReader.hasNext()){int i = paramFieldFilter.nextIndex(paramJsonReader);int j = paramJsonReader.peek() != com.google.gson.stream.JsonToken.NULL?1:0;if (i != 851){readField(paramGson, paramJsonReader, i);continue;}if (j == 0){paramJsonReader.nextNull();} else {try{this.where = paramJsonReader.nextInt();}catch (java.lang.NumberFormatException localNumberFormatException){throw new com.google.gson.JsonSyntaxException(localNumberFormatException);}}}paramJsonReader.endObject();}
}
