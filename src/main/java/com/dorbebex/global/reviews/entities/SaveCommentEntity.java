package com.dorbebex.global.reviews.entities;

import com.android.vmalldata.bean.BaseHttpResp;

/**
 * Reply to saving a product review; only the result code is read.
 */
public class SaveCommentEntity extends BaseHttpResp {

}
