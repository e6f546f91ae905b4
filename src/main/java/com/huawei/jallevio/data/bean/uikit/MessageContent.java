/*
 * Wraps a single message, held in the inner class Msg with three string fields, and serialises
 * both levels with Gson's streaming API. The outer writeJson and readJson handle only the msg
 * field and pass its body to the adapter Gson provides for Msg. Msg has its own writeJson and
 * readJson, which take no Gson instance and work on its strings directly. Both readers get a
 * number for each key from indexReader and skip any number they do not recognise.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class MessageContent {

    /**
     * Can be null: readJson sets it to null on a JSON null, and the no-argument constructor leaves
     * it unset.
     */
    private Msg msg;

    public MessageContent(Msg msg) {
        this.msg = msg;
    }

    public MessageContent.Msg getMsg() {
        return msg;
    }

    /**
     * Writes a one-member object; the Msg body comes from the adapter GsonAdapterHelper returns
     * for the Msg class and the current value.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        // the object is never its own field, so the field is always written
        if ((Object) this != msg) {
            writeable.writeHeader(jsonWriter, 6);
             TypeAdapter<Msg> typeAdapter =
                GsonAdapterHelper.typeAdapter(gson, MessageContent.Msg.class, msg);
            typeAdapter.write(jsonWriter, msg);
        }
        jsonWriter.endObject();
    }

    /**
     * Reads the msg entry through gson.getAdapter(Msg.class) and skips every other key; a JSON
     * null clears msg.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = indexReader.readIndex(jsonReader);
            boolean assign = jsonReader.peek() != JsonToken.NULL;
            switch (index) {
                case 746:
                    if (assign) {
                        TypeAdapter<Msg> typeAdapter = gson.getAdapter(MessageContent.Msg.class);
                        msg = typeAdapter.read(jsonReader);
                    } else {
                        msg = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }

    public MessageContent() {
    }

    /**
     * Msg is a non-static inner class, so creating one needs an enclosing MessageContent, as in
     * outer.new Msg(id, pid, text). Its fields have getters only and change after construction
     * only through readJson.
     */
    public class Msg {
        private String rmsId;

        private String pid;

        private String content;

        public Msg(String rmsId, String pid, String content) {
            this.rmsId = rmsId;
            this.pid = pid;
            this.content = content;
        }

        public String getRmsId() {
            return this.rmsId;
        }

        public String getPid() {
            return this.pid;
        }

        public String getContent() {
            return this.content;
        }

        /**
         * Writes rmsId, pid and content in that order; a null string is emitted as a JSON null by
         * JsonWriter.value(String).
         */
        public final void writeJson(JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
            jsonWriter.beginObject();
            // the object is never one of its fields, so each field is always written
            if ((Object) this != rmsId) {
                writeable.writeHeader(jsonWriter, 796);
                jsonWriter.value(rmsId);
            }
            if ((Object) this != pid) {
                writeable.writeHeader(jsonWriter, 1233);
                jsonWriter.value(pid);
            }
            if ((Object) this != content) {
                writeable.writeHeader(jsonWriter, 497);
                jsonWriter.value(content);
            }
            jsonWriter.endObject();
        }

        /**
         * Each string field accepts a JSON boolean as "true" or "false" and other scalars through
         * nextString. A JSON null sets the field to null, and keys that are absent leave fields as
         * they were.
         */
        public final void readJson(JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int index = indexReader.readIndex(jsonReader);
                boolean assign = jsonReader.peek() != JsonToken.NULL;
                switch (index) {
                    case 975:
                        if (assign) {
                            content =
                                jsonReader.peek()!= JsonToken.BOOLEAN ? jsonReader.nextString() :
                                    Boolean.toString(jsonReader.nextBoolean());
                        } else {
                            content = null;
                            jsonReader.nextNull();
                        }
                        break;
                    case 86:
                        if (assign) {
                            pid =
                                jsonReader.peek()!= JsonToken.BOOLEAN ? jsonReader.nextString() :
                                    Boolean.toString(jsonReader.nextBoolean());
                        } else {
                            pid = null;
                            jsonReader.nextNull();
                        }
                        break;
                    case 193:
                        // this index maps to no field, so its value is skipped
                        jsonReader.skipValue();
                        break;
                    case 611:
                        if (assign) {
                            rmsId =
                                jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() :
                                    Boolean.toString(jsonReader.nextBoolean());
                        } else {
                            rmsId = null;
                            jsonReader.nextNull();
                        }
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
        }

        public Msg() {

        }
    }

}
