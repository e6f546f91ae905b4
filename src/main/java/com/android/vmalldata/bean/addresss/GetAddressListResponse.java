/*
 * Holds the address list response: an int from, a tag string and a list of OrderAddressInfo, next
 * to the BaseHttpResp members. writeAddressListJson writes a full object itself.
 * readAddressListJson reads one by turning each member into an index through FieldIndexReader and
 * switching on it inline, with unhandled indices passed to the inherited readField. The Parcel
 * form writes base members, from, tag and the typed list, and the Parcel constructor reads them
 * back in that order.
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
import java.util.List;

import app.shop.AddressInfoListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * 获取所有地址
 * 获取地址列表响应实体
 */
public class GetAddressListResponse extends BaseHttpResp implements Parcelable {

    private int from;

    private String tag;

    /**
     * May be null after a JSON or parcel read; the getter hands out this same list reference.
     */
    private List<OrderAddressInfo> addressInfoList;

    public GetAddressListResponse() {
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<OrderAddressInfo> getAddressInfoList() {
        return addressInfoList;
    }

    public void setAddressInfoList(List<OrderAddressInfo> addressInfoList) {
        this.addressInfoList = addressInfoList;
    }

    /**
     * Writes from under header 1261, tag under 426, the list under 11, then the inherited members,
     * all inside one object; these numbers differ from the read-side indices 859, 575 and 1004.
     */
    public final void writeAddressListJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        jsonWriteable.writeHeader(jsonWriter, 1261);
        jsonWriter.value(Integer.valueOf(from));
        // always true, so the field is never skipped here
        if ((Object) this != tag) {
            jsonWriteable.writeHeader(jsonWriter, 426);
            jsonWriter.value(tag);
        }

        // This test cannot fail either, so a null list still gets header 11 and is passed to the
        // list adapter.
        if (this != addressInfoList) {
            jsonWriteable.writeHeader(jsonWriter, 11);
            GsonAdapterHelper.typeAdapterForList(gson, new AddressInfoListType(), addressInfoList).write(jsonWriter, addressInfoList);
        }

        this.writeFields(jsonWriter, jsonWriteable);
        jsonWriter.endObject();
    }

    /**
     * Requires the reader at an object's opening brace and leaves it past the closing brace.
     */
    public final void readAddressListJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            int index = fieldIndexReader.readIndex(jsonReader);
            // The inner loop handles one member. Every case ends at the break below.
            while (true) {
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                switch (index) {
                    // A boolean tag is stored as its text, so true becomes "true".
                    case 575:
                        if (notNull) {
                            if (jsonReader.peek() != JsonToken.BOOLEAN) {
                                tag = jsonReader.nextString();
                            } else {
                                tag = Boolean.toString(jsonReader.nextBoolean());
                            }
                        } else {
                            tag = null;
                            jsonReader.nextNull();
                        }
                        break;
                    // A JSON null leaves from as it was; a non-integer number such as 3.7 is
                    // rethrown as JsonSyntaxException.
                    case 859:
                        if (notNull) {
                            try {
                                from = jsonReader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            jsonReader.nextNull();
                        }
                        break;
                    case 979:
                        // no field for this index; its value is skipped
                        jsonReader.skipValue();
                        break;
                    // The list is parsed by the Gson adapter for AddressInfoListType; a JSON null
                    // sets the field to null.
                    case 1004:
                        if (notNull) {
                            addressInfoList = gson.getAdapter(new AddressInfoListType()).read(jsonReader);
                        } else {
                            addressInfoList = null;
                            jsonReader.nextNull();
                        }
                        break;
                    // The inherited readField must consume the value, or the next readIndex would
                    // land on it.
                    default:
                        this.readField(gson, jsonReader, index);
                }
                break;
            }
        }

        jsonReader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor; a null list comes back as null, because
        // writeTypedList marks it and createTypedArrayList returns null for that mark.
        super.writeToParcel(dest, flags);
        dest.writeInt(from);
        dest.writeString(tag);
        dest.writeTypedList(addressInfoList);
    }

    protected GetAddressListResponse(Parcel in) {
        super(in);
        from = in.readInt();
        tag = in.readString();
        addressInfoList = in.createTypedArrayList(OrderAddressInfo.CREATOR);
    }

    public static final Creator<GetAddressListResponse> CREATOR = new Creator<GetAddressListResponse>() {

        @Override
        public final GetAddressListResponse createFromParcel(Parcel in) {
            return new GetAddressListResponse(in);
        }

        @Override
        public final GetAddressListResponse[] newArray(int size) {
            return new GetAddressListResponse[size];
        }
    };
}
