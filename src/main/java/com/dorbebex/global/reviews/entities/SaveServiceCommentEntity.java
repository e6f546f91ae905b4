package com.dorbebex.global.reviews.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Reply to saving the service review; only the result code is read.
 */
public class SaveServiceCommentEntity extends BaseHttpResp {
    /**
     * Only the BaseHttpResp fields have generated indices; reads them, skipping the rest.
     */
    public void readJson40(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readField(gson, reader, fieldIndexReader.readFieldIndex(reader));
        }
        reader.endObject();
    }

    /** Only the BaseHttpResp fields have generated indices: writes those. */
    public void writeJson17(JsonWriter writer, JsonWriteable writeable) throws IOException {
        writeJson(writer, writeable);
    }
}
