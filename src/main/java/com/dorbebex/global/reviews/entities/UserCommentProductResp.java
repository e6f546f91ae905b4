package com.dorbebex.global.reviews.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.dorbebex.global.order.entities.Page;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.List;

/**
 * The user's reviews: the comments, the bought products still to review, their count and the page.
 */
public class UserCommentProductResp {
    private Page page;
    private List<Comment> commentList;
    private int commentCount;
    private List<CommentProduct> commentProduct;

    public Page getPage() {
        return page;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<CommentProduct> getCommentProduct() {
        return commentProduct;
    }

    /**
     * The class carries no generated field mapping, so the index path skips the value. Plain
     * Gson (reflection) reads the fields by name.
     */
    public void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.skipValue();
    }

    /** No generated field mapping: an empty object is written. */
    public void writeJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writer.beginObject();
        writer.endObject();
    }
}
