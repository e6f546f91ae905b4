package com.dorbebex.global.product.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Reply to subscribing to the back-in-stock notice; isSet tells whether the notice was already set.
 */
public class SubscribeInvRecoveryNoticeResp extends BaseHttpResp {
    private boolean isSet;

    public boolean isSet() {
        return isSet;
    }

    /**
     * Only the BaseHttpResp fields have generated indices; reads them, skipping the rest.
     */
    public void readFields(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readField(gson, reader, fieldIndexReader.readFieldIndex(reader));
        }
        reader.endObject();
    }

    /** Only the BaseHttpResp fields have generated indices: writes those. */
    public void writeFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
        writeJson(writer, writeable);
    }
}
