package com.dorbebex.global.messageCenter.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Unread counts for the "me" tab: messages by kind, points balance and coupon count.
 */
public class UnreadMsgCntEntity extends BaseHttpResp {
    private int activityMsgNum;
    private int interactMsgnum;
    private int logisticsMsgNum;
    private int ntfMsgNum;
    private int pointBlance;
    private int count;

    public int getActivityMsgNum() {
        return activityMsgNum;
    }

    public int getInteractMsgnum() {
        return interactMsgnum;
    }

    public int getLogisticsMsgNum() {
        return logisticsMsgNum;
    }

    public int getNtfMsgNum() {
        return ntfMsgNum;
    }

    public int getPointBlance() {
        return pointBlance;
    }

    public int getCount() {
        return count;
    }

    /**
     * Only the BaseHttpResp fields have generated indices; reads them, skipping the rest.
     */
    public void readJsonFields(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readField(gson, reader, fieldIndexReader.readFieldIndex(reader));
        }
        reader.endObject();
    }

    /** Only the BaseHttpResp fields have generated indices: writes those. */
    public void writeJsonFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
        writeJson(writer, writeable);
    }
}
