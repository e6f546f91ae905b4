/*
 * Holds an RMA status string, a sign date string and a nested OrderItemInfo, and converts them to
 * and from a Parcel and a JSON stream. The nested order goes through the Parcel via
 * writeParcelable and readParcelable, and through JSON via Gson type adapters, so OrderItemInfo
 * must be both Parcelable and handled by the supplied Gson. readJson dispatches on ints from a
 * FieldIndexReader, and writeJson writes headers chosen by ints through a JsonWriteable.
 */
package com.dorbebex.global.order.entities;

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

public class UserRmaInfoVo implements Parcelable {

    public static final Creator<UserRmaInfoVo> CREATOR
            = new Creator<UserRmaInfoVo>() {
        public final UserRmaInfoVo createFromParcel(Parcel in) {
            return new UserRmaInfoVo(in);
        }

        public final UserRmaInfoVo[] newArray(int size) {
            return new UserRmaInfoVo[size];
        }
    };

    private String rmaStatus;

    public String getRmaStatus() {
        return rmaStatus;
    }

    public void setRmaStatus(String rmaStatus) {
        this.rmaStatus = rmaStatus;
    }

    private String signDate;

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    private OrderItemInfo userOrder;

    public OrderItemInfo getUserOrder() {
        return userOrder;
    }

    public void setUserOrder(OrderItemInfo userOrder) {
        this.userOrder = userOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rmaStatus);
        dest.writeString(this.signDate);
        // writeParcelable records the class name before the data, so readParcelable needs a class
        // loader that can find OrderItemInfo. A null userOrder is written and read back as null.
        dest.writeParcelable(this.userOrder, flags);
    }

    public UserRmaInfoVo() {

    }

    protected UserRmaInfoVo(Parcel in) {
        this.rmaStatus = in.readString();
        this.signDate = in.readString();
        // Read after the two strings, matching the write order.
        this.userOrder = in.readParcelable(OrderItemInfo.class.getClassLoader());
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // the reference check against this always passes, so every field goes to the writer
        if ((Object) this != this.rmaStatus) {
            jsonWriteable.writeHeader(jsonWriter, 1039);
            jsonWriter.value(this.rmaStatus);
        }
        if ((Object) this != this.signDate) {
            jsonWriteable.writeHeader(jsonWriter, 884);
            jsonWriter.value(this.signDate);
        }
        if ((Object) this != this.userOrder) {
            jsonWriteable.writeHeader(jsonWriter, 775);
            // Writing takes its adapter from GsonAdapterHelper with the runtime value passed in,
            // whereas readJson asks gson.getAdapter(OrderItemInfo.class) directly.
            GsonAdapterHelper.adapterFor(gson, OrderItemInfo.class, userOrder).write(jsonWriter, userOrder);
        }
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            Boolean hasValue = Boolean.valueOf(jsonReader.peek() != JsonToken.NULL);
            // These nested ifs do the work of a switch: 721 reads userOrder, 791 reads signDate,
            // 1218 reads rmaStatus, and any other int skips its value.
            if (readIndex != 721) {
                if (readIndex != 791) {
                    switch (readIndex) {
                        case 1218:
                            if (hasValue.booleanValue()) {
                                // A boolean becomes "true" or "false", and a number comes back
                                // from nextString as its text.
                                this.rmaStatus = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                                break;
                            }
                            this.rmaStatus = null;
                            jsonReader.nextNull();
                            continue;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                } else if (hasValue.booleanValue()) {
                    this.signDate = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.signDate = null;
                    jsonReader.nextNull();
                }
            } else if (hasValue.booleanValue()) {
                // The OrderItemInfo adapter must consume the entire nested value; otherwise the
                // next readIndex would start in the middle of that object.
                this.userOrder = gson.getAdapter(OrderItemInfo.class).read(jsonReader);
            } else {
                // JSON null clears userOrder, and the null token is consumed so the loop can read
                // the next key.
                this.userOrder = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
