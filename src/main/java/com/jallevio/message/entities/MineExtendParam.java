package com.jallevio.message.entities;

import java.io.Serializable;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * 我的服务相关模块图标和扩展字段实体类
 */
public class MineExtendParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances deserializable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -2585865553536434134L;
    /**
     * 键
     */
    private String key;
    /**
     * 标签
     */
    private String label;
    /**
     * 数据
     */
    private String value;
    /**
     * 图片
     */
    private String icon;
    /**
     * 提示语
     */
    private String hint;

    /**
     * The class carries no generated field mapping, so the index path skips the value. Plain
     * Gson (reflection) reads the fields by name.
     */
    public void readFields(JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.skipValue();
    }

    /** No generated field mapping: an empty object is written. */
    public void writeFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        writer.endObject();
    }
}
