/*
 * Carries one page of product search results together with paging, sorting and keyword values, on
 * top of the fields inherited from BaseHttpResp. It crosses process boundaries as a Parcel, where
 * the base class writes and reads its part first and the product list is stored as typed
 * ProductModelInfo entries, and it is streamed to and from JSON with Gson using integer field
 * codes. Both JSON methods hand the base class its share: writeJsonFields appends base members
 * with writeFields, and readJsonFields passes unmatched indices to readField. Reading updates the
 * instance in place, so missing members keep their previous values.
 */
package com.dorbebex.global.search.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.ProductModelInfoListToken;

public class QueryPrdResp extends BaseHttpResp
{
    /**
     * Delegates to the protected Parcel constructor, which must read in the same order
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<QueryPrdResp> CREATOR = new Parcelable.Creator<QueryPrdResp>() {
        @Override
        public final QueryPrdResp createFromParcel(Parcel parcel) {
            return new QueryPrdResp(parcel);
        }
        
        @Override
        public final QueryPrdResp[] newArray(int size) {
            return new QueryPrdResp[size];
        }
    };
    
    /**
     * Entries of the current page; it stays null until set, and a null list written to a parcel or
     * read from JSON null comes back as null.
     */
    private List<ProductModelInfo> resultList;
    private int pageSize;
    private int pageNum;
    private int totalCount;
    private int resultType;
    private String transferKeyWord;
    private int transferStatus;
    private String recommendWord;
    private int sortField;
    private String sortType;

    public List<ProductModelInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<ProductModelInfo> resultList) {
        this.resultList = resultList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getTransferKeyWord() {
        return transferKeyWord;
    }

    public void setTransferKeyWord(String transferKeyWord) {
        this.transferKeyWord = transferKeyWord;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        this.recommendWord = recommendWord;
    }

    public int getSortField() {
        return sortField;
    }

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calls the base class first because the Parcel constructor calls super(in) first; the fields
     * after it must keep this order. writeTypedList writes each ProductModelInfo through its own
     * writeToParcel and also records a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.resultList);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.resultType);
        dest.writeString(this.transferKeyWord);
        dest.writeInt(this.transferStatus);
        dest.writeString(this.recommendWord);
        dest.writeInt(this.sortField);
        dest.writeString(this.sortType);
    }

    public QueryPrdResp() {
    }

    /**
     * createTypedArrayList rebuilds each entry with ProductModelInfo.CREATOR, so entries come back
     * without the fields ProductModelInfo leaves out of its parcel, such as goodRate and skuCount.
     */
    protected QueryPrdResp(Parcel in) {
        super(in);
        this.resultList = in.createTypedArrayList(ProductModelInfo.CREATOR);
        this.pageSize = in.readInt();
        this.pageNum = in.readInt();
        this.totalCount = in.readInt();
        this.resultType = in.readInt();
        this.transferKeyWord = in.readString();
        this.transferStatus = in.readInt();
        this.recommendWord = in.readString();
        this.sortField = in.readInt();
        this.sortType = in.readString();
    }

    /**
     * Writes one JSON object with a header code from writeable before each value; the list goes
     * through a list adapter from GsonAdapterHelper, and the int fields are written
     * unconditionally. writeFields adds the base class's members just before the object is closed,
     * so they always come after this class's fields.
     */
    public final void writeJsonFields(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        if (this != this.resultList) {
            writeable.writeHeader(writer, 981);
            ProductModelInfoListToken listToken = new ProductModelInfoListToken();
            GsonAdapterHelper.createListAdapter(gson, listToken, this.resultList).write(writer, this.resultList);
        }
        writeable.writeHeader(writer, 1176);
        writer.value(this.pageSize);
        writeable.writeHeader(writer, 1018);
        writer.value(this.pageNum);
        writeable.writeHeader(writer, 953);
        writer.value(this.totalCount);
        writeable.writeHeader(writer, 927);
        writer.value(this.resultType);
        if ((Object) this != this.transferKeyWord) {
            writeable.writeHeader(writer, 337);
            writer.value(this.transferKeyWord);
        }
        writeable.writeHeader(writer, 1160);
        writer.value(this.transferStatus);
        if ((Object) this != this.recommendWord) {
            writeable.writeHeader(writer, 404);
            writer.value(this.recommendWord);
        }
        writeable.writeHeader(writer, 72);
        writer.value(this.sortField);
        if ((Object) this != this.sortType) {
            writeable.writeHeader(writer, 227);
            writer.value(this.sortType);
        }
        this.writeFields(writer, writeable);
        writer.endObject();
    }

    /**
     * Fills the instance from one JSON object: each member's key is mapped to an integer by
     * indexReader, a matched non-null value is stored and the loop moves on with continue fields,
     * and a JSON null sets an object field to null or leaves an int unchanged before nextNull
     * consumes it.
     */
    public final void readJsonFields(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readIndex(reader);
            while (true) {
                switch (fieldIndex) {
                    case 690: {
                        if (reader.peek() != JsonToken.NULL) {
                            // Replaces any previous list with the newly read one rather than
                            // adding to it.
                            this.resultList = gson.getAdapter(new ProductModelInfoListToken()).read(reader);
                            continue fields;
                        }
                        this.resultList = null;
                        break;
                    }
                    case 555: {
                        if (reader.peek() != JsonToken.NULL) {
                            try {
                                // nextInt accepts a quoted integer such as "20" but throws on 2.5
                                // or text, which becomes a JsonSyntaxException; a JSON null keeps
                                // the old pageSize.
                                this.pageSize = reader.nextInt();
                                continue fields;
                            }
                            catch (NumberFormatException cause) {
                                throw new JsonSyntaxException(cause);
                            }
                        }
                        break;
                    }
                    case 844: {
                        if (reader.peek() != JsonToken.NULL) {
                            try {
                                this.pageNum = reader.nextInt();
                                continue fields;
                            }
                            catch (NumberFormatException cause) {
                                throw new JsonSyntaxException(cause);
                            }
                        }
                        break;
                    }
                    case 461: {
                        if (reader.peek() != JsonToken.NULL) {
                            try {
                                this.totalCount = reader.nextInt();
                                continue fields;
                            }
                            catch (NumberFormatException cause) {
                                throw new JsonSyntaxException(cause);
                            }
                        }
                        break;
                    }
                    case 1244: {
                        if (reader.peek() != JsonToken.NULL) {
                            try {
                                this.resultType = reader.nextInt();
                                continue fields;
                            }
                            catch (NumberFormatException cause) {
                                throw new JsonSyntaxException(cause);
                            }
                        }
                        break;
                    }
                    case 341: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            // A boolean token becomes "true" or "false"; numbers are returned as
                            // text by nextString, so 7 becomes "7".
                            this.transferKeyWord = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.transferKeyWord = null;
                        break;
                    }
                    case 463: {
                        if (reader.peek() != JsonToken.NULL) {
                            try {
                                this.transferStatus = reader.nextInt();
                                continue fields;
                            }
                            catch (NumberFormatException cause) {
                                throw new JsonSyntaxException(cause);
                            }
                        }
                        break;
                    }
                    case 1234: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.recommendWord = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.recommendWord = null;
                        break;
                    }
                    case 72: {
                        if (reader.peek() != JsonToken.NULL) {
                            try {
                                this.sortField = reader.nextInt();
                                continue fields;
                            }
                            catch (NumberFormatException cause) {
                                throw new JsonSyntaxException(cause);
                            }
                        }
                        break;
                    }
                    case 187: {
                        if (reader.peek() != JsonToken.NULL) {
                            final JsonToken token = reader.peek();
                            this.sortType = ((token != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue fields;
                        }
                        this.sortType = null;
                        break;
                    }
                    case 979: {
                        // no field for this index; its value is skipped
                        reader.skipValue();
                        continue fields;
                    }
                    default: {
                        // Indices this class does not match go to the inherited readField, which
                        // has to consume the value itself, because the loop continues straight to
                        // the next member.
                        this.readField(gson, reader, fieldIndex);
                        continue fields;
                    }
                }
                // Reached only after a JSON null for a handled field; it consumes the null so the
                // next hasNext sees the following member.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }
}
