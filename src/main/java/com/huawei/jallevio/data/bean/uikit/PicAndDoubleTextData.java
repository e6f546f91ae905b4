/*
 * Holds a UI item with an image URL, a title and subtitle, an action URL, int display flags,
 * paddings and an icon type, and converts it to and from JSON by hand. writeJson writes this
 * class's fields under numeric codes through JsonWriteable, then the inherited fields through
 * writeBaseFields inside the same object. readJson maps each key to a code through
 * FieldIndexReader and passes any code it does not handle to readBaseField. The display flags are
 * ints, not booleans, both in memory and in JSON.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class PicAndDoubleTextData extends BaseUIData{
    public int getIsIconShow() {
        return isIconShow;
    }

    public void setIsIconShow(int isIconShow) {
        this.isIconShow = isIconShow;
    }

    public int getIsSubtitleShow() {
        return isSubtitleShow;
    }

    public void setIsSubtitleShow(int isSubtitleShow) {
        this.isSubtitleShow = isSubtitleShow;
    }

    /**
     * The show flags are read with nextInt, so only numeric JSON values are accepted, and a JSON
     * boolean makes nextInt throw.
     */
    private int isIconShow;
    private int isSubtitleShow;
    public int getIsShowLine() {
        return isShowLine;
    }

    public void setIsShowLine(int isShowLine) {
        this.isShowLine = isShowLine;
    }

    public int getIsShowDot() {
        return isShowDot;
    }

    public void setIsShowDot(int isShowDot) {
        this.isShowDot = isShowDot;
    }

    private int isShowLine;
    private int isShowDot;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * 图片Url
     */
    private String imgUrl;

    /**
     * 主要文案
     */
    private String title;

    /**
     * 次要文案
     */
    private String subTitle;

    /**
     * 点击跳转路径
     */
    private String actionUrl;

    /**
     * 上下padding
     */
    private int layoutTopPadding;
    /**
     * Bottom padding and icon type are plain ints: writeJson writes them every time, and readJson
     * leaves them unchanged when the JSON holds null.
     */
    private int layoutButtomPaddding;
    private int icon_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public int getLayoutTopPadding() {
        return layoutTopPadding;
    }

    public void setLayoutTopPadding(int layoutTopPadding) {
        this.layoutTopPadding = layoutTopPadding;
    }

    public int getLayoutButtomPaddding() {
        return layoutButtomPaddding;
    }

    public void setLayoutButtomPaddding(int layoutButtomPaddding) {
        this.layoutButtomPaddding = layoutButtomPaddding;
    }

    public int getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    /**
     * String fields are guarded by a comparison with this, which no String can equal, so they are
     * written even when null. The seven ints follow unconditionally. writeBaseFields runs before
     * endObject, so the base-class output goes into this same object rather than after it.
     */
    public final void writeJson(JsonWriter out, JsonWriteable jw) throws IOException {
        out.beginObject();
        if ((Object) this != this.imgUrl) {
            jw.writeHeader(out, 1052);
            out.value(this.imgUrl);
        }
        if ((Object) this != this.title) {
            jw.writeHeader(out, 1023);
            out.value(this.title);
        }
        if ((Object) this != this.subTitle) {
            jw.writeHeader(out, 437);
            out.value(this.subTitle);
        }

        if ((Object) this != this.actionUrl) {
            jw.writeHeader(out, 976);
            out.value(this.actionUrl);
        }

        // The ints are boxed for JsonWriter.value(Number). Their output order does not matter to
        // readJson, which dispatches by code, not by position.
        jw.writeHeader(out, 281);
        out.value(Integer.valueOf(isShowLine));

        jw.writeHeader(out, 532);
        out.value(Integer.valueOf(layoutTopPadding));

        jw.writeHeader(out, 231);
        out.value(Integer.valueOf(layoutButtomPaddding));

        jw.writeHeader(out, 384);
        out.value(Integer.valueOf(icon_type));

        jw.writeHeader(out, 534);
        out.value(Integer.valueOf(isShowDot));

        jw.writeHeader(out, 792);
        out.value(Integer.valueOf(isSubtitleShow));

        jw.writeHeader(out, 54);
        out.value(Integer.valueOf(isIconShow));

        writeBaseFields(out, jw);
        out.endObject();
    }

    /**
     * Each branch stores its value and continues to the next key. On a JSON null it breaks, and
     * the nextNull after the switch consumes the token. Strings become null on a null value, while
     * int fields keep their previous values; for example, a null layoutTopPadding leaves 0 on a
     * new object.
     */
    public final void readJson(JsonReader in, final FieldIndexReader jr) throws IOException {
        in.beginObject();
        while (in.hasNext()){
            int i = jr.readFieldIndex(in);
            boolean isNotNullValue = in.peek() != JsonToken.NULL;
            switch(i){
                case 795:
                    if (!isNotNullValue) {
                        imgUrl = null;
                    }else{
                        // A JSON boolean is stored as the string "true" or "false", and other
                        // scalars are taken as text through nextString.
                        imgUrl = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    break;
                case 227:
                    if (isNotNullValue) {
                        try {
                            isIconShow = in.nextInt();
                        } catch (NumberFormatException e) {
                            // Values such as 2.5 or "abc" make nextInt fail, and the error
                            // surfaces as JsonSyntaxException rather than NumberFormatException.
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 908:
                    if (isNotNullValue) {
                        try {
                            isSubtitleShow = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case  1178:
                    if (isNotNullValue) {
                        try {
                            isShowLine = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case  978:
                    if (isNotNullValue) {
                        try {
                            isShowDot = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 987:
                    if (!isNotNullValue) {
                        title = null;
                    } else {
                        this.title = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    break;
                case 893:
                    if (!isNotNullValue) {
                        subTitle = null;
                    } else {
                        this.subTitle = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    break;
                case 119:
                    if (!isNotNullValue) {
                        actionUrl = null;
                    } else {
                        this.actionUrl = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    break;
                case 270:
                    if (isNotNullValue) {
                        try {
                            icon_type = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 903:
                    if (isNotNullValue) {
                        try {
                            layoutTopPadding = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 110:
                    if (isNotNullValue) {
                        try {
                            layoutButtomPaddding = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                default:
                    // Codes not handled here go to the base class, which has to consume the value
                    // itself, because the loop continues straight to the next key without
                    // skipping.
                    readBaseField(in, i);
                    continue;
            }
            // Only reached after a break on a null value, so it consumes exactly that null token.
            in.nextNull();
        }
        in.endObject();
    }
}
