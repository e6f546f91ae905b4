/*
 * Carries an app version code and a version name, both as strings, and writes or reads them as one
 * JSON object with Gson streaming. The numbered ids passed to writeHeader and returned by the
 * FieldIndexReader select the field each property belongs to.
 */
package com.dorbebex.global.common.entities;

public class ForceUpdateVersion {

    /**
     * app版本
     */
    private String versionCode;

    /**
     * 版本名字
     */
    private String versionName;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    public final void write(com.google.gson.stream.JsonWriter paramJsonWriter, app.shop.JsonWriteable paramAdapterContext) throws java.io.IOException {paramJsonWriter.beginObject();if ((Object) this != this.versionCode){paramAdapterContext.writeHeader(paramJsonWriter, 887);paramJsonWriter.value(this.versionCode);}if ((Object) this != this.versionName){paramAdapterContext.writeHeader(paramJsonWriter, 238);paramJsonWriter.value(this.versionName);}paramJsonWriter.endObject();}
    /**
     * Index 1245 fills versionCode and 597 fills versionName, and a boolean token is kept as
     * "true" or "false". The string cases continue the loop after reading. A null sets the field
     * to null and breaks out of the switch, so the shared nextNull call after it consumes the
     * token. Unknown indices are skipped.
     */
    public final void read(com.google.gson.stream.JsonReader paramJsonReader, app.shop.FieldIndexReader paramFieldFilter) throws java.io.IOException {paramJsonReader.beginObject();while (paramJsonReader.hasNext()){int i = paramFieldFilter.nextIndex(paramJsonReader);int j = paramJsonReader.peek() != com.google.gson.stream.JsonToken.NULL?1:0;switch (i){case 597:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.versionName = paramJsonReader.nextString();continue;}this.versionName = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.versionName = null;break;case 1245:if (j != 0){if (paramJsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN){this.versionCode = paramJsonReader.nextString();continue;}this.versionCode = java.lang.Boolean.toString(paramJsonReader.nextBoolean());continue;}this.versionCode = null;break;default:paramJsonReader.skipValue();continue;}paramJsonReader.nextNull();}paramJsonReader.endObject();}
}
