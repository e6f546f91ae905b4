/*
 * Carries a hot search word list on top of the common response fields inherited from BaseHttpResp.
 * It can be rebuilt from a Parcel, where the base fields come first and the list follows. It can
 * also be written and read as JSON, where the list member is handled here and every other member
 * goes to the base class through writeFields and readField.
 */
package com.dorbebex.global.search.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.HotWordListType;
import app.shop.JsonWriteable;

/**
 * 热词列表模型
 */
public class HotSearchEntity extends BaseHttpResp {

    private List<HotWord> hotWordList;

    public List<HotWord> getHotWordList() {
        return hotWordList;
    }

    public void setHotWordList(List<HotWord> hotWordList) {
        this.hotWordList = hotWordList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its fields first. The Parcel constructor reads them back with
        // super(in) before reading the list, and both sides must keep this order.
        super.writeToParcel(dest, flags);
        dest.writeList(this.hotWordList);
    }

    public HotSearchEntity() {
    }

    protected HotSearchEntity(Parcel in) {
        super(in);
        // readList adds into an existing list, so a fresh ArrayList is created first. The HotWord
        // class loader lets each element be rebuilt as a HotWord.
        this.hotWordList = new ArrayList<HotWord>();
        in.readList(this.hotWordList, HotWord.class.getClassLoader());
    }

    public static final Parcelable.Creator<HotSearchEntity> CREATOR = new Parcelable.Creator<HotSearchEntity>() {
        @Override
        public HotSearchEntity createFromParcel(Parcel source) {
            return new HotSearchEntity(source);
        }

        @Override
        public HotSearchEntity[] newArray(int size) {
            return new HotSearchEntity[size];
        }
    };

    /**
     * The list is written under header 50 through a list adapter built from gson and
     * HotWordListType. The base class then appends its own members before the object is closed.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        if (this != this.hotWordList) {
            jsonWriteable.writeHeader(jsonWriter, 50);
            HotWordListType listType = new HotWordListType();
            List list = this.hotWordList;
            GsonAdapterHelper.createListAdapter(gson, listType, list).write(jsonWriter, list);
        }
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Index 722 fills the list through gson's adapter for HotWordListType, and a JSON null clears
     * it. Index 979 is skipped, and any other index goes to readField in the base class. Every
     * branch ends in break, so the inner while(true) handles exactly one member per pass.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader jsonFieldUtil) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = jsonFieldUtil.readIndex(jsonReader);
            boolean isNoneNull = jsonReader.peek() != JsonToken.NULL;
            while (true) {
                if (index == 722) {
                    if (isNoneNull) {
                        this.hotWordList = gson.getAdapter(new HotWordListType()).read(jsonReader);
                        break;
                    } else {
                        this.hotWordList = null;
                        jsonReader.nextNull();
                        break;
                    }
                } else if (index != 979) {
                    readField(gson, jsonReader, index);
                    break;
                } else {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();
    }
}
