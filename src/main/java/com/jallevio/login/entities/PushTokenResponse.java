/*
 * Adds a login-error flag to the base HTTP response and serializes it with the same indexed JSON
 * scheme as the base. writeJson puts the flag and the base fields into one object. readJson
 * handles the flag's index itself and passes every other index to readBaseField.
 */
package com.jallevio.login.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class PushTokenResponse extends BaseHttpResp {
    private boolean isLoginError;
    public boolean isLoginError() {
        return isLoginError;
    }

    public void setLoginError(boolean loginError) {
        isLoginError = loginError;
    }


    // Writes this field, then the base response fields, into one object
    public final void writeJson(JsonWriter writer, JsonWriteable context) throws IOException {
        writer.beginObject();
        // The flag is always written, and it comes before the base fields.
        context.writeHeader(writer, 546);
        writer.value(this.isLoginError);
        writeBaseFields(writer, context);
        writer.endObject();
    }

    // Reads this field; every other index is handed to the base response
    public final void readJson(Gson gson,
                               JsonReader reader,
                               FieldIndexReader filter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            final int nextHeader = filter.readIndex(reader);
            final boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (nextHeader) {
                case 148: {
                    if (isNotNull) {
                        // A JSON null leaves the flag at its current value; only the null token is
                        // consumed.
                        this.isLoginError = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                }
                default: {
                    // Every other index, known or not, goes to the base reader, so the loop relies
                    // on it consuming exactly one value per call.
                    readBaseField(gson, reader, nextHeader);
                    break;
                }
            }
        }
        reader.endObject();
    }

}
