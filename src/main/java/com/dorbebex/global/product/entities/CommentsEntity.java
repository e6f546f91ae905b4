/*
 * Holds one comment record and moves it through two formats: Gson streaming JSON via toJson and
 * fromJson, and an Android Parcel via writeToParcel, the Parcel constructor and CREATOR. Both JSON
 * methods handle keys only as numeric codes, which toJson hands to a JsonWriteable and fromJson
 * receives from a FieldIndexReader, so no key text appears here. The Parcel pair has no keys at
 * all and works only because both sides write and read the same fields in the same order. Apart
 * from isExpend and hasClickLike, which have setters, every field is filled only by fromJson or
 * the Parcel constructor.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.Reply;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.ImagesEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.ImagesListTypeToken;
import app.shop.JsonWriteable;
import app.shop.ReplyListTypeToken;
import app.shop.CommentTagListTypeToken;

public class CommentsEntity implements Parcelable {

    private String title;
    private String commentId;
    private String content;
    private String creationTime;
    /**
     * productId and score are primitives, as are isTop, likes, type and the two booleans, so a
     * JSON null cannot clear them: fromJson consumes the null and keeps the prior value, which on
     * a new instance is 0, false or -1.
     */
    private long productId;
    private String commentLevel;
    private long score;
    private String userName;
    private String gradeCode;
    private int isTop;
    private String skuName;
    private List<String> tags;
    private List<Reply> replies;
    private int likes;
    private String skuCode;
    private List<ImagesEntity> images;
    private String headImage;
    /**
     * isExpend and hasClickLike default to false and are the only fields with setters, yet both
     * are still written into the JSON output and the parcel.
     */
    private boolean isExpend;
    /**
     * type starts at -1, and fromJson replaces it only when its key carries a non-null value, so
     * -1 stays after a missing or null entry and is what toJson then writes.
     */
    private int type = -1;
    private boolean hasClickLike = false;

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public boolean isHasClickLike() {
        return hasClickLike;
    }

    public void setHasClickLike(boolean hasClickLike) {
        this.hasClickLike = hasClickLike;
    }

    public int getType() {
        return type;
    }


    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }


    public String getCreationTime() {
        return creationTime;
    }

    public long getScore() {
        return score;
    }

    public String getUserName() {
        return userName;
    }


    public List<Reply> getReplies() {
        return replies;
    }

    public int getLikes() {
        return likes;
    }


    public List<ImagesEntity> getImages() {
        return images;
    }

    public String getTitle() {
        return title;

    }


    public String getSkuName() {
        return skuName;
    }


    /**
     * Writes one JSON object, giving each field's name to nameWriter as a numeric code before its
     * value. String fields are passed to writer.value even when null, which JsonWriter turns into
     * a JSON null, or drops together with its name when the writer does not serialize nulls. The
     * codes used here are not the ones fromJson switches on: userName is written as 619 but read
     * back as case 320, so a new field needs a number in both places.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // a field never refers to this object, so these reference checks always pass
        if ((Object) this != this.title) {
            nameWriter.writeName(writer, 1023);
            writer.value(this.title);
        }
        if ((Object) this != this.commentId) {
            nameWriter.writeName(writer, 572);
            writer.value(this.commentId);
        }
        if ((Object) this != this.content) {
            nameWriter.writeName(writer, 497);
            writer.value(this.content);
        }
        if ((Object) this != this.creationTime) {
            nameWriter.writeName(writer, 1163);
            writer.value(this.creationTime);
        }
        nameWriter.writeName(writer, 723);
        // The primitive is boxed and written through the adapter that GsonAdapterHelper returns
        // for long.class, not through writer.value.
        Class<Long> productIdType = long.class;
        Long productIdValue = this.productId;
        GsonAdapterHelper.getAdapter(gson, productIdType, productIdValue).write(writer, productIdValue);
        if ((Object) this != this.commentLevel) {
            nameWriter.writeName(writer, 1053);
            writer.value(this.commentLevel);
        }
        nameWriter.writeName(writer, 252);
        Class<Long> scoreType = long.class;
        Long scoreValue = this.score;
        GsonAdapterHelper.getAdapter(gson, scoreType, scoreValue).write(writer, scoreValue);
        if ((Object) this != this.userName) {
            nameWriter.writeName(writer, 619);
            writer.value(this.userName);
        }
        if ((Object) this != this.gradeCode) {
            nameWriter.writeName(writer, 805);
            writer.value(this.gradeCode);
        }
        nameWriter.writeName(writer, 459);
        // The int fields isTop, likes and type are boxed to Integer so that writer.value(Number)
        // emits them as JSON numbers.
        writer.value(Integer.valueOf(this.isTop));
        if ((Object) this != this.skuName) {
            nameWriter.writeName(writer, 760);
            writer.value(this.skuName);
        }
        if ((Object) this != this.tags) {
            nameWriter.writeName(writer, 171);
            // The list is written by an adapter looked up with a type token, so Gson sees the full
            // generic element type rather than a raw List; replies and images below follow the
            // same pattern.
            CommentTagListTypeToken tagsType = new CommentTagListTypeToken();
            List<String> tags = this.tags;
            GsonAdapterHelper.getTypeAdapter(gson, tagsType, tags).write(writer, tags);
        }
        if ((Object) this != this.replies) {
            nameWriter.writeName(writer, 672);
            ReplyListTypeToken repliesType = new ReplyListTypeToken();
            List<Reply> replies = this.replies;
            GsonAdapterHelper.getTypeAdapter(gson, repliesType, replies).write(writer, replies);
        }
        nameWriter.writeName(writer, 408);
        writer.value(Integer.valueOf(this.likes));
        if ((Object) this != this.skuCode) {
            nameWriter.writeName(writer, 1010);
            writer.value(this.skuCode);
        }
        if ((Object) this != this.images) {
            nameWriter.writeName(writer, 679);
            ImagesListTypeToken imagesType = new ImagesListTypeToken();
            List<ImagesEntity> images = this.images;
            GsonAdapterHelper.getTypeAdapter(gson, imagesType, images).write(writer, images);
        }
        if ((Object) this != this.headImage) {
            nameWriter.writeName(writer, 1208);
            writer.value(this.headImage);
        }
        nameWriter.writeName(writer, 74);
        writer.value(Integer.valueOf(this.type));
        // hasClickLike is written before isExpend; this order affects only the output text,
        // because fromJson matches keys by code and not by position.
        nameWriter.writeName(writer, 1051);
        writer.value(this.hasClickLike);
        nameWriter.writeName(writer, 1088);
        writer.value(this.isExpend);
        writer.endObject();
    }

    /**
     * Reads one JSON object into this instance key by key, leaving fields whose keys are absent as
     * they were. Each key becomes a code from indexReader and is dispatched by the switch; a
     * non-null value is read and continue fields moves on to the next key. A JSON null falls out
     * of the switch to nextNull, after a reference field has been set to null or a primitive left
     * alone. Codes without a case have their value skipped, so extra keys in the input are
     * ignored.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader indexReader) throws IOException {
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            int fieldIndex = indexReader.readFieldIndex(reader);
            // This inner loop never repeats: every branch either jumps to the next key with
            // continue fields or reaches the nextNull and break at the bottom.
            while (true) {
                int hasValue;
                // The token is peeked before any branch consumes it, so hasValue tells each case
                // whether the pending value is JSON null.
                if (reader.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                switch (fieldIndex) {
                    case 20:
                        if (hasValue != 0) {
                            // String fields accept a JSON string, a number, for which nextString
                            // returns its text, or a boolean, which becomes "true" or "false"; an
                            // object or array makes nextString throw IllegalStateException.
                            this.headImage = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.headImage = null;
                        break;
                    case 102:
                        if (hasValue != 0) {
                            // The Long adapter serves the primitive field; the null check above
                            // keeps longValue() from unboxing a null.
                            this.productId = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        break;
                    case 320:
                        if (hasValue != 0) {
                            this.userName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.userName = null;
                        break;
                    case 329:
                        if (hasValue != 0) {
                            this.isExpend = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 346:
                        if (hasValue != 0) {
                            this.tags = gson.getAdapter(new CommentTagListTypeToken()).read(reader);
                            continue fields;
                        }
                        this.tags = null;
                        break;
                    case 520:
                        if (hasValue != 0) {
                            this.replies = gson.getAdapter(new ReplyListTypeToken()).read(reader);
                            continue fields;
                        }
                        this.replies = null;
                        break;
                    case 526:
                        if (hasValue != 0) {
                            try {
                                // nextInt accepts an integral number or a numeric string; a value
                                // such as 2.5 or "abc" raises NumberFormatException, which is
                                // rethrown as JsonSyntaxException so callers see a Gson parse
                                // error.
                                this.type = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 709:
                        if (hasValue != 0) {
                            this.skuName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.skuName = null;
                        break;
                    case 729:
                        if (hasValue != 0) {
                            try {
                                this.likes = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 855:
                        if (hasValue != 0) {
                            this.commentLevel = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.commentLevel = null;
                        break;
                    case 883:
                        if (hasValue != 0) {
                            this.creationTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.creationTime = null;
                        break;
                    case 886:
                        if (hasValue != 0) {
                            this.commentId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.commentId = null;
                        break;
                    case 950:
                        if (hasValue != 0) {
                            this.images = gson.getAdapter(new ImagesListTypeToken()).read(reader);
                            continue fields;
                        }
                        this.images = null;
                        break;
                    case 975:
                        if (hasValue != 0) {
                            this.content = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.content = null;
                        break;
                    case 979:
                        // This code discards its value whether it is null or not, exactly as the
                        // default branch does.
                        reader.skipValue();
                        continue fields;
                    case 987:
                        if (hasValue != 0) {
                            this.title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.title = null;
                        break;
                    case 1009:
                        if (hasValue != 0) {
                            try {
                                this.isTop = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 1087:
                        if (hasValue != 0) {
                            this.hasClickLike = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 1110:
                        if (hasValue != 0) {
                            this.gradeCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.gradeCode = null;
                        break;
                    case 1135:
                        if (hasValue != 0) {
                            this.score = gson.getAdapter(Long.class).read(reader).longValue();
                            continue fields;
                        }
                        break;
                    case 1262:
                        if (hasValue != 0) {
                            this.skuCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        this.skuCode = null;
                        break;
                    default:
                        reader.skipValue();
                        continue fields;
                }
                // Reached only for a JSON null; the null token must still be consumed here, or the
                // next hasNext and readFieldIndex would start on it.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }


    /**
     * Used before fromJson fills the instance; fields start at Java defaults except type, which
     * starts at -1.
     */
    public CommentsEntity() {
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor must read back identically;
     * adding, removing or moving a field on one side only shifts every later read and corrupts the
     * rest of the object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.commentId);
        dest.writeString(this.content);
        dest.writeString(this.creationTime);
        dest.writeLong(this.productId);
        dest.writeString(this.commentLevel);
        dest.writeLong(this.score);
        dest.writeString(this.userName);
        dest.writeString(this.gradeCode);
        dest.writeInt(this.isTop);
        dest.writeString(this.skuName);
        dest.writeStringList(this.tags);
        // writeList writes each Reply as a generic value, so every element must be a type
        // Parcel.writeValue can write, such as a Parcelable or Serializable.
        dest.writeList(this.replies);
        dest.writeInt(this.likes);
        dest.writeString(this.skuCode);
        dest.writeTypedList(this.images);
        dest.writeString(this.headImage);
        dest.writeInt(this.type);
        // Each boolean takes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.hasClickLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExpend ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, from title through isExpend.
     */
    protected CommentsEntity(Parcel in) {
        this.title = in.readString();
        this.commentId = in.readString();
        this.content = in.readString();
        this.creationTime = in.readString();
        this.productId = in.readLong();
        this.commentLevel = in.readString();
        this.score = in.readLong();
        this.userName = in.readString();
        this.gradeCode = in.readString();
        this.isTop = in.readInt();
        this.skuName = in.readString();
        // createStringArrayList here and createTypedArrayList for images return null when a null
        // list was written, so tags and images come back as null.
        this.tags = in.createStringArrayList();
        // replies is instead a fresh ArrayList that readList fills, so a null list written by
        // writeToParcel comes back empty rather than null; the Reply class loader lets its
        // elements be rebuilt.
        this.replies = new ArrayList<Reply>();
        in.readList(this.replies, Reply.class.getClassLoader());
        this.likes = in.readInt();
        this.skuCode = in.readString();
        this.images = in.createTypedArrayList(ImagesEntity.CREATOR);
        this.headImage = in.readString();
        this.type = in.readInt();
        this.hasClickLike = in.readByte() != 0;
        this.isExpend = in.readByte() != 0;
    }


    /**
     * Android finds this static field by name to rebuild instances from a parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<CommentsEntity> CREATOR = new Creator<CommentsEntity>() {
        @Override
        public CommentsEntity createFromParcel(Parcel source) {
            return new CommentsEntity(source);
        }

        @Override
        public CommentsEntity[] newArray(int size) {
            // newArray only sizes the array; every slot stays null.
            return new CommentsEntity[size];
        }
    };
}
