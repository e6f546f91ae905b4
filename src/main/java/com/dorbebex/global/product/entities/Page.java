/*
 * Holds pagination figures (page size, page number, total rows, total pages, first row) as five
 * ints and moves them through two channels: Android Parcels and a streaming Gson JSON form.
 * writeToParcel and the Parcel constructor must agree on field order, and CREATOR is how Android
 * rebuilds the object from a Parcel. writeJson emits each field after a numeric header from
 * JsonWriteable, while readJson asks FieldIndexReader for an index per member and switches on it.
 * The setters are independent of one another, so this class does not keep totals, page numbers and
 * first row consistent.
 */
package com.dorbebex.global.product.entities;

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
     * 分页数量
     */
    private int pageSize;
    /**
     * 当前页数
     */
    private int pageNum;
    /**
     * 总条数
     */
    private int totalRow;
    /**
     * 总页数
     */
    private int totalPage;
    /**
     * Carried as given; no method here derives it from pageNum and pageSize.
     */
    private int firstRow;

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalRow() {
        return this.totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getFirstRow() {
        return this.firstRow;
    }

    public void setFirstRow(int firstRow) {
        this.firstRow = firstRow;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the read order in the Parcel constructor exactly; a Parcel stores
        // no field names, so swapping two lines would silently exchange values, for example
        // pageSize and pageNum.
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.totalRow);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.firstRow);
    }

    public Page() {
    }

    /**
     * Used by CREATOR to rebuild a Page; protected so subclasses can also call it.
     */
    protected Page(Parcel in) {
        this.pageSize = in.readInt();
        this.pageNum = in.readInt();
        this.totalRow = in.readInt();
        this.totalPage = in.readInt();
        this.firstRow = in.readInt();
    }

    /**
     * Android looks up this static field to unparcel Page; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
        @Override
        public final Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public final Page[] newArray(int size) {
            return new Page[size];
        }
    };

    /**
     * Each value follows a writeHeader call with a fixed number, and these numbers are separate
     * from the indices readJson switches on. Values are boxed so the Number overload of value is
     * used.
     */
    public final void writeJson(JsonWriter jsonWriter, JsonWriteable jsonAdapter) throws IOException {
        jsonWriter.beginObject();
        jsonAdapter.writeHeader(jsonWriter, 1176);
        jsonWriter.value(Integer.valueOf(pageSize));
        jsonAdapter.writeHeader(jsonWriter, 1018);
        jsonWriter.value(Integer.valueOf(pageNum));
        jsonAdapter.writeHeader(jsonWriter, 386);
        jsonWriter.value(Integer.valueOf(totalRow));
        jsonAdapter.writeHeader(jsonWriter, 1107);
        jsonWriter.value(Integer.valueOf(totalPage));
        jsonAdapter.writeHeader(jsonWriter, 637);
        jsonWriter.value(Integer.valueOf(firstRow));
        jsonWriter.endObject();
    }

    /**
     * Fields absent from the input keep their current values, since nothing is reset before the
     * loop.
     */
    public final void readJson(JsonReader jsonReader, FieldIndexReader f) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = f.nextFieldIndex(jsonReader);
            boolean hasValue;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                hasValue = jsonReader.peek() != JsonToken.NULL;
            } while (false);
            // Each known case either reads an int and continues the loop, or, on JSON null, breaks
            // to the nextNull call below, so a null leaves the field unchanged rather than zeroing
            // it.
            switch (fieldIndex) {
                case 209:
                    if (hasValue) {
                        try {
                            // nextInt also accepts a quoted numeric string such as "3", but a
                            // value like 2.5 throws NumberFormatException, which is rethrown as
                            // JsonSyntaxException.
                            this.totalPage = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 422:
                    if (hasValue) {
                        try {
                            this.totalRow = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 555:
                    if (hasValue) {
                        try {
                            this.pageSize = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 844:
                    if (hasValue) {
                        try {
                            this.pageNum = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 160:
                    if (hasValue) {
                        try {
                            this.firstRow = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                default:
                    // Unrecognised indices have their whole value skipped, nested objects or
                    // arrays included, and continue bypasses the nextNull step.
                    jsonReader.skipValue();
                    continue;
            }
            // Reached only after a known field held JSON null; consuming it lets the next hasNext
            // see the following name.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }
}
