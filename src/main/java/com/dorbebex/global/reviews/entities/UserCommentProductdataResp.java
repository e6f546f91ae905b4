package com.dorbebex.global.reviews.entities;

import com.android.vmalldata.bean.BaseHttpResp;

/**
 * Reply carrying the user's reviews page.
 */
public class UserCommentProductdataResp extends BaseHttpResp {
    private UserCommentProductResp data;

    public UserCommentProductResp getData() {
        return data;
    }
}
