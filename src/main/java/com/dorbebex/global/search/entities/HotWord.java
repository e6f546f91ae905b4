/*
 * Models one hot search word with its id, text, search count, priority and sales channel. It is
 * copied across components as a Parcel and converted to and from JSON by a field-index based
 * writer and reader. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them. HotSearchEntity keeps lists of these and passes this class's loader when it reads them
 * back from a Parcel.
 */
package com.dorbebex.global.search.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * 热词模型
 */
public class HotWord implements Parcelable {

    /**
     * Stays 0 when the JSON lacks this member or gives null, because readJson then leaves it
     * untouched.
     */
    private long id;
    /*
     * 热词关键词
     * */
    private String word;
    /*
     * 搜索次数
     * */
    private String searchCount;
    /*
     * 热词优先级
     * */
    private int priority;
    /*
     * 销售渠道
     * */
    private int saleChannel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(String searchCount) {
        this.searchCount = searchCount;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSaleChannel() {
        return saleChannel;
    }

    public void setSaleChannel(int saleChannel) {
        this.saleChannel = saleChannel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is id, word, searchCount, priority, saleChannel. Changing it requires the
     * same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.word);
        dest.writeString(this.searchCount);
        dest.writeInt(this.priority);
        dest.writeInt(this.saleChannel);
    }

    public HotWord() {
    }

    protected HotWord(Parcel in) {
        this.id = in.readLong();
        this.word = in.readString();
        this.searchCount = in.readString();
        this.priority = in.readInt();
        this.saleChannel = in.readInt();
    }

    public static final Parcelable.Creator<HotWord> CREATOR = new Parcelable.Creator<HotWord>() {
        @Override
        public HotWord createFromParcel(Parcel source) {
            return new HotWord(source);
        }

        @Override
        public HotWord[] newArray(int size) {
            return new HotWord[size];
        }
    };

    /**
     * Writes id through a gson adapter for long, then word and searchCount, then priority and
     * saleChannel as plain numbers. Each value is preceded by its header index: 857, 284, 149, 360
     * and 707 in turn. The primitive fields are written even when they are 0.
     */
    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        {
            jsonWriteable.writeHeader(jsonWriter, 857);
            // Boxes id so the adapter created for Long.TYPE can write it.
            Class idType = Long.TYPE;
            Long idValue = this.id;
            GsonAdapterHelper.createValueAdapter(gson, idType, idValue).write(jsonWriter, idValue);
        }
        if ((Object) this != this.word) {
            jsonWriteable.writeHeader(jsonWriter, 284);
            jsonWriter.value(this.word);
        }
        if ((Object) this != this.searchCount) {
            jsonWriteable.writeHeader(jsonWriter, 149);
            jsonWriter.value(this.searchCount);
        }
        jsonWriteable.writeHeader(jsonWriter, 360);
        int priorityValue = this.priority;
        jsonWriter.value(Integer.valueOf(priorityValue));
        jsonWriteable.writeHeader(jsonWriter, 707);
        int saleChannelValue = this.saleChannel;
        jsonWriter.value(Integer.valueOf(saleChannelValue));
        jsonWriter.endObject();
    }

    /**
     * Matches each member's index to a field: 369 is priority, 735 searchCount, 760 saleChannel,
     * 881 id and 1226 word. Index 979 and any unknown index are skipped. A JSON null sets the
     * String fields to null but leaves the numeric fields at their previous values. Every branch
     * breaks, so the inner loop runs once per member.
     */
    @SuppressWarnings("unchecked")
    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader jsonFieldUtil) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = jsonFieldUtil.readIndex(jsonReader);
            boolean isNoneNull = jsonReader.peek() != JsonToken.NULL;
            while (true) {
                if (index == 369) {
                    if (isNoneNull) {
                        try {
                            // nextInt also accepts a quoted number such as "5". A string that
                            // cannot be parsed as an int raises NumberFormatException, which is
                            // rethrown as JsonSyntaxException so callers see one parse error type.
                            this.priority = jsonReader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        break;
                    }
                } else if (index == 735) {
                    if (isNoneNull) {
                        // A boolean token is stored as text, so true becomes "true". Other
                        // scalars, numbers included, are read with nextString.
                        this.searchCount = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    } else {
                        this.searchCount = null;
                        jsonReader.nextNull();
                        break;
                    }
                } else if (index == 760) {
                    if (isNoneNull) {
                        try {
                            this.saleChannel = jsonReader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                        break;
                    }
                } else if (index == 881) {
                    if (isNoneNull) {
                        // Read through gson's Long adapter and unboxed. The null token is handled
                        // in the branch below, so unboxing only happens after a non-null token.
                        this.id = gson.getAdapter(Long.class).read(jsonReader).longValue();
                        break;
                    } else {
                        jsonReader.nextNull();
                        break;
                    }
                } else if (index == 979) {
                    jsonReader.skipValue();
                    break;
                } else if (index != 1226) {
                    jsonReader.skipValue();
                    break;
                } else if (isNoneNull) {
                    this.word = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    break;
                } else {
                    this.word = null;
                    jsonReader.nextNull();
                    break;
                }
            }
        }
        jsonReader.endObject();
    }
}
