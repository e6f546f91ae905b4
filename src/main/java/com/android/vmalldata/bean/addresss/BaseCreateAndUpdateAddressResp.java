/*
 * Holds the result of an address create or update call: an OrderAddressInfo, a tag string and an
 * int from, on top of the BaseHttpResp members. Through a Parcel, writeToParcel and the Parcel
 * constructor must keep the same order after their super calls. Through Gson streaming JSON,
 * readCreateOrUpdateJson loops over an object's members and hands each index from FieldIndexReader
 * to readCreateOrUpdateField. writeCreateOrUpdateJson wraps writeCreateOrUpdateFields in an
 * object. Indices not handled here go to the inherited readField, and writeFields adds the
 * inherited members after this class's own.
 */
package com.android.vmalldata.bean.addresss;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.OrderAddressInfo;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * 创建地址和更新地址响应实体
 */
public class BaseCreateAndUpdateAddressResp extends BaseHttpResp implements Parcelable {

    /**
     * Address returned by the call; null until set, and set back to null by a JSON null or a
     * parcel that held null.
     */
    private OrderAddressInfo addressInfo;

    private String tag;

    /**
     * Stays 0 unless set, since a JSON null for index 859 leaves it untouched.
     */
    private int from;

    public OrderAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(OrderAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public BaseCreateAndUpdateAddressResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base members go first; the Parcel constructor reads them back through super(in) before
        // the three fields below, in this same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(addressInfo, flags);
        dest.writeString(tag);
        dest.writeInt(from);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so a change on one side must be
     * made on the other.
     */
    protected BaseCreateAndUpdateAddressResp(Parcel in) {
        super(in);
        addressInfo = in.readParcelable(OrderAddressInfo.class.getClassLoader());
        tag = in.readString();
        from = in.readInt();
    }

    public static final Creator<BaseCreateAndUpdateAddressResp> CREATOR = new Creator<BaseCreateAndUpdateAddressResp>() {

        @Override
        public final BaseCreateAndUpdateAddressResp createFromParcel(Parcel in) {
            return new BaseCreateAndUpdateAddressResp(in);
        }

        @Override
        public final BaseCreateAndUpdateAddressResp[] newArray(int size) {
            return new BaseCreateAndUpdateAddressResp[size];
        }
    };

    /**
     * Expects the reader at an object's opening brace and leaves it past the closing brace; each
     * pass gets one index from readIndex and then reads one value.
     */
    public final void readCreateOrUpdateJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            int index = fieldIndexReader.readIndex(jsonReader);
            this.readCreateOrUpdateField(gson, jsonReader, index);
        }

        jsonReader.endObject();
    }

    public final void writeCreateOrUpdateJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        this.writeCreateOrUpdateFields(gson, jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Reads exactly one value for the given index; every case returns, so the loop body runs once.
     */
    protected final void readCreateOrUpdateField(Gson gson, JsonReader jsonReader, int index) throws IOException {
        while (true) {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (index) {
                // A boolean tag is kept as its text, so JSON true becomes the string "true"; any
                // other non-null token is read with nextString.
                case 575:
                    if (notNull) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            tag = jsonReader.nextString();
                            return;
                        }

                        tag = Boolean.toString(jsonReader.nextBoolean());
                        return;
                    }

                    tag = null;
                    jsonReader.nextNull();
                    return;
                // A number that is not a whole int, such as 1.5, fails in nextInt and is rethrown
                // as JsonSyntaxException.
                case 859:
                    if (notNull) {
                        try {
                            from = jsonReader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }

                    jsonReader.nextNull();
                    return;
                case 979:
                    // this member is not kept, so its value is skipped
                    jsonReader.skipValue();
                    return;
                // The nested object is parsed by the adapter Gson holds for OrderAddressInfo.
                case 1240:
                    if (notNull) {
                        addressInfo = gson.getAdapter(OrderAddressInfo.class).read(jsonReader);
                        return;
                    }

                    addressInfo = null;
                    jsonReader.nextNull();
                    return;
                // The inherited readField must consume the value, or the next readIndex call would
                // land on it.
                default:
                    this.readField(gson, jsonReader, index);
                    return;
            }
        }
    }

    /**
     * Writes addressInfo, tag and from under header numbers 1041, 426 and 1261, then the inherited
     * members; these numbers differ from the read-side indices 1240, 575 and 859.
     */
    protected final void writeCreateOrUpdateFields(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        // always true, so the field is never skipped here
        if ((Object) this != addressInfo) {
            jsonWriteable.writeHeader(jsonWriter, 1041);
            GsonAdapterHelper.typeAdapterFor(gson, OrderAddressInfo.class, addressInfo).write(jsonWriter, addressInfo);
        }

        // This test cannot fail either, so a null tag still gets its header and a value call.
        if ((Object) this != tag) {
            jsonWriteable.writeHeader(jsonWriter, 426);
            jsonWriter.value(tag);
        }

        jsonWriteable.writeHeader(jsonWriter, 1261);
        // from is written every time, 0 included, because an int has no null case; Integer.valueOf
        // selects the Number overload of value.
        jsonWriter.value(Integer.valueOf(from));
        this.writeFields(jsonWriter, jsonWriteable);
    }
}
