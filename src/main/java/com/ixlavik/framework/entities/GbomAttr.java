/*
 * Moves one attribute record between the object and streamed JSON using Gson's JsonWriter and
 * JsonReader. JsonWriteable supplies the field ids on write and FieldIndexReader resolves them on
 * read. Text fields are written with writer.value and read with nextString, while the Long and
 * Integer fields pass through Gson type adapters on both sides. writeJson leaves out every field
 * that is null, and the boxed numeric types let a missing number stay null.
 */
package com.ixlavik.framework.entities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

/**
 * One attribute entry with a code, name and value, plus ids and an order number. It has no
 * Parcelable form; it is Serializable, so the Parcelables that list it can write it. id, orderNum,
 * attrValueCode and attrId have no accessors here, so only readJson sets them.
 */
public class GbomAttr implements Serializable {

    /**
     * Boxed so that null can mean unset. writeJson skips the field then, and readJson stores null
     * for a JSON null.
     */
    private Long id;
    /**
     * 属性编码
     */
    private String attrCode;
    /**
     * 属性名称
     */
    private String attrName;
    /**
     * 属性值
     */
    private String attrValue;

    private Integer orderNum;
    /**
     * 属性值编码
     */
    private String attrValueCode;
    /**
     * 属性id
     */
    private Long attrId;

    public String getAttrName() {
        return attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public String getAttrCode() {
        return attrCode;
    }

    public void setAttrCode(String attrCode) {
        this.attrCode = attrCode;
    }

    /*
     * Write the json object
     */

    public final void writeJson(final Gson gson, final JsonWriter writer, final JsonWriteable context) throws IOException {
        writer.beginObject();
        if (null != this.id) {
            // The id written here is not the one readJson matches for this field (857 on write,
            // 881 on read), so both sides rely on whatever mapping JsonWriteable and
            // FieldIndexReader share.
            context.writeHeader(writer, 857);
            final Class<Long> idType = Long.class;
            final Long idValue = this.id;
            // Unlike the string fields, each numeric field is written through an adapter that
            // GsonAdapterHelper.createAdapter returns for both its class and its value.
            TypeAdapter<Long> idAdapter = GsonAdapterHelper.createAdapter(gson, idType, idValue);
            idAdapter.write(writer, idValue);
        }
        if (null != this.attrCode) {
            context.writeHeader(writer, 32);
            writer.value(this.attrCode);
        }
        if (null != this.attrName) {
            context.writeHeader(writer, 350);
            writer.value(this.attrName);
        }
        if (null != this.attrValue) {
            context.writeHeader(writer, 740);
            writer.value(this.attrValue);
        }
        if (null != this.orderNum) {
            context.writeHeader(writer, 1152);
            final Class<Integer> orderNumType = Integer.class;
            final Integer orderNumValue = this.orderNum;
            TypeAdapter<Integer> orderNumAdapter = GsonAdapterHelper.createAdapter(gson, orderNumType, orderNumValue);
            orderNumAdapter.write(writer, orderNumValue);
        }
        if (null != this.attrValueCode) {
            context.writeHeader(writer, 1017);
            writer.value(this.attrValueCode);
        }
        if (null != this.attrId) {
            context.writeHeader(writer, 930);
            final Class<Long> attrIdType = Long.class;
            final Long attrIdValue = this.attrId;
            TypeAdapter<Long> attrIdAdapter = GsonAdapterHelper.createAdapter(gson, attrIdType, attrIdValue);
            attrIdAdapter.write(writer, attrIdValue);
        }
        writer.endObject();
    }

    /*
     * Read the json data
     */

    public final void readJson(final Gson gson, final JsonReader reader, final FieldIndexReader fieldFilter) throws IOException {
        // Only fields whose names appear are assigned. Every case checks hasValue first, so the
        // Gson adapters below are never handed a null token.
        reader.beginObject();
        while (reader.hasNext()) {
            int flag = fieldFilter.readField(reader);
            boolean hasValue = reader.peek() != com.google.gson.stream.JsonToken.NULL;
            switch (flag) {
                case 767: {
                    if (hasValue) {
                        // Strings and numbers both come back as text, so {"attrValueCode": 5}
                        // stores "5". A boolean token becomes "true" or "false" through
                        // Boolean.toString.
                        this.attrValueCode = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.attrValueCode = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 434: {
                    if (hasValue) {
                        this.attrCode = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.attrCode = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 1153: {
                    if (hasValue) {
                        // Gson's Long adapter reads with nextLong, which also takes a numeric
                        // string, so "17" gives 17L. A value such as 1.5 or non-numeric text fails
                        // with an exception that ends the read.
                        final TypeAdapter<Long> attrIdAdapter = gson.getAdapter(Long.class);
                        this.attrId = attrIdAdapter.read(reader);
                    } else {
                        this.attrId = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 623: {
                    if (hasValue) {
                        this.attrName = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.attrName = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 1195: {
                    if (hasValue) {
                        // The Integer adapter reads with nextInt in the same way. A value outside
                        // the int range, such as 3000000000, throws instead of wrapping around.
                        final TypeAdapter<Integer> orderNumAdapter = gson.getAdapter(Integer.class);
                        this.orderNum = orderNumAdapter.read(reader);
                    } else {
                        this.orderNum = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 881: {
                    if (hasValue) {
                        final TypeAdapter<Long> idAdapter = gson.getAdapter(Long.class);
                        this.id = idAdapter.read(reader);
                    } else {
                        this.id = null;
                        reader.nextNull();
                    }
                    break;
                }
                case 1205: {
                    if (hasValue) {
                        this.attrValue = reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        this.attrValue = null;
                        reader.nextNull();
                    }
                    break;
                }
                default: {
                    // Ids with no case have their whole value skipped, nested content included, so
                    // the loop lands on the next name.
                    reader.skipValue();
                    break;
                }

            }
        }
        reader.endObject();
    }

}
