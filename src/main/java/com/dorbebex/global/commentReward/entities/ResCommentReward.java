/*
 * Response bean for a comment reward query. On top of the fields of BaseHttpResp it holds prize
 * tip texts, a query tag, a name, a limit and a type. write and read serialize it by hand through
 * JsonWriter and JsonReader. Keys are numeric indexes resolved by JsonWriteable when writing and
 * by FieldIndexReader when reading, and the two methods use separate sets of numbers. Keys this
 * class does not handle are passed to the superclass.
 */
package com.dorbebex.global.commentReward.entities;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class ResCommentReward extends BaseHttpResp {
    String appPrizeTip;
    String appNotPrizeTip;
    int queryTag;
    String name;
    int limit;
    int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getAppPrizeTip() {
        return appPrizeTip;
    }

    public void setAppPrizeTip(String appPrizeTip) {
        this.appPrizeTip = appPrizeTip;
    }

    public String getAppNotPrizeTip() {
        return appNotPrizeTip;
    }

    public void setAppNotPrizeTip(String appNotPrizeTip) {
        this.appNotPrizeTip = appNotPrizeTip;
    }

    public int getQueryTag() {
        return queryTag;
    }

    public void setQueryTag(int queryTag) {
        this.queryTag = queryTag;
    }

    /**
     * Writes this class's fields and then the superclass fields inside one JSON object. The three
     * int fields are always written, and the order of keys is fixed by the order of these calls.
     */
    public final void write(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        jsonWriteable.writeHeader(jsonWriter, 273);
        jsonWriter.value(Integer.valueOf(this.queryTag));
        jsonWriteable.writeHeader(jsonWriter, 74);
        jsonWriter.value(Integer.valueOf(this.type));
        if ((Object) this != this.name) {
            jsonWriteable.writeHeader(jsonWriter, 205);
            jsonWriter.value(this.name);
        }

        jsonWriteable.writeHeader(jsonWriter, 806);
        jsonWriter.value(Integer.valueOf(this.limit));
        if ((Object) this != this.appPrizeTip) {
            jsonWriteable.writeHeader(jsonWriter, 260);
            jsonWriter.value(this.appPrizeTip);
        }

        if ((Object) this != this.appNotPrizeTip) {
            jsonWriteable.writeHeader(jsonWriter, 528);
            jsonWriter.value(this.appNotPrizeTip);
        }

        // The superclass fields belong to the same object, so this call must come before
        // endObject.
        super.writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Reads the object key by key. Each key becomes an index: known indexes fill a field, and any
     * other index is handed to the superclass.
     */
    public final void read(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();

        while(jsonReader.hasNext()) {
            int i = fieldIndexReader.readIndex(jsonReader);
            // True when the value is not JSON null. For int fields a null keeps the old value, and
            // for string fields it sets null.
            boolean iSecured = jsonReader.peek() != JsonToken.NULL;
            boolean doIt = true;
            switch(i) {
            case 52:
                if (iSecured) {
                    try {
                        // nextInt also accepts numeric strings. A NumberFormatException from a
                        // non-integer value is rethrown as JsonSyntaxException, so callers see one
                        // parse error type.
                        this.limit = jsonReader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                break;
            case 526:
                if (iSecured) {
                    try {
                        this.type = jsonReader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                break;
            case 562:
                if (iSecured) {
                    try {
                        this.queryTag = jsonReader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                break;
            case 834:
                if (iSecured) {
                    // A JSON boolean is stored as "true" or "false", and a number is read as its
                    // text by nextString.
                    this.appPrizeTip = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.appPrizeTip = null;
                }
                break;
            case 1020:
                if (iSecured) {
                    this.name = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.name = null;
                }
                break;
            case 1225:
                if (iSecured) {
                    this.appNotPrizeTip = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.appNotPrizeTip = null;
                }
                break;
            default:
                doIt = false;
            }

            if (!doIt) {
                super.readField(gson, jsonReader, i);
            } else if (!iSecured) {
                jsonReader.nextNull();
            }
        }

        jsonReader.endObject();
    }
}
