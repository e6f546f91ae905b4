/*
 * Carries six paging numbers (page number, page size, total rows, total pages, first row and
 * pageNum) and converts them through an Android Parcel and a JSON object keyed by numeric ids.
 * writeToParcel and the Parcel constructor share one fixed order of six ints. writeJson always
 * emits all six, while readJson sets only the fields whose ids it recognises and leaves the rest
 * at their current values.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class Page implements Parcelable {
    /**
     * All six are plain ints defaulting to 0, so a missing JSON key or a JSON null leaves 0 on a
     * fresh object; pageNumber and pageNum are separate fields, each with its own JSON id and
     * Parcel slot.
     */
    private int pageNumber;
    private int pageSize;
    private int totalRow;
    private int totalPage;
    private int firstRow;
    private int pageNum;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public void setFirstRow(int firstRow) {
        this.firstRow = firstRow;
    }

    public Page() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them; the six ints are positional, so
        // swapping two here swaps their values on the other side.
        dest.writeInt(this.pageNumber);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalRow);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.firstRow);
        dest.writeInt(this.pageNum);
    }

    protected Page(Parcel in) {
        this.pageNumber = in.readInt();
        this.pageSize = in.readInt();
        this.totalRow = in.readInt();
        this.totalPage = in.readInt();
        this.firstRow = in.readInt();
        this.pageNum = in.readInt();
    }

    // Writes the fields as a JSON object; field names are resolved by numeric ids.
    public final void writeJson(JsonWriter writer, JsonWriteable context) throws IOException {
        // Every field is written, even when 0, because ints have no null; Integer.valueOf routes
        // to JsonWriter.value(Number), which writes the plain digits.
        writer.beginObject();
        context.writeName(writer, 1157);
        writer.value(Integer.valueOf(pageNumber));
        context.writeName(writer, 1176);
        writer.value(Integer.valueOf(pageSize));
        context.writeName(writer, 386);
        writer.value(Integer.valueOf(totalRow));
        context.writeName(writer, 1107);
        writer.value(Integer.valueOf(totalPage));
        context.writeName(writer, 637);
        writer.value(Integer.valueOf(firstRow));
        context.writeName(writer, 1018);
        writer.value(Integer.valueOf(pageNum));
        writer.endObject();
    }

    // Reads the fields from a JSON object; unknown ids are skipped.
    public final void readJson(JsonReader reader, FieldIndexReader filter) throws IOException {
        // Each key id from filter picks a field; a read value jumps to the next key, and a JSON
        // null drops out of the switch to nextNull, which consumes it and leaves the field
        // unchanged.
        reader.beginObject();
        fields: while (reader.hasNext()) {
            int fieldId = filter.nextFieldId(reader);
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch (fieldId) {
                    case 160:
                        if (hasValue) {
                            try {
                                // nextInt takes a JSON number or a numeric string; a value such as
                                // 2.5 or "abc" raises NumberFormatException, which is rethrown as
                                // JsonSyntaxException, the type Gson uses for malformed input.
                                firstRow = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 189:
                        if (hasValue) {
                            try {
                                pageNumber = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 209:
                        if (hasValue) {
                            try {
                                totalPage = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 422:
                        if (hasValue) {
                            try {
                                totalRow = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 555:
                        if (hasValue) {
                            try {
                                pageSize = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 844:
                        if (hasValue) {
                            try {
                                pageNum = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 979:
                        // skipValue consumes the whole value, nested objects and arrays included,
                        // so the reader lands on the next key.
                        reader.skipValue();
                        continue fields;
                    default:
                        reader.skipValue();
                        continue fields;
                }
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Rebuilds a Page through the protected Parcel constructor; newArray gives a typed array of
     * nulls.
     */
    public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
