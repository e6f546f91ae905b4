/*
 * Holds one question-and-answer record and converts it to and from Gson streaming JSON and Android
 * Parcels. Most values are boxed Long or Integer values or Strings, so null means absent: fromJson
 * stores JSON nulls as null, toJson passes them on to the writer, and the parcel keeps them
 * through writeString and writeValue. Only isExpand, isEllipsize and isPosted are primitives; a
 * JSON null leaves them unchanged, and toJson always writes them. JSON keys travel as numeric
 * codes through JsonWriteable and FieldIndexReader, while the parcel relies on a field order
 * shared by writeToParcel and the Parcel constructor.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class ConsultationInfo implements Parcelable {

    public boolean isPosted() {
        return isPosted;
    }

    public void setPosted(boolean posted) {
        isPosted = posted;
    }

    public boolean isEllipsize() {
        return isEllipsize;
    }

    public void setEllipsize(boolean ellipsize) {
        isEllipsize = ellipsize;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    //产品id
    private String productId;
    //用户id
    private String userId;
    //用户名
    private String userName;
    //评级编码
    private Long gradeCode;
    /**
     * type, status, isSendMsg and the other boxed numbers stay null when their key is missing or
     * null instead of becoming 0, so callers of getType or getStatus must check for null before
     * unboxing.
     */
    private Integer type;
    //问题
    private String question;
    //创建时间
    private Long createTime;
    private Integer status;
    //答案
    private String answer;
    private Long answerTime;

    private String answerUid;

    /**
     * isExpand and isEllipsize are set through their setters and travel through JSON and parcels
     * together with the other fields.
     */
    private boolean isExpand;//是否是展开状态
    private boolean isEllipsize;//是否是省略状态
    private boolean isPosted;
    private Integer isSendMsg;
    private String productName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }




    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }



    public Long getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(Long gradeCode) {
        this.gradeCode = gradeCode;
    }



    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Unboxes with a fallback, so a record that never received a creation time reports 0L instead
     * of throwing NullPointerException; callers cannot tell 0 from absent.
     */
    public long getCreateTime() {
        return createTime != null ? createTime : 0L;
    }

    /**
     * Autoboxes the primitive, so after this call createTime can return to null only through
     * fromJson or a parcel carrying null.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }



    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }


    public Long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(Long answerTime) {
        this.answerTime = answerTime;
    }


    public String getAnswerUid() {
        return answerUid;
    }

    public void setAnswerUid(String answerUid) {
        this.answerUid = answerUid;
    }




    public Integer getIsSendMsg() {
        return isSendMsg;
    }

    public void setIsSendMsg(Integer isSendMsg) {
        this.isSendMsg = isSendMsg;
    }




    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    /**
     * Every boxed field starts null and every flag false until fromJson, the setters or the Parcel
     * constructor fill them.
     */
    public ConsultationInfo() {

    }


    /**
     * Writes one JSON object, giving each name to nameWriter as a numeric code. String fields go
     * straight to writer.value, boxed numbers go through adapters from GsonAdapterHelper, and the
     * three flags are written as JSON booleans. Several codes match those in the comment entity's
     * toJson (619 for userName, 805 for gradeCode, 723 for productId, 74 for type), but the codes
     * read back in fromJson differ: userId goes out as 1251 and comes back as case 1162.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // a field never refers to this object, so these reference checks always pass
        if ((Object) this != this.userId) {
            nameWriter.writeName(writer, 1251);
            writer.value(this.userId);
        }
        if ((Object) this != this.userName) {
            nameWriter.writeName(writer, 619);
            writer.value(this.userName);
        }
        if ((Object) this != this.gradeCode) {
            nameWriter.writeName(writer, 805);
            // Long.class is passed as the declared type together with the value, which may be
            // null.
            Class<Long> gradeCodeType = Long.class;
            Long gradeCode = this.gradeCode;
            GsonAdapterHelper.getAdapter(gson, gradeCodeType, gradeCode).write(writer, gradeCode);
        }
        if ((Object) this != this.productId) {
            nameWriter.writeName(writer, 723);
            writer.value(this.productId);
        }
        if ((Object) this != this.type) {
            nameWriter.writeName(writer, 74);
            Class<Integer> typeType = Integer.class;
            Integer type = this.type;
            GsonAdapterHelper.getAdapter(gson, typeType, type).write(writer, type);
        }
        if ((Object) this != this.question) {
            nameWriter.writeName(writer, 265);
            writer.value(this.question);
        }
        if ((Object) this != this.createTime) {
            nameWriter.writeName(writer, 66);
            Class<Long> createTimeType = Long.class;
            Long createTime = this.createTime;
            GsonAdapterHelper.getAdapter(gson, createTimeType, createTime).write(writer, createTime);
        }
        if ((Object) this != this.status) {
            nameWriter.writeName(writer, 461);
            Class<Integer> statusType = Integer.class;
            Integer status = this.status;
            GsonAdapterHelper.getAdapter(gson, statusType, status).write(writer, status);
        }
        if ((Object) this != this.answer) {
            nameWriter.writeName(writer, 788);
            writer.value(this.answer);
        }
        if ((Object) this != this.answerTime) {
            nameWriter.writeName(writer, 525);
            Class<Long> answerTimeType = Long.class;
            Long answerTime = this.answerTime;
            GsonAdapterHelper.getAdapter(gson, answerTimeType, answerTime).write(writer, answerTime);
        }
        if ((Object) this != this.answerUid) {
            nameWriter.writeName(writer, 393);
            writer.value(this.answerUid);
        }
        // The three flags have no null state and are written unconditionally, between answerUid
        // and isSendMsg.
        nameWriter.writeName(writer, 390);
        writer.value(this.isExpand);
        nameWriter.writeName(writer, 502);
        writer.value(this.isEllipsize);
        nameWriter.writeName(writer, 916);
        writer.value(this.isPosted);
        if ((Object) this != this.isSendMsg) {
            nameWriter.writeName(writer, 250);
            Class<Integer> isSendMsgType = Integer.class;
            Integer isSendMsg = this.isSendMsg;
            GsonAdapterHelper.getAdapter(gson, isSendMsgType, isSendMsg).write(writer, isSendMsg);
        }
        if ((Object) this != this.productName) {
            nameWriter.writeName(writer, 135);
            writer.value(this.productName);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object into this instance, dispatching each key's code from indexReader
     * through the switch. Keys that never appear leave their fields as they were, and codes
     * without a case have their value skipped. A JSON null clears a boxed or String field but
     * leaves a boolean flag unchanged. In every null case, nextNull after the switch consumes the
     * token.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readFieldIndex(reader);
            // The loop body runs once: each branch either jumps to the next key or breaks after
            // nextNull.
            while (true) {
                int hasValue;
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                switch (fieldIndex) {
                    case 102:
                        if (hasValue != 0) {
                            // A boolean value is kept as its text, "true" or "false", and a number
                            // as its digits, so productId and the other String fields accept any
                            // JSON scalar.
                            this.productId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.productId = null;
                        break;
                    case 305:
                        if (hasValue != 0) {
                            this.question = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.question = null;
                        break;
                    case 320:
                        if (hasValue != 0) {
                            this.userName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.userName = null;
                        break;
                    case 446:
                        if (hasValue != 0) {
                            // Numeric adapters come from the Gson instance, so parsing follows
                            // that instance's settings and any adapter registered on it for Long
                            // or Integer.
                            this.answerTime = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        this.answerTime = null;
                        break;
                    case 471:
                        if (hasValue != 0) {
                            this.createTime = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        this.createTime = null;
                        break;
                    case 482:
                        if (hasValue != 0) {
                            this.status = gson.getAdapter(Integer.class).read(reader);
                            continue fields;
                        }
                        this.status = null;
                        break;
                    case 526:
                        if (hasValue != 0) {
                            this.type = gson.getAdapter(Integer.class).read(reader);
                            continue fields;
                        }
                        this.type = null;
                        break;
                    case 599:
                        if (hasValue != 0) {
                            this.productName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.productName = null;
                        break;
                    case 653:
                        if (hasValue != 0) {
                            // The Boolean adapter's result is unboxed into the primitive flag; the
                            // null check above keeps that unboxing from meeting a null.
                            this.isPosted = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 946:
                        if (hasValue != 0) {
                            this.isSendMsg = gson.getAdapter(Integer.class).read(reader);
                            continue fields;
                        }
                        this.isSendMsg = null;
                        break;
                    case 948:
                        if (hasValue != 0) {
                            this.isEllipsize = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 979:
                        // This code discards its value whether it is null or not, exactly as the
                        // default branch does.
                        reader.skipValue();
                        continue fields;
                    case 1034:
                        if (hasValue != 0) {
                            this.isExpand = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 1110:
                        if (hasValue != 0) {
                            this.gradeCode = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        this.gradeCode = null;
                        break;
                    case 1162:
                        if (hasValue != 0) {
                            this.userId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.userId = null;
                        break;
                    case 1182:
                        if (hasValue != 0) {
                            this.answerUid = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.answerUid = null;
                        break;
                    case 1196:
                        if (hasValue != 0) {
                            this.answer = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.answer = null;
                        break;
                    default:
                        reader.skipValue();
                        continue fields;
                }
                // The null token must be consumed here so the next hasNext and readFieldIndex
                // start at the following key.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }


    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor exactly. Strings use writeString, which keeps null,
     * and the boxed numbers use writeValue, which tags each value with its type so that a null
     * Long or Integer also survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeValue(this.gradeCode);
        dest.writeString(this.productId);
        dest.writeValue(this.type);
        dest.writeString(this.question);
        dest.writeValue(this.createTime);
        dest.writeValue(this.status);
        dest.writeString(this.answer);
        dest.writeValue(this.answerTime);
        dest.writeString(this.answerUid);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEllipsize ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPosted ? (byte) 1 : (byte) 0);
        dest.writeValue(this.isSendMsg);
        dest.writeString(this.productName);
    }

    protected ConsultationInfo(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        // readValue returns the tagged value as an Object, null included, so the cast restores the
        // field exactly as written as long as this position still holds a Long.
        this.gradeCode = (Long) in.readValue(Long.class.getClassLoader());
        this.productId = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.question = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.answer = in.readString();
        this.answerTime = (Long) in.readValue(Long.class.getClassLoader());
        this.answerUid = in.readString();
        // Each flag is one byte, with any non-zero byte read as true.
        this.isExpand = in.readByte() != 0;
        this.isEllipsize = in.readByte() != 0;
        this.isPosted = in.readByte() != 0;
        this.isSendMsg = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productName = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances; createFromParcel delegates to
     * the protected constructor.
     */
    public static final Creator<ConsultationInfo> CREATOR = new Creator<ConsultationInfo>() {
        @Override
        public ConsultationInfo createFromParcel(Parcel source) {
            return new ConsultationInfo(source);
        }

        @Override
        public ConsultationInfo[] newArray(int size) {
            // newArray only sizes the array; every slot stays null.
            return new ConsultationInfo[size];
        }
    };
}
