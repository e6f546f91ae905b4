/*
 * Wraps a list of suggested keywords (AssociationWordInfo) on top of the common response fields
 * from BaseHttpResp. The Parcel form writes the base fields first and then the list as a typed
 * list. The JSON form writes and reads the list member here and hands every other member to the
 * base class through writeFields and readField.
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
import java.util.List;

import app.shop.AssociationWordListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * 联想词模型
 */
public class LinkDataEntity extends BaseHttpResp {

    /**
     * 联想词
     * */
    private List<AssociationWordInfo> wordList;

    public List<AssociationWordInfo> getWordList() {
        return wordList;
    }

    public void setWordList(List<AssociationWordInfo> wordList) {
        this.wordList = wordList;
    }

    public LinkDataEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first and the typed list after, and the Parcel constructor reads them in
        // this same order. writeTypedList writes each element through its own writeToParcel
        // without recording a class name per element.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.wordList);
    }

    protected LinkDataEntity(Parcel in) {
        super(in);
        // createTypedArrayList rebuilds each element with AssociationWordInfo.CREATOR, so it must
        // match how writeTypedList stored them.
        this.wordList = in.createTypedArrayList(AssociationWordInfo.CREATOR);
    }

    public static final Parcelable.Creator<LinkDataEntity> CREATOR = new Parcelable.Creator<LinkDataEntity>() {
        @Override
        public LinkDataEntity createFromParcel(Parcel source) {
            return new LinkDataEntity(source);
        }

        @Override
        public LinkDataEntity[] newArray(int size) {
            return new LinkDataEntity[size];
        }
    };

    /**
     * The list goes under header 624 through a list adapter made from gson and
     * AssociationWordListType. Base class members follow before the object is closed.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        if (this != this.wordList) {
            jsonWriteable.writeHeader(jsonWriter, 624);
            AssociationWordListType listType = new AssociationWordListType();
            List list = this.wordList;
            GsonAdapterHelper.createListAdapter(gson, listType, list).write(jsonWriter, list);
        }
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Index 905 fills the list with gson's adapter for AssociationWordListType, and a JSON null
     * clears it. Index 979 is skipped, and every other index goes to readField. Each branch
     * breaks, so the inner loop handles exactly one member per pass.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader jsonFieldUtil) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = jsonFieldUtil.readIndex(jsonReader);
            boolean isNoneNull = jsonReader.peek() != JsonToken.NULL;
            while (true) {
                if (index == 905) {
                    if (isNoneNull) {
                        this.wordList = gson.getAdapter(new AssociationWordListType()).read(jsonReader);
                        break;
                    } else {
                        this.wordList = null;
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
