/*
 * Holds three string descriptors of a data source and serializes them to and from a JSON object
 * keyed by numeric indexes that the strategy objects supply. It has no base class, so writeFields
 * closes the object right after its own fields, and readFields discards unknown indexes with
 * skipValue instead of passing them on. The read loop follows the same non-null/null branching as
 * the UI data classes.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class DataSourceInfo {

    private String dataSourceName;
    private String dataSourceCode;
    private String dataSourceType;

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public String getDataSourceCode() {
        return dataSourceCode;
    }

    public void setDataSourceCode(String dataSourceCode) {
        this.dataSourceCode = dataSourceCode;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public final void writeFields(JsonWriter out, JsonWriteable strategy) throws IOException {
        out.beginObject();
        if ((Object) this != dataSourceCode) {
            strategy.writeHeader(out, 103);
            out.value(dataSourceCode);
        }
        if ((Object) this != dataSourceType) {
            strategy.writeHeader(out, 870);
            out.value(dataSourceType);
        }
        if ((Object) this != dataSourceName) {
            strategy.writeHeader(out, 925);
            out.value(dataSourceName);
        }
        out.endObject();
    }

    // Fields are matched by numeric index; unknown indexes are skipped.
    public final void readFields(JsonReader in, FieldIndexReader strategy) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = strategy.readIndex(in);
            // readNull is true for any non-null token; a null token falls through to break, and
            // the field is cleared before nextNull consumes the token.
            boolean readNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 158: {
                    if (readNull) {
                        // A JSON boolean is stored as its text, so true becomes "true"; numbers
                        // come back from nextString as their literal text, so 7 becomes "7".
                        dataSourceName = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    dataSourceName = null;
                    break;
                }
                case 577: {
                    if (readNull) {
                        dataSourceType = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    dataSourceType = null;
                    break;
                }
                case 683: {
                    if (readNull) {
                        dataSourceCode = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    dataSourceCode = null;
                    break;
                }
                default: {
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // an unrecognised key never leaves the reader part-way through a value.
                    in.skipValue();
                    continue;
                }
            }
            // Only reached for a null value, after the matching case has set its field to null.
            in.nextNull();
        }
        in.endObject();
    }
}
