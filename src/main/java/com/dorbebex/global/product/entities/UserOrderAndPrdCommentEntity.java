package com.dorbebex.global.product.entities;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import com.android.vmalldata.bean.BaseHttpResp;
import com.dorbebex.global.reviews.entities.UserCommentProductResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Reply with the user's reviews and products to review for the product page; activityHashcode names
 * the screen that asked.
 */
public class UserOrderAndPrdCommentEntity extends BaseHttpResp {
    private int activityHashcode;
    private UserCommentProductResp data;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public UserCommentProductResp getData() {
        return data;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    /** Only the BaseHttpResp fields have generated indices: writes those. */
    public void writeJson(Gson gson, JsonWriter writer, JsonWriteable writeable) throws IOException {
        writeJson(writer, writeable);
    }
}
