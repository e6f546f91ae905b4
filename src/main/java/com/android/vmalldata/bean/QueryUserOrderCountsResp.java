/*
 * Carries five order counters on top of whatever BaseHttpResp holds, and moves them both through
 * an Android Parcel and through Gson's streaming API. On the parcel path the base class writes and
 * reads its part first, then the five ints follow in one fixed order. On the JSON path the five
 * counts are written under numeric headers, then writeFields is called inside the same object.
 * Reading maps each member to an index and passes any index not handled here on to readField.
 */
package com.android.vmalldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class QueryUserOrderCountsResp extends BaseHttpResp implements Parcelable {
    private int orderCount;
    private int rmaAppCount;
    private int unreceiptOrderCount;
    private int unpaidOrderCount;
    private int otherCount;
    /**
     * createFromParcel goes through the protected constructor, so values are read back in the
     * order writeToParcel wrote them.
     */
    public static final Creator<QueryUserOrderCountsResp> CREATOR = new Creator<QueryUserOrderCountsResp>() {
        @Override
        public QueryUserOrderCountsResp createFromParcel(Parcel in) {
            return new QueryUserOrderCountsResp(in);
        }

        @Override
        public QueryUserOrderCountsResp[] newArray(int size) {
            return new QueryUserOrderCountsResp[size];
        }
    };

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getRmaAppCount() {
        return rmaAppCount;
    }

    public void setRmaAppCount(int rmaAppCount) {
        this.rmaAppCount = rmaAppCount;
    }

    public int getUnpaidOrderCount() {
        return unpaidOrderCount;
    }

    public void setUnpaidOrderCount(int unpaidOrderCount) {
        this.unpaidOrderCount = unpaidOrderCount;
    }

    public int getUnreceiptOrderCount() {
        return unreceiptOrderCount;
    }

    public void setUnreceiptOrderCount(int unreceiptOrderCount) {
        this.unreceiptOrderCount = unreceiptOrderCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class data goes first, matching super(in) in the constructor. The five ints must
        // then be read back in exactly this order: orderCount, rmaAppCount, unpaidOrderCount,
        // unreceiptOrderCount, otherCount. This differs from the declaration order, and any
        // mismatch puts values in the wrong fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.orderCount);
        dest.writeInt(this.rmaAppCount);
        dest.writeInt(this.unpaidOrderCount);
        dest.writeInt(this.unreceiptOrderCount);
        dest.writeInt(this.otherCount);
    }

    public QueryUserOrderCountsResp() {
    }

    protected QueryUserOrderCountsResp(Parcel in) {
        super(in);
        this.orderCount = in.readInt();
        rmaAppCount = in.readInt();
        this.unpaidOrderCount = in.readInt();
        this.unreceiptOrderCount = in.readInt();
        this.otherCount = in.readInt();
    }

    /********** write & read json method **********/

    public final void writeJson2(JsonWriter writer, JsonWriteable adapterContext) throws IOException {
        // The counts are written before writeFields, all in the one object opened here and closed
        // after it. The header numbers are not the indices readJson2 matches when reading.
        writer.beginObject();
        {

            adapterContext.writeHeader(writer, 327);
            writer.value(orderCount);
        }

        {

            adapterContext.writeHeader(writer, 682);
            writer.value(rmaAppCount);
        }

        {

            adapterContext.writeHeader(writer, 1131);
            writer.value(unpaidOrderCount);
        }
        {

            adapterContext.writeHeader(writer, 965);
            writer.value(unreceiptOrderCount);
        }
        {

            adapterContext.writeHeader(writer, 43);
            writer.value(otherCount);
        }
        writeFields(writer, adapterContext);
        writer.endObject();
    }

    public final void readJson2(
            Gson gson,
            JsonReader reader,
            FieldIndexReader fieldFilter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // fieldFilter must consume the member name and leave the reader on its value.
            int fieldIndex = fieldFilter.nextFieldIndex(reader);
            // The labeled loop handles one member. A case that reads a value leaves with break
            // label. A JSON null on a count breaks only out of the switch and reaches nextNull
            // below, so that count keeps its previous value.
            label:
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 218:
                        if (notNull){
                            try {
                                // A non-integer such as 2.5 makes nextInt throw
                                // NumberFormatException, which is rethrown as JsonSyntaxException.
                                // The other counters follow the same rule.
                                rmaAppCount = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            break label;
                        }
                        break;
                    case 559:
                        if (notNull){
                            try {
                                otherCount = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            break label;
                        }
                        break;
                    case 625:
                        if (notNull) {
                            try {
                                unpaidOrderCount = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            break label;
                        }
                        break;
                    case 979:
                        // Index 979 is skipped whatever its value, nested objects and arrays
                        // included.
                        reader.skipValue();
                        break label;
                    case 951:
                        if (notNull){
                            try {
                                orderCount = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            break label;
                        }
                        break;
                    case 1133:
                        if (notNull){

                            try {
                                unreceiptOrderCount = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                            break label;
                        }
                        break;
                    default:
                        // Any other index goes to readField, which must consume exactly one value.
                        // Otherwise the next nextFieldIndex call would start on the wrong token.
                        readField(gson, reader, fieldIndex);
                        break label;
                }
                reader.nextNull();
                break label;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

}
