/*
 * Customer feedback record with text fields, a channel number, a customer id, reply details and a
 * list of FeedbackPhoto items. It is passed between components as a Parcelable, whose write and
 * read steps must keep the same field order. It is converted to and from JSON by streaming methods
 * that map fields to numeric name indexes through the supplied JsonWriteable and FieldIndexReader.
 * Photo lists go through FeedbackPhotoListType in JSON and as FeedbackPhoto parcels in the Parcel
 * list.
 */
package com.dorbebex.global.personalCenter.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.FeedbackPhotoListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class CustFeedback implements Parcelable {
    private String content;
    private String contact;
    private String version;
    private String feedBackType;
    private int feedbackChannel;
    /**
     * Boxed so it can be null; both the Parcel path and the JSON path keep a null.
     */
    private Long custId;
    private String status;
    private String reply;
    private String replyBy;
    private String replyDate;
    /**
     * May be null after JSON reading or a setter call, but right after unparcelling it is a list,
     * possibly empty.
     */
    private List<FeedbackPhoto> photoData;


    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFeedBackType(String feedBackType) {
        this.feedBackType = feedBackType;
    }

    public void setFeedbackChannel(int feedbackChannel) {
        this.feedbackChannel = feedbackChannel;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyBy(String replyBy) {
        this.replyBy = replyBy;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    /**
     * Stores the given list itself, so later changes made by the caller show up here.
     */
    public void setPhotoData(List<FeedbackPhoto> photoData) {
        this.photoData = photoData;
    }

    public String getContent() {
        return content;
    }


    public String getContact() {
        return contact;
    }


    public String getVersion() {
        return version;
    }

    public String getFeedBackType() {
        return feedBackType;
    }

    public int getFeedbackChannel() {
        return feedbackChannel;
    }

    public Long getCustId() {
        return custId;
    }

    public String getStatus() {
        return status;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyBy() {
        return replyBy;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public List<FeedbackPhoto> getPhotoData() {
        return photoData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.contact);
        dest.writeString(this.version);
        dest.writeString(this.feedBackType);
        dest.writeInt(this.feedbackChannel);
        // writeValue tags the value's type, so a null custId survives the round trip.
        dest.writeValue(this.custId);
        dest.writeString(this.status);
        dest.writeString(this.reply);
        dest.writeString(this.replyBy);
        dest.writeString(this.replyDate);
        // Each FeedbackPhoto is written as a Parcelable element of the list.
        dest.writeList(this.photoData);
    }

    public CustFeedback() {
    }

    protected CustFeedback(Parcel in) {
        this.content = in.readString();
        this.contact = in.readString();
        this.version = in.readString();
        this.feedBackType = in.readString();
        this.feedbackChannel = in.readInt();
        // readValue returns null when null was written, so the cast keeps a missing id as null.
        this.custId = (Long) in.readValue(Long.class.getClassLoader());
        this.status = in.readString();
        this.reply = in.readString();
        this.replyBy = in.readString();
        this.replyDate = in.readString();
        // A fresh list is needed because readList fills a list passed in rather than creating one.
        this.photoData = new ArrayList<FeedbackPhoto>();
        in.readList(this.photoData, FeedbackPhoto.class.getClassLoader());
    }

    /**
     * Writes every field inside one JSON object, each preceded by its name index from nameWriter.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // always true, so null values are written as JSON null
        if ((Object) this != content) {
            nameWriter.writeName(writer, 497);
            writer.value(content);
        }
        if ((Object) this != contact) {
            nameWriter.writeName(writer, 76);
            writer.value(contact);
        }
        if ((Object) this != version) {
            nameWriter.writeName(writer, 1212);
            writer.value(version);
        }
        if ((Object) this != feedBackType) {
            nameWriter.writeName(writer, 797);
            writer.value(feedBackType);
        }
        // feedbackChannel is a primitive, so it is written with no null check and always appears.
        nameWriter.writeName(writer, 700);
        writer.value(Integer.valueOf(feedbackChannel));
        if ((Object) this != this.custId) {
            nameWriter.writeName(writer, 617);
            Class<Long> type = Long.class;
            Long custId = this.custId;
            GsonAdapterHelper.adapterForClass(gson, type, custId).write(writer, custId);
        }
        if ((Object) this != status) {
            nameWriter.writeName(writer, 461);
            writer.value(status);
        }
        if ((Object) this != reply) {
            nameWriter.writeName(writer, 1014);
            writer.value(reply);
        }
        if ((Object) this != replyBy) {
            nameWriter.writeName(writer, 357);
            writer.value(replyBy);
        }
        if ((Object) this != replyDate) {
            nameWriter.writeName(writer, 698);
            writer.value(replyDate);
        }
        if ((Object) this != this.photoData) {
            nameWriter.writeName(writer, 84);
            FeedbackPhotoListType listType = new FeedbackPhotoListType();
            List<FeedbackPhoto> photoData = this.photoData;
            // The list is written with the adapter resolved for FeedbackPhotoListType, so each
            // element takes whatever JSON form Gson has for FeedbackPhoto.
            GsonAdapterHelper.adapterForType(gson, listType, photoData).write(writer, photoData);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object and dispatches each name by the index that indexReader returns for it.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            // Each pass handles one name/value pair: a case either consumes its value and
            // continues the outer loop, or breaks out of the switch so the null below is consumed.
            int fieldIndex = indexReader.readFieldIndex(reader);
            // This inner loop runs once; it only gives break a target after the null is consumed.
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 80:
                        if (hasValue) {
                            // String fields take a boolean as its text, so true becomes "true";
                            // nextString also returns numbers as text, e.g. 5 becomes "5".
                            replyBy = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        replyBy = null;
                        break;
                    case 238:
                        if (hasValue) {
                            try {
                                // A non-integral value such as 1.5 throws NumberFormatException,
                                // which is rethrown as JsonSyntaxException.
                                feedbackChannel = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A null channel is consumed below but leaves feedbackChannel unchanged,
                        // unlike the other fields, which are set to null.
                        break;
                    case 302:
                        if (hasValue) {
                            // Reads the whole array through the adapter for FeedbackPhotoListType.
                            photoData = gson.getAdapter(new FeedbackPhotoListType()).read(reader);
                            continue fields;
                        }
                        // A null clears the list instead of leaving an earlier one in place.
                        photoData = null;
                        break;
                    case 437:
                        if (hasValue) {
                            version = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        version = null;
                        break;
                    case 482:
                        if (hasValue) {
                            status = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        status = null;
                        break;
                    case 750:
                        if (hasValue) {
                            contact = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        contact = null;
                        break;
                    case 780:
                        if (hasValue) {
                            reply = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        reply = null;
                        break;
                    case 945:
                        if (hasValue) {
                            feedBackType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        feedBackType = null;
                        break;
                    case 975:
                        if (hasValue) {
                            content = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        content = null;
                        break;
                    case 979:
                        // Index 979 has its value skipped, whatever its type, like the unmapped
                        // indexes below.
                        reader.skipValue();
                        continue fields;
                    case 1006:
                        if (hasValue) {
                            replyDate = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        replyDate = null;
                        break;
                    case 1048:
                        if (hasValue) {
                            custId = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        custId = null;
                        break;
                    default:
                        // Names this class doesn't map are skipped, whole nested objects and
                        // arrays included, so reading goes on with the next name.
                        reader.skipValue();
                        continue fields;
                }
                // Reached only when a mapped field held null; the token must be consumed before
                // the next name is read.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CustFeedback> CREATOR = new Parcelable.Creator<CustFeedback>() {
        @Override
        public CustFeedback createFromParcel(Parcel source) {
            return new CustFeedback(source);
        }

        @Override
        public CustFeedback[] newArray(int size) {
            return new CustFeedback[size];
        }
    };
}
