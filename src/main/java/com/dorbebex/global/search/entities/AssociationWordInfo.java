/*
 * Holds a single suggested search keyword and carries it between components either as a Parcel or
 * through a streaming JSON writer and reader. That writer and reader identify members by numeric
 * field indices rather than by names. START_TAG and END_TAG are font markup constants kept next to
 * the keyword, and nothing in this class applies them.
 */
package com.dorbebex.global.search.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * 关键词联想信息，包含关键词和开始结束标签
 */
public class AssociationWordInfo implements Parcelable {
    public static final String START_TAG = "<font>";
    public static final String END_TAG = "</font>";

    /**
     * 关键词
     */
    private String keyword;

    public String getWord() {
        return keyword;
    }

    public void setWord(String word) {
        this.keyword = word;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the keyword, and the Parcel constructor must read fields back in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyword);
    }

    public AssociationWordInfo() {
    }

    protected AssociationWordInfo(Parcel in) {
        this.keyword = in.readString();
    }

    public static final Creator<AssociationWordInfo> CREATOR = new Creator<AssociationWordInfo>() {
        @Override
        public AssociationWordInfo createFromParcel(Parcel source) {
            return new AssociationWordInfo(source);
        }

        @Override
        public AssociationWordInfo[] newArray(int size) {
            return new AssociationWordInfo[size];
        }
    };

    /**
     * Emits one object whose keyword member is introduced by the header index 906, written through
     * jsonWriteable.
     */
    public final void writeJson(JsonWriter writer, JsonWriteable jsonWriteable) throws IOException {
        writer.beginObject();
        if ((Object) this != this.keyword) {
            jsonWriteable.writeHeader(writer, 906);
            writer.value(this.keyword);
        }
        writer.endObject();
    }

    /**
     * Reads each member by the index jsonFieldUtil maps its name to. Index 1123 fills the keyword,
     * and any other index is skipped, so unknown members do not stop parsing. A JSON null clears
     * the keyword, and a boolean is kept as text, so true becomes "true".
     */
    public final void readJson(JsonReader reader, FieldIndexReader jsonFieldUtil) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = jsonFieldUtil.readIndex(reader);
            // Peeked before branching so the null case can both clear the field and consume the
            // null token.
            boolean isNoneNull = reader.peek() != JsonToken.NULL;
            if (index != 1123) {
                reader.skipValue();
            } else if (isNoneNull) {
                this.keyword = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            } else {
                this.keyword = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
