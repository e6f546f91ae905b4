/*
 * Describes one category node with an id, name, type, config text and a list of child categories,
 * forming a tree that converts to and from JSON with integer field keys. writeJson emits every
 * field through a JsonWriteable, and readJson maps each incoming name to an index through a
 * FieldIndexReader. The child list goes through the Gson adapter for CategoryInfoListToken.
 * categoryId and configInfo use the same write and read indices as in CardInfo.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.CategoryInfoListToken;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;

/**
 * 橱窗分类模型
 *
 */
public class CategoryInfo {

    /**
     * 分类ID
     */
    private String categoryId;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * 子分类对象列表
     */
    private List<CategoryInfo> subCategoryList;

    /**
     * 分类类型
     */
    private String categoryType;

    /**
     * 配置信息
     */
    private String configInfo;

    /**
     * 获取分类ID
     *
     * @return 分类ID
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * 设置分类ID
     *
     * @param categoryId 分类ID
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 获取分类名称
     *
     * @return 分类名称
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * 设置分类名称
     *
     * @param categoryName 分类名称
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 获取子分类对象列表
     *
     * @return 子分类对象列表
     */
    public List<CategoryInfo> getSubCategoryList() {
        // Returns the stored list itself, which is null when it was never set or when the JSON
        // value was null.
        return subCategoryList;
    }

    /**
     * 设置子分类对象列表
     *
     * @param subCategoryList 子分类对象列表
     */
    public void setSubCategoryList(List<CategoryInfo> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    /**
     * 获取分类类型
     *
     * @return 分类类型
     */
    public String getCategoryType() {
        return categoryType;
    }

    /**
     * 设置分类类型
     *
     * @param categoryType 分类类型
     */
    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * 获取配置信息
     *
     * @return 配置信息
     */
    public String getConfigInfo() {
        return configInfo;
    }

    /**
     * 设置配置信息
     *
     * @param configInfo 配置信息
     */
    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * 按字段序号将分类写为JSON
     *
     * @param gson Gson实例
     * @param writer JSON写入器
     * @param fieldNameWriter 字段名写入器
     * @throws IOException 写入失败
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable fieldNameWriter) throws IOException {
        // Strings are written first and the child list last. Each writeName index differs from the
        // one readJson expects for the same field: categoryName is written as 1061 but read as
        // 159, and categoryType as 174 but read as 425.
        writer.beginObject();
        // 字段不会引用当前对象，因此以下引用比较总是成立，空值也会写出
        if ((Object) this != categoryId) {
            fieldNameWriter.writeName(writer, 1007);
            writer.value(categoryId);
        }
        if ((Object) this != categoryName) {
            fieldNameWriter.writeName(writer, 1061);
            writer.value(categoryName);
        }
        if ((Object) this != categoryType) {
            fieldNameWriter.writeName(writer, 174);
            writer.value(categoryType);
        }
        if ((Object) this != configInfo) {
            fieldNameWriter.writeName(writer, 371);
            writer.value(configInfo);
        }
        if ((Object) this != subCategoryList) {
            fieldNameWriter.writeName(writer, 1239);
            // A new token on each call supplies the List<CategoryInfo> type, and the adapter
            // writes every child node.
            GsonAdapterHelper.adapterForType(gson, new CategoryInfoListToken(), subCategoryList)
                    .write(writer, subCategoryList);
        }
        writer.endObject();
    }

    /**
     * 按字段序号从JSON读取分类
     *
     * @param gson Gson实例
     * @param reader JSON读取器
     * @param fieldNameReader 字段名读取器
     * @throws IOException 读取失败
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldNameReader.nextFieldIndex(reader);
            // Peeked before dispatch so each case can tell a JSON null from a value without
            // consuming it.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 159:
                    if (hasValue) {
                        // A boolean token is stored as "true" or "false"; a number is read through
                        // nextString and kept as its text.
                        categoryName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    categoryName = null;
                    break;
                case 425:
                    if (hasValue) {
                        categoryType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    categoryType = null;
                    break;
                case 900:
                    if (hasValue) {
                        configInfo = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    configInfo = null;
                    break;
                case 1093:
                    if (hasValue) {
                        categoryId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    categoryId = null;
                    break;
                case 1119:
                    if (hasValue) {
                        // A non-null array replaces any existing child list outright; children are
                        // not merged.
                        subCategoryList = gson.getAdapter(new CategoryInfoListToken()).read(reader);
                        continue;
                    }
                    subCategoryList = null;
                    break;
                default:
                    // An unknown name has its whole value skipped, including nested structures,
                    // and continue bypasses nextNull.
                    reader.skipValue();
                    continue;
            }
            // Reached only after a JSON null has set a field to null; this consumes that null
            // token.
            reader.nextNull();
        }
        reader.endObject();
    }
}
