/*
 * Holds one user review: its ids, product and order codes, score, text, images, replies, audit
 * status and creation time, plus two UI flags for whether its text and replies are shown expanded.
 * It implements Parcelable by hand. writeToParcel and the Parcel constructor must list the fields
 * in the same order and with the same types, because a Parcel carries no field names.
 */
package com.dorbebex.global.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;
import com.android.vmalldata.bean.Reply;
import java.util.ArrayList;
import java.util.List;

/**
 * One review written by the user: its product and order, score, text, images, the shop's
 * replies and its audit status; contentExpand/replyExpand keep the expanded state of the list row.
 */
public class Comment implements Parcelable {
    private String commentId;
    private long productId;
    private String orderCode;
    private String skuCode;
    private String skuName;
    private String content;
    private long score;
    private int type;
    private int auditStatus;
    private List<ImagesEntity> images;
    private List<Reply> replies;
    /**
     * These two fields are display state of the list row, not review data. They are still written
     * to the parcel, so the expanded state goes along when the object is parceled.
     */
    private boolean contentExpand;
    private boolean replyExpand;
    private String creationTime;

    public Comment() {
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getProductId() {
        return productId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getContent() {
        return content;
    }

    public long getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public boolean isContentExpand() {
        return contentExpand;
    }

    public boolean isReplyExpand() {
        return replyExpand;
    }

    public void setContentExpand(boolean contentExpand) {
        this.contentExpand = contentExpand;
    }

    public void setReplyExpand(boolean replyExpand) {
        this.replyExpand = replyExpand;
    }

    protected Comment(Parcel in) {
        this.commentId = in.readString();
        // productId and score travel as long, while type and auditStatus travel as int. Reading
        // any of them with the wrong width shifts every field after it.
        this.productId = in.readLong();
        this.orderCode = in.readString();
        this.skuCode = in.readString();
        this.skuName = in.readString();
        this.content = in.readString();
        this.score = in.readLong();
        this.type = in.readInt();
        this.auditStatus = in.readInt();
        // Each list is created empty first because readList adds into an existing list rather than
        // returning one. The class loader lets it rebuild the element types.
        this.images = new ArrayList<ImagesEntity>();
        in.readList(this.images, ImagesEntity.class.getClassLoader());
        this.replies = new ArrayList<Reply>();
        in.readList(this.replies, Reply.class.getClassLoader());
        // Each boolean travels as one byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        this.contentExpand = in.readByte() != 0;
        this.replyExpand = in.readByte() != 0;
        this.creationTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: commentId, productId, orderCode, skuCode, skuName,
        // content, score, type, auditStatus, images, replies, the two flags, then creationTime. A
        // new field has to go in at the same place in the Parcel constructor.
        dest.writeString(this.commentId);
        dest.writeLong(this.productId);
        dest.writeString(this.orderCode);
        dest.writeString(this.skuCode);
        dest.writeString(this.skuName);
        dest.writeString(this.content);
        dest.writeLong(this.score);
        dest.writeInt(this.type);
        dest.writeInt(this.auditStatus);
        dest.writeList(this.images);
        dest.writeList(this.replies);
        dest.writeByte(this.contentExpand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.replyExpand ? (byte) 1 : (byte) 0);
        dest.writeString(this.creationTime);
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
