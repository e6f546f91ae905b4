/*
 * Holds the data for one content card: title, body, recommender, publish time, cover icon, link,
 * subtitle, more icon, four count strings, two ids and an icon size. Several accessors use other
 * names than the fields they touch, for example setImgUrl for coverIcon and setScan for
 * viewAmount. writeFields puts all fifteen string fields, then the BaseUIData fields, into one
 * JSON object keyed by ids from a JsonWriteable. readFields maps FieldIndexReader indexes back
 * onto the fields and passes unknown ones to readBaseField.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * 内容视图数据
 *
 */
public class ContentViewData extends BaseUIData {

    /**
     * Written under id 1023 and read under index 987.
     */
    private String title;

    /**
     * Written under id 497 and read under index 975.
     */
    private String content;

    /**
     * Set and read through setSource and getSource. Written under id 771 and read under index 79.
     */
    private String recommenderName;

    /**
     * Set and read through setDate and getDate. Written under id 479 and read under index 889.
     */
    private String publishTime;

    /**
     * Set and read through setImgUrl and getImgUrl. Written under id 129 and read under index 543.
     */
    private String coverIcon;

    /**
     * Set and read through setArticleUrl and getArticleUrl. Written under id 758 and read under
     * index 308.
     */
    private String actionLinks;

    /**
     * Written under id 437 and read under index 893.
     */
    private String subTitle; // 副标题

    /**
     * Written under id 1106 and read under index 43.
     */
    private String moreIcon; // 更多 icon

    /**
     * Set and read through setScan and getScan, and written under id 53. It stays "-1" when the
     * input has no index 556, but a JSON null under that index sets it to null.
     */
    private String viewAmount = "-1"; // 浏览量，默认-1

    /**
     * Written under id 1127 and read under index 474. The "-1" default survives only when the key
     * is absent.
     */
    private String comment = "-1"; // 评论量，默认-1

    /**
     * Set and read through setLike and getLike. Written under id 628 and read under index 727.
     */
    private String voteupAmount = "-1"; // 点赞量，默认-1

    /**
     * Written under id 893 and read under index 283. The "-1" default is replaced by null if the
     * input holds null.
     */
    private String share = "-1"; // 分享量，默认-1

    /**
     * Written under id 729 and read under index 488, the same pair CommonSubTabMemberData uses for
     * its pageId.
     */
    private String pageId;

    /**
     * Written under id 857 and read under index 881.
     */
    private String id;

    /**
     * Written under id 256 and read under index 1141.
     */
    private String iconSize;

    /**
     * <p>
     * 设置 subTitle
     * </p>
     *
     *
     */

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * <p>
     * 设置 moreIcon
     * </p>
     *
     *
     */

    public void setMoreIcon(String moreIcon) {
        this.moreIcon = moreIcon;
    }

    /**
     * <p>
     * 设置 articleUrl
     * </p>
     *
     *
     */
    public void setArticleUrl(String articleUrl) {
        // The link is kept in actionLinks, which is what writeFields emits under id 758.
        this.actionLinks = articleUrl;
    }

    public void setImgUrl(String imgUrl) {
        // The image address is kept in coverIcon, which is written under id 129.
        this.coverIcon = imgUrl;
    }

    /**
     * <p>
     * 设置 title
     * </p>
     *
     *
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * <p>
     * 设置 content
     * </p>
     *
     *
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * <p>
     * 设置 source
     * </p>
     *
     *
     */
    public void setSource(String source) {
        // Stored in recommenderName, so getSource and the JSON field both read from that one
        // field.
        this.recommenderName = source;
    }

    /**
     * <p>
     * 设置 date
     * </p>
     *
     *
     */
    public void setDate(String date) {
        this.publishTime = date;
    }

    /**
     * <p>
     * 设置 scan
     * </p>
     *
     *
     */
    public void setScan(String scan) {
        // Replaces the "-1" default, and any string is accepted as it is, with no check that it is
        // a number.
        this.viewAmount = scan;
    }

    /**
     * <p>
     * 设置 comment
     * </p>
     *
     *
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * <p>
     * 设置 like
     * </p>
     *
     *
     */
    public void setLike(String like) {
        this.voteupAmount = like;
    }

    /**
     * <p>
     * 设置 share
     * </p>
     *
     *
     */
    public void setShare(String share) {
        this.share = share;
    }

    /**
     * <p>
     * 设置 id
     * </p>
     *
     *
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * <p>
     * 设置 pageId
     * </p>
     *
     *
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * <p>
     * 获取 subTitle
     * </p>
     *
     *
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * <p>
     * 获取 moreIcon
     * </p>
     *
     *
     */
    public String getMoreIcon() {
        return moreIcon;
    }

    /**
     * <p>
     * 获取 articleUrl
     * </p>
     *
     *
     */
    public String getArticleUrl() {
        return actionLinks;
    }

    /**
     * <p>
     * 获取 imgUrl
     * </p>
     *
     *
     */
    public String getImgUrl() {
        return coverIcon;
    }

    /**
     * <p>
     * 获取 title
     * </p>
     *
     *
     */
    public String getTitle() {
        return title;
    }

    /**
     * <p>
     * 获取 content
     * </p>
     *
     *
     */
    public String getContent() {
        return content;
    }

    /**
     * <p>
     * 获取 source
     * </p>
     *
     *
     */
    public String getSource() {
        return recommenderName;
    }

    /**
     * <p>
     * 获取 date
     * </p>
     *
     *
     */
    public String getDate() {
        return publishTime;
    }

    /**
     * <p>
     * 获取 scan
     * </p>
     *
     *
     */
    public String getScan() {
        return viewAmount;
    }

    /**
     * <p>
     * 获取 comment
     * </p>
     *
     *
     */
    public String getComment() {
        return comment;
    }

    /**
     * <p>
     * 获取 like
     * </p>
     *
     *
     */
    public String getLike() {
        return voteupAmount;
    }

    /**
     * <p>
     * 获取 share
     * </p>
     *
     *
     */
    public String getShare() {
        return share;
    }

    /**
     * <p>
     * 获取 id
     * </p>
     *
     *
     */
    public String getId() {
        return id;
    }

    /**
     * <p>
     * 获取 pageId
     * </p>
     *
     *
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * <p>
     * 获取 iconSize
     * </p>
     *
     *
     */
    public String getIconSize() {
        return iconSize;
    }

    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }


    /**
     * Output order is subTitle, moreIcon, actionLinks, coverIcon, title, content, recommenderName,
     * publishTime, the four counts, id, pageId and iconSize, followed by the base fields inside
     * the same object.
     */
    public final void writeFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        // a field is never this object, so every field is written
        if ((Object) this != subTitle) {
            writeable.writeHeader(writer, 437);
            writer.value(subTitle);
        }
        if ((Object) this != moreIcon) {
            writeable.writeHeader(writer, 1106);
            writer.value(moreIcon);
        }
        if ((Object) this != actionLinks) {
            writeable.writeHeader(writer, 758);
            writer.value(actionLinks);
        }
        if ((Object) this != coverIcon) {
            writeable.writeHeader(writer, 129);
            writer.value(coverIcon);
        }
        if ((Object) this != title) {
            writeable.writeHeader(writer, 1023);
            writer.value(title);
        }
        if ((Object) this != content) {
            writeable.writeHeader(writer, 497);
            writer.value(content);
        }
        if ((Object) this != recommenderName) {
            writeable.writeHeader(writer, 771);
            writer.value(recommenderName);
        }
        if ((Object) this != publishTime) {
            writeable.writeHeader(writer, 479);
            writer.value(publishTime);
        }
        if ((Object) this != viewAmount) {
            writeable.writeHeader(writer, 53);
            writer.value(viewAmount);
        }
        if ((Object) this != comment) {
            writeable.writeHeader(writer, 1127);
            writer.value(comment);
        }
        if ((Object) this != voteupAmount) {
            writeable.writeHeader(writer, 628);
            writer.value(voteupAmount);
        }
        if ((Object) this != share) {
            writeable.writeHeader(writer, 893);
            writer.value(share);
        }
        if ((Object) this != id) {
            writeable.writeHeader(writer, 857);
            writer.value(id);
        }
        if ((Object) this != pageId) {
            writeable.writeHeader(writer, 729);
            writer.value(pageId);
        }
        if ((Object) this != iconSize) {
            writeable.writeHeader(writer, 256);
            writer.value(iconSize);
        }
        // The base fields are written after the class's own fields and before the object is
        // closed, so they share one flat object.
        writeBaseFields(writer, writeable);
        writer.endObject();
    }

    /**
     * Unlike CommonTitleViewData.readFields, it takes no Gson, because every field here is a
     * string read straight from the reader.
     */
    public final void readFields(JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fi = fieldIndexReader.readIndex(reader);
            // False only for a JSON null token. Each case then either reads the value or consumes
            // the null.
            boolean havse = reader.peek() != JsonToken.NULL;
            switch (fi) {
            case 893: 
                if (havse) {
                    // A boolean token is stored as its text, so true becomes "true". A number such
                    // as 12 comes back from nextString as "12".
                    subTitle = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    subTitle = null;
                    reader.nextNull();
                }
                break;
            case 43: 
                if (havse) {
                    moreIcon = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    moreIcon = null;
                    reader.nextNull();
                }
                break;
            case 308: 
                if (havse) {
                    actionLinks = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    actionLinks = null;
                    reader.nextNull();
                }
                break;
            case 543: 
                if (havse) {
                    coverIcon = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    coverIcon = null;
                    reader.nextNull();
                }
                break;
            case 987: 
                if (havse) {
                    title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    title = null;
                    reader.nextNull();
                }
                break;
            case 975: 
                if (havse) {
                    content = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    content = null;
                    reader.nextNull();
                }
                break;
            case 79: 
                if (havse) {
                    recommenderName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    recommenderName = null;
                    reader.nextNull();
                }
                break;
            case 889: 
                if (havse) {
                    publishTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    publishTime = null;
                    reader.nextNull();
                }
                break;
            case 556: 
                if (havse) {
                    // A count arrives as text, so both 120 and "120" give "120". An explicit null
                    // here drops the "-1" default, and getScan returns null afterwards.
                    viewAmount = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    viewAmount = null;
                    reader.nextNull();
                }
                break;
            case 474: 
                if (havse) {
                    comment = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    comment = null;
                    reader.nextNull();
                }
                break;
            case 727: 
                if (havse) {
                    voteupAmount = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    voteupAmount = null;
                    reader.nextNull();
                }
                break;
            case 283: 
                if (havse) {
                    share = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    share = null;
                    reader.nextNull();
                }
                break;
            case 881: 
                if (havse) {
                    id = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    id = null;
                    reader.nextNull();
                }
                break;
            case 488: 
                if (havse) {
                    pageId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    pageId = null;
                    reader.nextNull();
                }
                break;
            case 1141: 
                if (havse) {
                    // Any string, number or boolean token is kept as text. An object or array
                    // token makes nextString throw.
                    iconSize = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                } else {
                    iconSize = null;
                    reader.nextNull();
                }
                break;
            default:
                // Ids not matched here go to the base class with their value still unread, so
                // readBaseField has to consume it.
                readBaseField(reader, fi);
                break;
            }
        }
        // Reached once hasNext reports the closing brace. This holds only if each case and
        // readBaseField consumed exactly one value per key.
        reader.endObject();
    }

}
