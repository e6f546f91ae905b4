package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * 橱窗中滑动分类页面尾部数据模型
 *
 */
public class CategoryFooterData extends BaseUIData {

    /**
     * The Load more route 加载更多路由
     */
    private String loadMoreRoute;

    /**
     * The Load more method flag 加载更多标记
     */
    private String loadMoreMethodFlag;

    /**
     * The Load more page no 加载更多页面编号
     */
    private int loadMorePageNo;


    /**
     * Gets load more route.
     *
     * @return the load more route
     */
    public String getLoadMoreRoute() {
        return loadMoreRoute;
    }


    /**
     * Sets load more route.
     *
     * @param loadMoreRoute the load more route
     */
    public void setLoadMoreRoute(String loadMoreRoute) {
        this.loadMoreRoute = loadMoreRoute;
    }

    /**
     * Gets load more method flag.
     *
     * @return the load more method flag
     */
    public String getLoadMoreMethodFlag() {
        return loadMoreMethodFlag;
    }

    /**
     * Sets load more method flag.
     *
     * @param loadMoreMethodFlag the load more method flag
     */
    public void setLoadMoreMethodFlag(String loadMoreMethodFlag) {
        this.loadMoreMethodFlag = loadMoreMethodFlag;
    }

    /**
     * Gets load more page no.
     *
     * @return the load more page no
     */
    public int getLoadMorePageNo() {
        return loadMorePageNo;
    }


    /**
     * Sets load more page no.
     *
     * @param loadMorePageNo the load more page no
     */
    public void setLoadMorePageNo(int loadMorePageNo) {
        this.loadMorePageNo = loadMorePageNo;
    }

    /**
     * 按字段序号写为JSON，父类字段一并写出
     *
     * @param writer JSON写入器
     * @param fieldNameWriter 字段名写入器
     * @throws IOException 写入失败
     */
    public final void writeJson(JsonWriter writer, JsonWriteable fieldNameWriter) throws IOException {
        // Indices differ between writing and reading. loadMoreRoute is written as 1254 but read as
        // 306.
        writer.beginObject();
        // 字段不会引用当前对象，因此以下引用比较总是成立，空值也会写出
        if ((Object) this != loadMoreRoute) {
            fieldNameWriter.writeName(writer, 1254);
            writer.value(loadMoreRoute);
        }
        if ((Object) this != loadMoreMethodFlag) {
            fieldNameWriter.writeName(writer, 1240);
            writer.value(loadMoreMethodFlag);
        }
        // loadMorePageNo is always written, zero included.
        fieldNameWriter.writeName(writer, 48);
        writer.value(Integer.valueOf(loadMorePageNo));
        // Base class fields go into this same object after this class's own fields, so this call
        // must come before endObject.
        writeBaseFields(writer, fieldNameWriter);
        writer.endObject();
    }

    /**
     * 按字段序号从JSON读取，未知字段交给父类处理
     *
     * @param reader JSON读取器
     * @param fieldNameReader 字段名读取器
     * @throws IOException 读取失败
     */
    public final void readJson(JsonReader reader, FieldIndexReader fieldNameReader) throws IOException {
        // Fields absent from the JSON keep their values. A null loadMorePageNo also leaves the
        // current number, 0 on a new object.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldNameReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 306:
                    if (hasValue) {
                        // A JSON boolean becomes "true" or "false". Other scalars are read as
                        // strings.
                        loadMoreRoute = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    loadMoreRoute = null;
                    break;
                case 799:
                    if (hasValue) {
                        loadMoreMethodFlag = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    loadMoreMethodFlag = null;
                    break;
                case 997:
                    if (hasValue) {
                        try {
                            // A non-integer number or a non-numeric string throws
                            // NumberFormatException, which is rethrown as JsonSyntaxException.
                            loadMorePageNo = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                default:
                    // readBaseField must consume the whole value, null included, because continue
                    // skips nextNull. Otherwise the next nextFieldIndex call would meet a value
                    // where a name is expected.
                    readBaseField(reader, fieldIndex);
                    continue;
            }
            // Consumes the null of a known field so the loop can read the next name.
            reader.nextNull();
        }
        reader.endObject();
    }
}
