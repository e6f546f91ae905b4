/*
 * Response object carrying a content id and a ContentDetailVO, serialized by hand with Gson's
 * streaming API. writeJson puts cid under header 935 and the detail under 849, then lets the base
 * class write its own fields before closing the object. readJsonObject dispatches on other
 * indices: 1124 fills cid, 359 fills contentDetail through Gson's registered ContentDetailVO
 * adapter, and all others go to the inherited readField.
 */
package com.dorbebex.global.exploration.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class QueryContentDetailResp extends BaseHttpResp {
    private String cid;
    private ContentDetailVO contentDetail;

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public ContentDetailVO getContentDetail() {
        return this.contentDetail;
    }

    public void setContentDetail(ContentDetailVO contentDetail) {
        this.contentDetail = contentDetail;
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.cid) {
            jsonWriteable.writeHeader(jsonWriter, 935);
            jsonWriter.value(this.cid);
        }
        if ((Object) this != this.contentDetail) {
            jsonWriteable.writeHeader(jsonWriter, 849);
            // The helper receives the current value along with the class, and the adapter it
            // returns writes the nested object in place.
            TypeAdapter adapter = GsonAdapterHelper.createAdapter(gson, ContentDetailVO.class, this.contentDetail);
            ContentDetailVO contentDetailVO = this.contentDetail;
            adapter.write(jsonWriter, contentDetailVO);
        }
        writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    public final void readJsonObject(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            // Peeking for NULL first lets each branch clear its field and consume the token, so
            // the reader moves on to the next name.
            boolean notNull = true;
            if (jsonReader.peek() == JsonToken.NULL) {
                notNull = false;
            }
            if (readIndex != 359) {
                if (readIndex != 1124) {
                    readField(gson, jsonReader, readIndex);
                } else if (notNull) {
                    // A boolean is turned into text, so false is stored as "false". Other scalar
                    // tokens are read through nextString.
                    this.cid = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.cid = null;
                    jsonReader.nextNull();
                }
            } else if (notNull) {
                this.contentDetail = gson.getAdapter(ContentDetailVO.class).read(jsonReader);
            } else {
                this.contentDetail = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
