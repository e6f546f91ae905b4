/*
 * Extends an agreement entry with a language and an agree flag, and writes all five fields as one
 * flat JSON object. writeSignature and readSignature handle the two own fields and pass the rest
 * to AgreementInfo's writeFields and readField. The inherited write and read are final and cover
 * only the parent's three fields.
 */
package com.dorbebex.global.common.entities;

public class SignatureInfo extends AgreementInfo{

    /**
     *  签署版本语种
     */
    private String language;

    /**
     * 是否同意签署协议
     */
    private boolean isAgree;



    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
    public boolean isIsAgree() {
        return isAgree;
    }

    public void setIsAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }




    /**
     * language and isAgree are written first, then the three AgreementInfo fields, all inside the
     * object opened here.
     */
    public final void writeSignature(com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext) throws java.io.IOException {paramJsonWriter.beginObject();if ((Object) this != this.language){paramAdapterContext.writeHeader(paramJsonWriter, 151);paramJsonWriter.value(this.language);}paramAdapterContext.writeHeader(paramJsonWriter, 471);paramJsonWriter.value(this.isAgree);writeFields(paramJsonWriter, paramAdapterContext);paramJsonWriter.endObject();}
    /**
     * Index 1105 is language and 135 is isAgree. A null isAgree is consumed by the nextNull after
     * the switch and leaves the flag unchanged. Other indices go to AgreementInfo.readField, which
     * reads its own three fields or skips the value.
     */
    public final void readSignature(com.google.gson.Gson paramGson, com.google.gson.stream.JsonReader paramJsonReader, app.shop.FieldIndexReader paramFieldFilter) throws java.io.IOException {paramJsonReader.beginObject();while (paramJsonReader.hasNext()){int i = paramFieldFilter.nextIndex(paramJsonReader);int j = paramJsonReader.peek() != com.google.gson.stream.JsonToken.NULL?1:0;switch (i){case 1105:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.language = paramJsonReader.nextString();continue;}this.language = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.language = null;break;case 135:if (j != 0) {this.isAgree = paramGson.getAdapter(java.lang.Boolean.class).read(paramJsonReader);continue;}break;default:readField(paramJsonReader, i);continue;}paramJsonReader.nextNull();}paramJsonReader.endObject();}

}
