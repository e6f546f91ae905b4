package com.android.vmalldata.bean.messageCenter;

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

import app.shop.ActMessageListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * Activity message page response. Both the parcel and the JSON forms also carry the base response
 * fields.
 */
public class GetActMsgResp extends BaseHttpResp  {
    private int hasUnreadMsg;
    private List<ActMessage> activityMessageList;
    private int totalRow ;

    private String from ;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getHasUnreadMsg() {
        return hasUnreadMsg;
    }

    public void setHasUnreadMsg(int hasUnreadMsg) {
        this.hasUnreadMsg = hasUnreadMsg;
    }

    public List<ActMessage> getActivityMessageList() {
        return activityMessageList;
    }

    public void setActivityMessageList(List<ActMessage> activityMessageList) {
        this.activityMessageList = activityMessageList;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and read first in the Parcel constructor. The four fields
        // after them must keep the same order on both sides.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.hasUnreadMsg);
        // Pairs with createTypedArrayList(ActMessage.CREATOR) in the constructor. Elements are
        // written with ActMessage.writeToParcel, without a class name.
        dest.writeTypedList(this.activityMessageList);
        dest.writeInt(this.totalRow);
        dest.writeString(this.from);
    }

    public GetActMsgResp() {
    }

    protected GetActMsgResp(Parcel in) {
        super(in);
        this.hasUnreadMsg = in.readInt();
        // Returns a new list, or null when a null list was written.
        this.activityMessageList = in.createTypedArrayList(ActMessage.CREATOR);
        this.totalRow = in.readInt();
        this.from = in.readString();
    }

    // Writes this response as JSON, followed by the fields of the base response.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // hasUnreadMsg and totalRow are always written as plain numbers, even when zero.
        nameWriter.writeFieldName(writer, 791);
        writer.value(Integer.valueOf(hasUnreadMsg));
        if (this != this.activityMessageList) {
            nameWriter.writeFieldName(writer, 279);
            ActMessageListType listType = new ActMessageListType();
            List<ActMessage> activityMessageList = this.activityMessageList;
            GsonAdapterHelper.adapterForType(gson, listType, activityMessageList).write(writer, activityMessageList);
        }
        nameWriter.writeFieldName(writer, 386);
        writer.value(Integer.valueOf(totalRow));
        if ((Object) this != from) {
            nameWriter.writeFieldName(writer, 1261);
            writer.value(from);
        }
        // Base fields go into the same JSON object, after this class's own fields and before
        // endObject.
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    // Reads this response from JSON; unknown fields are passed to the base response.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = fieldIndexReader.nextFieldIndex(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                // A null for either int field keeps its previous value, and nextNull consumes the
                // token.
                if (index == 201) {
                    if (notNull) {
                        try {
                            // Input such as 1.5 or "abc" makes nextInt throw.
                            // NumberFormatException is rethrown as JsonSyntaxException, so callers
                            // see a single Gson error type.
                            hasUnreadMsg = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else if (index == 411) {
                    if (notNull) {
                        // Element parsing is left to the adapter Gson resolves for
                        // ActMessageListType.
                        activityMessageList = gson.getAdapter(new ActMessageListType()).read(reader);
                        break;
                    }
                    activityMessageList = null;
                } else if (index == 422) {
                    if (notNull) {
                        try {
                            totalRow = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else if (index == 859) {
                    if (notNull) {
                        from = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    from = null;
                } else if (index == 979) {
                    reader.skipValue();
                    break;
                } else {
                    // Names this class does not own go to the base response, and the value is left
                    // for it to consume.
                    readBaseJsonField(gson, reader, index);
                    break;
                }
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetActMsgResp> CREATOR = new Parcelable.Creator<GetActMsgResp>() {
        @Override
        public GetActMsgResp createFromParcel(Parcel source) {
            return new GetActMsgResp(source);
        }

        @Override
        public GetActMsgResp[] newArray(int size) {
            return new GetActMsgResp[size];
        }
    };
}
