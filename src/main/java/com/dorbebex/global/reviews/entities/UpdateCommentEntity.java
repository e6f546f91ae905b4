package com.dorbebex.global.reviews.entities;

import com.android.vmalldata.bean.BaseHttpResp;

/**
 * Reply to updating a review; only the result code is read.
 */
public class UpdateCommentEntity extends BaseHttpResp {

}
