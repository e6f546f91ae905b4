/*
 * Holds a user's points-balance response on top of the fields of BaseHttpResp: the balance, a
 * BigDecimal amount, the points due to expire next and their time, a status, two ints and a list
 * of PointHisDetail records. Parcel writing and reading both handle the superclass first and then
 * these fields in one fixed order, building the list elements with PointHisDetail.CREATOR.
 * writeJson emits this class's fields and then calls writeBaseFields inside the same object.
 * readJson handles its own indices and passes every other index to readBaseField, so superclass
 * fields can appear anywhere in the object.
 */
package com.dorbebex.global.points.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.PointHisDetailListToken;

public class UserPointBalanceDetailEntity extends BaseHttpResp {
    //积分余额
    private long pointBlance;
    //积分金额
    private BigDecimal pointAmount;
    //最近一次的过期积分
    private long lastExpirePointValue;
    //最近一次积分的过期时间
    private String lastExpireTime;
    //积分流水详情
    private List<PointHisDetail> pointHisDetail;
    //状态
    private String status;
    /**
     * Written to JSON even when 0; a JSON null on read leaves it unchanged.
     */
    private int count;
    private int pageCount;

    public long getPointBlance() {
        return pointBlance;
    }

    public void setPointBlance(long pointBlance) {
        this.pointBlance = pointBlance;
    }

    public BigDecimal getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public long getLastExpirePointValue() {
        return lastExpirePointValue;
    }

    public void setLastExpirePointValue(long lastExpirePointValue) {
        this.lastExpirePointValue = lastExpirePointValue;
    }

    public String getLastExpireTime() {
        return lastExpireTime;
    }

    public void setLastExpireTime(String lastExpireTime) {
        this.lastExpireTime = lastExpireTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<PointHisDetail> getPointHisDetail() {
        return pointHisDetail;
    }

    public void setPointHisDetail(List<PointHisDetail> pointHisDetail) {
        this.pointHisDetail = pointHisDetail;
    }

    /**
     * Returns 0 because neither the fields nor the list elements hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, and the Parcel constructor calls super(in) first; changing
        // either order misaligns every value read after it.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.pointBlance);
        // BigDecimal goes through Java serialization because Parcel has no decimal type; a null is
        // read back as null.
        dest.writeSerializable(this.pointAmount);
        dest.writeLong(this.lastExpirePointValue);
        dest.writeString(this.lastExpireTime);
        dest.writeString(this.status);
        dest.writeInt(this.count);
        dest.writeInt(this.pageCount);
        // The list is written last, each element through PointHisDetail.writeToParcel. A null list
        // is written as a marker, and createTypedArrayList returns null for it, so the null
        // survives the round trip.
        dest.writeTypedList(this.pointHisDetail);
    }

    public UserPointBalanceDetailEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, starting with the superclass's part.
     */
    protected UserPointBalanceDetailEntity(Parcel in) {
        super(in);
        this.pointBlance = in.readLong();
        this.pointAmount = (BigDecimal) in.readSerializable();
        this.lastExpirePointValue = in.readLong();
        this.lastExpireTime = in.readString();
        this.status = in.readString();
        this.count = in.readInt();
        this.pageCount = in.readInt();
        // Builds a new ArrayList, creating each element with PointHisDetail.CREATOR.
        this.pointHisDetail = in.createTypedArrayList(PointHisDetail.CREATOR);
    }

    //按字段序号写出 JSON，最后写出父类字段
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        nameWriter.writeName(writer, 387);
        Class<Long> longClass = long.class;
        Long balance = pointBlance;
        GsonAdapterHelper.adapterFor(gson, longClass, balance).write(writer, balance);
        if (this != (Object) this.pointAmount) {
            nameWriter.writeName(writer, 292);
            Class<BigDecimal> bigDecimalClass = BigDecimal.class;
            BigDecimal pointAmount = this.pointAmount;
            GsonAdapterHelper.adapterFor(gson, bigDecimalClass, pointAmount).write(writer, pointAmount);
        }
        nameWriter.writeName(writer, 236);
        Class<Long> expireClass = long.class;
        Long expireValue = lastExpirePointValue;
        GsonAdapterHelper.adapterFor(gson, expireClass, expireValue).write(writer, expireValue);
        if (this != (Object) lastExpireTime) {
            nameWriter.writeName(writer, 1199);
            writer.value(lastExpireTime);
        }
        if (this != (Object) status) {
            nameWriter.writeName(writer, 461);
            writer.value(status);
        }
        // Boxed to call JsonWriter.value(Number); both ints are written unconditionally, 0
        // included.
        nameWriter.writeName(writer, 1027);
        writer.value(Integer.valueOf(count));
        nameWriter.writeName(writer, 183);
        writer.value(Integer.valueOf(pageCount));
        if (this != (Object) this.pointHisDetail) {
            nameWriter.writeName(writer, 322);
            PointHisDetailListToken listToken = new PointHisDetailListToken();
            List<PointHisDetail> pointHisDetail = this.pointHisDetail;
            // The adapter for the whole list comes from GsonAdapterHelper.adapterForType, given
            // PointHisDetailListToken and the list.
            GsonAdapterHelper.adapterForType(gson, listToken, pointHisDetail).write(writer, pointHisDetail);
        }
        // Called before endObject so the superclass fields land inside this same JSON object,
        // after this class's own fields.
        writeBaseFields(writer, nameWriter);
        writer.endObject();
    }

    //按字段序号读取 JSON，未知序号交给父类处理
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        // Follows the same loop shape as PointHisDetail.readJson: one pass of the inner loop per
        // property, continue fields after a value, and nextNull after a null. Fields absent from
        // the JSON keep their current values.
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.readFieldIndex(reader);
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 215:
                        if (notNull) {
                            // Gson's BigDecimal adapter builds the value from the token's text, so
                            // precision is not routed through a double.
                            pointAmount = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        pointAmount = null;
                        break;
                    case 482:
                        if (notNull) {
                            status = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        status = null;
                        break;
                    case 545:
                        if (notNull) {
                            // A non-null array is read element by element through the adapter Gson
                            // returns for the list token; a JSON null makes the list itself null,
                            // not empty.
                            pointHisDetail = gson.getAdapter(new PointHisDetailListToken()).read(reader);
                            continue fields;
                        }
                        pointHisDetail = null;
                        break;
                    case 550:
                        if (notNull) {
                            pointBlance = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        // A JSON null leaves pointBlance unchanged; nextNull below consumes the
                        // token.
                        break;
                    case 860:
                        if (notNull) {
                            lastExpirePointValue = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        break;
                    case 979:
                        reader.skipValue();
                        continue fields;
                    case 1066:
                        if (notNull) {
                            lastExpireTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        lastExpireTime = null;
                        break;
                    case 1158:
                        if (notNull) {
                            try {
                                // nextInt also accepts a quoted integer such as "3". A fraction
                                // like 3.5, or a value beyond int range, throws
                                // NumberFormatException, which is rethrown as JsonSyntaxException
                                // so callers see one parse-error type.
                                count = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A JSON null keeps the previous count.
                        break;
                    case 1161:
                        if (notNull) {
                            try {
                                pageCount = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    default:
                        // Indices this class does not know go to the superclass, which must
                        // consume the whole value, null included, because the loop moves straight
                        // on to the next name.
                        readBaseField(gson, reader, fieldIndex);
                        continue fields;
                }
                // Reached only after a JSON null in a recognized case; consuming it leaves the
                // reader on the next name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Rebuilds the response, superclass part included, from a Parcel; newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<UserPointBalanceDetailEntity> CREATOR = new Parcelable.Creator<UserPointBalanceDetailEntity>() {
        @Override
        public UserPointBalanceDetailEntity createFromParcel(Parcel source) {
            return new UserPointBalanceDetailEntity(source);
        }

        @Override
        public UserPointBalanceDetailEntity[] newArray(int size) {
            return new UserPointBalanceDetailEntity[size];
        }
    };
}
