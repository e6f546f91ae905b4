/*
 * Wraps one NoticeInfo in a BaseHttpResp and converts it to and from JSON inside the same object
 * as the inherited fields, using Gson's adapter for NoticeInfo on both sides.
 */
package com.dorbebex.global.personalCenter.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class queryNoticeDetailResponse extends BaseHttpResp {
    NoticeInfo noticeInfo;

    public NoticeInfo getNoticeInfo() {
        return this.noticeInfo;
    }

    public void setNoticeInfo(NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // Always true, so the field is written even when null
        if ((Object) this != this.noticeInfo) {
            jsonWriteable.writeHeader(jsonWriter, 1192);
            // The adapter comes from GsonAdapterHelper for NoticeInfo.class and the current value,
            // and it writes that value in place after header 1192.
            GsonAdapterHelper.adapterForClass(gson, NoticeInfo.class, this.noticeInfo).write(jsonWriter, this.noticeInfo);
        }
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            // Only index 177 sets noticeInfo. A JSON null clears it, and any other index goes to
            // the inherited readField.
            if (readIndex != 177) {
                readField(gson, jsonReader, readIndex);
            } else if (hasValue) {
                // Gson's NoticeInfo adapter consumes the whole nested object and leaves the reader
                // at the next key.
                this.noticeInfo = gson.getAdapter(NoticeInfo.class).read(jsonReader);
            } else {
                this.noticeInfo = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
