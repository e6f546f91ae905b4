/*
 * Holds one payment record for an order and carries it across processes through an Android Parcel,
 * and to and from JSON through Gson's streaming reader and writer. The Parcel path is symmetric:
 * writeToParcel puts the seventeen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Any added field must therefore take the
 * same position on both sides. On the JSON path each field is identified by an integer id: toJson
 * hands that id to a JsonWriteable to emit the name, and fromJson gets an id back from a
 * FieldIndexReader for each name it meets.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.GsonAdapterHelper;

/**
 * Fields carry no initializers, so a fresh instance has null strings and zero numbers until
 * setters, the Parcel constructor or fromJson fill them. Getters and setters store and return
 * values as they are, with no checks.
 */
public class PaymentInfo implements Parcelable {
    /**
     * String fields may stay null. toJson still passes them to writer.value, and fromJson sets
     * them to null when the input holds a JSON null.
     */
    private String userId;
    private String orderCode;
    private String paymentType;
    private String paymentMethod;
    /**
     * Amounts and rates are primitive doubles, so they are never null here. fromJson consumes a
     * JSON null for them without changing the stored value.
     */
    private double paymentAmount;
    private String paymentNo;
    private String tradeSerialNumber;
    private String paymentTime;
    /**
     * Int fields likewise keep their previous value when fromJson meets a JSON null for them; on a
     * fresh instance that value is zero.
     */
    private int paymentChannel;
    private int salesId;
    private String cmbCono;
    private int creditNum;
    private double creditRate;
    private double creditSellerPercent;
    private String uniOrderCode;
    private double uniPaymentAmount;
    private double paymentFee;

    /**
     * 获取userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取订单号
     */
    public String getOrderCode() {
        return orderCode;
    }

    /**
     * 设置订单号
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * 获取支付类型
     */
    public String getPaymentType() {
        return paymentType;
    }

    /**
     * 设置支付类型
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * 获取支付方式
     */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * 设置支付方式
     */
    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * 获取支付金额
     */
    public double getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * 设置支付金额
     */
    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    /**
     * 获取支付订单号
     */
    public String getPaymentNo() {
        return paymentNo;
    }

    /**
     * 设置支付订单号
     */
    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    /**
     * 获取交易流水号
     */
    public String getTradeSerialNumber() {
        return tradeSerialNumber;
    }

    /**
     * 设置交易流水号
     */
    public void setTradeSerialNumber(String tradeSerialNumber) {
        this.tradeSerialNumber = tradeSerialNumber;
    }

    /**
     * 获取支付时间
     */
    public String getPaymentTime() {
        return paymentTime;
    }

    /**
     * 设置支付时间
     */
    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    /**
     * 获取支付渠道
     */
    public int getPaymentChannel() {
        return paymentChannel;
    }

    /**
     * 设置支付渠道
     */
    public void setPaymentChannel(int paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    /**
     * 获取salesId
     */
    public int getSalesId() {
        return salesId;
    }

    /**
     * 设置salesId
     */
    public void setSalesId(int salesId) {
        this.salesId = salesId;
    }

    /**
     * 获取cmbCono
     */
    public String getCmbCono() {
        return cmbCono;
    }

    /**
     * 设置cmbCono
     */
    public void setCmbCono(String cmbCono) {
        this.cmbCono = cmbCono;
    }

    /**
     * 获取分期数
     */
    public int getCreditNum() {
        return creditNum;
    }

    /**
     * 设置分期数
     */
    public void setCreditNum(int creditNum) {
        this.creditNum = creditNum;
    }

    /**
     * 获取分期费率
     */
    public double getCreditRate() {
        return creditRate;
    }

    /**
     * 设置分期费率
     */
    public void setCreditRate(double creditRate) {
        this.creditRate = creditRate;
    }

    /**
     * 获取分期手续费由商家承担百分比
     */
    public double getCreditSellerPercent() {
        return creditSellerPercent;
    }

    /**
     * 设置分期手续费由商家承担百分比
     */
    public void setCreditSellerPercent(double creditSellerPercent) {
        this.creditSellerPercent = creditSellerPercent;
    }

    /**
     * 获取uniOrderCode
     */
    public String getUniOrderCode() {
        return uniOrderCode;
    }

    /**
     * 设置uniOrderCode
     */
    public void setUniOrderCode(String uniOrderCode) {
        this.uniOrderCode = uniOrderCode;
    }

    /**
     * 获取uniPaymentAmount
     */
    public double getUniPaymentAmount() {
        return uniPaymentAmount;
    }

    /**
     * 设置uniPaymentAmount
     */
    public void setUniPaymentAmount(double uniPaymentAmount) {
        this.uniPaymentAmount = uniPaymentAmount;
    }

    /**
     * 获取付款手续费
     */
    public double getPaymentFee() {
        return paymentFee;
    }

    /**
     * 设置付款手续费
     */
    public void setPaymentFee(double paymentFee) {
        this.paymentFee = paymentFee;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special content flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, and fields are matched by
        // position only. Reordering a line, or changing its type from writeString, writeInt or
        // writeDouble on one side only, shifts every later field.
        dest.writeString(this.userId);
        dest.writeString(this.orderCode);
        dest.writeString(this.paymentType);
        dest.writeString(this.paymentMethod);
        dest.writeDouble(this.paymentAmount);
        dest.writeString(this.paymentNo);
        dest.writeString(this.tradeSerialNumber);
        dest.writeString(this.paymentTime);
        dest.writeInt(this.paymentChannel);
        dest.writeInt(this.salesId);
        dest.writeString(this.cmbCono);
        dest.writeInt(this.creditNum);
        dest.writeDouble(this.creditRate);
        dest.writeDouble(this.creditSellerPercent);
        dest.writeString(this.uniOrderCode);
        dest.writeDouble(this.uniPaymentAmount);
        dest.writeDouble(this.paymentFee);
    }

    /**
     * Gives a blank instance, with all fields null or zero, for setters or fromJson to fill
     * afterwards.
     */
    public PaymentInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. It is protected, and CREATOR
     * calls it.
     */
    protected PaymentInfo(Parcel in) {
        this.userId = in.readString();
        this.orderCode = in.readString();
        this.paymentType = in.readString();
        this.paymentMethod = in.readString();
        this.paymentAmount = in.readDouble();
        this.paymentNo = in.readString();
        this.tradeSerialNumber = in.readString();
        this.paymentTime = in.readString();
        this.paymentChannel = in.readInt();
        this.salesId = in.readInt();
        this.cmbCono = in.readString();
        this.creditNum = in.readInt();
        this.creditRate = in.readDouble();
        this.creditSellerPercent = in.readDouble();
        this.uniOrderCode = in.readString();
        this.uniPaymentAmount = in.readDouble();
        this.paymentFee = in.readDouble();
    }

    /**
     * Writes the record as one JSON object with fields in declaration order, each preceded by the
     * name that nameWriter emits for its integer id. Strings go straight to writer.value, and ints
     * go in as boxed Integer numbers. Doubles go through the adapter that GsonAdapterHelper
     * returns for the Gson instance, the double type and the value.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // the entity is never the same reference as one of its fields, so every field is written, null ones too
        if ((Object) this != userId) {
            nameWriter.writeName(writer, 1251);
            writer.value(userId);
        }
        if ((Object) this != orderCode) {
            nameWriter.writeName(writer, 1245);
            writer.value(orderCode);
        }
        if ((Object) this != paymentType) {
            nameWriter.writeName(writer, 738);
            writer.value(paymentType);
        }
        if ((Object) this != paymentMethod) {
            nameWriter.writeName(writer, 1207);
            writer.value(paymentMethod);
        }
        // paymentAmount has no reference check because a primitive cannot be null. It is boxed to
        // Double so the adapter's write method can take it.
        nameWriter.writeName(writer, 878);
        // double.class is the primitive class literal, and its type is Class<Double>, so it fits
        // this variable. The helper receives it together with the boxed value.
        Class<Double> amountType = double.class;
        Double amountValue = paymentAmount;
        GsonAdapterHelper.getAdapter(gson, amountType, amountValue).write(writer, amountValue);
        if ((Object) this != paymentNo) {
            nameWriter.writeName(writer, 247);
            writer.value(paymentNo);
        }
        if ((Object) this != tradeSerialNumber) {
            nameWriter.writeName(writer, 587);
            writer.value(tradeSerialNumber);
        }
        if ((Object) this != paymentTime) {
            nameWriter.writeName(writer, 571);
            writer.value(paymentTime);
        }
        nameWriter.writeName(writer, 766);
        // Integer.valueOf makes writer.value take its Number overload, so the channel is written
        // as a JSON number, not as text.
        writer.value(Integer.valueOf(paymentChannel));
        nameWriter.writeName(writer, 994);
        writer.value(Integer.valueOf(salesId));
        if ((Object) this != cmbCono) {
            nameWriter.writeName(writer, 122);
            writer.value(cmbCono);
        }
        nameWriter.writeName(writer, 765);
        writer.value(Integer.valueOf(creditNum));
        nameWriter.writeName(writer, 93);
        // creditRate, creditSellerPercent, uniPaymentAmount and paymentFee are written the same
        // way as paymentAmount, each through its own boxed local.
        Class<Double> rateType = double.class;
        Double rateValue = creditRate;
        GsonAdapterHelper.getAdapter(gson, rateType, rateValue).write(writer, rateValue);
        nameWriter.writeName(writer, 701);
        Class<Double> sellerPercentType = double.class;
        Double sellerPercentValue = creditSellerPercent;
        GsonAdapterHelper.getAdapter(gson, sellerPercentType, sellerPercentValue).write(writer, sellerPercentValue);
        if ((Object) this != uniOrderCode) {
            nameWriter.writeName(writer, 1034);
            writer.value(uniOrderCode);
        }
        nameWriter.writeName(writer, 449);
        Class<Double> uniAmountType = double.class;
        Double uniAmountValue = uniPaymentAmount;
        GsonAdapterHelper.getAdapter(gson, uniAmountType, uniAmountValue).write(writer, uniAmountValue);
        nameWriter.writeName(writer, 958);
        Class<Double> feeType = double.class;
        Double feeValue = paymentFee;
        GsonAdapterHelper.getAdapter(gson, feeType, feeValue).write(writer, feeValue);
        // Closes the object opened by beginObject. Begin and end calls must balance, or JsonWriter
        // throws.
        writer.endObject();
    }

    /**
     * Fills this instance from one JSON object, reading each name as an integer id from nameReader
     * and picking the field by that id. Ids that match no case, as well as id 979, are skipped
     * together with their values. Fields absent from the input keep their current values.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        // The label lets each case jump straight to the next name with continue fields once it has
        // consumed its value.
        fields: while (reader.hasNext()) {
            int fieldId = nameReader.readFieldId(reader);
            // This inner loop never repeats. Every path either continues the outer loop, throws,
            // or reaches the nextNull and break at its end.
            while (true) {
                int notNull;
                // Peeking does not consume the token. Each case can therefore still read the value
                // itself, or leave a null for nextNull below.
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                switch (fieldId) {
                    // String cases accept a JSON boolean by converting it, so true is stored as
                    // the text "true". Other values go through nextString, which also returns
                    // numbers as text: 12 becomes "12".
                    case 153:
                        if (notNull != 0) {
                            cmbCono = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        // Clears the string for a JSON null. The break hands the null token to
                        // nextNull after the switch, which must consume it before the next name
                        // can be read.
                        cmbCono = null;
                        break;
                    case 181:
                        if (notNull != 0) {
                            try {
                                // nextInt accepts a number, or a numeric string, that fits an int
                                // exactly. A value such as 1.5 or 3000000000 raises
                                // NumberFormatException, which is rethrown wrapped in
                                // JsonSyntaxException.
                                salesId = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // On null, salesId keeps its previous value; only the null token is
                        // consumed.
                        break;
                    case 205:
                        if (notNull != 0) {
                            // Doubles are read with Gson's Double adapter and then unboxed. The
                            // null check above ensures doubleValue is only called for a non-null
                            // token.
                            creditSellerPercent = gson.getAdapter(Double.class).read(reader).doubleValue();
                            continue fields;
                        }
                        break;
                    case 210:
                        if (notNull != 0) {
                            tradeSerialNumber = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        tradeSerialNumber = null;
                        break;
                    case 297:
                        if (notNull != 0) {
                            paymentNo = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        paymentNo = null;
                        break;
                    case 315:
                        if (notNull != 0) {
                            paymentTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        paymentTime = null;
                        break;
                    case 354:
                        if (notNull != 0) {
                            paymentType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        paymentType = null;
                        break;
                    case 404:
                        if (notNull != 0) {
                            creditRate = gson.getAdapter(Double.class).read(reader).doubleValue();
                            continue fields;
                        }
                        break;
                    case 445:
                        if (notNull != 0) {
                            paymentFee = gson.getAdapter(Double.class).read(reader).doubleValue();
                            continue fields;
                        }
                        break;
                    case 604:
                        if (notNull != 0) {
                            paymentAmount = gson.getAdapter(Double.class).read(reader).doubleValue();
                            continue fields;
                        }
                        break;
                    case 671:
                        if (notNull != 0) {
                            paymentMethod = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        paymentMethod = null;
                        break;
                    case 701:
                        if (notNull != 0) {
                            try {
                                paymentChannel = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 739:
                        if (notNull != 0) {
                            try {
                                creditNum = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 744:
                        if (notNull != 0) {
                            uniOrderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        uniOrderCode = null;
                        break;
                    // This id is skipped whatever its value, null included, because skipValue
                    // consumes any token; no field is set.
                    case 979:
                        reader.skipValue();
                        continue fields;
                    case 1162:
                        if (notNull != 0) {
                            userId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        userId = null;
                        break;
                    case 1193:
                        if (notNull != 0) {
                            uniPaymentAmount = gson.getAdapter(Double.class).read(reader).doubleValue();
                            continue fields;
                        }
                        break;
                    case 1197:
                        if (notNull != 0) {
                            orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        orderCode = null;
                        break;
                    // Unknown ids are skipped together with their value, including a whole nested
                    // object or array.
                    default:
                        reader.skipValue();
                        continue fields;
                }
                // Consumes the JSON null left by a case that saw notNull equal to 0. Without it,
                // the reader would still sit on that value when it next tries to read a name.
                reader.nextNull();
                break;
            }
        }
        // Consumes the closing brace that ended the loop, leaving the reader positioned after this
        // object.
        reader.endObject();
    }

    /**
     * Android rebuilds instances through this creator. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel source) {
            return new PaymentInfo(source);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };
}
