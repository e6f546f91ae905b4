/*
 * Holds an order-deletion response that carries a single int, position, alongside whatever
 * BaseHttpResp holds. writeJson writes position under key id 1002, then the inherited fields, all
 * inside one JSON object. readFields treats id 312 as position and passes every other id to the
 * inherited readField, which must consume that value itself.
 */
package com.dorbebex.global.order.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class DeleteOrderInfo extends BaseHttpResp {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // Writes this object as JSON, field names given by numeric ids.
    public final void writeJson(JsonWriter writer, JsonWriteable keyWriter) throws IOException {
        writer.beginObject();
        keyWriter.writeHeader(writer, 1002);
        writer.value(Integer.valueOf(this.position));
        this.writeFields(writer, keyWriter);
        writer.endObject();
    }

    // Reads this object from JSON, field names given by numeric ids.
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader keyReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = keyReader.readIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (index != 312) {
                this.readField(gson, reader, index);
                continue;
            }
            if (notNull) {
                try {
                    this.position = reader.nextInt();
                    continue;
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }
            // Reached only when id 312 carries a JSON null. position keeps its previous value (0
            // for a new object), and nextNull consumes the token.
            reader.nextNull();
        }
        reader.endObject();
    }
}
