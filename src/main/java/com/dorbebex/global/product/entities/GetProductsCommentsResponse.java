/*
 * Carries two lists, one of CommentProduct and one of Comment, plus two integer counts, and moves
 * them through Android Parcels and streamed Gson JSON. writeToParcel and the Parcel constructor
 * must handle the four fields in the same order. readJson maps each JSON key to an index through
 * the given FieldIndexReader and assigns the matching field. writeJson emits every field under
 * header indices supplied to the JsonWriteable target.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dorbebex.global.reviews.entities.CommentProduct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.CommentListType;
import app.shop.CommentProductListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import com.dorbebex.global.reviews.entities.Comment;

public class GetProductsCommentsResponse implements Parcelable {
    private List<CommentProduct> commentProducts;
    private List<Comment> commentList;
    private int productCount;
    private int commentCount;

    public GetProductsCommentsResponse() {
    }

    public List<CommentProduct> getCommentProduct() {
        return commentProducts;
    }

    public void setCommentProduct(List<CommentProduct> commentProducts) {
        this.commentProducts = commentProducts;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor reads the typed list, the plain
        // list, then the two ints in exactly this sequence, so reordering or adding a field means
        // changing both methods together.
        dest.writeTypedList(this.commentProducts);
        dest.writeList(this.commentList);
        dest.writeInt(this.productCount);
        dest.writeInt(this.commentCount);
    }

    protected GetProductsCommentsResponse(Parcel in) {
        // createTypedArrayList returns null when writeTypedList wrote a null list, so a null
        // commentProducts survives the round trip.
        this.commentProducts = in.createTypedArrayList(CommentProduct.CREATOR);
        // readList fills an existing list, so one is created first; a null commentList written by
        // writeList comes back as this empty list rather than null.
        this.commentList = new ArrayList<Comment>();
        in.readList(this.commentList, Comment.class.getClassLoader());
        this.productCount = in.readInt();
        this.commentCount = in.readInt();
    }

    public static final Parcelable.Creator<GetProductsCommentsResponse> CREATOR = new Parcelable.Creator<GetProductsCommentsResponse>() {
        @Override
        public GetProductsCommentsResponse createFromParcel(Parcel source) {
            return new GetProductsCommentsResponse(source);
        }

        @Override
        public GetProductsCommentsResponse[] newArray(int size) {
            return new GetProductsCommentsResponse[size];
        }
    };

    /**
     * The do-while body always ends in break, so it runs once per key; indices with no case fall
     * to skipValue, so unknown keys are tolerated without leaving the reader out of step.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader filter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nameId = filter.nextFieldId(reader);
            do {
                // Peeked once per key so each case can consume an explicit JSON null with nextNull
                // instead of passing it to an adapter or to nextInt.
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (nameId) {
                    case 203:
                        if (notNull) {
                            commentList = gson.getAdapter(new CommentListType()).read(reader);
                        } else {
                            commentList = null;
                            reader.nextNull();
                        }
                        break;
                    case 390:
                        if (notNull) {
                            commentProducts = gson.getAdapter(new CommentProductListType()).read(reader);
                        } else {
                            commentProducts = null;
                            reader.nextNull();
                        }
                        break;
                    // A JSON null leaves commentCount at its previous value, while the list fields
                    // are set to null. A number that is not integral or does not fit an int comes
                    // out of nextInt as NumberFormatException and is rethrown as
                    // JsonSyntaxException.
                    case 490:
                        if (notNull) {
                            try {
                                commentCount = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }
                        break;
                    case 517:
                        if (notNull) {
                            try {
                                productCount = reader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            reader.nextNull();
                        }
                        break;
                    case 979:
                        // no field for this index; its value is skipped
                        reader.skipValue();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
                break;
            } while (true);
        }
        reader.endObject();
    }

    /**
     * The header indices written here are not the numbers readJson matches (for example 1098 here
     * against 390 there for commentProducts), so each side keeps its own numbering.
     */
    public final void writeJson(Gson gson, JsonWriter writer,
                                JsonWriteable target) throws IOException {
        writer.beginObject();
        final Object self = this;
        // Only identity with this object would skip the entry, so a null list still gets its
        // header and is handed to the adapter from GsonAdapterHelper.
        if (!(self == this.commentProducts)) {
            target.writeHeader(writer, 1098);
            CommentProductListType listType = new CommentProductListType();
            List<CommentProduct> commentProducts = this.commentProducts;
            GsonAdapterHelper.typeAdapterOf(gson, listType, commentProducts).write(writer, commentProducts);
        }
        if (!(self == this.commentList)) {
            target.writeHeader(writer, 967);
            CommentListType listType = new CommentListType();
            List<Comment> commentList = this.commentList;
            GsonAdapterHelper.typeAdapterOf(gson, listType, commentList).write(writer, commentList);
        }

        // Both counts are written on every call, zero included, after the two lists.
        target.writeHeader(writer, 741);
        writer.value(Integer.valueOf(productCount));
        target.writeHeader(writer, 172);
        writer.value(Integer.valueOf(commentCount));
        writer.endObject();
    }
}
