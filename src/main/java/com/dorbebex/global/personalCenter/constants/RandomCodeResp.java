/*
 * Response that carries a byte array payload on top of the base response fields, with hand-written
 * streaming JSON write and read.
 */
package com.dorbebex.global.personalCenter.constants;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class RandomCodeResp extends BaseHttpResp {

    public byte[] payload;

    /**
     * Writes the payload under name index 499 through the adapter chosen for byte[], then the base
     * fields, all inside one object.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        nameWriter.writeName(writer, 499);
        Class<byte[]> type = byte[].class;
        byte[] value = this.payload;
        GsonAdapterHelper.adapterForClass(gson, type, value).write(writer, value);
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Only index 154 fills payload; every other index goes to the base reader.
            if (fieldIndex != 154) {
                readBaseJsonField(gson, reader, fieldIndex);
                continue;
            }
            if (hasValue) {
                payload = gson.getAdapter(byte[].class).read(reader);
                continue;
            }
            // A JSON null clears payload and must still be consumed before the next name is read.
            payload = null;
            reader.nextNull();
        }
        reader.endObject();
    }
}
