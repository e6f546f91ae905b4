/*
 * Carries the answer to an extension-service query: a message, a success flag, an all-extend flag
 * and the list of Extend entries, with receiveExtend giving the first entry. toJson and fromJson
 * stream these fields by hand under numeric name indices, and the two flags are primitives, so
 * they stay false when the JSON omits them.
 */
package com.dorbebex.global.cart.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.ExtendListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * Extend Resp
 */
public class ExtendResEntity {
    private String msg;
    private boolean success;

    private boolean isAllExtend;

    private List<Extend> extendList;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Extend> getExtendList() {
        return extendList;
    }

    public void setExtendList(List<Extend> extendList) {
        this.extendList = extendList;
    }

    /**
     * Returns the first entry, or null when the list is null or empty, so callers must check
     * before use.
     */
    public Extend receiveExtend() {
        if (extendList != null && !extendList.isEmpty()) {
            return extendList.get(0);
        } else {
            return null;
        }
    }

    public boolean isAllExtend() {
        return isAllExtend;
    }

    public void setAllExtend(boolean allExtend) {
        isAllExtend = allExtend;
    }

    /**
     * success and isAllExtend are written every time; msg and the list cannot be this object, so
     * they are always written as well, null included, the list through the adapter chosen for its
     * declared element type.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != msg) {
            nameWriter.writeFieldName(writer, 6);
            writer.value(msg);
        }
        nameWriter.writeFieldName(writer, 959);
        writer.value(success);
        nameWriter.writeFieldName(writer, 1062);
        writer.value(isAllExtend);
        if ((Object) this != extendList) {
            nameWriter.writeFieldName(writer, 28);
            GsonAdapterHelper.adapterForType(gson, new ExtendListType(), extendList).write(writer, extendList);
        }
        writer.endObject();
    }

    /**
     * Field indices read here differ from those toJson writes, for example 746 for msg here
     * against 6 there, so both sides need updating together; unknown indices are skipped whole.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 433:
                    if (hasValue) {
                        extendList = gson.getAdapter(new ExtendListType()).read(reader);
                    } else {
                        extendList = null;
                        reader.nextNull();
                    }
                    break;
                case 441:
                    if (hasValue) {
                        success = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        // A JSON null cannot go into the primitive, so it is only consumed and
                        // success keeps its earlier value, false on a new object.
                        reader.nextNull();
                    }
                    break;
                case 746:
                    if (hasValue) {
                        msg = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                    } else {
                        msg = null;
                        reader.nextNull();
                    }
                    break;
                case 1257:
                    if (hasValue) {
                        isAllExtend = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }

}
