/*
 * Wraps two lists of OpenScreenAd, startupAds and startupAdsOEN, and copies them through an
 * Android Parcel or through Gson streaming. Both lists hold the same element type but are read and
 * written with different list type tokens, OpenScreenAdListTokenCopy and OpenScreenAdListToken.
 * Parcel writes and reads must keep startupAds before startupAdsOEN.
 */
package com.dorbebex.global.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.OpenScreenAdListToken;
import app.shop.OpenScreenAdListTokenCopy;

public class OpenScreenAdEntity implements Parcelable {

    private List<OpenScreenAd> startupAds;
    private List<OpenScreenAd> startupAdsOEN;

    public List<OpenScreenAd> getStartupAds() {
        return startupAds;
    }

    public void setStartupAds(List<OpenScreenAd> startupAds) {
        this.startupAds = startupAds;
    }

    public List<OpenScreenAd> getStartupAdsOEN() {
        return startupAdsOEN;
    }

    public void setStartupAdsOEN(List<OpenScreenAd> startupAdsOEN) {
        this.startupAdsOEN = startupAdsOEN;
    }

    public OpenScreenAdEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through its own writeToParcel, and it records a null
        // list so that the reader gets null back rather than an empty list.
        dest.writeTypedList(this.startupAds);
        dest.writeTypedList(this.startupAdsOEN);
    }

    protected OpenScreenAdEntity(Parcel in) {
        // createTypedArrayList rebuilds each element with OpenScreenAd.CREATOR and returns an
        // ArrayList, whatever List type was set before parcelling.
        this.startupAds = in.createTypedArrayList(OpenScreenAd.CREATOR);
        this.startupAdsOEN = in.createTypedArrayList(OpenScreenAd.CREATOR);
    }

    public static final Parcelable.Creator<OpenScreenAdEntity> CREATOR = new Parcelable.Creator<OpenScreenAdEntity>() {
        @Override
        public OpenScreenAdEntity createFromParcel(Parcel source) {
            return new OpenScreenAdEntity(source);
        }

        @Override
        public OpenScreenAdEntity[] newArray(int size) {
            return new OpenScreenAdEntity[size];
        }
    };


    // The identity checks are always true, so every field is written, null or not
    public final void writeJson(Gson gson, JsonWriter writer, final JsonWriteable taskBean) throws IOException {
        writer.beginObject();
        if (this != startupAds) {
            taskBean.writeHeader(writer, 975);
            GsonAdapterHelper.adapter(gson, new OpenScreenAdListTokenCopy(), startupAds).write(writer, startupAds);
        }
        if (this != startupAdsOEN) {
            taskBean.writeHeader(writer, 1068);
            GsonAdapterHelper.adapter(gson, new OpenScreenAdListToken(), startupAdsOEN).write(writer, startupAdsOEN);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, final FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (fieldIndexReader.readIndex(jsonReader)) {
                case 661: {//startupAds
                    // A JSON array is read through the adapter for OpenScreenAdListTokenCopy; a
                    // JSON null sets the list to null, and nextNull consumes the token so reading
                    // goes on with the next key.
                    if (jsonReader.peek() != JsonToken.NULL) {
                        startupAds = gson.getAdapter(new OpenScreenAdListTokenCopy()).read(jsonReader);
                        break;
                    } else startupAds = null;
                    jsonReader.nextNull();
                    break;
                }
                case 480: {//startupAdsOEN
                    // Same pattern as startupAds, but with the adapter for OpenScreenAdListToken.
                    if (jsonReader.peek() != JsonToken.NULL) {
                        startupAdsOEN = gson.getAdapter(new OpenScreenAdListToken()).read(jsonReader);
                        break;
                    } else startupAdsOEN = null;
                    jsonReader.nextNull();
                    break;
                }
                default:
                    // skipValue drops the whole value of a key it does not recognise, arrays and
                    // objects included.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
