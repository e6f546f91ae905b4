/*
 * Holds one card's layout, identifiers, data sources and paging counters, and converts itself to
 * and from JSON with integer field keys instead of Gson reflection. writeJson and readJson hand
 * name handling to a JsonWriteable and a FieldIndexReader, which map integer indices to JSON
 * names. Nested objects and lists go to Gson adapters. The card type falls back to the first data
 * source's type the first time it is read while unset, and the data id only ever comes from that
 * same first data source. Paging starts at page 1.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.utils.BaseUtils;

import java.io.IOException;
import java.util.List;

import app.shop.DataSourceListType;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;

/**
 * 卡片模型
 *
 */
public class CardInfo {

    /**
     * 卡片的布局模型
     */
    private LayoutInfo layout;

    /**
     * 数据ID
     */
    private String cardId;

    /**
     * 组ID
     */
    private String groupId;
    /**
     * 卡片类型
     */
    private String cardType;

    /**
     * 分类ID
     */
    private String categoryId;

    /**
     * 卡片属性
     */
    private CardAttr attribute;

    /**
     * 用于保存数据编码和数据源类型等信息
     */
    private List<DataSourceInfo> dataSourceList;

    /**
     * 配置信息
     */
    private String configInfo;

    /**
     * 卡片数据位置
     */
    private int cardLocation;
    /**
     * 该卡片当前页面数据个数
     */
    private int currentDataSize;

    /**
     * 该卡片当前页面数据总个数
     */
    private int totalDataSize;
    /**
     * 数据类型
     */
    private int dataType;

    /**
     * 标识是否是所有数据都查询完毕
     */
    private boolean loadComplete;

    /**
     * 卡片分页索引，默认为1
     */
    private int cardPageIndex = 1;

    /**
     * 获取布局信息
     *
     * @return 布局信息
     */
    public LayoutInfo getLayoutInfo() {
        return layout;
    }

    /**
     * 设置布局信息
     *
     * @param layout 布局信息
     */
    public void setLayoutInfo(LayoutInfo layout) {
        this.layout = layout;
    }

    /**
     * 获取数据类型
     *
     * @return 数据类型
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * 设置数据类型
     *
     * @param dataType 数据类型
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 获取是否加载完标识
     *
     * @return if it is the last page,is true
     */
    public boolean isLoadComplete() {
        return loadComplete;
    }

    /**
     * 设置是否加载完标识
     *
     * @param loadComplete if it is the last page,is true
     */
    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }


    /**
     * 获取卡片分页索引
     *
     * @return 卡片分页索引
     */
    public int getCardPageIndex() {
        // Starts at 1 unless set or read from JSON; a JSON null for this field keeps the current
        // value rather than resetting it to 0.
        return cardPageIndex;
    }

    /**
     * 设置卡片分页索引
     *
     * @param cardPageIndex 卡片分页索引
     */
    public void setCardPageIndex(int cardPageIndex) {
        this.cardPageIndex = cardPageIndex;
    }

    /**
     * 获取卡片类型，未设置时取数据源类型并保存
     *
     * @return card type
     */
    public String getCardType() {
        // Fills cardType lazily from getDataSourceType and stores the result. That method returns
        // an empty string rather than null when there are no data sources, so a card asked for its
        // type before its data source list is set keeps the empty string. A later
        // setDataSourceList does not change it; only setCardType or readJson replaces it.
        if (cardType == null) {
            cardType = getDataSourceType();
        }
        return cardType;
    }

    /**
     * 设置卡片类型
     *
     * @param cardType 卡片类型
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * 获取分类ID
     *
     * @return categoryId 分类ID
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
     * 获取卡片属性
     *
     * @return 卡片属性
     */
    public CardAttr getAttribute() {
        return attribute;
    }

    /**
     * 设置卡片属性
     *
     * @param attribute 卡片属性
     */
    public void setAttribute(CardAttr attribute) {
        this.attribute = attribute;
    }

    /**
     * 获取数据编码和数据源类型信息列表
     *
     * @return dataSourceList 数据源列表
     */
    public List<DataSourceInfo> getDataSourceList() {
        return dataSourceList;
    }

    /**
     * 设置数据编码和数据源类型信息列表
     *
     * @param dataSourceList 数据源列表
     */
    public void setDataSourceList(List<DataSourceInfo> dataSourceList) {
        this.dataSourceList = dataSourceList;
    }

    /**
     * 获取数据编码
     */
    public String getDataId() {
        // Uses only the first DataSourceInfo and ignores any later entries. Returns null when
        // BaseUtils.isListEmpty reports the list empty. This value is unrelated to the cardId
        // field.
        if (!BaseUtils.isListEmpty(dataSourceList)) {
            return dataSourceList.get(0).getDataSourceCode();
        }
        return null;
    }

    /**
     * 获取数据类型
     */
    public String getDataSourceType() {
        // Same first-entry rule as getDataId, but an empty list yields an empty string instead of
        // null, and getCardType then caches that string.
        if (!BaseUtils.isListEmpty(dataSourceList)) {
            return dataSourceList.get(0).getDataSourceType();
        }
        return "";
    }

    /**
     * 获取cardId
     */
    public String getCardId() {
        return cardId;
    }

    /**
     * 设置cardId
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * 获取卡片位置
     */
    public int getCardLocation() {
        return cardLocation;
    }

    /**
     * 设置卡片位置
     */
    public void setCardLocation(int cardLocation) {
        this.cardLocation = cardLocation;
    }

    /**
     * 获取配置信息
     *
     * @return String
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
     * 获取该卡片当前页面数据个数
     *
     * @return int 数量
     */
    public int getCurrentDataSize() {
        return currentDataSize;
    }

    /**
     * 设置该卡片当前页面数据个数
     *
     * @param currentDataSize 数量
     */
    public void setCurrentDataSize(int currentDataSize) {
        this.currentDataSize = currentDataSize;
    }

    /**
     * 获取该卡片当前页面数据总个数
     *
     * @return int
     */
    public int getTotalDataSize() {
        return totalDataSize;
    }

    /**
     * 设置该卡片当前页面数据总个数
     *
     * @param totalDataSize 该卡片当前页面数据总个数
     */
    public void setTotalDataSize(int totalDataSize) {
        this.totalDataSize = totalDataSize;
    }

    /**
     * 获取组Id
     *
     * @return groupId 组Id
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 设置组Id
     *
     * @param groupId 组Id
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 按字段序号将卡片写为JSON
     *
     * @param gson Gson实例
     * @param writer JSON写入器
     * @param fieldNameWriter 字段名写入器
     * @throws IOException 写入失败
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable fieldNameWriter) throws IOException {
        // Each property is written as a name index passed to fieldNameWriter, followed by its
        // value. The index is not the number readJson switches on for the same property:
        // categoryId is written under 1007 but read under 1093, and configInfo under 371 but read
        // under 900. Changing a property therefore means updating both methods.
        writer.beginObject();
        // 字段不会引用当前对象，因此以下引用比较总是成立，空值也会写出
        if ((Object) this != layout) {
            fieldNameWriter.writeName(writer, 735);
            // Nested objects go to a Gson adapter that GsonAdapterHelper picks from the declared
            // class and the current value.
            GsonAdapterHelper.adapterForClass(gson, LayoutInfo.class, layout).write(writer, layout);
        }
        fieldNameWriter.writeName(writer, 52);
        // Primitive fields have no reference check around them and are always written, so an unset
        // int goes out as 0 and loadComplete as false.
        writer.value(Integer.valueOf(dataType));
        fieldNameWriter.writeName(writer, 1072);
        writer.value(loadComplete);
        fieldNameWriter.writeName(writer, 1202);
        writer.value(Integer.valueOf(cardPageIndex));
        // Writes the stored field, not getCardType, so the data-source fallback is not applied
        // here; a never-set cardType is passed to the writer as null.
        if ((Object) this != cardType) {
            fieldNameWriter.writeName(writer, 580);
            writer.value(cardType);
        }
        if ((Object) this != categoryId) {
            fieldNameWriter.writeName(writer, 1007);
            writer.value(categoryId);
        }
        if ((Object) this != attribute) {
            fieldNameWriter.writeName(writer, 206);
            GsonAdapterHelper.adapterForClass(gson, CardAttr.class, attribute).write(writer, attribute);
        }
        if ((Object) this != dataSourceList) {
            fieldNameWriter.writeName(writer, 185);
            // A new DataSourceListType is created on each call to give the adapter the
            // List<DataSourceInfo> element type.
            GsonAdapterHelper.adapterForType(gson, new DataSourceListType(), dataSourceList)
                    .write(writer, dataSourceList);
        }
        if ((Object) this != configInfo) {
            fieldNameWriter.writeName(writer, 371);
            writer.value(configInfo);
        }
        if ((Object) this != cardId) {
            fieldNameWriter.writeName(writer, 929);
            writer.value(cardId);
        }
        if ((Object) this != groupId) {
            fieldNameWriter.writeName(writer, 980);
            writer.value(groupId);
        }
        // The counters come after the string identifiers. Their position in the object does not
        // matter to readJson, which dispatches on each name's index.
        fieldNameWriter.writeName(writer, 1132);
        writer.value(Integer.valueOf(cardLocation));
        fieldNameWriter.writeName(writer, 1114);
        writer.value(Integer.valueOf(currentDataSize));
        fieldNameWriter.writeName(writer, 262);
        writer.value(Integer.valueOf(totalDataSize));
        writer.endObject();
    }

    /**
     * 按字段序号从JSON读取卡片
     *
     * @param gson Gson实例
     * @param reader JSON读取器
     * @param fieldNameReader 字段名读取器
     * @throws IOException 读取失败
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldNameReader) throws IOException {
        // Accepts properties in any order. Each name becomes an index through fieldNameReader, and
        // the switch picks the target field. A consumed value ends with continue. A JSON null
        // falls through break to the nextNull call after the switch, which consumes that null
        // token.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldNameReader.nextFieldIndex(reader);
            // Peeked once before the switch so each case can tell a JSON null from a real value
            // without consuming it.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 65:
                    if (hasValue) {
                        // String fields also accept a boolean token, stored as "true" or "false".
                        // Any other scalar goes through nextString, which in Gson returns a number
                        // as its text, so 12 becomes "12".
                        groupId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    // A JSON null clears a reference field; break then lets nextNull consume the
                    // null token.
                    groupId = null;
                    break;
                case 118:
                    if (hasValue) {
                        cardType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    cardType = null;
                    break;
                case 124:
                    if (hasValue) {
                        layout = gson.getAdapter(LayoutInfo.class).read(reader);
                        continue;
                    }
                    layout = null;
                    break;
                case 518:
                    if (hasValue) {
                        attribute = gson.getAdapter(CardAttr.class).read(reader);
                        continue;
                    }
                    attribute = null;
                    break;
                case 618:
                    if (hasValue) {
                        // Read through Gson's Boolean adapter and unboxed. The hasValue check
                        // keeps a JSON null away from the unboxing, and such a null leaves
                        // loadComplete unchanged.
                        loadComplete = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    // Primitive fields are not reset on null: break only leads to consuming the
                    // null, so the previous or default value stays.
                    break;
                case 620:
                    if (hasValue) {
                        try {
                            // nextInt also accepts a numeric string such as "7". A value that is
                            // not an int, such as 1.5, raises NumberFormatException, which is
                            // rethrown as JsonSyntaxException so callers see Gson's syntax error
                            // type.
                            totalDataSize = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 689:
                    if (hasValue) {
                        dataSourceList = gson.getAdapter(new DataSourceListType()).read(reader);
                        continue;
                    }
                    dataSourceList = null;
                    break;
                case 804:
                    if (hasValue) {
                        try {
                            dataType = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 900:
                    if (hasValue) {
                        configInfo = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    configInfo = null;
                    break;
                case 991:
                    if (hasValue) {
                        try {
                            currentDataSize = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 999:
                    if (hasValue) {
                        try {
                            cardLocation = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1077:
                    if (hasValue) {
                        try {
                            // A JSON null here keeps the default page index of 1 instead of
                            // setting 0.
                            cardPageIndex = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1093:
                    if (hasValue) {
                        categoryId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    categoryId = null;
                    break;
                case 1159:
                    if (hasValue) {
                        cardId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    cardId = null;
                    break;
                default:
                    // An unknown index has its whole value skipped, nested objects and arrays
                    // included. continue bypasses nextNull because nothing is left to consume.
                    reader.skipValue();
                    continue;
            }
            // Reached only through break, that is only when the current value is a JSON null;
            // every non-null branch continues before this line.
            reader.nextNull();
        }
        reader.endObject();
    }
}
