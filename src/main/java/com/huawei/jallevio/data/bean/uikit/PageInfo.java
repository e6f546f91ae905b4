/*
 * Holds one page's layout description (ids, header and footer text, header style, sub-tabs,
 * categories and cards) together with paging state, and converts it to and from JSON by hand.
 * writeFields writes each field under a numeric code through the JsonWriteable and hands nested
 * objects and lists to Gson type adapters. readFields walks a JSON object, asks the
 * FieldIndexReader for each key's code and dispatches on it. getTitle builds a title bar model
 * from headStyles on first call and caches it. Cards can be replaced as a list or appended one at
 * a time.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.CardListAdapter;
import app.shop.CategoryInfoListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SubTabListAdapter;

import org.json.JSONArray;

public class PageInfo {
    private int pageId;
    private int pageType;
    private List<CategoryInfo> categoryList;
    private String header;
    private HeaderStyle headStyles;
    private String footer;
    private String relatedPageType;
    /**
     * 发布版本号
     */
    private int releaseVersion = -1;
    /**
     * 发布时间
     */
    private String releaseTime;
    /**
     * 子tab
     */
    private List<CommonSubTabMemberData> tabInfos;
    /**
     * card列表
     */
    private List<CardInfo> cards;
    /**
     * Cached title bar model; it stays null until getTitle builds it from headStyles or setTitle
     * supplies one.
     */
    private CommonTitleViewData title;
    /*===================   数据请求相关   =================*/
    /*当前是第几页*/
    private int currentPageIndex = 1;
    /*分页加载的一页有多少条数据*/
    private int pageSize = 10;
    /*排序类型 -1 表示默认*/
    private int sortType = -1;
    //JSON传递过来的dataSource
    private JSONArray dataSource;
    /**
     * Three load-more descriptors kept as plain strings; readFields also accepts a JSON boolean
     * for each and stores it as "true" or "false".
     */
    private String loadMoreDtaId;
    private String loadMoreDataType;
    private String loadMoreComponentType;
    /**
     * A single card kept apart from the cards list and serialized through the CardInfo adapter,
     * not the list adapter.
     */
    private CardInfo loadMoreCard;
    /**
     * Both flags are written on every serialization, and a JSON null leaves them unchanged on
     * read.
     */
    private boolean loadMore;
    private boolean loadComplete;
    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public HeaderStyle getHeadStyles() {
        return headStyles;
    }

    public void setHeadStyles(HeaderStyle headStyles) {
        this.headStyles = headStyles;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<CardInfo> getCards() {
        return cards;
    }

    /**
     * Builds the title lazily from headStyles. Text, title text and head style are copied, with
     * the head style used for both type and layout type. Each visible icon then takes the next
     * free right-hand slot in the fixed order MESSAGE, CART, HOME, MINE, SEARCH. For example, with
     * only cart and search shown, CART goes to the first slot and SEARCH to the second. The result
     * is cached, so later changes to headStyles are not reflected. Returns null when there is
     * neither a title nor headStyles.
     */
    public CommonTitleViewData getTitle() {
        if (title == null && headStyles != null) {
            title = new CommonTitleViewData();
            title.setText(headStyles.getHeadText());
            title.setKey_text_title(headStyles.getHeadTitle());
            title.setType(headStyles.getHeadStyle());
            title.setKey_layout_type(headStyles.getHeadStyle());
            // indexCount counts the icons placed so far and so picks the slot for the next one;
            // with five icons it never exceeds five.
            int indexCount = 0;
            if (headStyles.isMessageShow()) {
                indexCount++;
                title.setKey_imageView_right_first("MESSAGE");
            }
            if (headStyles.isCartShow()) {
                indexCount++;
                // Cart can only land first or second, since at most MESSAGE comes before it.
                if (indexCount == 1) {
                    title.setKey_imageView_right_first("CART");
                } else {
                    title.setKey_imageView_right_second("CART");
                }
            }
            if (headStyles.isHomeShow()) {
                indexCount++;
                if (indexCount == 1) {
                    title.setKey_imageView_right_first("HOME");
                } else if (indexCount == 2) {
                    title.setKey_imageView_right_second("HOME");
                } else {
                    title.setKey_imageView_right_third("HOME");
                }
            }
            if (headStyles.isMineShow()) {
                indexCount++;
                if (indexCount == 1) {
                    title.setKey_imageView_right_first("MINE");
                } else if (indexCount == 2) {
                    title.setKey_imageView_right_second("MINE");
                } else if (indexCount == 3) {
                    title.setKey_imageView_right_third("MINE");
                } else if (indexCount == 4) {
                    title.setKey_imageView_right_forth("MINE");
                }
            }
            if (headStyles.isSearchShow()) {
                indexCount++;
                if (indexCount == 1) {
                    title.setKey_imageView_right_first("SEARCH");
                } else if (indexCount == 2) {
                    title.setKey_imageView_right_second("SEARCH");
                } else if (indexCount == 3) {
                    title.setKey_imageView_right_third("SEARCH");
                } else if (indexCount == 4) {
                    title.setKey_imageView_right_forth("SEARCH");
                } else if (indexCount == 5) {
                    title.setKey_imageView_right_fifth("SEARCH");
                }
            }
            // The visibility flags are copied as well, independent of which slot each icon
            // received.
            title.setMineShow(headStyles.isMineShow());
            title.setMessageShow(headStyles.isMessageShow());
            title.setCartShow(headStyles.isCartShow());
            title.setHomeShow(headStyles.isHomeShow());
            title.setSearchShow(headStyles.isSearchShow());
        }
        return title;
    }

    public void setTitle(CommonTitleViewData title) {
        this.title = title;
    }

    public List<CommonSubTabMemberData> getSubPages() {
        return tabInfos;
    }

    public void setSubPages(List<CommonSubTabMemberData> tabInfos) {
        this.tabInfos = tabInfos;
    }

    public void setCards(List<CardInfo> cards) {
        this.cards = cards;
    }

    /**
     * Appends one card, creating the list on first use, so it works whether or not setCards was
     * called before.
     */
    public void addCards(CardInfo info) {
        if (this.cards == null) {
            this.cards = new ArrayList<>();
        }
        this.cards.add(info);
    }

    public JSONArray getDataSource() {
        return dataSource;
    }

    public void setDataSource(JSONArray dataSource) {
        this.dataSource = dataSource;
    }

    public String getLoadMoreDtaId() {
        return loadMoreDtaId;
    }

    public void setLoadMoreDtaId(String loadMoreDtaId) {
        this.loadMoreDtaId = loadMoreDtaId;
    }

    public String getLoadMoreDataType() {
        return loadMoreDataType;
    }

    public void setLoadMoreDataType(String loadMoreDataType) {
        this.loadMoreDataType = loadMoreDataType;
    }

    public String getLoadMoreComponentType() {
        return loadMoreComponentType;
    }

    public void setLoadMoreComponentType(String loadMoreComponentType) {
        this.loadMoreComponentType = loadMoreComponentType;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    public String getRelatedPageType() {
        return relatedPageType;
    }

    public void setRelatedPageType(String relatedPageType) {
        this.relatedPageType = relatedPageType;
    }

    public CardInfo getLoadMoreCard() {
        return this.loadMoreCard;
    }

    public void setLoadMoreCard(CardInfo loadMoreCard) {
        this.loadMoreCard = loadMoreCard;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getReleaseVersion() {
        return releaseVersion;
    }

    /**
     * Writes the page as one JSON object: wt.writeHeader emits the key for each numeric code, and
     * the value follows. For reference fields the guard compares the field with this, which no
     * field value can equal, so every field is written whether or not it is null. Nested types and
     * lists go through adapters obtained from GsonAdapterHelper.
     */
    public final void writeFields(Gson gson, JsonWriter out, JsonWriteable wt) throws IOException {
        out.beginObject();
        // pageId and pageType are primitives and go out unconditionally, boxed for
        // JsonWriter.value(Number).
        wt.writeHeader(out, 729);
        out.value(Integer.valueOf(pageId));
        wt.writeHeader(out, 942);
        out.value(Integer.valueOf(pageType));
        if ((Object) this != this.header) {
            wt.writeHeader(out, 565);
            out.value(this.header);
        }
        if ((Object) this != this.footer) {
            wt.writeHeader(out, 1174);
            out.value(this.footer);
        }
        if ((Object) this != this.title) {
            wt.writeHeader(out, 1023);
            // The title field is written as it is, not through getTitle, so a title derived from
            // headStyles appears only if getTitle ran beforehand.
            TypeAdapter<CommonTitleViewData> adapter = GsonAdapterHelper.getAdapter(gson, CommonTitleViewData.class, this.title);
            adapter.write(out, this.title);
        }
        if ((Object) this != this.headStyles) {
            wt.writeHeader(out, 754);
            TypeAdapter<HeaderStyle> adapter = GsonAdapterHelper.getAdapter(gson, HeaderStyle.class, this.headStyles);
            adapter.write(out, this.headStyles);
        }
        if (this != this.tabInfos) {
            wt.writeHeader(out, 440);
            // Generic lists need a type token that carries the element type, so each list passes
            // its own helper object (SubTabListAdapter, CategoryInfoListToken, CardListAdapter)
            // when the adapter is requested.
            SubTabListAdapter subTabListAdapter = new SubTabListAdapter();
            TypeAdapter<List<CommonSubTabMemberData>> adapter = GsonAdapterHelper.getTypeAdapter(gson, subTabListAdapter, this.tabInfos);
            adapter.write(out, this.tabInfos);
        }
        if (this != this.categoryList) {
            wt.writeHeader(out, 1248);
            CategoryInfoListToken categoryListAdapter = new CategoryInfoListToken();
            TypeAdapter<List<CategoryInfo>> adapter = GsonAdapterHelper.getTypeAdapter(gson, categoryListAdapter, this.categoryList);
            adapter.write(out, this.categoryList);
        }
        if (this != this.cards) {
            wt.writeHeader(out, 59);
            CardListAdapter cardListAdapter = new CardListAdapter();
            TypeAdapter<List<CardInfo>> adapter = GsonAdapterHelper.getTypeAdapter(gson, cardListAdapter, this.cards);
            adapter.write(out, this.cards);
        }
        if ((Object) this != this.dataSource) {
            wt.writeHeader(out, 113);
            TypeAdapter<JSONArray> adapter = GsonAdapterHelper.getAdapter(gson, JSONArray.class, this.dataSource);
            adapter.write(out, this.dataSource);
        }
        if ((Object) this != this.loadMoreDtaId) {
            wt.writeHeader(out, 552);
            out.value(this.loadMoreDtaId);
        }
        if ((Object) this != this.loadMoreDataType) {
            wt.writeHeader(out, 212);
            out.value(this.loadMoreDataType);
        }
        if ((Object) this != this.loadMoreComponentType) {
            wt.writeHeader(out, 657);
            out.value(this.loadMoreComponentType);
        }
        if ((Object) this != this.loadMoreCard) {
            wt.writeHeader(out, 529);
            TypeAdapter<CardInfo> adapter = GsonAdapterHelper.getAdapter(gson, CardInfo.class, this.loadMoreCard);
            adapter.write(out, this.loadMoreCard);
        }
        // Flags and paging values are primitives and are always written, including the defaults
        // when never set: 1 for currentPageIndex, 10 for pageSize and -1 for sortType.
        wt.writeHeader(out, 370);
        out.value(loadMore);
        wt.writeHeader(out, 1072);
        out.value(loadComplete);
        wt.writeHeader(out, 904);
        out.value(Integer.valueOf(currentPageIndex));
        wt.writeHeader(out, 1176);
        out.value(Integer.valueOf(pageSize));
        wt.writeHeader(out, 227);
        out.value(Integer.valueOf(sortType));
        if ((Object) this != this.relatedPageType) {
            wt.writeHeader(out, 249);
            out.value(this.relatedPageType);
        }
        if ((Object) this != this.releaseTime) {
            wt.writeHeader(out, 63);
            out.value(this.releaseTime);
        }
        // releaseVersion has no setter, so this writes -1 unless readFields filled it.
        wt.writeHeader(out, 610);
        out.value(Integer.valueOf(releaseVersion));
        out.endObject();
    }

    /**
     * Reads a JSON object field by field: jr maps each key to a numeric code, the switch stores
     * the value into the matching field, and unknown codes are skipped. A case that consumed its
     * value ends with continue. A null value breaks out of the switch instead, so the trailing
     * nextNull consumes it. On null, reference fields become null but primitive fields keep their
     * current value; for example, a null pageSize leaves 10.
     */
    public final void readFields(final Gson gson, final JsonReader in, final FieldIndexReader jr) throws IOException {
        in.beginObject();
        while (in.hasNext()){
            int fieldIndex = jr.readFieldIndex(in);
            // Peeked once before the switch; the string cases peek again to tell booleans apart
            // from other tokens.
            boolean isNotNullValue = in.peek() != JsonToken.NULL;
            switch(fieldIndex) {
            case 488:
                if (!isNotNullValue) {
                    break;
                }
                try {
                    this.pageId = in.nextInt();
                } catch (NumberFormatException e) {
                    // nextInt throws NumberFormatException for a value that is not an int, such as
                    // "abc" or 1.5. It is rethrown as JsonSyntaxException so callers see a single
                    // parse error type.
                    throw new JsonSyntaxException(e);
                }
                continue;
            case 958:
                if (!isNotNullValue) {
                    break;
                }
                try {
                    this.pageType = in.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                continue;
            case 629:
                if (!isNotNullValue) {
                    this.header = null;
                    break;
                }
                // String fields also accept JSON booleans, stored as "true" or "false"; numbers
                // come back as their text from nextString.
                this.header = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                continue;
            case 831:
                if (!isNotNullValue) {
                    this.footer = null;
                    break;
                }
                this.footer = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                continue;
            case 987:
                if (!isNotNullValue) {
                    this.title = null;
                    break;
                }
                this.title = gson.getAdapter(CommonTitleViewData.class).read(in);
                continue;
            case 288:
                if (!isNotNullValue) {
                    this.headStyles = null;
                    break;
                }
                this.headStyles = gson.getAdapter(HeaderStyle.class).read(in);
                continue;
            case 996:
                if (!isNotNullValue) {
                    this.tabInfos = null;
                    break;
                }
                // Each list is rebuilt using the same type helper that writeFields uses, and it
                // replaces any existing list rather than merging with it.
                this.tabInfos = gson.getAdapter(new SubTabListAdapter()).read(in);
                continue;
            case 262:
                if (!isNotNullValue) {
                    this.categoryList = null;
                    break;
                }
                this.categoryList = gson.getAdapter(new CategoryInfoListToken()).read(in);
                continue;
            case 1045:
                if (!isNotNullValue) {
                    this.cards = null;
                    break;
                }
                this.cards = gson.getAdapter(new CardListAdapter()).read(in);
                continue;
            case 428:
                if (!isNotNullValue) {
                    this.dataSource = null;
                    break;
                }
                this.dataSource = gson.getAdapter(JSONArray.class).read(in);
                continue;
            case 977:
                if (!isNotNullValue) {
                    this.loadMoreDtaId = null;
                    break;
                }
                this.loadMoreDtaId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                continue;
            case 1125:
                if (!isNotNullValue) {
                    this.loadMoreDataType = null;
                    break;
                }
                this.loadMoreDataType = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                continue;
            case 491:
                if (!isNotNullValue) {
                    this.loadMoreComponentType = null;
                    break;
                }
                this.loadMoreComponentType = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                continue;
            case 843:
                if (!isNotNullValue) {
                    this.loadMoreCard = null;
                    break;
                }
                this.loadMoreCard = gson.getAdapter(CardInfo.class).read(in);
                continue;
            case 122:
                if (!isNotNullValue) {
                    break;
                }
                // The Boolean adapter's result is unboxed into the primitive field; the null check
                // above keeps null from reaching it.
                this.loadMore = gson.getAdapter(Boolean.class).read(in);
                continue;
            case 618:
                if (!isNotNullValue) {
                    break;
                }
                this.loadComplete = gson.getAdapter(Boolean.class).read(in);
                continue;
            case 331:
                if (!isNotNullValue) {
                    break;
                }
                try {
                    this.currentPageIndex = in.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                continue;
            case 555:
                if (!isNotNullValue) {
                    break;
                }
                try {
                    this.pageSize = in.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                continue;
            case 187:
                if (!isNotNullValue) {
                    break;
                }
                try {
                    this.sortType = in.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                continue;
            case 1041:
                if (!isNotNullValue) {
                    this.relatedPageType = null;
                    break;
                }
                this.relatedPageType = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                continue;
            case 175:
                if(!isNotNullValue){
                    this.releaseTime = null;
                    break;
                }
                this.releaseTime = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                continue;
            // Only readFields sets releaseVersion and releaseTime, because neither has a setter.
            case 108:
                if (!isNotNullValue) {
                    break;
                }
                try {
                    this.releaseVersion = in.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                continue;
            default:
            // An unrecognised code discards its whole value, nested objects included, so extra
            // keys do not stop parsing.
            in.skipValue();
            continue;
            }
            // Reached only through break, that is, when a known field held null; consuming the
            // null keeps the reader positioned at the next name.
            in.nextNull();
        }
        in.endObject();
    }
}
