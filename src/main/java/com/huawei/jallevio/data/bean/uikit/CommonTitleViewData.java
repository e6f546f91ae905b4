/*
 * Carries the header title bar settings: six right-hand icon kinds, a title, a text, a head style,
 * a first-page flag and five show flags for the message, cart, search, home and mine icons.
 * writeFields puts every field into one JSON object keyed by ids from a JsonWriteable, then
 * appends the BaseUIData fields through writeBaseFields before closing it. readFields walks an
 * object, asks a FieldIndexReader for each key's index, fills the matching field and hands any
 * other index to readBaseField. A JSON null clears a string field but leaves a boolean at its
 * current value.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * <p>
 * 头部标题栏数据
 * </p>
 *
 */
public class CommonTitleViewData extends BaseUIData {
    /**
     * Written under id 175 and read back under index 928.
     */
    private String key_imageView_right_first;// 右侧第一个图标显示类别

    /**
     * Written under id 116 and read under index 304.
     */
    private String key_imageView_right_second;// 右侧第二个图标显示类别

    /**
     * Written under id 332 and read under index 216.
     */
    private String key_imageView_right_third;// 右侧第三个图标显示类别

    /**
     * Written under id 911 and read under index 342.
     */
    private String key_imageView_right_forth;// 右侧第四个图标显示类别

    /**
     * Written under id 584 and read under index 917.
     */
    private String key_imageView_right_fifth;// 右侧第五个图标显示类别

    /**
     * Written under id 197 and read under index 85.
     */
    private String key_imageView_right_sixth;// 右侧第六个图标显示类别

    /**
     * Written with writer.value(boolean) under id 358 and read under index 1026. A JSON null in
     * the input keeps the current value, which is false on a new object.
     */
    private boolean firstPage;// 是否第一页

    /**
     * Exposed through getKey_text_title and setKey_text_title. Written under id 1023 and read
     * under index 987, the same pair ContentViewData uses for its title.
     */
    private String title;// 标题

    /**
     * Exposed through getKey_layout_type and setKey_layout_type. It is the last of this class's
     * own fields to be written, under id 854, and it is read under index 938.
     */
    private String headStyle;// 头部样式

    /**
     * Written under id 900 and read under index 994.
     */
    private String text;// 文字

    /**
     * Written under id 722 and read under index 180. A JSON null keeps the current value.
     */
    private boolean messageShow;// 是否显示消息中心图标

    /**
     * Written under id 485 and read under index 45. A JSON null keeps the current value.
     */
    private boolean cartShow;// 是否显示购物车图标

    /**
     * Written under id 501 and read under index 524. A JSON null keeps the current value.
     */
    private boolean searchShow;// 是否显示搜索图标

    /**
     * Written under id 134 and read under index 1243. A JSON null keeps the current value.
     */
    private boolean homeShow;// 是否显示首页图标

    /**
     * Written under id 886 and read under index 850. A JSON null keeps the current value.
     */
    private boolean mineShow;// 是否显示我的图标

    /**
     * 获取 key_imageView_right_first
     * @return 返回 key_imageView_right_first
     */
    public String getKey_imageView_right_first() {
        return key_imageView_right_first;
    }

    /**
     * 设置 key_imageView_right_first
     * @param keyImageViewRightFirst 对key_imageView_right_first进行赋值
     */
    public void setKey_imageView_right_first(String keyImageViewRightFirst) {
        this.key_imageView_right_first = keyImageViewRightFirst;
    }

    /**
     * 获取 key_imageView_right_second
     * @return 返回 key_imageView_right_second
     */
    public String getKey_imageView_right_second() {
        return key_imageView_right_second;
    }

    /**
     * 设置 key_imageView_right_second
     * @param keyImageViewRightSecond 对key_imageView_right_second进行赋值
     */
    public void setKey_imageView_right_second(String keyImageViewRightSecond) {
        this.key_imageView_right_second = keyImageViewRightSecond;
    }

    /**
     * 获取 key_imageView_right_third
     * @return 返回 key_imageView_right_third
     */
    public String getKey_imageView_right_third() {
        return key_imageView_right_third;
    }

    /**
     * 设置 key_imageView_right_third
     * @param keyImageViewRightThird 对key_imageView_right_third进行赋值
     */
    public void setKey_imageView_right_third(String keyImageViewRightThird) {
        this.key_imageView_right_third = keyImageViewRightThird;
    }

    /**
     * 获取 key_imageView_right_forth
     * @return 返回 key_imageView_right_forth
     */
    public String getKey_imageView_right_forth() {
        return key_imageView_right_forth;
    }

    /**
     * 设置 key_imageView_right_forth
     * @param keyImageViewRightForth 对key_imageView_right_forth进行赋值
     */
    public void setKey_imageView_right_forth(String keyImageViewRightForth) {
        this.key_imageView_right_forth = keyImageViewRightForth;
    }

    /**
     * 获取 key_imageView_right_fifth
     * @return 返回 key_imageView_right_fifth
     */
    public String getKey_imageView_right_fifth() {
        return key_imageView_right_fifth;
    }

    /**
     * 设置 key_imageView_right_fifth
     * @param keyImageViewRightFifth 对key_imageView_right_fifth进行赋值
     */
    public void setKey_imageView_right_fifth(String keyImageViewRightFifth) {
        this.key_imageView_right_fifth = keyImageViewRightFifth;
    }

    /**
     * 获取 key_imageView_right_sixth
     * @return 返回 key_imageView_right_sixth
     */
    public String getKey_imageView_right_sixth() {
        return key_imageView_right_sixth;
    }

    /**
     * 设置 key_imageView_right_sixth
     * @param keyImageViewRightSixth 对key_imageView_right_sixth进行赋值
     */
    public void setKey_imageView_right_sixth(String keyImageViewRightSixth) {
        this.key_imageView_right_sixth = keyImageViewRightSixth;
    }

    /**
     * 获取 firstPage
     * @return 返回 firstPage
     */
    public boolean getFirstPage() {
        return firstPage;
    }

    /**
     * 设置 firstPage
     * @param firstPage 对firstPage进行赋值
     */
    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * 获取 title
     * @return 返回 title
     */
    public String getKey_text_title() {
        return title;
    }

    /**
     * 设置 title
     * @param title 对title进行赋值
     */
    public void setKey_text_title(String title) {
        this.title = title;
    }

    /**
     * 获取 headstyle
     * @return 返回 headstyle
     */
    public String getKey_layout_type() {
        return headStyle;
    }

    /**
     * 设置 headstyle
     * @param headStyle 对headstyle进行赋值
     */
    public void setKey_layout_type(String headStyle) {
        this.headStyle = headStyle;
    }

    /**
     * 获取 text
     * @return 返回 text
     */
    public String getText() {
        return text;
    }

    /**
     * 设置 text
     * @param text 对text进行赋值
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 获取 messageShow
     * @return 返回 messageShow
     */
    public boolean isMessageShow() {
        return messageShow;
    }

    /**
     * 设置 messageShow
     * @param messageShow 对messageShow进行赋值
     */
    public void setMessageShow(boolean messageShow) {
        this.messageShow = messageShow;
    }

    /**
     * 获取 cartShow
     * @return 返回 cartShow
     */
    public boolean isCartShow() {
        return cartShow;
    }

    /**
     * 设置 cartShow
     * @param cartShow 对cartShow进行赋值
     */
    public void setCartShow(boolean cartShow) {
        this.cartShow = cartShow;
    }

    /**
     * 获取 searchShow
     * @return 返回 searchShow
     */
    public boolean isSearchShow() {
        return searchShow;
    }

    /**
     * 设置 searchShow
     * @param searchShow 对searchShow进行赋值
     */
    public void setSearchShow(boolean searchShow) {
        this.searchShow = searchShow;
    }

    /**
     * 获取 homeShow
     * @return 返回 homeShow
     */
    public boolean isHomeShow() {
        return homeShow;
    }

    /**
     * 设置 homeShow
     * @param homeShow 对homeShow进行赋值
     */
    public void setHomeShow(boolean homeShow) {
        this.homeShow = homeShow;
    }

    /**
     * 获取 mineShow
     * @return 返回 mineShow
     */
    public boolean isMineShow() {
        return mineShow;
    }

    /**
     * 设置 mineShow
     * @param mineShow 对mineShow进行赋值
     */
    public void setMineShow(boolean mineShow) {
        this.mineShow = mineShow;
    }


    /**
     * Own fields go out in a fixed order: icons one to six, firstPage, title, text, the five show
     * flags, then headStyle. The booleans have no guard and are written each time as true or
     * false.
     */
    public final void writeFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        // a field is never this object, so every field is written
        if ((Object) this != key_imageView_right_first) {
            writeable.writeHeader(writer, 175);
            writer.value(key_imageView_right_first);
        }
        if ((Object) this != key_imageView_right_second) {
            writeable.writeHeader(writer, 116);
            writer.value(key_imageView_right_second);
        }
        if ((Object) this != key_imageView_right_third) {
            writeable.writeHeader(writer, 332);
            writer.value(key_imageView_right_third);
        }
        if ((Object) this != key_imageView_right_forth) {
            writeable.writeHeader(writer, 911);
            writer.value(key_imageView_right_forth);
        }
        if ((Object) this != key_imageView_right_fifth) {
            writeable.writeHeader(writer, 584);
            writer.value(key_imageView_right_fifth);
        }
        if ((Object) this != key_imageView_right_sixth) {
            writeable.writeHeader(writer, 197);
            writer.value(key_imageView_right_sixth);
        }
        writeable.writeHeader(writer, 358);
        writer.value(firstPage);
        if ((Object) this != title) {
            writeable.writeHeader(writer, 1023);
            writer.value(title);
        }
        if ((Object) this != text) {
            writeable.writeHeader(writer, 900);
            writer.value(text);
        }
        writeable.writeHeader(writer, 722);
        writer.value(messageShow);
        writeable.writeHeader(writer, 485);
        writer.value(cartShow);
        writeable.writeHeader(writer, 501);
        writer.value(searchShow);
        writeable.writeHeader(writer, 134);
        writer.value(homeShow);
        writeable.writeHeader(writer, 886);
        writer.value(mineShow);
        if ((Object) this != headStyle) {
            writeable.writeHeader(writer, 854);
            writer.value(headStyle);
        }
        // The base fields go into the same object before endObject, so a reader sees one flat
        // object holding both sets of ids.
        writeBaseFields(writer, writeable);
        writer.endObject();
    }

    /**
     * Reads one JSON object. The case numbers are indexes from fieldIndexReader, not the ids
     * passed to writeHeader. For example, title is written under 1023 but read under 987. The
     * cases are in no fixed order, and any id not matched here goes to readBaseField.
     */
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fi = fieldIndexReader.readIndex(reader);
            // Computed before the switch so each case can either read the value or consume the
            // null. It is false only for a JSON null token.
            boolean havse = reader.peek() != JsonToken.NULL;
            switch (fi) {
            case 304: 
                if (havse) {
                    // A boolean token is stored as its text, so false becomes "false". Numbers
                    // come back from nextString as text, so 3 becomes "3".
                    key_imageView_right_second = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    // An explicit null clears the icon kind, unlike the boolean cases, which keep
                    // their value.
                    key_imageView_right_second = null;
                    reader.nextNull();
                }
                break;
            case 45: 
                if (havse) {
                    // Gson's built-in Boolean adapter reads true or false and also a quoted
                    // string, which it parses with Boolean.parseBoolean. So "TRUE" gives true and
                    // "yes" gives false. The result is unboxed into the primitive field.
                    cartShow = gson.getAdapter(Boolean.class).read(reader);
                } else {
                    // Only consumes the null. cartShow keeps its prior value and is not reset to
                    // false.
                    reader.nextNull();
                }
                break;
            case 85: 
                if (havse) {
                    key_imageView_right_sixth = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    key_imageView_right_sixth = null;
                    reader.nextNull();
                }
                break;
            case 180: 
                if (havse) {
                    messageShow = gson.getAdapter(Boolean.class).read(reader);
                } else {
                    reader.nextNull();
                }
                break;
            case 216: 
                if (havse) {
                    key_imageView_right_third = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    key_imageView_right_third = null;
                    reader.nextNull();
                }
                break;
            case 342: 
                if (havse) {
                    key_imageView_right_forth = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    key_imageView_right_forth = null;
                    reader.nextNull();
                }
                break;
            case 524: 
                if (havse) {
                    searchShow = gson.getAdapter(Boolean.class).read(reader);
                } else {
                    reader.nextNull();
                }
                break;
            case 1243: 
                if (havse) {
                    homeShow = gson.getAdapter(Boolean.class).read(reader);
                } else {
                    reader.nextNull();
                }
                break;
            case 850: 
                if (havse) {
                    mineShow = gson.getAdapter(Boolean.class).read(reader);
                } else {
                    reader.nextNull();
                }
                break;
            case 1026: 
                if (havse) {
                    // firstPage is filled by the same Boolean adapter path, so a quoted "true"
                    // also sets it.
                    firstPage = gson.getAdapter(Boolean.class).read(reader);
                } else {
                    reader.nextNull();
                }
                break;
            case 987: 
                if (havse) {
                    // Any string, number or boolean token is stored as text here. An object or
                    // array token makes nextString throw.
                    title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    title = null;
                    reader.nextNull();
                }
                break;
            case 994: 
                if (havse) {
                    text = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    text = null;
                    reader.nextNull();
                }
                break;
            case 938: 
                if (havse) {
                    headStyle = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    headStyle = null;
                    reader.nextNull();
                }
                break;
            case 917: 
                if (havse) {
                    key_imageView_right_fifth = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    key_imageView_right_fifth = null;
                    reader.nextNull();
                }
                break;
            case 928: 
                if (havse) {
                    key_imageView_right_first = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    key_imageView_right_first = null;
                    reader.nextNull();
                }
                break;
            default:
                // readBaseField is called with the value token still unread, so it has to consume
                // that token. Otherwise the next readIndex would land on the value.
                readBaseField(reader, fi);
                break;
            }
        }
        // Runs once hasNext reports the closing brace. Each case, and readBaseField, must have
        // consumed exactly one value for the reader to sit on that brace.
        reader.endObject();
    }

}
