/*
 * Holds one icon cell of a grid as a BaseUIData subtype, and reads and writes it as a JSON object
 * keyed by numeric indexes that the strategy objects supply. writeFields writes the five string
 * fields and the subTitleShow flag, then the base-class fields, into the same object. readFields
 * maps each known index to a field and passes every other index to readBaseField. Only readFields
 * needs the Gson instance, which supplies the Boolean adapter for subTitleShow.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class GridIconViewData extends BaseUIData {
    private String title;
    private String subTitle;
    private String actionUrl;
    /**
     * Defaults to false; a JSON null read for it leaves the current value unchanged rather than
     * resetting it.
     */
    private boolean subTitleShow;
    private String iconSize;
    private String imgUrl;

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

    public boolean isSubTitleShow() {
        return subTitleShow;
    }

    public void setSubTitleShow(boolean subTitleShow) {
        this.subTitleShow = subTitleShow;
    }

    public String getIconSize() {
        return iconSize;
    }

    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * subTitleShow is always written, even when false. writeBaseFields adds the base-class fields
     * before endObject closes the object.
     */
    public final void writeFields(JsonWriter out, JsonWriteable strategy) throws IOException {
        out.beginObject();
        if ((Object) this != title) {
            strategy.writeHeader(out, 1023);
            out.value(title);
        }
        if ((Object) this != subTitle) {
            strategy.writeHeader(out, 437);
            out.value(subTitle);
        }
        if ((Object) this != actionUrl) {
            strategy.writeHeader(out, 976);
            out.value(actionUrl);
        }
        strategy.writeHeader(out, 623);
        out.value(subTitleShow);
        if ((Object) this != iconSize) {
            strategy.writeHeader(out, 256);
            out.value(iconSize);
        }
        if ((Object) this != imgUrl) {
            strategy.writeHeader(out, 1052);
            out.value(imgUrl);
        }
        writeBaseFields(out, strategy);
        out.endObject();
    }

    // Fields are matched by numeric index; unknown indexes are handed to the base class.
    public final void readFields(Gson gson, JsonReader in, FieldIndexReader strategy) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = strategy.readIndex(in);
            // readNull is true when the value is not JSON null; the non-null branch of each case
            // reads the value and continues, and the null branch breaks to the nextNull call after
            // the switch.
            boolean readNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 119: {
                    if (readNull) {
                        // A JSON boolean is stored as "true" or "false"; strings and numbers are
                        // taken as text through nextString, so 12 becomes "12".
                        actionUrl = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    actionUrl = null;
                    break;
                }
                case 852: {
                    if (readNull) {
                        // Null tokens are routed to the other branch, so the Boolean adapter is
                        // called only on a non-null value, and its result is unboxed into the
                        // primitive field.
                        subTitleShow = gson.getAdapter(Boolean.class).read(in);
                        continue;
                    }
                    // Breaking without an assignment keeps the previous flag value.
                    break;
                }
                case 987: {
                    if (readNull) {
                        title = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    // A JSON null clears the string field before nextNull consumes the token; the
                    // other string cases do the same.
                    title = null;
                    break;
                }
                case 893: {
                    if (readNull) {
                        subTitle = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    subTitle = null;
                    break;
                }
                case 1141: {
                    if (readNull) {
                        iconSize = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    iconSize = null;
                    break;
                }
                case 795: {
                    if (readNull) {
                        imgUrl = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    imgUrl = null;
                    break;
                }
                default: {
                    // readBaseField has to consume the value, since continue skips nextNull.
                    readBaseField(in, fieldIndex);
                    continue;
                }
            }
            // Consumes the null token for whichever case broke out of the switch; every non-null
            // case has already consumed its value and continued.
            in.nextNull();
        }
        in.endObject();
    }
}
