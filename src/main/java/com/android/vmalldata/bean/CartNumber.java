/*
 * Response model that adds the cart item count, kept as the string num, to the base response
 * fields. writeNum puts num and then the base fields in one JSON object. readNum fills num for its
 * index and passes every other index to BaseHttpResp.readField.
 */
package com.android.vmalldata.bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * Description : 购物车商品数量模型
 */
public class CartNumber extends BaseHttpResp {

    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public final void writeNum(JsonWriter out, JsonWriteable writer) throws IOException {
        out.beginObject();
        // always true, so a null value is written as well
        if ((Object) this != num) {
            writer.writeHeader(out, 154);
            out.value(num);
        }
        super.writeFields(out, writer);
        out.endObject();
    }

    public final void readNum(Gson w, JsonReader in, FieldIndexReader reader) throws IOException {
        boolean isNull_ = false;
        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = reader.readFieldIndex(in);
            JsonToken token = in.peek();
            isNull_ = token != JsonToken.NULL;
            switch (fieldIndex) {
                case 1038:
                    if (isNull_) {
                        // nextString reads the number token 5 as "5", and a boolean is stored as
                        // "true" or "false". A JSON null sets num to null.
                        num = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        num = null;
                        in.nextNull();
                    }
                    break;
                default:
                    super.readField(w, in, fieldIndex);
                    break;
            }
        }
        in.endObject();
    }
}
