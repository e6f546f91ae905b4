/*
 * Wraps a list of AgreementInfo entries in a single JSON object and writes and reads it by hand
 * with Gson streaming. The list itself goes through Gson adapters for the AgreementInfoListToken
 * type, so each element is handled by whatever adapter Gson resolves for that type.
 */
package com.dorbebex.global.common.entities;

import java.util.List;

import app.shop.AgreementInfoListToken;
import app.shop.GsonAdapterHelper;

public class AgreementRequest {
    /**
     * 同意信息集合
     */
    private List<AgreementInfo> agrInfo;

    public List<AgreementInfo> getAgrInfo() {
        return agrInfo;
    }

    public void setAgrInfo(List<AgreementInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }
    public final void write(com.google.gson.Gson paramGson, com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext) throws java.io.IOException {paramJsonWriter.beginObject();if (this != this.agrInfo){paramAdapterContext.writeHeader(paramJsonWriter, 632);AgreementInfoListToken localAgreementInfoListToken = new AgreementInfoListToken();List localList = this.agrInfo;GsonAdapterHelper.createAdapter(paramGson, localAgreementInfoListToken, localList).write(paramJsonWriter, localList);}paramJsonWriter.endObject();}
    /**
     * Only index 596 is taken as the list, and every other property is skipped whole. A JSON null
     * sets agrInfo to null, and a repeated property replaces the earlier list.
     */
    public final void read(com.google.gson.Gson paramGson, com.google.gson.stream.JsonReader paramJsonReader, app.shop.FieldIndexReader paramFieldFilter) throws java.io.IOException {paramJsonReader.beginObject();while (paramJsonReader.hasNext()){int i = paramFieldFilter.nextIndex(paramJsonReader);int j = paramJsonReader.peek() != com.google.gson.stream.JsonToken.NULL?1:0;if (i != 596){paramJsonReader.skipValue();continue;}if (j != 0) {this.agrInfo = paramGson.getAdapter(new AgreementInfoListToken()).read(paramJsonReader);} else {this.agrInfo = null;paramJsonReader.nextNull();}}paramJsonReader.endObject();}
}
