/*
 * Carries one page of a user's order list with its paging numbers and a login-error flag, and
 * moves it through two formats: an Android Parcel and a streaming Gson JSON form. Both formats
 * build on BaseHttpResp. The parcel path lets the superclass go first. The JSON path writes this
 * class's fields and then writeBaseFields inside the same object, and on read hands any index it
 * does not know to readBaseField. JSON names travel as integers, and the integers used for writing
 * differ from those the reader switches on.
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
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.OrderItemInfoListToken;

/**
 * 用户-订单列表
 */
public class OrderList extends BaseHttpResp {

    /**
     * 是否为登录错误
     * false-不是
     * true-是
     */
    private boolean isLoginError;

    /**
     * 订单列表
     */
    private List<OrderItemInfo> userOrderList;

    /**
     * 订单总数
     */
    private int totalCount;

    /**
     * 当前页码
     */
    private int pageNo;

    /**
     * 是否是直播页标志
     */
    private int isLiveFlag;

    /**
     * 每页数量
     */
    private int pageSize;

    /**
     * May be null: a JSON null for the list sets it to null, and a null list written to a parcel
     * comes back as null from createTypedArrayList.
     */
    public List<OrderItemInfo> getUserOrderList() {
        return userOrderList;
    }

    public void setUserOrderList(List<OrderItemInfo> userOrderList) {
        this.userOrderList = userOrderList;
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

    public int getIsLiveFlag() {
        return isLiveFlag;
    }

    public void setIsLiveFlag(int isLiveFlag) {
        this.isLiveFlag = isLiveFlag;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isLoginError() {
        return isLoginError;
    }

    public void setLoginError(boolean loginError) {
        isLoginError = loginError;
    }

    /**
     * The write order is a contract with the Parcel constructor below: superclass data first, then
     * the login flag as one byte (1 or 0), the list, and four ints, with pageSize before
     * isLiveFlag unlike the declaration order. Reordering one side without the other makes every
     * later read pick up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isLoginError ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.userOrderList);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.isLiveFlag);
    }

    public OrderList() {
    }

    protected OrderList(Parcel in) {
        super(in);
        this.isLoginError = in.readByte() != 0;
        // Each element is rebuilt with OrderItemInfo.CREATOR; writeTypedList stores a null list as
        // a negative count, which this call turns back into null.
        this.userOrderList = in.createTypedArrayList(OrderItemInfo.CREATOR);
        this.totalCount = in.readInt();
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        this.isLiveFlag = in.readInt();
    }

    /**
     * Writes one JSON object in which each name comes from nameWriter as an integer index rather
     * than a string. The int fields are boxed with Integer.valueOf so that the Number overload of
     * JsonWriter.value is used.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        nameWriter.writeName(writer, 546);
        writer.value(this.isLoginError);
        if (this != this.userOrderList) {
            nameWriter.writeName(writer, 1198);
            OrderItemInfoListToken listToken = new OrderItemInfoListToken();
            List<OrderItemInfo> orderItems = this.userOrderList;
            GsonAdapterHelper.getAdapter(gson, listToken, orderItems).write(writer, orderItems);
        }
        nameWriter.writeName(writer, 953);
        writer.value(Integer.valueOf(this.totalCount));
        nameWriter.writeName(writer, 468);
        writer.value(Integer.valueOf(this.pageNo));
        nameWriter.writeName(writer, 1176);
        writer.value(Integer.valueOf(this.pageSize));
        nameWriter.writeName(writer, 355);
        writer.value(Integer.valueOf(this.isLiveFlag));
        // Base response fields go into this same object after the page fields, so this call has to
        // stay before endObject.
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    /**
     * Reads one JSON object field by field. Each name becomes an integer through fieldIndexReader,
     * the next token is checked for null, and the switch assigns the matching field. Input order
     * does not matter, and a repeated field keeps its last value.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.readIndex(reader);
            boolean hasValue;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                hasValue = reader.peek() != JsonToken.NULL;
            } while (false);
            switch (fieldIndex) {
                case 148:
                    if (hasValue) {
                        this.isLoginError = gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 461:
                    if (hasValue) {
                        try {
                            // nextInt accepts an integral number or a numeric string: 12, "12" and
                            // 12.0 all give 12. Input such as 12.5 or "abc" raises
                            // NumberFormatException, which is rethrown as Gson's
                            // JsonSyntaxException.
                            this.totalCount = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A JSON null is consumed but leaves totalCount at its previous value,
                        // which is 0 on a fresh object.
                        reader.nextNull();
                    }
                    break;
                case 555:
                    if (hasValue) {
                        try {
                            this.pageSize = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 564:
                    if (hasValue) {
                        try {
                            this.isLiveFlag = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 718:
                    if (hasValue) {
                        this.userOrderList = gson.getAdapter(new OrderItemInfoListToken()).read(reader);
                    } else {
                        this.userOrderList = null;
                        reader.nextNull();
                    }
                    break;
                case 832:
                    if (hasValue) {
                        try {
                            this.pageNo = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                default:
                    // Indices not handled here go to BaseHttpResp. That call has to consume the
                    // value; otherwise the next readIndex starts on a value instead of a name.
                    readBaseField(gson, reader, fieldIndex);
                    break;
            }
        }
        reader.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderList> CREATOR = new Parcelable.Creator<OrderList>() {
        @Override
        public OrderList createFromParcel(Parcel source) {
            return new OrderList(source);
        }

        @Override
        public OrderList[] newArray(int size) {
            return new OrderList[size];
        }
    };
}
