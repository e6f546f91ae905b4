/*
 * Holds one coupon entry for an order (code, batch, kind, name, description, rule type, begin and
 * end dates, amount, state, discount and delivery-free value) plus the select and isCouponCode
 * flags. The same fields move through two channels: an Android Parcel, where writeToParcel and the
 * Parcel constructor must walk the fields in one fixed order, and a JSON object keyed by numeric
 * field indexes. writeJson emits each key through a JsonWriteable, and readJson maps each key back
 * through a FieldIndexReader. The Long and BigDecimal values go through Gson type adapters, and
 * the other fields are handled directly as strings or booleans.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class CouponInfo implements Parcelable {
    private boolean select;

    /**
     * Kept apart from the couponCode string: the boolean overload of setCouponCode and the
     * isCouponCode getter touch only this flag.
     */
    private boolean isCouponCode;

    private String couponCode;

    /**
     * Boxed so the id can be null; writeJson then omits the key, and the parcel records the null
     * through writeValue.
     */
    private Long batchId;

    private String batchCode;

    private String kind;

    private String couponName;

    private String couponDes;

    private String ruleType;

    private String beginDate;

    private String endDate;

    private String amount;

    private String state;

    private BigDecimal discount;

    private String deliveryFree;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCouponCode() {
        return isCouponCode;
    }

    /**
     * Overloaded with the String setter below; Java picks the overload by argument type, so
     * setCouponCode(true) changes this flag and setCouponCode("X") changes the code text.
     */
    public void setCouponCode(boolean couponCode) {
        isCouponCode = couponCode;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    //优惠券名称
    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    //优惠券描述
    public String getCouponDes() {
        return couponDes;
    }

    public void setCouponDes(String couponDes) {
        this.couponDes = couponDes;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getDeliveryFree() {
        return deliveryFree;
    }

    public void setDeliveryFree(String deliveryFree) {
        this.deliveryFree = deliveryFree;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must equal the read order in the Parcel constructor, with the two
        // flags last in both places; inserting a field in only one of them shifts every later
        // value.
        dest.writeString(this.couponCode);
        // writeValue tags the value with its type, so a null batchId survives the round trip and
        // readValue returns null for it.
        dest.writeValue(this.batchId);
        dest.writeString(this.batchCode);
        dest.writeString(this.kind);
        dest.writeString(this.couponName);
        dest.writeString(this.couponDes);
        dest.writeString(this.ruleType);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeString(this.amount);
        dest.writeString(this.state);
        // BigDecimal is Serializable, so the discount travels as a serialized object, and a null
        // discount is written and read back as null.
        dest.writeSerializable(this.discount);
        dest.writeString(this.deliveryFree);
        // Each flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCouponCode ? (byte) 1 : (byte) 0);
    }

    public CouponInfo() {
    }

    protected CouponInfo(Parcel in) {
        this.couponCode = in.readString();
        // Long's class loader lets readValue resolve the tagged type; the cast yields null when a
        // null was written.
        this.batchId = (Long) in.readValue(Long.class.getClassLoader());
        this.batchCode = in.readString();
        this.kind = in.readString();
        this.couponName = in.readString();
        this.couponDes = in.readString();
        this.ruleType = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.amount = in.readString();
        this.state = in.readString();
        this.discount = (BigDecimal) in.readSerializable();
        this.deliveryFree = in.readString();
        // Any non-zero byte counts as true, which matches the 1/0 encoding in writeToParcel.
        this.select = in.readByte() != 0;
        this.isCouponCode = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };

    /**
     * The Gson instance is used only to obtain adapters for batchId and discount; every other
     * field is written directly through the JsonWriter.
     */
    @SuppressWarnings("unused")
    public final void writeJson(Gson gson, JsonWriter out, JsonWriteable writeable) throws IOException {
        out.beginObject();

        // Each nullable field adds its key only when set, so nulls are never written and a reader
        // sees those fields as absent.
        if (null != couponCode) {
            writeable.writeHeader(out, 315); //couponCode
            out.value(couponCode);
        }

        if (null != batchId) {
            writeable.writeHeader(out, 709); //batchId
            // The id is written by the adapter that GsonAdapterHelper.adapterFor returns for this
            // Gson, the Long class and the value, instead of by out.value.
            GsonAdapterHelper.adapterFor(gson, Long.class, batchId).write(out, batchId);
        }

        if (null != batchCode) {
            writeable.writeHeader(out, 813); //batchCode
            out.value(batchCode);
        }

        if (null != kind) {
            writeable.writeHeader(out, 441); //kind
            out.value(kind);
        }

        if (null != couponName) {
            writeable.writeHeader(out, 416); //couponName
            out.value(couponName);
        }

        if (null != couponDes) {
            writeable.writeHeader(out, 563); //couponDes
            out.value(couponDes);
        }

        if (null != ruleType) {
            writeable.writeHeader(out, 680); //ruleType
            out.value(ruleType);
        }

        if (null != beginDate) {
            writeable.writeHeader(out, 699); //beginDate
            out.value(beginDate);
        }

        if (null != endDate) {
            writeable.writeHeader(out, 557); //endDate
            out.value(endDate);
        }

        if (null != amount) {
            writeable.writeHeader(out, 216); //amount
            out.value(amount);
        }

        if (null != state) {
            writeable.writeHeader(out, 1135); //state
            out.value(state);
        }

        if (null != discount) {
            writeable.writeHeader(out, 721); //discount
            // The discount takes the same adapter path as batchId, this time for the BigDecimal
            // class.
            GsonAdapterHelper.adapterFor(gson, BigDecimal.class, discount).write(out, discount);
        }
        if (null != deliveryFree) {
            writeable.writeHeader(out, 607); //deliveryFree
            out.value(deliveryFree);
        }
        // The two flags are primitives with no null state, so both keys are written on every call,
        // false values included.
        writeable.writeHeader(out, 1097); //select
        out.value(select);

        writeable.writeHeader(out, 793); //isCouponCode
        out.value(isCouponCode);

        out.endObject();
    }

    /**
     * Reads one JSON object into this instance. A field whose index never appears keeps its
     * current value, so reading into an object that is already filled can leave old values beside
     * new ones.
     */
    @SuppressWarnings("unused")
    public final void readJson(Gson gson, JsonReader in, FieldIndexReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int index = reader.readIndex(in);
            // Peeked once up front so each branch can consume a JSON null with nextNull instead of
            // passing it to a string read or an adapter.
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch (index) {
                case 407 : //couponCode
                    if (hasValue) {
                        // A boolean token becomes its text, so true is stored as "true"; string
                        // and number tokens are read as text through nextString, so 5 becomes "5",
                        // and an array or object value makes nextString throw.
                        this.couponCode = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.couponCode = null;
                        in.nextNull();
                    }
                    break;
                case 277 : //batchId
                    if (hasValue) {
                        // Parsing is left to the adapter this Gson instance returns for Long, and
                        // any exception it throws propagates to the caller.
                        this.batchId = gson.getAdapter(Long.class).read(in);
                    } else {
                        this.batchId = null;
                        in.nextNull();
                    }
                    break;
                case 67 : //batchCode
                    if (hasValue) {
                        this.batchCode = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.batchCode = null;
                        in.nextNull();
                    }
                    break;
                case 1233 : //kind
                    if (hasValue) {
                        this.kind = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.kind = null;
                        in.nextNull();
                    }
                    break;
                case 634 : //couponName
                    if (hasValue) {
                        this.couponName = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.couponName = null;
                        in.nextNull();
                    }
                    break;
                case 523 : //couponDes
                    if (hasValue) {
                        this.couponDes = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.couponDes = null;
                        in.nextNull();
                    }
                    break;
                case 670 : //ruleType
                    if (hasValue) {
                        this.ruleType = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.ruleType = null;
                        in.nextNull();
                    }
                    break;
                case 190 : //beginDate
                    if (hasValue) {
                        this.beginDate = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.beginDate = null;
                        in.nextNull();
                    }
                    break;
                case 299 : //endDate
                    if (hasValue) {
                        this.endDate = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.endDate = null;
                        in.nextNull();
                    }
                    break;
                case 28 : //amount
                    if (hasValue) {
                        this.amount = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.amount = null;
                        in.nextNull();
                    }
                    break;
                case 1126 : //state
                    if (hasValue) {
                        this.state = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.state = null;
                        in.nextNull();
                    }
                    break;
                case 260 : //discount
                    if (hasValue) {
                        // The discount is parsed by this Gson instance's BigDecimal adapter, while
                        // a null token clears the field.
                        this.discount = gson.getAdapter(BigDecimal.class).read(in);
                    } else {
                        this.discount = null;
                        in.nextNull();
                    }
                    break;
                case 1113 : //deliveryFree
                    if (hasValue) {
                        this.deliveryFree = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else {
                        this.deliveryFree = null;
                        in.nextNull();
                    }
                    break;
                case 699 : //select
                    if (hasValue) {
                        // The adapter's Boolean result is unboxed into the primitive field; the
                        // null case never reaches it because hasValue is checked first.
                        this.select = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        // A primitive cannot hold null, so a JSON null leaves select at its
                        // previous value and the token is only consumed.
                        in.nextNull();
                    }
                    break;
                case 528 : //isCouponCode
                    if (hasValue) {
                        this.isCouponCode = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        // As with select, a JSON null leaves isCouponCode unchanged.
                        in.nextNull();
                    }
                    break;
                case 979 :
                    // no field for this index; the value is skipped
                    in.skipValue();
                    break;
                // Unknown indexes are skipped, so extra keys in the input do not cause an error.
                default: in.skipValue();
            }
        }
        in.endObject();
    }

}
