/*
 * Holds an RMA list response: a login-error flag, the list of RmaBaseInfoVO entries and a total
 * row count, on top of the fields inherited from BaseHttpResp. When parceling, the base class
 * writes and reads its part first. It is also written to and read from JSON by numeric ids. The
 * base fields are written inside the same object by writeBaseFields, and ids this class does not
 * handle are passed to the inherited readField.
 */
package com.dorbebex.global.rma.entities;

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
import app.shop.RmaBaseInfoListToken;

public class UserReturnsListEntity extends BaseHttpResp {
    public static final Parcelable.Creator<UserReturnsListEntity> CREATOR =
        new Parcelable.Creator<UserReturnsListEntity>() {
            @Override
            public UserReturnsListEntity createFromParcel(Parcel source) {
                return new UserReturnsListEntity(source);
            }

            @Override
            public UserReturnsListEntity[] newArray(int size) {
                return new UserReturnsListEntity[size];
            }
        };

    private boolean loginError;
    private List<RmaBaseInfoVO> rmaBaseInfoVOS;

    private int totalRow;

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public boolean isLoginError() {
        return loginError;
    }

    public void setLoginError(boolean loginError) {
        this.loginError = loginError;
    }

    public List<RmaBaseInfoVO> getRmaBaseInfoVOS() {
        return rmaBaseInfoVOS;
    }

    public void setRmaBaseInfoVOS(List<RmaBaseInfoVO> rmaBaseInfoVOS) {
        this.rmaBaseInfoVOS = rmaBaseInfoVOS;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first here, and the Parcel constructor calls super(in) first,
        // which keeps both sides aligned. The three fields after it must keep this order.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.loginError ? (byte) 1 : (byte) 0);
        dest.writeList(this.rmaBaseInfoVOS);
        dest.writeInt(this.totalRow);
    }

    public UserReturnsListEntity() {
    }

    protected UserReturnsListEntity(Parcel in) {
        super(in);
        this.loginError = in.readByte() != 0;
        this.rmaBaseInfoVOS = new ArrayList<>();
        // readList fills the new list, so rmaBaseInfoVOS is never null after unparceling. A null
        // list written by writeList comes back empty.
        in.readList(this.rmaBaseInfoVOS, RmaBaseInfoVO.class.getClassLoader());
        totalRow = in.readInt();
    }

    public final void writeFields(Gson gson, JsonWriter out, JsonWriteable writeable)
        throws IOException {
        out.beginObject();
        // every field is written, null values included
        writeable.writeHeader(out, 83);
        out.value(loginError);
        writeable.writeHeader(out, 1087);
        GsonAdapterHelper
            .<List<RmaBaseInfoVO>>listAdapter(gson, new RmaBaseInfoListToken(), rmaBaseInfoVOS)
            .write(out, rmaBaseInfoVOS);
        writeable.writeHeader(out, 386);
        // The int is boxed so the Number overload of JsonWriter.value is used.
        out.value(Integer.valueOf(totalRow));
        // The base fields come after this class's fields but before endObject, so all of them
        // share one JSON object.
        writeBaseFields(out, writeable);
        out.endObject();
    }

    public final void readFields(Gson gson, JsonReader in, FieldIndexReader reader)
        throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = reader.readIndex(in);
            boolean isNonNull = in.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 53:
                    if (isNonNull) {
                        // A JSON null leaves loginError unchanged rather than resetting it.
                        loginError = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 979:
                    // this id carries no field of this class; its value is skipped
                    in.skipValue();
                    break;
                case 504:
                    if (isNonNull) {
                        rmaBaseInfoVOS = gson.getAdapter(new RmaBaseInfoListToken()).read(in);
                    } else {
                        rmaBaseInfoVOS = null;
                        in.nextNull();
                    }
                    break;
                case 422:
                    if (isNonNull) {
                        try {
                            // nextInt also accepts a quoted number, so "25" gives 25. An input
                            // such as "2.5", or a value outside the int range, throws
                            // NumberFormatException. That is rethrown as JsonSyntaxException, so
                            // callers see one Gson error type.
                            totalRow = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        in.nextNull();
                    }
                    break;
                default:
                    // The inherited readField handles these ids, which is how base-class fields
                    // get read. It must consume the value too, or the loop loses its place.
                    readField(gson, in, fieldId);
                    break;
            }
        }
        in.endObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
