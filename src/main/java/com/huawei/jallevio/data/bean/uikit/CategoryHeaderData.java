package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * 橱窗分类头部数据模型
 *
 */
public class CategoryHeaderData extends BaseUIData {

    /**
     * The Title 标题
     */
    private String title;

    /**
     * The Load more route 加载更多路由
     */
    private String loadMoreRoute;

    /**
     * Gets title.
     *
     * @return the title 标题
     */
    public String getTitle() {
        return title;
    }


    /**
     * Sets title.
     *
     * @param title the title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gets load more route.
     *
     * @return the load more route 加载更多路由
     */
    public String getLoadMoreRoute() {
        return loadMoreRoute;
    }

    /**
     * Sets load more route.
     *
     * @param loadMoreRoute the load more route 加载更多路由
     */
    public void setLoadMoreRoute(String loadMoreRoute) {
        this.loadMoreRoute = loadMoreRoute;
    }

    /**
     * 按字段序号写为JSON，父类字段一并写出
     *
     * @param writer JSON写入器
     * @param fieldNameWriter 字段名写入器
     * @throws IOException 写入失败
     */
    public final void writeJson(JsonWriter writer, JsonWriteable fieldNameWriter) throws IOException {
        // title is written as 1023 but read as 987. loadMoreRoute uses 1254 and 306, the same pair
        // as in CategoryFooterData.
        writer.beginObject();
        // 字段不会引用当前对象，因此以下引用比较总是成立，空值也会写出
        if ((Object) this != title) {
            fieldNameWriter.writeName(writer, 1023);
            writer.value(title);
        }
        if ((Object) this != loadMoreRoute) {
            fieldNameWriter.writeName(writer, 1254);
            writer.value(loadMoreRoute);
        }
        // Base class fields share this object, so the call must stay before endObject.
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
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldNameReader.nextFieldIndex(reader);
            // Both own fields are strings, so a null value clears them. The null token itself is
            // then consumed by nextNull.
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
                case 987:
                    if (hasValue) {
                        title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    title = null;
                    break;
                default:
                    // readBaseField must consume the value itself, null included, since continue
                    // skips nextNull.
                    readBaseField(reader, fieldIndex);
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }
}
