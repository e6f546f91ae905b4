/*
 * Extends BaseHttpResp with a list of SysMessage items, the hasUnreadMsg and totalRow integers,
 * and a from string. Instances travel between components as a Parcel, with this class's fields
 * placed after the base fields. They are streamed to and from JSON with index-based field names.
 * Both JSON methods share the object with the base response: writeJson appends the base fields
 * through writeBaseFields, and readJson hands any index it does not handle to readBaseJsonField.
 */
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
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SysMessageListType;

public class GetSysMsgResp extends BaseHttpResp {

    private int hasUnreadMsg;
    private List<SysMessage> sysMessageList;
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

    public List<SysMessage> getSysMessageList() {
        return sysMessageList;
    }

    public void setSysMessageList(List<SysMessage> sysMessageList) {
        this.sysMessageList = sysMessageList;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first and the Parcel constructor calls super(in) first, so both
        // sides agree on where this class's fields begin.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.hasUnreadMsg);
        // Paired with readList in the Parcel constructor, which passes SysMessage's class loader
        // so the elements can be recreated.
        dest.writeList(this.sysMessageList);
        dest.writeInt(this.totalRow);
        dest.writeString(this.from);
    }

    public GetSysMsgResp() {
    }

    protected GetSysMsgResp(Parcel in) {
        super(in);
        this.hasUnreadMsg = in.readInt();
        // The list is created here before readList fills it, so sysMessageList is non-null after
        // unparcelling.
        this.sysMessageList = new ArrayList<SysMessage>();
        in.readList(this.sysMessageList, SysMessage.class.getClassLoader());
        this.totalRow = in.readInt();
        this.from = in.readString();
    }

    // Writes this response as JSON, followed by the fields of the base response.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        nameWriter.writeFieldName(writer, 791);
        // Both int fields are written as JSON numbers on every call, including when they are 0.
        writer.value(Integer.valueOf(hasUnreadMsg));
        if (this != this.sysMessageList) {
            nameWriter.writeFieldName(writer, 109);
            SysMessageListType listType = new SysMessageListType();
            List<SysMessage> sysMessageList = this.sysMessageList;
            // The whole list is written through a Gson adapter obtained for SysMessageListType,
            // rather than element by element in this method.
            GsonAdapterHelper.adapterForType(gson, listType, sysMessageList).write(writer, sysMessageList);
        }
        nameWriter.writeFieldName(writer, 386);
        writer.value(Integer.valueOf(totalRow));
        if ((Object) this != from) {
            nameWriter.writeFieldName(writer, 1261);
            writer.value(from);
        }
        // The base fields go into the same JSON object, after this class's own fields and before
        // endObject closes it.
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    // Reads this response from JSON; unknown fields are passed to the base response.
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = fieldIndexReader.nextFieldIndex(reader);
            while (true) {
                // A JSON null leaves hasUnreadMsg and totalRow unchanged and clears sysMessageList
                // and from; in every case nextNull below consumes it.
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (index == 201) {
                    if (notNull) {
                        try {
                            // nextInt also accepts a quoted number such as "5". A value that is
                            // not an int, such as 1.5 or "abc", raises NumberFormatException,
                            // which is rethrown as Gson's JsonSyntaxException.
                            hasUnreadMsg = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else if (index == 301) {
                    if (notNull) {
                        // gson.getAdapter receives a TypeToken here, so SysMessageListType carries
                        // the generic List<SysMessage> type that a plain class literal cannot
                        // express.
                        sysMessageList = gson.getAdapter(new SysMessageListType()).read(reader);
                        break;
                    }
                    sysMessageList = null;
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
                    // Index 979 is skipped here instead of being passed on to the base response.
                    reader.skipValue();
                    break;
                } else {
                    // Every other index goes to the base response, which must consume its value so
                    // the loop can read the next name.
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

    /**
     * createFromParcel delegates to the protected Parcel constructor, which reads the base fields
     * first; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<GetSysMsgResp> CREATOR = new Parcelable.Creator<GetSysMsgResp>() {
        @Override
        public GetSysMsgResp createFromParcel(Parcel source) {
            return new GetSysMsgResp(source);
        }

        @Override
        public GetSysMsgResp[] newArray(int size) {
            return new GetSysMsgResp[size];
        }
    };
}
