/*
 * Holds the settings of a page header and converts them to and from JSON through Gson's streaming
 * API. The settings are three strings, six show/hide flags, a list of DataSourceInfo and a list of
 * strings. writeJson emits one object and calls writeable.writeHeader with a fixed number before
 * each value. readJson walks an object's entries, turns each key into a number through indexReader
 * and dispatches on that number in a switch. Both methods start with beginObject and end with
 * endObject, so the stream must be positioned where an object begins.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.DataSourceListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.StringListType;

public class HeaderStyle  {
    private String headStyle;
    private String headText;
    private String headTitle;
    /**
     * The six flags default to false, and readJson leaves a flag unchanged when its JSON value is
     * null instead of resetting it.
     */
    private boolean messageShow;
    private boolean cartShow;
    private boolean searchShow;
    private boolean homePageShow;
    private boolean myOwnShow;
    private boolean settingShow;
    /**
     * Can become null after readJson meets a JSON null for this key.
     */
    private List<DataSourceInfo> dataSourceList;
    private List<String> iconSeq;
    
    public boolean isHomePageShow() {
        return homePageShow;
    }
    
    public void setHomePageShow(boolean isShow) {
        this.homePageShow = isShow;
    }
    
    public boolean isMyOwnShow() {
        return myOwnShow;
    }
    
    public void setMyOwnShow(boolean isShow) {
        this.myOwnShow = isShow;
    }
    
    public List<String> getIconSeq() {
        return iconSeq;
    }
    
    public void setIconSeq(List<String> iconSeq) {
        this.iconSeq = iconSeq;
    }
    
    public List<DataSourceInfo> getDataSourceList() {
        return dataSourceList;
    }
    
    public void setDataSourceList(List<DataSourceInfo> dataSourceList) {
        this.dataSourceList = dataSourceList;
    }
    
    public boolean isSettingShow() {
        return settingShow;
    }
    
    public void setSettingShow(boolean settingShow) {
        this.settingShow = settingShow;
    }
    public String getHeadStyle() {
        return headStyle;
    }
    
    public void setHeadStyle(String headStyle) {
        this.headStyle = headStyle;
    }
    
    public String getHeadText() {
        return headText;
    }
    
    public void setHeadText(String headText) {
        this.headText = headText;
    }
    
    public String getHeadTitle() {
        return headTitle;
    }
    
    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }
    
    public boolean isMessageShow() {
        return messageShow;
    }
    
    public void setMessageShow(boolean messageShow) {
        this.messageShow = messageShow;
    }
    
    public boolean isCartShow() {
        return cartShow;
    }
    
    public void setCartShow(boolean cartShow) {
        this.cartShow = cartShow;
    }
    
    public boolean isSearchShow() {
        return searchShow;
    }
    
    public void setSearchShow(boolean searchShow) {
        this.searchShow = searchShow;
    }
    
    /**
     * Alias of isHomePageShow: both pairs read and write homePageShow, so they always agree.
     */
    public boolean isHomeShow() {
        return this.homePageShow;
    }
    
    public void setHomeShow(boolean show) {
        this.homePageShow = show;
    }
    
    /**
     * Alias of isMyOwnShow: both pairs read and write myOwnShow.
     */
    public boolean isMineShow() {
        return this.myOwnShow;
    }
    
    public void setMineShow(boolean show) {
        this.myOwnShow = show;
    }

    /**
     * Writes every field in a fixed order: the three strings, then the six flags, then the two
     * lists. A null string goes through JsonWriter.value(String), which writes a JSON null. The
     * numbers passed to writeHeader are not the ones readJson switches on; for example, headStyle
     * is written with 854 but read under case 938.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        // the object is never one of its fields, so each field is always written
        if ((Object) this != headStyle) {
            writeable.writeHeader(jsonWriter, 854);
            jsonWriter.value(headStyle);
        }
        if ((Object) this != headText) {
            writeable.writeHeader(jsonWriter, 1159);
            jsonWriter.value(headText);
        }
        if ((Object) this != headTitle) {
            writeable.writeHeader(jsonWriter, 45);
            jsonWriter.value(headTitle);
        }
        // Primitive flags have no null case, so they are always written as JSON true or false.
        writeable.writeHeader(jsonWriter, 722);
        jsonWriter.value(this.messageShow);
        writeable.writeHeader(jsonWriter, 485);
        jsonWriter.value(this.cartShow);
        writeable.writeHeader(jsonWriter, 501);
        jsonWriter.value(this.searchShow);
        writeable.writeHeader(jsonWriter, 966);
        jsonWriter.value(this.homePageShow);
        writeable.writeHeader(jsonWriter, 620);
        jsonWriter.value(this.myOwnShow);
        writeable.writeHeader(jsonWriter, 101);
        jsonWriter.value(this.settingShow);
        // Like the string checks, this comparison never fails, so the header and the list are
        // written even when dataSourceList is null. The adapter comes from
        // GsonAdapterHelper.listAdapter, given the DataSourceListType token and the current list.
        if (this != dataSourceList) {
            writeable.writeHeader(jsonWriter, 185);
            DataSourceListType dataSourceListTypeTypeToken = new DataSourceListType();
             TypeAdapter<java.util.List<DataSourceInfo>> typeAdapter = GsonAdapterHelper.listAdapter(gson, dataSourceListTypeTypeToken, dataSourceList);
            typeAdapter.write(jsonWriter, dataSourceList);
        }
        if (this != iconSeq) {
            writeable.writeHeader(jsonWriter, 394);
            StringListType stringListTypeTypeToken = new StringListType();
             TypeAdapter<java.util.List<String>> typeAdapter = GsonAdapterHelper.listAdapter(gson, stringListTypeTypeToken, iconSeq);
            typeAdapter.write(jsonWriter, iconSeq);
        }
        jsonWriter.endObject();
    }
    
    /**
     * Reads one object and replaces only the fields whose keys appear; fields with absent keys
     * keep their current values. readIndex is called where a key stands and the value is read
     * right after it, so readIndex must consume the key for peek to see the value token. assign
     * records whether that token is a JSON null.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = indexReader.readIndex(jsonReader);
            boolean assign = jsonReader.peek() != JsonToken.NULL;
            switch (index) {
                // A non-null value is read as a list of strings through the adapter Gson returns
                // for the StringListType token. A JSON null sets iconSeq to null, and nextNull
                // consumes it so the reader stays in step.
                case 155:
                    if (assign) {
                        StringListType type = new
                            StringListType();
                        TypeAdapter<java.util.List<String>> typeAdapter = gson.getAdapter(type);
                        iconSeq =
                            typeAdapter.read(jsonReader);
                    } else {
                        iconSeq = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 938:
                    // A JSON boolean becomes the text "true" or "false". Anything else goes to
                    // nextString, which also accepts a number as its text (12 gives "12") but
                    // throws on an object or array.
                    if (assign) {
                        headStyle =
                            jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() :
                                Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        headStyle = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 537:
                    if (assign) {
                        headTitle =
                            jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() :
                                Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        headTitle = null;
                        jsonReader.nextNull();
                    }
                    break;
                // Gson's Boolean adapter also parses a string such as "true", and its result is
                // unboxed into the primitive. On a JSON null, settingShow keeps its current value
                // and the null is only consumed.
                case 585:
                    if (assign) {
                        settingShow = gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    }
                    jsonReader.nextNull();
                    break;
                case 364:
                    if (assign) {
                        headText =
                            jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() :
                                Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        headText = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 180:
                    if (assign) {
                        messageShow = gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    }
                    jsonReader.nextNull();
                    break;
                // The list element type comes from the DataSourceListType token, and a JSON null
                // clears dataSourceList.
                case 689:
                    if (assign) {
                        DataSourceListType type =
                            new DataSourceListType();
                        TypeAdapter<List<DataSourceInfo>> typeAdapter = gson.getAdapter(type);
                        dataSourceList = typeAdapter.read(jsonReader);
                    } else {
                        dataSourceList = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 524:
                    if (assign) {
                        searchShow = gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    }
                    jsonReader.nextNull();
                    break;
                case 161:
                    if (assign) {
                        homePageShow = gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    }
                    jsonReader.nextNull();
                    break;
                case 894:
                    if (assign) {
                        myOwnShow = gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    }
                    jsonReader.nextNull();
                    break;
                case 45:
                    if (assign) {
                        cartShow = gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    }
                    jsonReader.nextNull();
                    break;
                // Numbers with no case are skipped whole by skipValue, nested objects and arrays
                // included, so unknown keys never stop the loop.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
