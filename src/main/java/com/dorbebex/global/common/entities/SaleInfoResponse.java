/*
 * Response body with no fields of its own. write and read wrap the inherited BaseHttpResp fields
 * in a JSON object, and read passes every property index to the inherited readField.
 */
package com.dorbebex.global.common.entities;

import com.android.vmalldata.bean.BaseHttpResp;

/**
 * 销售信息返回体
 */
public class SaleInfoResponse extends BaseHttpResp{

    public final void write(com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext) throws java.io.IOException {paramJsonWriter.beginObject();writeFields(paramJsonWriter, paramAdapterContext);paramJsonWriter.endObject();}
    public final void read(com.google.gson.Gson paramGson, com.google.gson.stream.JsonReader paramJsonReader, app.shop.FieldIndexReader paramFieldFilter) throws java.io.IOException {paramJsonReader.beginObject();while (paramJsonReader.hasNext()){int i = paramFieldFilter.nextIndex(paramJsonReader);readField(paramGson, paramJsonReader, i);}paramJsonReader.endObject();}
}
