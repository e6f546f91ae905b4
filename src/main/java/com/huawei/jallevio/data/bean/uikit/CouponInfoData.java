/*
 * Holds one coupon entry as a BaseUIData subtype and converts it to and from a compact JSON object
 * whose keys are numeric indexes rather than field names. writeFields emits this class's fields in
 * its own fixed order, then the base-class fields, into one object. readFields walks the object
 * key by key, maps each known index to a field, and passes every other index to readBaseField, so
 * subclass and base class share one JSON object. The strategy objects turn indexes into keys and
 * back, and the Gson instance supplies adapters for the boxed long and double values.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class CouponInfoData extends BaseUIData {
    private String activityCode;
    private String batchCode;
    /**
     * Exposed through getEndDate and setEndDate, as activityBeginDate is through getBeginDate and
     * setBeginDate; both default to 0 until set or read.
     */
    private long activityEndDate;
    private String couponTag;
    /**
     * Exposed through getCouponDes and setCouponDes, not under its own name.
     */
    private String description;
    private long activityBeginDate;
    /**
     * Exposed through getCouponGrade and setCouponGrade.
     */
    private String userLevel;
    private int couponType;
    private int receiveStates;
    /**
     * couponVal and couponRat are exposed as getAmount/setAmount and getDiscount/setDiscount; both
     * start at 0.0, and a JSON null leaves them unchanged rather than resetting them.
     */
    private double couponVal;
    private double couponRat;

    public String getactivityCode() {
        return activityCode;
    }

    public void setactivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public long getEndDate() {
        return activityEndDate;
    }

    public void setEndDate(long activityEndDate) {
        this.activityEndDate = activityEndDate;
    }

    public String getCouponTag() {
        return couponTag;
    }

    public void setCouponTag(String couponTag) {
        this.couponTag = couponTag;
    }

    public String getCouponDes() {
        return description;
    }

    public void setCouponDes(String description) {
        this.description = description;
    }

    public long getBeginDate() {
        return activityBeginDate;
    }

    public void setBeginDate(long activityBeginDate) {
        this.activityBeginDate = activityBeginDate;
    }

    public String getCouponGrade() {
        return userLevel;
    }

    public void setCouponGrade(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getReceiveStates() {
        return receiveStates;
    }

    public void setReceiveStates(int receiveStates) {
        this.receiveStates = receiveStates;
    }


    public double getAmount() {
        return couponVal;
    }

    public void setAmount(double couponVal) {
        this.couponVal = couponVal;
    }

    public double getDiscount() {
        return couponRat;
    }

    public void setDiscount(double discount) {
        this.couponRat = discount;
    }

    /**
     * Writes one JSON object whose keys come from strategy.writeHeader, one numeric index per
     * field. writeBaseFields runs before endObject so the base-class fields land in the same object.
     */
    public final void writeFields(Gson gson, JsonWriter out, JsonWriteable strategy) throws IOException {
        out.beginObject();
        if ((Object) this != couponTag) {
            strategy.writeHeader(out, 768);
            out.value(couponTag);
        }
        if ((Object) this != description) {
            strategy.writeHeader(out, 1117);
            out.value(description);
        }
        strategy.writeHeader(out, 954);
        {
            // The primitive is boxed to Long so the helper can pick an adapter from both the
            // declared primitive class and the runtime value; the same pattern repeats for the end
            // date and the two double fields below.
            Class<Long> declared = long.class;
            Long adapted = activityBeginDate;
            GsonAdapterHelper.adapterFor(gson, declared, adapted).write(out, adapted);
        }
        strategy.writeHeader(out, 1257);
        {
            Class<Long> declared = long.class;
            Long adapted = activityEndDate;
            GsonAdapterHelper.adapterFor(gson, declared, adapted).write(out, adapted);
        }
        if ((Object) this != userLevel) {
            strategy.writeHeader(out, 181);
            out.value(userLevel);
        }
        // couponType and receiveStates are written unconditionally as plain JSON numbers, so a
        // value of 0 still produces a key and the number 0.
        strategy.writeHeader(out, 763);
        out.value(Integer.valueOf(couponType));
        strategy.writeHeader(out, 258);
        out.value(Integer.valueOf(receiveStates));
        strategy.writeHeader(out, 1047);
        {
            Class<Double> declared = double.class;
            Double adapted = couponVal;
            GsonAdapterHelper.adapterFor(gson, declared, adapted).write(out, adapted);
        }
        strategy.writeHeader(out, 353);
        {
            Class<Double> declared = double.class;
            Double adapted = couponRat;
            GsonAdapterHelper.adapterFor(gson, declared, adapted).write(out, adapted);
        }
        if ((Object) this != activityCode) {
            strategy.writeHeader(out, 978);
            out.value(activityCode);
        }
        if ((Object) this != batchCode) {
            strategy.writeHeader(out, 813);
            out.value(batchCode);
        }
        writeBaseFields(out, strategy);
        out.endObject();
    }

    // Fields are matched by numeric index; unknown indexes are handed to the base class.
    public final void readFields(Gson gson, JsonReader in, FieldIndexReader strategy) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = strategy.readIndex(in);
            // readNull is true when the value is anything but JSON null; each case reads the value
            // and continues in that branch, and otherwise breaks so the null token is consumed by
            // nextNull at the bottom of the loop.
            boolean readNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 67: {
                    if (readNull) {
                        // String fields accept a JSON boolean as well as strings and numbers: true
                        // is stored as "true", and a number such as 42 comes back from nextString
                        // as the text "42".
                        batchCode = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    // A JSON null clears the string field to null before nextNull consumes the
                    // token; the other string cases do the same.
                    batchCode = null;
                    break;
                }
                case 242: {
                    if (readNull) {
                        // On a null token this case only breaks, so couponRat keeps its previous
                        // value, 0.0 on a new object; the long and int cases behave the same way.
                        couponRat = gson.getAdapter(Double.class).read(in).doubleValue();
                        continue;
                    }
                    break;
                }
                case 323: {
                    if (readNull) {
                        try {
                            // nextInt rejects a value such as 1.5 or a non-numeric string with
                            // NumberFormatException, which is rethrown as JsonSyntaxException so
                            // callers see Gson's own syntax error type.
                            couponType = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                }
                case 374: {
                    if (readNull) {
                        // The date is read through the Long adapter from the gson instance and
                        // unboxed into the primitive field; null tokens never reach this call
                        // because they take the break branch.
                        activityEndDate = gson.getAdapter(Long.class).read(in).longValue();
                        continue;
                    }
                    break;
                }
                case 568: {
                    if (readNull) {
                        userLevel = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    userLevel = null;
                    break;
                }
                case 572: {
                    if (readNull) {
                        activityCode = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    activityCode = null;
                    break;
                }
                case 756: {
                    if (readNull) {
                        couponVal = gson.getAdapter(Double.class).read(in).doubleValue();
                        continue;
                    }
                    break;
                }
                case 779: {
                    if (readNull) {
                        description = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    description = null;
                    break;
                }
                case 809: {
                    if (readNull) {
                        try {
                            receiveStates = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                }
                case 922: {
                    if (readNull) {
                        couponTag = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    couponTag = null;
                    break;
                }
                case 1246: {
                    if (readNull) {
                        activityBeginDate = gson.getAdapter(Long.class).read(in).longValue();
                        continue;
                    }
                    break;
                }
                default: {
                    // readBaseField must consume the value itself, because continue skips the nextNull
                    // call below.
                    readBaseField(in, fieldIndex);
                    continue;
                }
            }
            // Reached only after a break, which happens only when the current token is JSON null;
            // consuming it here moves the reader on to the next name so the loop can continue.
            in.nextNull();
        }
        in.endObject();
    }
}
