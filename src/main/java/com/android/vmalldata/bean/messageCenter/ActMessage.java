/*
 * Holds one message record that travels three ways. xUtils column annotations map it to the
 * messageTemp table. writeToParcel and the Parcel constructor pass it between Android components.
 * writeJson and readJson stream it through Gson's JsonWriter and JsonReader. The JSON methods
 * never use field names directly: each name is written, or resolved on input, as an integer index
 * through the supplied JsonWriteable or FieldIndexReader. The parcel write and read must keep the
 * same field order, and the local isExpanded flag goes into the parcel and JSON but has no column.
 */
package com.android.vmalldata.bean.messageCenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "messageTemp")
public class ActMessage implements Parcelable {
    /**
     * Row key of the table (isId); separate from id, which holds the message id in column msgid.
     */
    @Column(name = "id",isId = true)
    private long sqlId;
    @Column(name = "msgid")
    private long id;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    @Column(name = "receiveStatus")
    private String receiveStatus;
    @Column(name = "createTime")
    private String createTime;
    private boolean isExpanded;
    @Column(name = "newsUrl")
    private String newsUrl;
    @Column(name = "newsProduct")
    private String newsProduct;
    @Column(name = "userid")
    private String userid ;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public ActMessage() {
    }

    /**
     * Sets every field except sqlId, userid and isExpanded, which keep their defaults of 0, null
     * and false.
     */
    public ActMessage(long id, String title, String content, String receiveStatus, String createTime, String newsUrl, String newsProduct) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.receiveStatus = receiveStatus;
        this.createTime = createTime;
        this.newsUrl = newsUrl;
        this.newsProduct = newsProduct;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }


    public String getNewsProduct() {
        return newsProduct;
    }

    public void setNewsProduct(String newsProduct) {
        this.newsProduct = newsProduct;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the Parcel constructor reads the same ten values in the
        // same order, so adding or moving a field means the same change in both places.
        dest.writeLong(this.sqlId);
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.receiveStatus);
        dest.writeString(this.createTime);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isExpanded ? (byte) 1 : (byte) 0);
        dest.writeString(newsUrl);
        dest.writeString(newsProduct);
        dest.writeString(userid);
    }

    protected ActMessage(Parcel in) {
        this.sqlId = in.readLong();
        this.id = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.receiveStatus = in.readString();
        this.createTime = in.readString();
        this.isExpanded = in.readByte() != 0;
        this.newsUrl = in.readString();
        this.newsProduct = in.readString();
        this.userid = in.readString();
    }

    // Writes this object as JSON; field names are written by their index.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        nameWriter.writeFieldName(writer, 51);
        // The long fields are boxed so they can be written through the adapter that
        // GsonAdapterHelper returns for long.class.
        Long sqlIdValue = sqlId;
        GsonAdapterHelper.adapterForClass(gson, long.class, sqlIdValue).write(writer, sqlIdValue);
        nameWriter.writeFieldName(writer, 857);
        Long idValue = id;
        GsonAdapterHelper.adapterForClass(gson, long.class, idValue).write(writer, idValue);
        if ((Object) this != title) {
            nameWriter.writeFieldName(writer, 1023);
            writer.value(title);
        }
        if ((Object) this != content) {
            nameWriter.writeFieldName(writer, 497);
            writer.value(content);
        }
        if ((Object) this != receiveStatus) {
            nameWriter.writeFieldName(writer, 635);
            writer.value(receiveStatus);
        }
        if ((Object) this != createTime) {
            nameWriter.writeFieldName(writer, 66);
            writer.value(createTime);
        }
        // isExpanded is written on every call as a JSON boolean.
        nameWriter.writeFieldName(writer, 173);
        writer.value(isExpanded);
        if ((Object) this != newsUrl) {
            nameWriter.writeFieldName(writer, 982);
            writer.value(newsUrl);
        }
        if ((Object) this != newsProduct) {
            nameWriter.writeFieldName(writer, 272);
            writer.value(newsProduct);
        }
        if ((Object) this != userid) {
            nameWriter.writeFieldName(writer, 14);
            writer.value(userid);
        }
        writer.endObject();
    }

    // Reads the fields of this object from JSON; field names are resolved to their index.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = fieldIndexReader.nextFieldIndex(reader);
            // The inner while(true) runs at most once and only serves as a block that break
            // leaves; each outer pass consumes exactly one name and one value.
            while (true) {
                // Computed before the branches: a JSON null clears a String field, but leaves
                // sqlId, id and isExpanded unchanged. In both cases control falls through to
                // nextNull, which consumes the token.
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (index == 314) {
                    if (notNull) {
                        // Read through Gson's Boolean adapter and unboxed into the primitive
                        // field; the notNull guard keeps a null token away from this line.
                        isExpanded = gson.getAdapter(Boolean.class).read(reader);
                        break;
                    }
                } else if (index == 424) {
                    if (notNull) {
                        // A String field accepts a JSON boolean as its text, so true becomes
                        // "true". Other scalars go through nextString, which returns a number such
                        // as 42 as "42".
                        newsProduct = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    newsProduct = null;
                } else if (index == 471) {
                    if (notNull) {
                        createTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    createTime = null;
                } else if (index == 639) {
                    if (notNull) {
                        newsUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    newsUrl = null;
                } else if (index == 757) {
                    if (notNull) {
                        receiveStatus = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    receiveStatus = null;
                } else if (index == 817) {
                    if (notNull) {
                        userid = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    userid = null;
                } else if (index == 836) {
                    if (notNull) {
                        // Long values come from Gson's Long adapter and are unboxed into the
                        // primitive field, so a null token must not reach here.
                        sqlId = gson.getAdapter(Long.class).read(reader);
                        break;
                    }
                } else if (index == 881) {
                    if (notNull) {
                        id = gson.getAdapter(Long.class).read(reader);
                        break;
                    }
                } else if (index == 975) {
                    if (notNull) {
                        content = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    content = null;
                } else if (index == 979) {
                    // Index 979 is consumed and discarded, the same as any index without a branch.
                    reader.skipValue();
                    break;
                } else if (index == 987) {
                    if (notNull) {
                        title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    title = null;
                } else {
                    // Unknown indices have their value skipped, so extra names in the input leave
                    // every field unchanged.
                    reader.skipValue();
                    break;
                }
                // Reached only after a null value. It consumes the null token so that the reader
                // is on the next name, or on the end of the object, when the outer loop continues.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, so unparcelling follows the
     * order set in writeToParcel; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ActMessage> CREATOR = new Parcelable.Creator<ActMessage>() {
        @Override
        public ActMessage createFromParcel(Parcel source) {
            return new ActMessage(source);
        }

        @Override
        public ActMessage[] newArray(int size) {
            return new ActMessage[size];
        }
    };
}
