/*
 * Holds the deposit and balance state of a presale item, with the same two transport paths as
 * PaymentInfo. The first is a Parcel written and read in one fixed field order; the second is JSON
 * read and written through Gson's streaming API using integer field ids. The three int status
 * fields start at -1 rather than 0, so a status that was never supplied is sent on as -1 in both
 * the Parcel and the JSON output. isPayBalanceTimeOut reads couldPayBalancePrice, so every path
 * that fills that field can change its answer.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;

/**
 * 预约定金品类
 */
public class PromoDepositSku implements Parcelable {

    /**
     * 尾款支付状态
     */
    private int balancePayStatus = -1;

    /**
     * 定金支付状态
     */
    private int depositPayStatus = -1;

    /**
     * 定金金额
     */
    private BigDecimal depositPrice;

    /**
     * 尾款金额
     */
    private BigDecimal balancePrice;

    /**
     * 支付尾款开始时间
     */
    private String balanceStartTime;

    /**
     * 支付尾款截止时间
     */
    private String balanceEndTime;

    /**
     * 可支付尾款状态，"3" 表示已超时
     */
    private String couldPayBalancePrice;

    /**
     * 是否已定价
     */
    private int isSurePrice = -1;

    /**
     * A fresh instance has the three statuses at -1 and all prices and times null.
     */
    public PromoDepositSku() {
    }

    /**
     * Reads in the order writeToParcel writes: two ints, two BigDecimals as Serializable, three
     * strings, then the last int.
     */
    protected PromoDepositSku(Parcel in) {
        this.balancePayStatus = in.readInt();
        this.depositPayStatus = in.readInt();
        // readSerializable returns a Serializable, so this cast relies on writeToParcel having put
        // a BigDecimal in this slot.
        this.depositPrice = (BigDecimal) in.readSerializable();
        this.balancePrice = (BigDecimal) in.readSerializable();
        this.balanceStartTime = in.readString();
        this.balanceEndTime = in.readString();
        this.couldPayBalancePrice = in.readString();
        this.isSurePrice = in.readInt();
    }

    public int getBalancePayStatus() {
        return balancePayStatus;
    }

    public void setBalancePayStatus(int balancePayStatus) {
        this.balancePayStatus = balancePayStatus;
    }

    public int getDepositPayStatus() {
        return depositPayStatus;
    }

    public void setDepositPayStatus(int depositPayStatus) {
        this.depositPayStatus = depositPayStatus;
    }

    public BigDecimal getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(BigDecimal depositPrice) {
        this.depositPrice = depositPrice;
    }

    public BigDecimal getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(BigDecimal balancePrice) {
        this.balancePrice = balancePrice;
    }

    public String getBalanceStartTime() {
        return balanceStartTime;
    }

    public void setBalanceStartTime(String balanceStartTime) {
        this.balanceStartTime = balanceStartTime;
    }

    public String getBalanceEndTime() {
        return balanceEndTime;
    }

    public void setBalanceEndTime(String balanceEndTime) {
        this.balanceEndTime = balanceEndTime;
    }

    public String getCouldPayBalancePrice() {
        return couldPayBalancePrice;
    }

    public void setCouldPayBalancePrice(String couldPayBalancePrice) {
        this.couldPayBalancePrice = couldPayBalancePrice;
    }

    public int getIsSurePrice() {
        return isSurePrice;
    }

    public void setIsSurePrice(int isSurePrice) {
        this.isSurePrice = isSurePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are matched by position only, so any change to this sequence must be mirrored in
        // the Parcel constructor.
        dest.writeInt(this.balancePayStatus);
        dest.writeInt(this.depositPayStatus);
        // BigDecimal has no Parcel method of its own, so it travels through Java serialization,
        // which keeps its exact digits and scale.
        dest.writeSerializable(this.depositPrice);
        dest.writeSerializable(this.balancePrice);
        dest.writeString(this.balanceStartTime);
        dest.writeString(this.balanceEndTime);
        dest.writeString(this.couldPayBalancePrice);
        dest.writeInt(this.isSurePrice);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<PromoDepositSku> CREATOR = new Creator<PromoDepositSku>() {
        @Override
        public PromoDepositSku createFromParcel(Parcel source) {
            return new PromoDepositSku(source);
        }

        @Override
        public PromoDepositSku[] newArray(int size) {
            return new PromoDepositSku[size];
        }
    };

    /**
     * Returns true only when couldPayBalancePrice is exactly the string "3", so " 3" or "03" give
     * false. TextUtils.equals accepts null, so an unset field also gives false instead of
     * throwing.
     */
    public boolean isPayBalanceTimeOut() {
        return TextUtils.equals(couldPayBalancePrice, "3");
    }

    /**
     * Writes all eight fields as one JSON object. The status ints are always present and show -1
     * when never set. The two prices go through the adapter that GsonAdapterHelper returns for
     * BigDecimal and the value.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        nameWriter.writeName(writer, 344);
        writer.value(Integer.valueOf(balancePayStatus));
        nameWriter.writeName(writer, 869);
        writer.value(Integer.valueOf(depositPayStatus));
        // the entity is never the same reference as one of its fields, so every field is written, null ones too
        if ((Object) this != this.depositPrice) {
            nameWriter.writeName(writer, 1077);
            Class<BigDecimal> priceType = BigDecimal.class;
            BigDecimal depositPrice = this.depositPrice;
            GsonAdapterHelper.getAdapter(gson, priceType, depositPrice).write(writer, depositPrice);
        }
        if ((Object) this != this.balancePrice) {
            nameWriter.writeName(writer, 847);
            Class<BigDecimal> priceType = BigDecimal.class;
            BigDecimal balancePrice = this.balancePrice;
            GsonAdapterHelper.getAdapter(gson, priceType, balancePrice).write(writer, balancePrice);
        }
        if ((Object) this != balanceStartTime) {
            nameWriter.writeName(writer, 936);
            writer.value(balanceStartTime);
        }
        if ((Object) this != balanceEndTime) {
            nameWriter.writeName(writer, 373);
            writer.value(balanceEndTime);
        }
        if ((Object) this != couldPayBalancePrice) {
            nameWriter.writeName(writer, 1123);
            writer.value(couldPayBalancePrice);
        }
        // isSurePrice is written last, following declaration order. fromJson accepts names in any
        // order, so this order only shapes the output.
        nameWriter.writeName(writer, 596);
        writer.value(Integer.valueOf(isSurePrice));
        writer.endObject();
    }

    /**
     * Fills this instance from one JSON object, accepting names in any order and picking the field
     * by the integer id that nameReader returns. Ids with no field, and id 979, are skipped
     * together with their values.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = nameReader.readFieldId(reader);
            // Runs once per name, and every break leaves it. Non-null values and skipped values
            // break before reaching nextNull, so only a null token is consumed there.
            while (true) {
                int notNull;
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                // The nested checks map ids to fields: 16 balanceEndTime, 340 depositPayStatus,
                // 529 balanceStartTime, 541 depositPrice, 641 isSurePrice, 664
                // couldPayBalancePrice, 772 balancePrice, 1209 balancePayStatus.
                if (fieldId != 16) {
                    if (fieldId != 340) {
                        if (fieldId != 529) {
                            if (fieldId != 541) {
                                if (fieldId != 641) {
                                    if (fieldId != 664) {
                                        if (fieldId != 772) {
                                            if (fieldId == 979) {
                                                reader.skipValue();
                                                // Skipped values break straight out of the inner
                                                // loop, so nextNull is never called on them.
                                                break;
                                            }
                                            if (fieldId != 1209) {
                                                reader.skipValue();
                                                break;
                                            }
                                            // A null status falls through to nextNull and keeps
                                            // its current value, which is -1 on a fresh instance.
                                            if (notNull != 0) {
                                                try {
                                                    // nextInt fails with NumberFormatException for a
                                                    // value such as 2.5, or one beyond int range, and
                                                    // that exception is rethrown as JsonSyntaxException.
                                                    balancePayStatus = reader.nextInt();
                                                    break;
                                                } catch (NumberFormatException e) {
                                                    throw new JsonSyntaxException(e);
                                                }
                                            }
                                        } else {
                                            if (notNull != 0) {
                                                // Gson's BigDecimal adapter builds the value from
                                                // the token's text rather than from a double, so 0.1
                                                // keeps its exact digits.
                                                balancePrice = gson.getAdapter(BigDecimal.class)
                                                        .read(reader);
                                                break;
                                            }
                                            // A null price clears the field, unlike a null status,
                                            // which keeps its value.
                                            balancePrice = null;
                                        }
                                    } else {
                                        if (notNull != 0) {
                                            // Booleans are stored as their text, so true becomes
                                            // "true". Numbers come back from nextString as text,
                                            // so 3 becomes "3", and isPayBalanceTimeOut then
                                            // returns true.
                                            couldPayBalancePrice = reader.peek() != JsonToken.BOOLEAN
                                                    ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                                            break;
                                        }
                                        couldPayBalancePrice = null;
                                    }
                                } else if (notNull != 0) {
                                    try {
                                        isSurePrice = reader.nextInt();
                                        break;
                                    } catch (NumberFormatException e) {
                                        throw new JsonSyntaxException(e);
                                    }
                                }
                            } else {
                                if (notNull != 0) {
                                    depositPrice = gson.getAdapter(BigDecimal.class).read(reader);
                                    break;
                                }
                                depositPrice = null;
                            }
                        } else {
                            if (notNull != 0) {
                                balanceStartTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                break;
                            }
                            balanceStartTime = null;
                        }
                    } else if (notNull != 0) {
                        try {
                            depositPayStatus = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                } else {
                    if (notNull != 0) {
                        balanceEndTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    balanceEndTime = null;
                }
                // Consumes the null that left a field cleared or an int unchanged; a non-null
                // value never reaches this line.
                reader.nextNull();
                break;
            }
        }
        // Consumes the closing brace once hasNext reports no further names.
        reader.endObject();
    }
}
