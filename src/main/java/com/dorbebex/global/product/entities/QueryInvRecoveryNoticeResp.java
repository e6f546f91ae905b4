/*
 * Holds two flags on top of BaseHttpResp, whether the notice is already set and whether the user
 * is not logged in. It converts them to and from a streaming Gson JSON form keyed by numeric
 * indices. writeJson writes both booleans and then writeFields in one object, without needing a
 * Gson instance. readJson maps each key to an index, reads the two flags and passes any other
 * index to readField.
 */
package com.dorbebex.global.product.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class QueryInvRecoveryNoticeResp extends BaseHttpResp {

    private boolean isSet; //true:已设置过-页面展示不可点 false:设置-可点击

    private boolean isNotLogin; //true:未登录 false:已登录

    public boolean isSet() {
        return isSet;
    }

    public void setSet(boolean set) {
        isSet = set;
    }

    public boolean isNotLogin() {
        return isNotLogin;
    }

    public void setNotLogin(boolean notLogin) {
        isNotLogin = notLogin;
    }

    public final void writeJson(JsonWriter writer, JsonWriteable headerWriter) throws IOException {
        writer.beginObject();
        // Both flags are primitives and are written on every call. The write indices 702 and 210
        // differ from the read indices 911 and 1152.
        headerWriter.writeHeader( writer, 702 );
        writer.value( this.isNotLogin );
        headerWriter.writeHeader( writer, 210 );
        writer.value( this.isSet );

        writeFields(writer, headerWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexer) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            int identifier = indexer.readFieldIndex( reader );

            boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (identifier) {
                case 911: {
                    if (isNotNull) {
                        // Gson's Boolean adapter reads the value, which is then unboxed into the
                        // flag.
                        TypeAdapter<Boolean> booleanTypeAdapter = gson.getAdapter( Boolean.class );
                        this.isNotLogin = booleanTypeAdapter.read( reader );
                    } else {
                        // A JSON null is consumed and leaves the flag as it was, false on a new
                        // object.
                        reader.nextNull();
                    }
                }
                // The break sits outside the case block but still ends this case, so 911 does not
                // fall through into 1152.
                break;
                case 1152: {
                    if (isNotNull) {
                        TypeAdapter<Boolean> booleanTypeAdapter = gson.getAdapter( Boolean.class );
                        this.isSet = booleanTypeAdapter.read( reader );
                    } else {
                        reader.nextNull();
                    }
                }
                break;

                default:
                    // Other indices go to readField, and the loop relies on it consuming the
                    // value.
                    readField(gson, reader, identifier);
            }

        }

        reader.endObject();
    }
}
