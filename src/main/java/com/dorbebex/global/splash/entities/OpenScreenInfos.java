/*
 * Groups three AdvertisementInfo slots for the open screen and copies them through an Android
 * Parcel or through Gson streaming. The Parcel order is app_startup_static_189ads, then
 * app_startup_static_ads, then app_index_desc_ad, which differs from the field declaration order.
 * writeToParcel and the Parcel constructor must keep that same sequence. readJson takes fields in
 * whatever order the input has, each one chosen by the index that FieldIndexReader returns.
 */
package com.dorbebex.global.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.home.entities.AdvertisementInfo;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class OpenScreenInfos  implements Parcelable{

    /**
     * app_index_desc_ad is private, while the other two fields are package-private and can be set
     * directly from within this package.
     */
    private AdvertisementInfo app_index_desc_ad;
    AdvertisementInfo app_startup_static_189ads;
    AdvertisementInfo app_startup_static_ads;

    public AdvertisementInfo getApp_index_desc_ad() {
        return app_index_desc_ad;
    }

    public void setApp_index_desc_ad(AdvertisementInfo app_index_desc_ad) {
        this.app_index_desc_ad = app_index_desc_ad;
    }

    public AdvertisementInfo getApp_startup_static_189ads() {
        return app_startup_static_189ads;
    }

    public void setApp_startup_static_189ads(AdvertisementInfo app_startup_static_189ads) {
        this.app_startup_static_189ads = app_startup_static_189ads;
    }

    public AdvertisementInfo getApp_startup_static_ads() {
        return app_startup_static_ads;
    }

    public void setApp_startup_static_ads(AdvertisementInfo app_startup_static_ads) {
        this.app_startup_static_ads = app_startup_static_ads;
    }

    public OpenScreenInfos() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its data, so a null slot
        // survives the trip and comes back as null.
        dest.writeParcelable(this.app_startup_static_189ads, flags);
        dest.writeParcelable(this.app_startup_static_ads, flags);
        dest.writeParcelable(this.app_index_desc_ad, flags);
    }

    protected OpenScreenInfos(Parcel in) {
        // The class loader of AdvertisementInfo is passed so the recorded class can be resolved;
        // reads follow the write order above, so swapping two lines would put one ad into
        // another's slot.
        this.app_startup_static_189ads = in.readParcelable(AdvertisementInfo.class.getClassLoader());
        this.app_startup_static_ads = in.readParcelable(AdvertisementInfo.class.getClassLoader());
        this.app_index_desc_ad = in.readParcelable(AdvertisementInfo.class.getClassLoader());
    }

    public static final Creator<OpenScreenInfos> CREATOR = new Creator<OpenScreenInfos>() {
        @Override
        public OpenScreenInfos createFromParcel(Parcel source) {
            return new OpenScreenInfos(source);
        }

        @Override
        public OpenScreenInfos[] newArray(int size) {
            return new OpenScreenInfos[size];
        }
    };

    // The identity checks are always true, so every field is written, null or not
    public final void writeJson(Gson gson, JsonWriter writer, final JsonWriteable taskBean) throws IOException{
        writer.beginObject();
        if ((Object) this != app_startup_static_189ads) {
            taskBean.writeHeader(writer,605);
            GsonAdapterHelper.adapter(gson,AdvertisementInfo.class,app_startup_static_189ads).write(writer,app_startup_static_189ads);
        }
        if ((Object) this != app_startup_static_ads) {
            taskBean.writeHeader(writer,392);
            GsonAdapterHelper.adapter(gson,AdvertisementInfo.class,app_startup_static_ads).write(writer,app_startup_static_ads);
        }
        if ((Object) this != app_index_desc_ad) {
            taskBean.writeHeader(writer,987);
            GsonAdapterHelper.adapter(gson,AdvertisementInfo.class,app_index_desc_ad).write(writer,app_index_desc_ad);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, final FieldIndexReader fieldIndexReader) throws IOException{
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (fieldIndexReader.readIndex(jsonReader)){
                case 47:{//app_index_desc_ad
                    // A non-null object goes through Gson's adapter for AdvertisementInfo; a JSON
                    // null clears the slot, and nextNull consumes the token so the loop can read
                    // the next key.
                    if (jsonReader.peek() != JsonToken.NULL){
                        app_index_desc_ad = gson.getAdapter(AdvertisementInfo.class).read(jsonReader);
                        break;
                    }else app_index_desc_ad = null;
                    jsonReader.nextNull();
                    break;
                }
                // The cases test the indices in a different order from writeJson; key order in the
                // input does not matter, because each case matches on the index alone.
                case 1224:{//app_startup_static_ads
                    if (jsonReader.peek() != JsonToken.NULL){
                        app_startup_static_ads = gson.getAdapter(AdvertisementInfo.class).read(jsonReader);
                        break;
                    }else app_startup_static_ads = null;
                    jsonReader.nextNull();
                    break;
                }
                case 719:{//app_startup_static_189ads
                    if (jsonReader.peek() != JsonToken.NULL){
                        app_startup_static_189ads = gson.getAdapter(AdvertisementInfo.class).read(jsonReader);
                        break;
                    }else app_startup_static_189ads = null;
                    jsonReader.nextNull();
                    break;
                }
                default:
                    // Keys without a case are skipped whole, so extra keys in the input leave the
                    // three slots unchanged.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
