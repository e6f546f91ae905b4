/*
 * Holds one attribute record, made up of a code, a name, a value, a parent attribute code and a
 * boxed numeric id, and converts it to and from field-index JSON. The class declares no
 * constructor, accessors or Parcel support; writeJson and readJson are its only members that touch
 * the fields.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class GbomAttrBase {
    /**
     * 属性字段
     */
    private String attrCode;

    private String attrName;
    /**
     * 属性字段的值
     */
    private String attrValue;
    /**
     * 属性父字段
     */
    private String parentAttrCode;

    /**
     * Boxed, so it can be null; readJson sets it to null when it meets a JSON null.
     */
    private Long attrId;

    /**
     * Writes the fields as JSON; each field name is written by its index.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        // Output order and indices: 32 attrCode, 740 attrValue, 350 attrName, 705 parentAttrCode,
        // 930 attrId.
        writer.beginObject();
        if ((Object) this != attrCode) {
            writeable.writeFieldName(writer, 32);
            writer.value(attrCode);
        }
        if ((Object) this != attrValue) {
            writeable.writeFieldName(writer, 740);
            writer.value(attrValue);
        }
        if ((Object) this != attrName) {
            writeable.writeFieldName(writer, 350);
            writer.value(attrName);
        }
        if ((Object) this != parentAttrCode) {
            writeable.writeFieldName(writer, 705);
            writer.value(parentAttrCode);
        }
        if ((Object) this != this.attrId) {
            writeable.writeFieldName(writer, 930);
            Class<Long> c = Long.class;
            Long attrId = this.attrId;
            // attrId is written by the adapter GsonAdapterHelper obtains from gson for Long.
            GsonAdapterHelper.adapterForClass(gson, c, attrId).write(writer, attrId);
        }
        writer.endObject();
    }

    /**
     * Reads the fields from JSON; unknown field indices are skipped.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // This reader has no inner loop; continue moves to the next name once a value is
            // stored, and a null case falls through to nextNull.
            int fieldIndex = indexReader.readFieldIndex(reader);
            int hasValue;
            if (reader.peek() != JsonToken.NULL) {
                hasValue = 1;
            } else {
                hasValue = 0;
            }
            // Read indices are 272 parentAttrCode, 434 attrCode, 623 attrName, 1153 attrId and
            // 1205 attrValue; any other index is skipped with skipValue.
            if (fieldIndex != 272) {
                if (fieldIndex != 434) {
                    if (fieldIndex != 623) {
                        if (fieldIndex != 1153) {
                            if (fieldIndex != 1205) {
                                reader.skipValue();
                                continue;
                            }
                            if (hasValue != 0) {
                                // Boolean tokens are stored as "true" or "false", and numbers
                                // arrive as text through nextString, so 5 becomes "5".
                                attrValue = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                continue;
                            }
                            attrValue = null;
                        } else {
                            if (hasValue != 0) {
                                attrId = gson.getAdapter(Long.class).read(reader);
                                continue;
                            }
                            attrId = null;
                        }
                    } else {
                        if (hasValue != 0) {
                            attrName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue;
                        }
                        attrName = null;
                    }
                } else {
                    if (hasValue != 0) {
                        attrCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    attrCode = null;
                }
            } else {
                if (hasValue != 0) {
                    parentAttrCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                            : Boolean.toString(reader.nextBoolean());
                    continue;
                }
                parentAttrCode = null;
            }
            // Reached only after a field was cleared for a JSON null; consuming that token lets
            // the next readFieldIndex see a name.
            reader.nextNull();
        }
        reader.endObject();
    }
}
