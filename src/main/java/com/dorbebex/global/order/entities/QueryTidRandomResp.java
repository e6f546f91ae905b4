/*
 * Extends the base HTTP response with a single waitTime integer and carries it through a Parcel
 * and through id-keyed JSON. Both paths leave the inherited fields to BaseHttpResp.
 * super.writeToParcel and super(in) run first, in matching order. In JSON, writeJson appends
 * writeBaseFields after waitTime, and readJson passes every id it does not handle to
 * readBaseJsonField.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class QueryTidRandomResp extends BaseHttpResp {


    private int waitTime;

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that the Parcel constructor, which calls super(in) before
        // readInt, reads them back in step.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.waitTime);
    }

    public QueryTidRandomResp() {
    }

    protected QueryTidRandomResp(Parcel in) {
        super(in);
        this.waitTime = in.readInt();
    }

    /**
     * Writes this object and the base response fields as JSON.
     */
    public final void writeJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        // waitTime is always written, since an int cannot be null. The base fields follow inside
        // the same object.
        writer.beginObject();
        nameWriter.writeName(writer, 396);
        writer.value(Integer.valueOf(waitTime));
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    /**
     * Reads this object from JSON; unknown ids go to the base response.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = nameReader.readFieldId(reader);
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                // Id 674 is waitTime and 979 is skipped. Any other id goes to readBaseJsonField,
                // which has to consume the value so the next readFieldId lands on a name.
                if (fieldId != 674) {
                    if (fieldId != 979) {
                        readBaseJsonField(gson, reader, fieldId);
                        break;
                    }
                    reader.skipValue();
                    break;
                }
                if (hasValue) {
                    try {
                        // nextInt accepts 5 or "5" but throws on 5.5, and that error is rethrown
                        // as JsonSyntaxException. A JSON null is consumed below and leaves
                        // waitTime unchanged.
                        waitTime = reader.nextInt();
                        break;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QueryTidRandomResp> CREATOR = new Parcelable.Creator<QueryTidRandomResp>() {
        @Override
        public QueryTidRandomResp createFromParcel(Parcel source) {
            return new QueryTidRandomResp(source);
        }

        @Override
        public QueryTidRandomResp[] newArray(int size) {
            return new QueryTidRandomResp[size];
        }
    };
}
