/*
 * Holds an order's delivery address plus its shipping and checking records, and converts it to and
 * from Android Parcels and JSON. writeToParcel and the protected Parcel constructor, reached
 * through CREATOR, handle the twenty fields declared here in one shared order. writeAddressJson
 * writes this class's fields into one JSON object and then appends the BaseAddressInfo fields
 * through writeBaseFields. readAddressJson turns each incoming name into an integer with a
 * FieldIndexReader, stores the value in the matching field, and hands every unmatched index to
 * readBaseField.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * The JSON methods cover the inherited BaseAddressInfo fields by calling writeBaseFields and
 * readBaseField, so this class handles only its own fields directly.
 */
public class OrderDeliveryAddress extends BaseAddressInfo implements Parcelable {

    /**
     * 订单编号
     */
    private String orderCode;

    /**
     * 收件人姓名
     */
    private String consignee;

    private String firstName;

    private String lastName;

    /**
     * 中间名字
     */
    private String middleName;

    /**
     * 联系电话
     */
    private String Phone;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 邮政编码
     */
    private String zipCode;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 配送时间
     */
    private String deliveryTime;

    /**
     * 配送方式
     */
    private int deliveryMethod;

    /**
     * Stored as an int, so JSON must give an integer or a string holding one; a JSON null leaves
     * the current value, which is 0 on a new instance.
     */
    private int deliveryComment;

    private String deliveryName;

    private String outTime;

    private String outCheckTime;

    /**
     * 审核时间
     */
    private String auditTime;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * 出库检查
     */
    private String outCheckBy;

    /**
     * 审核人
     */
    private String auditBy;

    /**
     * 是否自提
     */
    private int isSelfPickup;

    /**
     * Leaves every field declared here at null or 0, which is the state readAddressJson starts
     * from when it fills a new object.
     */
    public OrderDeliveryAddress() {
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        // The field name is capitalized and the parameter is not, so the two differ and no this
        // prefix is needed.
        Phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(int deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public int getDeliveryComment() {
        return deliveryComment;
    }

    public void setDeliveryComment(int deliveryComment) {
        this.deliveryComment = deliveryComment;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOutCheckTime() {
        return outCheckTime;
    }

    public void setOutCheckTime(String outCheckTime) {
        this.outCheckTime = outCheckTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOutCheckBy() {
        return outCheckBy;
    }

    public void setOutCheckBy(String outCheckBy) {
        this.outCheckBy = outCheckBy;
    }

    public String getAuditBy() {
        return auditBy;
    }

    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    public int getIsSelfPickup() {
        return isSelfPickup;
    }

    public void setIsSelfPickup(int isSelfPickup) {
        this.isSelfPickup = isSelfPickup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderCode);
        dest.writeString(this.consignee);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.middleName);
        dest.writeString(this.Phone);
        dest.writeString(this.mobile);
        dest.writeString(this.zipCode);
        dest.writeString(this.email);
        dest.writeString(this.deliveryTime);
        dest.writeInt(this.deliveryMethod);
        dest.writeInt(this.deliveryComment);
        dest.writeString(this.deliveryName);
        dest.writeString(this.outTime);
        dest.writeString(this.outCheckTime);
        dest.writeString(this.auditTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.outCheckBy);
        dest.writeString(this.auditBy);
        dest.writeInt(this.isSelfPickup);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A mismatch shifts every later value:
     * swapping the Phone and mobile reads, for example, would put each number in the other field.
     */
    protected OrderDeliveryAddress(Parcel in) {
        this.orderCode = in.readString();
        this.consignee = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.middleName = in.readString();
        this.Phone = in.readString();
        this.mobile = in.readString();
        this.zipCode = in.readString();
        this.email = in.readString();
        this.deliveryTime = in.readString();
        this.deliveryMethod = in.readInt();
        this.deliveryComment = in.readInt();
        this.deliveryName = in.readString();
        this.outTime = in.readString();
        this.outCheckTime = in.readString();
        this.auditTime = in.readString();
        this.updateTime = in.readString();
        this.outCheckBy = in.readString();
        this.auditBy = in.readString();
        this.isSelfPickup = in.readInt();
    }

    /**
     * Lets Android rebuild instances through the protected Parcel constructor and create typed
     * arrays of them.
     */
    public static final Parcelable.Creator<OrderDeliveryAddress> CREATOR = new Parcelable.Creator<OrderDeliveryAddress>() {
        @Override
        public OrderDeliveryAddress createFromParcel(Parcel source) {
            return new OrderDeliveryAddress(source);
        }

        @Override
        public OrderDeliveryAddress[] newArray(int size) {
            return new OrderDeliveryAddress[size];
        }
    };

    /**
     * Writes this address as a single JSON object. Each value is preceded by a call to
     * jsonWriter.writeHeader with that field's integer id, then written with out.value. The
     * numbering is separate from the one readAddressJson matches on.
     */
    public final void writeAddressJson(JsonWriter out, JsonWriteable jsonWriter) throws IOException {
        out.beginObject();
        // The identity checks below never fail, so each field is passed to the writer even when null.
        if ((Object) this != orderCode) {
            jsonWriter.writeHeader(out, 1245);
            out.value(orderCode);
        }
        if ((Object) this != consignee) {
            jsonWriter.writeHeader(out, 480);
            out.value(consignee);
        }
        if ((Object) this != firstName) {
            jsonWriter.writeHeader(out, 60);
            out.value(firstName);
        }
        if ((Object) this != lastName) {
            jsonWriter.writeHeader(out, 972);
            out.value(lastName);
        }
        if ((Object) this != middleName) {
            jsonWriter.writeHeader(out, 803);
            out.value(middleName);
        }
        if ((Object) this != Phone) {
            jsonWriter.writeHeader(out, 269);
            out.value(Phone);
        }
        if ((Object) this != mobile) {
            jsonWriter.writeHeader(out, 566);
            out.value(mobile);
        }
        if ((Object) this != zipCode) {
            jsonWriter.writeHeader(out, 421);
            out.value(zipCode);
        }
        if ((Object) this != email) {
            jsonWriter.writeHeader(out, 1126);
            out.value(email);
        }
        if ((Object) this != deliveryTime) {
            jsonWriter.writeHeader(out, 1188);
            out.value(deliveryTime);
        }
        // The int fields have no null state, so they are always written, as 0 if never set.
        jsonWriter.writeHeader(out, 365);
        out.value(Integer.valueOf(deliveryMethod));
        jsonWriter.writeHeader(out, 282);
        out.value(Integer.valueOf(deliveryComment));
        if ((Object) this != deliveryName) {
            jsonWriter.writeHeader(out, 1024);
            out.value(deliveryName);
        }
        if ((Object) this != outTime) {
            jsonWriter.writeHeader(out, 484);
            out.value(outTime);
        }
        if ((Object) this != outCheckTime) {
            jsonWriter.writeHeader(out, 798);
            out.value(outCheckTime);
        }
        if ((Object) this != auditTime) {
            jsonWriter.writeHeader(out, 1142);
            out.value(auditTime);
        }
        if ((Object) this != updateTime) {
            jsonWriter.writeHeader(out, 64);
            out.value(updateTime);
        }
        if ((Object) this != outCheckBy) {
            jsonWriter.writeHeader(out, 114);
            out.value(outCheckBy);
        }
        if ((Object) this != auditBy) {
            jsonWriter.writeHeader(out, 1133);
            out.value(auditBy);
        }
        jsonWriter.writeHeader(out, 117);
        out.value(Integer.valueOf(isSelfPickup));

        // The inherited fields are written after this class's own fields, still inside the same
        // object and before endObject closes it.
        writeBaseFields(out, jsonWriter);

        out.endObject();
    }

    /**
     * Fills this object from one JSON object. The inner loop labelled READ lets each case either
     * leave at once after consuming its value (break READ) or fall out of the switch to the shared
     * nextNull call below it. Fields whose names never appear keep their current values.
     */
    public final void readAddressJson(JsonReader jr, FieldIndexReader fieldIndexReader) throws IOException {
        jr.beginObject();
        while (jr.hasNext()) {
            // The ids matched here are not the ones writeAddressJson writes. For example,
            // orderCode is matched as 1197 but written under header id 1245.
            int i = fieldIndexReader.readFieldIndex(jr);
            READ:
            while(true) {
                // peek does not advance the reader, so every case can check for null before it
                // consumes anything.
                boolean isNull = jr.peek() == JsonToken.NULL;
                switch (i) {
                    case 30:
                        if (!isNull) {
                            // A JSON boolean is stored as its text, so true becomes "true".
                            // Anything else goes through nextString, which in Gson also accepts
                            // numbers; an object or array throws instead.
                            deliveryTime = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        // A JSON null clears the field. The plain break leaves only the switch, so
                        // the null token is consumed right after it.
                        deliveryTime = null;
                        break;
                    case 54:
                        if (!isNull) {
                            email = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        email = null;
                        break;
                    case 125:
                        if (!isNull) {
                            outCheckBy = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        outCheckBy = null;
                        break;
                    case 132:
                        if (!isNull) {
                            try {
                                // nextInt also parses a quoted integer, so "2" gives 2. A value
                                // such as 2.5 or "x" throws NumberFormatException, which is
                                // rethrown as JsonSyntaxException so callers see a Gson syntax
                                // error.
                                deliveryMethod = jr.nextInt();
                                break READ;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // For a null there is nothing to assign to an int, so the field keeps its
                        // current value; the null is still consumed after the switch.
                        break;
                    case 286:
                        if (!isNull) {
                            // A zip code sent as the JSON number 10001 is kept as the string
                            // "10001".
                            zipCode = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        zipCode = null;
                        break;
                    case 345:
                        if (!isNull) {
                            Phone = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        Phone = null;
                        break;
                    case 377:
                        if (!isNull) {
                            try {
                                deliveryComment = jr.nextInt();
                                break READ;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 484:
                        if (!isNull) {
                            lastName = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        lastName = null;
                        break;
                    case 571:
                        if (!isNull) {
                            try {
                                isSelfPickup = jr.nextInt();
                                break READ;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 800:
                        if (!isNull) {
                            firstName = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        firstName = null;
                        break;
                    case 827:
                        if (!isNull) {
                            consignee = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        consignee = null;
                        break;
                    case 841:
                        if (!isNull) {
                            outCheckTime = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        outCheckTime = null;
                        break;
                    case 868:
                        if (!isNull) {
                            outTime = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        outTime = null;
                        break;
                    case 869:
                        if (!isNull) {
                            deliveryName = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        deliveryName = null;
                        break;
                    case 882:
                        if (!isNull) {
                            middleName = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        middleName = null;
                        break;
                    case 892:
                        if (!isNull) {
                            updateTime = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        updateTime = null;
                        break;
                    case 913:
                        if (!isNull) {
                            auditTime = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        auditTime = null;
                        break;
                    case 962:
                        if (!isNull) {
                            mobile = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        mobile = null;
                        break;
                    case 979:
                        // This index is read past with skipValue, whatever type its value has, and
                        // nothing is stored.
                        jr.skipValue();
                        break READ;
                    case 1197:
                        if (!isNull) {
                            orderCode = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        orderCode = null;
                        break;
                    case 1219:
                        if (!isNull) {
                            auditBy = jr.peek() == JsonToken.BOOLEAN ? Boolean.toString(jr.nextBoolean()) : jr.nextString();
                            break READ;
                        }
                        auditBy = null;
                        break;
                    default:
                        // Every other index, including names this class does not declare, goes to
                        // readBaseField. That method has to consume the value itself, because the
                        // loop moves straight on to the next name.
                        readBaseField(jr, i);
                        break READ;
                }
                // Reached only from the null branches, which break out of the switch rather than
                // out of READ. Consuming the null here leaves the reader on the next name for
                // hasNext.
                jr.nextNull();
                // Ends the inner loop after a single pass; it never repeats.
                break;
            }
        }
        jr.endObject();
    }
}
