/*
 * Holds one open-screen ad, made of two URL strings and a string map, and copies it either through
 * an Android Parcel or through Gson streaming. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. writeJson and readJson tie each field to a numeric index
 * through the JsonWriteable and FieldIndexReader helpers. readJson accepts keys in any order and
 * skips any index it does not recognise.
 */
package com.dorbebex.global.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.StringMapTypeToken;

public class OpenScreenAd implements Parcelable {

    private String adPicUrl;
    private String adPrdUrl;
    private HashMap<String, String> reportClickToBI;


    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getAdPrdUrl() {
        return adPrdUrl;
    }

    public void setAdPrdUrl(String adPrdUrl) {
        this.adPrdUrl = adPrdUrl;
    }

    public HashMap<String, String> getReportClickToBI() {
        return reportClickToBI;
    }

    public void setReportClickToBI(HashMap<String, String> reportClickToBI) {
        this.reportClickToBI = reportClickToBI;
    }


    public OpenScreenAd() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adPicUrl);
        dest.writeString(this.adPrdUrl);
        // The map is written with Java serialization; the Parcel constructor reads it back with an
        // unchecked cast to HashMap<String, String>.
        dest.writeSerializable(this.reportClickToBI);
    }

    protected OpenScreenAd(Parcel in) {
        // Reads must mirror writeToParcel exactly: picture URL, then product URL, then the map;
        // reordering either side swaps the two URLs.
        this.adPicUrl = in.readString();
        this.adPrdUrl = in.readString();
        this.reportClickToBI = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<OpenScreenAd> CREATOR = new Creator<OpenScreenAd>() {
        @Override
        public OpenScreenAd createFromParcel(Parcel source) {
            return new OpenScreenAd(source);
        }

        @Override
        public OpenScreenAd[] newArray(int size) {
            return new OpenScreenAd[size];
        }
    };
    // The identity checks are always true, so every field is written, null or not
    public final void writeJson(Gson gson, JsonWriter writer, final JsonWriteable taskBean) throws IOException{
        writer.beginObject();
        if ((Object) this != adPicUrl) {
            taskBean.writeHeader(writer,1153);
            writer.value(adPicUrl);
        }
        if ((Object) this != adPrdUrl) {
            taskBean.writeHeader(writer,716);
            writer.value(adPrdUrl);
        }
        if ((Object) this != reportClickToBI){
            taskBean.writeHeader(writer,789);
            GsonAdapterHelper.adapter(gson,new app.shop.StringMapTypeToken(),reportClickToBI).write(writer,reportClickToBI);
        }
        writer.endObject();
    }
    public final void readJson(Gson gson, JsonReader jsonReader, final FieldIndexReader fieldIndexReader) throws IOException{
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (fieldIndexReader.readIndex(jsonReader)){
                case 628:
                {//adPicUrl
                    if (jsonReader.peek() != JsonToken.NULL){
                        // A JSON boolean is stored as its text, so true becomes "true"; nextString
                        // also returns a number as its text.
                        adPicUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }else adPicUrl = null;
                    // nextNull consumes the null token; without it the null value would stay
                    // unread and the stream would fall out of step with the next key.
                    jsonReader.nextNull();
                    break;
                }
                case 419:
                {//adPrdUrl
                    if (jsonReader.peek() != JsonToken.NULL){
                        adPrdUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    }else adPrdUrl = null;
                    jsonReader.nextNull();
                    break;
                }
                case 901:
                {//reportClickToBI
                    if (jsonReader.peek() != JsonToken.NULL){
                        // A non-null value is read through the adapter Gson gives for
                        // StringMapTypeToken; a JSON null clears the field instead of keeping an
                        // earlier map.
                        reportClickToBI = gson.getAdapter(new StringMapTypeToken()).read(jsonReader);
                        break;
                    }else reportClickToBI = null;
                    jsonReader.nextNull();
                    break;
                }
                default:
                    // An unknown index has its whole value skipped, nested objects included, so
                    // extra keys in the input are ignored.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
