/*
 * Stand-in for HMS network kit's com.huawei.hms.framework.network.restclient.RequestBuilder (not
 * served by any registry here). The app names it only in its generated Gson adapters, which call
 * its readJson and writeJson methods below.
 */
package com.huawei.hms.framework.network.restclient;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class RequestBuilder {
    public static class ContentTypeOverridingRequestBody {
        /** Written as an empty object: it holds nothing the app reads or writes. */
        public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable names) throws IOException {
            writer.beginObject();
            writer.endObject();
        }

        /** Reads past the object. */
        public final void readJson(Gson gson, JsonReader reader, FieldIndexReader names) throws IOException {
            reader.skipValue();
        }
    }
}
