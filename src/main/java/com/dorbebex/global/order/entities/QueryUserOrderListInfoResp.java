/*
 * Extends the base HTTP response with a page of UserRmaInfoVo entries, a login-error flag, an info
 * text and the paging counters totalCount, pageNo and pageSize. The Parcel path writes and reads
 * the base fields first. In JSON, writeJson appends writeBaseFields after its own fields, and
 * readJson hands ids it does not handle to readBaseJsonField. getInfo and setInfo are overridden
 * so that the info value lives in this class's own field.
 */
package com.dorbebex.global.order.entities;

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
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;
import app.shop.UserRmaInfoVoListType;

public class QueryUserOrderListInfoResp extends BaseHttpResp {

    private boolean isLoginError;
    private String info;
    private int totalCount;
    private int pageNo;
    private int pageSize;
    private List<UserRmaInfoVo> userOrderList;

    /**
     * Overrides the base accessor, so code that reads info through BaseHttpResp gets this class's
     * field.
     */
    @Override
    public String getInfo() {
        return info;
    }

    @Override
    public void setInfo(String info) {
        this.info = info;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<UserRmaInfoVo> getUserOrderList() {
        return userOrderList;
    }

    public void setUserOrderList(List<UserRmaInfoVo> userOrderList) {
        this.userOrderList = userOrderList;
    }

    public boolean isLoginError() {
        return isLoginError;
    }

    public void setLoginError(boolean loginError) {
        isLoginError = loginError;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean goes in as one byte, 1 or 0, which the constructor turns back with != 0.
        dest.writeByte(this.isLoginError ? (byte) 1 : (byte) 0);
        dest.writeString(this.info);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        // writeList stores each element together with its type. The constructor reads the elements
        // back using UserRmaInfoVo's class loader.
        dest.writeList(this.userOrderList);
    }

    public QueryUserOrderListInfoResp() {
    }

    protected QueryUserOrderListInfoResp(Parcel in) {
        super(in);
        this.isLoginError = in.readByte() != 0;
        this.info = in.readString();
        this.totalCount = in.readInt();
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        // A new ArrayList is always created before readList fills it, so userOrderList is never
        // null after it is read from a Parcel.
        this.userOrderList = new ArrayList<UserRmaInfoVo>();
        in.readList(this.userOrderList, UserRmaInfoVo.class.getClassLoader());
    }

    /**
     * Writes this object and the base response fields as JSON.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // The flag and the three counters are always written. info can never be this object, so
        // its name and value are written even when it is null. userOrderList is written the same
        // way unless it holds this object.
        nameWriter.writeName(writer, 546);
        writer.value(isLoginError);
        if ((Object) this != info) {
            nameWriter.writeName(writer, 785);
            writer.value(info);
        }
        nameWriter.writeName(writer, 953);
        writer.value(Integer.valueOf(totalCount));
        nameWriter.writeName(writer, 468);
        writer.value(Integer.valueOf(pageNo));
        nameWriter.writeName(writer, 1176);
        writer.value(Integer.valueOf(pageSize));
        if ((Object) this != this.userOrderList) {
            nameWriter.writeName(writer, 1198);
            UserRmaInfoVoListType listType = new UserRmaInfoVoListType();
            List<UserRmaInfoVo> userOrderList = this.userOrderList;
            GsonAdapterHelper.adapterForType(gson, listType, userOrderList).write(writer, userOrderList);
        }
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    /**
     * Reads this object from JSON; unknown ids go to the base response.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = nameReader.readFieldId(reader);
            while (true) {
                // A JSON null resets only info and userOrderList to null. The boolean and int
                // fields skip assignment and keep their previous values.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                if (fieldId == 112) {
                    if (hasValue) {
                        // A JSON boolean is stored as its text, so true becomes "true". Strings
                        // and numbers go through nextString.
                        info = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    info = null;
                } else if (fieldId == 148) {
                    if (hasValue) {
                        // Read through Gson's Boolean adapter and then unboxed into the primitive
                        // field.
                        isLoginError = gson.getAdapter(Boolean.class).read(reader);
                        break;
                    }
                } else if (fieldId == 461) {
                    if (hasValue) {
                        try {
                            // nextInt accepts 20 or "20" and rejects 20.5, rethrown as
                            // JsonSyntaxException so callers see one exception type for bad JSON.
                            // pageSize and pageNo below follow the same rule.
                            totalCount = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else if (fieldId == 555) {
                    if (hasValue) {
                        try {
                            pageSize = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else if (fieldId == 718) {
                    if (hasValue) {
                        userOrderList = gson.getAdapter(new UserRmaInfoVoListType()).read(reader);
                        break;
                    }
                    userOrderList = null;
                } else if (fieldId == 832) {
                    if (hasValue) {
                        try {
                            pageNo = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else if (fieldId == 979) {
                    // Id 979 is skipped here as well, not handed to the base class.
                    reader.skipValue();
                    break;
                } else {
                    // Every other id goes to the base response, which has to consume its value so
                    // the next readFieldId sees a name.
                    readBaseJsonField(gson, reader, fieldId);
                    break;
                }
                // Reached only from a null branch. It consumes the null token so the reader moves
                // on to the next name.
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
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<QueryUserOrderListInfoResp> CREATOR = new Parcelable.Creator<QueryUserOrderListInfoResp>() {
        @Override
        public QueryUserOrderListInfoResp createFromParcel(Parcel source) {
            return new QueryUserOrderListInfoResp(source);
        }

        @Override
        public QueryUserOrderListInfoResp[] newArray(int size) {
            return new QueryUserOrderListInfoResp[size];
        }
    };
}
