/*
 * Extends the base response type with one OpenScreenInfos payload, which it adds on top of the
 * base fields in both Parcel and Gson streaming form. In Parcel data the base fields come first
 * and the payload after. In JSON the payload is written first, then writeFields adds the base
 * fields into the same object. readJson47 hands any index it does not handle to readField.
 */
package com.dorbebex.global.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class OpenScreenInfosEntity extends BaseHttpResp {

    private OpenScreenInfos advertisementInfos;

    public OpenScreenInfos getAdvertisementInfos() {
        return advertisementInfos;
    }

    public void setAdvertisementInfos(OpenScreenInfos advertisementInfos) {
        this.advertisementInfos = advertisementInfos;
    }

    public OpenScreenInfosEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first and the Parcel constructor calls super(in) first; swapping
        // either order would misread every field.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.advertisementInfos, flags);
    }

    protected OpenScreenInfosEntity(Parcel in) {
        super(in);
        // The class loader of OpenScreenInfos lets readParcelable resolve the recorded class; a
        // null payload written earlier comes back as null.
        this.advertisementInfos = in.readParcelable(OpenScreenInfos.class.getClassLoader());
    }

    public static final Parcelable.Creator<OpenScreenInfosEntity> CREATOR = new Parcelable.Creator<OpenScreenInfosEntity>() {
        @Override
        public OpenScreenInfosEntity createFromParcel(Parcel source) {
            return new OpenScreenInfosEntity(source);
        }

        @Override
        public OpenScreenInfosEntity[] newArray(int size) {
            return new OpenScreenInfosEntity[size];
        }
    };

    // The identity check is always true, so the field is written, null or not
    public final void writeJson(Gson gson, JsonWriter writer, final JsonWriteable taskBean) throws IOException{
        writer.beginObject();
        if ((Object) this != advertisementInfos) {
            taskBean.writeHeader(writer, 372);
            GsonAdapterHelper.adapter(gson,OpenScreenInfos.class,advertisementInfos).write(writer,advertisementInfos);
        }
        // The base fields are written inside the same JSON object, after the payload and before
        // endObject closes it.
        writeFields(writer,taskBean);
        writer.endObject();
    }
    public final void readJson47(Gson gson, JsonReader jsonReader, final FieldIndexReader fieldIndexReader) throws IOException{
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = fieldIndexReader.readIndex(jsonReader);
            switch (index){
                case 443:{//advertisementInfos
                    if (jsonReader.peek() != JsonToken.NULL){
                        // A JSON null sets the payload to null, and nextNull consumes it so the
                        // loop can go on to the next key.
                        advertisementInfos = gson.getAdapter(OpenScreenInfos.class).read(jsonReader);
                        break;
                    }else advertisementInfos = null;
                    jsonReader.nextNull();
                    break;
                }
                // The index is read once into a local so the same value can be passed to
                // readField; calling readIndex again would consume another key.
                default:
                    // fields of the base response
                    readField(gson,jsonReader,index);
                    break;
            }
        }
        jsonReader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
