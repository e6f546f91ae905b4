/*
 * Describes a card's layout: its id, layout type and original layout, a title and flag, a "more"
 * link, several integer sizes and counts, and a free-form Gson JsonObject named style. It
 * serialises these with the same streaming pattern as the other classes here. writeJson emits
 * every field in a fixed order, prefixing each with writeable.writeHeader and a number. readJson
 * maps each key to a number through indexReader and assigns the matching field. originalLayout has
 * its own rules: the getter falls back to layoutType and caches it, the setter only fills an empty
 * value, and readJson assigns the field directly.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class LayoutInfo  {

    /**
     * The int and long fields default to 0 and keep their previous value when readJson meets a
     * JSON null.
     */
    private int rowsPerScreen;
    private long layoutId;
    private String layoutType;
    private String originalLayout;
    private boolean titleShow;
    private String cardTitle;
    private int moreUrlType;
    private int more;
    private int iconSize;
    private String moreActionUrl;
    private int pageSize;

    /**
     * Raw JSON kept as a tree; it is written and read whole through Gson's JsonObject adapter,
     * without inspecting its members.
     */
    private JsonObject style;


    public int getRowsPerScreen() {
        return rowsPerScreen;
    }

    public void setRowsPerScreen(int rowsPerScreen) {
        this.rowsPerScreen = rowsPerScreen;
    }

    public long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Falls back lazily to layoutType and stores it, so after the first non-null fallback the
     * value is frozen. For example, with layoutType "grid", call this, then set layoutType to
     * "list": this still returns "grid". A null layoutType leaves the field null, and the fallback
     * is retried on the next call.
     */
    public String getOriginalLayout() {
        if (originalLayout == null) {
            originalLayout = layoutType;
        }
        return originalLayout;
    }

    /**
     * Only the first non-null value sticks: setOriginalLayout("a") then setOriginalLayout("b")
     * leaves "a". Once getOriginalLayout has copied a non-null layoutType, this setter does
     * nothing.
     */
    public void setOriginalLayout(String originalLayout) {
        if(this.originalLayout == null){
            this.originalLayout = originalLayout;
        }
    }

    /**
     * Maps to titleShow; getTitle and setTitle below map to cardTitle.
     */
    public boolean isShowTitle() {
        return titleShow;
    }

    public void setShowTitle(boolean showTitle) {
        this.titleShow = showTitle;
    }

    public String getTitle() {
        return cardTitle;
    }

    public void setTitle(String title) {
        this.cardTitle = title;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public String getMoreActionUrl() {
        return moreActionUrl;
    }

    public void setMoreActionUrl(String moreActionUrl) {
        this.moreActionUrl = moreActionUrl;
    }

    public JsonObject getStyle() {
        return style;
    }

    public void setStyle(JsonObject style) {
        this.style = style;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public int getMoreUrlType() {
        return moreUrlType;
    }

    public void setMoreUrlType(int moreUrlType) {
        this.moreUrlType = moreUrlType;
    }


    /**
     * Writes layoutId first, boxed into a Long for the adapter from GsonAdapterHelper, then the
     * strings, flag and ints in a fixed order, and ends with style. It reads the originalLayout
     * field rather than getOriginalLayout, so an original layout never resolved is written as
     * null, not as layoutType.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        writeable.writeHeader(jsonWriter, 831);
         TypeAdapter<java.lang.Long> layoutIdTypeAdapter =
            GsonAdapterHelper.typeAdapter(gson, long.class, layoutId);
        layoutIdTypeAdapter.write(jsonWriter, layoutId);
        // the object is never one of its fields, so each field is always written
        if ((Object) this != layoutType) {
            writeable.writeHeader(jsonWriter, 349);
            jsonWriter.value(layoutType);
        }
        if ((Object) this != originalLayout) {
            writeable.writeHeader(jsonWriter, 510);
            jsonWriter.value(originalLayout);
        }
        writeable.writeHeader(jsonWriter, 675);
        jsonWriter.value(this.titleShow);
        writeable.writeHeader(jsonWriter, 786);
        // Integer.valueOf sends the int through JsonWriter.value(Number), which writes it as a
        // plain number.
        jsonWriter.value(Integer.valueOf(this.rowsPerScreen));
        if ((Object) this != cardTitle) {
            writeable.writeHeader(jsonWriter, 859);
            jsonWriter.value(cardTitle);
        }
        if ((Object) this != moreActionUrl) {
            writeable.writeHeader(jsonWriter, 1252);
            jsonWriter.value(moreActionUrl);
        }
        writeable.writeHeader(jsonWriter, 731);
        jsonWriter.value(Integer.valueOf(this.moreUrlType));
        writeable.writeHeader(jsonWriter, 417);
        jsonWriter.value(Integer.valueOf(this.more));
        writeable.writeHeader(jsonWriter, 1176);
        jsonWriter.value(Integer.valueOf(this.pageSize));
        writeable.writeHeader(jsonWriter, 256);
        jsonWriter.value(Integer.valueOf(this.iconSize));
        // style is written even when null, because this identity check never fails. The adapter
        // comes from GsonAdapterHelper, given the JsonObject class and the value.
        if ((Object) this != style) {
            writeable.writeHeader(jsonWriter, 1249);
             TypeAdapter<JsonObject> typeAdapter =
                GsonAdapterHelper.typeAdapter(gson, JsonObject.class, style);
            typeAdapter.write(jsonWriter, style);
        }
        jsonWriter.endObject();
    }

    /**
     * Assigns fields straight from the stream and bypasses the setters, so a value here replaces
     * originalLayout even when it was already set. Keys not present leave fields unchanged. As in
     * writeJson's counterparts, readIndex must consume the key so that peek sees the value.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = indexReader.readIndex(jsonReader);
            boolean assign = jsonReader.peek() != JsonToken.NULL;
            switch (index) {
                case 233:
                    if (assign) {
                        cardTitle =
                            jsonReader.peek()!= JsonToken.BOOLEAN ? jsonReader.nextString() :
                                Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        cardTitle = null;
                        jsonReader.nextNull();
                    }
                    break;
                // The Long adapter's result is unboxed with longValue. A null token never reaches
                // it, because that case goes to nextNull below.
                case 1165:
                    if (assign) {
                        layoutId = gson.getAdapter(Long.class).read(jsonReader).longValue();
                        break;
                    }
                    jsonReader.nextNull();
                    break;
                case 89:
                    if (assign) {
                        layoutType =
                            jsonReader.peek()!= JsonToken.BOOLEAN ? jsonReader.nextString() :
                                Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        layoutType = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1001:
                    if (assign) {
                        originalLayout =
                            jsonReader.peek()!= JsonToken.BOOLEAN ? jsonReader.nextString() :
                                Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        originalLayout = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1019:
                    if (assign) {
                        titleShow = gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    }
                    jsonReader.nextNull();
                    break;
                // nextInt accepts an integral number or a numeric string, such as 3 or "3". A
                // value like 2.5 or "abc" makes it throw NumberFormatException, which is rethrown
                // as Gson's JsonSyntaxException. A boolean raises IllegalStateException, which is
                // not wrapped. A JSON null leaves rowsPerScreen as it was.
                case 115:
                    if (assign) {
                        try {
                            rowsPerScreen =
                                jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;

                case 1237:
                    if (assign) {
                        try {
                            moreUrlType =
                                jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 986:
                    if (assign) {
                        try {
                            more =
                                jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                // Same int handling as rowsPerScreen above; a JSON null keeps the current
                // iconSize.
                case 1141:
                    if (assign) {
                        try {
                            iconSize =
                                jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 723:
                    if (assign) {
                        moreActionUrl =
                            jsonReader.peek()!= JsonToken.BOOLEAN ? jsonReader.nextString() :
                                Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        moreActionUrl = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 555:
                    if (assign) {
                        try {
                            pageSize =
                                jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                // A non-null value is read as a whole subtree through Gson's JsonObject adapter; a
                // JSON null clears style.
                case 1050:
                    if (assign) {
                         TypeAdapter<JsonObject> typeAdapter =
                            gson.getAdapter(JsonObject.class);
                        style = typeAdapter.read(jsonReader);
                    } else {
                        style = null;
                        jsonReader.nextNull();
                    }
                    break;
                // Unrecognised numbers are skipped whole, including nested structures.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
