/*
 * Wraps a list of SignatureInfo entries in a single JSON object and writes and reads it by hand
 * with Gson streaming. The list itself is handled by a Gson adapter for the SignatureInfoListToken
 * type.
 */
package com.dorbebex.global.common.entities;

import java.util.List;

import app.shop.GsonAdapterHelper;
import app.shop.SignatureInfoListToken;

public class SignatureRequest {


    /**
     * 签署信息集合
     */
    private List<SignatureInfo> signInfo;

    public List<SignatureInfo> getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(List<SignatureInfo> signInfo) {
        this.signInfo = signInfo;
    }
    public final void write(com.google.gson.Gson paramGson, com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext) throws java.io.IOException {paramJsonWriter.beginObject();if (this != this.signInfo){paramAdapterContext.writeHeader(paramJsonWriter, 506);SignatureInfoListToken localSignatureInfoListToken = new SignatureInfoListToken();List localList = this.signInfo;GsonAdapterHelper.createAdapter(paramGson, localSignatureInfoListToken, localList).write(paramJsonWriter, localList);}paramJsonWriter.endObject();}
    /**
     * Only index 1154 is taken as the list, and other properties are skipped whole. A JSON null
     * sets signInfo to null, and if the property appears twice, the later list replaces the
     * earlier one.
     */
    public final void read(com.google.gson.Gson paramGson, com.google.gson.stream.JsonReader paramJsonReader, app.shop.FieldIndexReader paramFieldFilter) throws java.io.IOException {paramJsonReader.beginObject();while (paramJsonReader.hasNext()){int i = paramFieldFilter.nextIndex(paramJsonReader);int j = paramJsonReader.peek() != com.google.gson.stream.JsonToken.NULL?1:0;if (i != 1154){paramJsonReader.skipValue();continue;}if (j != 0) {this.signInfo = paramGson.getAdapter(new SignatureInfoListToken()).read(paramJsonReader);} else {this.signInfo = null;paramJsonReader.nextNull();}}paramJsonReader.endObject();}

}
